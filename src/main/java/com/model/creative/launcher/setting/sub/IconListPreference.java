/*
 * A dialog-backed preference that lets the user pick one string value from parallel arrays of
 * labels, values, icons, summaries and "isPrime" markers read from XML attributes. setValue
 * persists the chosen value and shows its label as the summary. The bound row's widget frame shows
 * either the chosen entry's icon or a color swatch. Lists are built in onPrepareDialogBuilder,
 * showDialog and showDialogSortAndStyle. Each of them seeds mClickedDialogEntryIndex from the
 * current value before showing, and onDialogClosed turns that index back into a value. Taps on
 * marked entries can be diverted to PrimeFeatures instead of being selected.
 */
package com.model.creative.launcher.setting.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.DismissClickListener;
import app.dialog.PrimeFeatures;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.model.creative.launcher.CancelClickListener;
import com.model.creative.launcher.IconChoiceClickListener;
import com.model.creative.launcher.LauncherSetting;
import com.model.creative.launcher.R;
import com.model.creative.launcher.theme.ThemeUtil;

import java.util.ArrayList;

import listener.SortClickListener;

public class IconListPreference extends DialogPreference {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Labels shown in the list and used as the summary. They are index-aligned with mEntryValues,
     * so entry i is shown for value i.
     */
    CharSequence[] mEntries;
    /**
     * Per-entry icons, possibly null or shorter than mEntries. A row whose slot is missing or null
     * shows no image, and slot 6 can be swapped at runtime by mEntryIconsChange.
     */
    Drawable[] mEntryIcons;
    /**
     * Per-entry markers. An entry whose marker equals "isPrime" is gated through PrimeFeatures and
     * can show a crown badge.
     */
    CharSequence[] mEntryPrimes;
    /**
     * Optional per-entry summaries. They are indexed by list position directly, so when non-null
     * they must cover every entry.
     */
    CharSequence[] mEntrySummarys;
    /**
     * Row view from the last onBindView. It is null before the first bind, and both preview
     * methods do nothing while it is null.
     */
    View mView;
    /**
     * Values written to storage. The lookups below search it from the end, so with duplicate
     * values the last index wins.
     */
    private CharSequence[] mEntryValues;
    /**
     * Current value, kept in step with storage by setValue.
     */
    private String mValue;
    /**
     * Together with cardTop, picks the card background shape in onBindView.
     */
    private final boolean cardBottom;

    private final boolean cardTop;
    /**
     * Display density, used to turn dp into pixels. For example, density 2.0 gives a 16 px right
     * padding from 8 dp.
     */
    private float mDensity;
    /**
     * When true, a tap only moves the check mark and the OK button commits. When false, a tap
     * commits at once.
     */
    private boolean mShowPositiveButton;
    /**
     * Color for the swatch preview. Zero means no swatch, so the icon preview is kept.
     */
    private int mPreviewColor;
    /**
     * Icon indexes replaced by bitmaps. These are drawn without the theme tint so their own colors
     * survive.
     */
    final ArrayList<Integer> changeIcons;
    /**
     * Index currently checked in an open list, or -1 when the stored value matches no entry.
     */
    int mClickedDialogEntryIndex;
    /**
     * True only when at least one marker equals "isPrime". It enables both the crown badges and
     * the gating.
     */
    boolean isShowPrime;
    /**
     * When false, crowns are removed from the layout (GONE) even for marked entries.
     */
    boolean isEnablePrimes;

    public IconListPreference(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * All per-entry arrays come from the same styleable. Absent attributes leave their field null,
     * which the adapters and lookups treat as "no icons", "no summaries" or "no markers".
     */
    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isEnablePrimes = true;
        this.isShowPrime = false;
        this.mShowPositiveButton = false;
        this.mDensity = 0.0F;
        this.mPreviewColor = 0;
        this.changeIcons = new ArrayList<>();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconListPreference, 0, 0);
        this.mEntries = a.getTextArray(R.styleable.IconListPreference_iconEntries);
        this.mEntrySummarys = a.getTextArray(R.styleable.IconListPreference_entrySummarys);
        this.mEntryValues = a.getTextArray(R.styleable.IconListPreference_iconEntryValues);
        Drawable[] entryIcons = null;
        TypedValue iconsValue = new TypedValue();
        // The icons attribute points to an array resource, and each element is resolved on its
        // own. An element with no resource id yields a null slot, so icon positions still line up
        // with entry positions.
        if (a.getValue(R.styleable.IconListPreference_entryIcons, iconsValue)) {
            Resources res = a.getResources();
            TypedArray a2 = res.obtainTypedArray(iconsValue.resourceId);
            int len = a2.length();
            entryIcons = new Drawable[len];
            for (int i = 0; i < len; ++i) {
                final int id = a2.getResourceId(i, 0);
                if (id != 0) {
                    entryIcons[i] = res.getDrawable(id);
                } else {
                    entryIcons[i] = null;
                }
            }
            // The nested typed array is released as soon as every drawable is loaded.
            a2.recycle();
        }
        this.mEntryIcons = entryIcons;
        this.mEntryPrimes = a.getTextArray(5);
        this.isEnablePrimes = a.getBoolean(2, true);
        this.cardTop = a.getBoolean(R.styleable.IconListPreference_cardTop, false);
        this.cardBottom = a.getBoolean(R.styleable.IconListPreference_cardBottom, false);
        // The scan stops at the first "isPrime" marker. A null array, or one with no marker,
        // leaves isShowPrime false.
        if (this.mEntryPrimes != null) {
            this.isShowPrime = false;
            for (int i2 = 0; i2 < this.mEntryPrimes.length; i2++) {
                if (this.mEntryPrimes[i2] != null && this.mEntryPrimes[i2].equals("isPrime")) {
                    this.isShowPrime = true;
                    break;
                } else {
                    this.isShowPrime = false;
                }
            }
        } else {
            this.isShowPrime = false;
        }
        a.recycle();
        // Density is read from the context's resources, so later pixel sizes follow the current
        // display.
        this.mDensity = this.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Handles a tap in a list whose index is passed in as which. The preference is a parameter, so
     * the method acts on any instance. When gating is on, the entry is marked, and PrimeFeatures
     * reports that it handled the tap, the method returns and the previous check stays.
     */
    public static void onChoiceSelected(final IconListPreference preference, final BaseAdapter adapter, DialogInterface dialog, int which) {
        if (preference.isShowPrime) {
            if (preference.mEntryPrimes != null
                    && preference.mEntryPrimes[which] != null
                    && preference.mEntryPrimes[which].equals("isPrime")) {
                if (PrimeFeatures.showPrimeFeaturesIfNeeded((Activity) preference.getContext())) {
                    return;
                }
            }
        } else if (preference.mEntryPrimes != null &&
                "isPrime".equals(preference.mEntryPrimes[which]) &&
                preference.mEntries != null && !preference.mEntries[which].toString().isEmpty()) {
            preference.getKey();
            preference.mEntries[which].toString();
            preference.getContext();
            CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
        }

        // With an OK button, only the check mark moves: notifyDataSetChanged redraws rows from the
        // new index. Without one, recording BUTTON_POSITIVE and then dismissing commits at once.
        preference.mClickedDialogEntryIndex = which;
        if (preference.mShowPositiveButton) {
            adapter.notifyDataSetChanged();
        } else {
            preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
        }
    }

    /**
     * Commit path for a confirm action. It applies the same "isPrime" gate, then records the
     * index, marks the result positive and dismisses. It also calls onDialogClosed(true) itself,
     * which maps the index to a value and stores it through setValue.
     */
    public static void onConfirmClicked(final IconListPreference preference, DialogInterface dialog,
                                        int which) {
        if (preference.isShowPrime) {
            if (preference.mEntryPrimes != null
                    && preference.mEntryPrimes[which] != null
                    && preference.mEntryPrimes[which].equals("isPrime")) {
                if (PrimeFeatures.showPrimeFeaturesIfNeeded((Activity) preference.getContext())) {
                    return;
                }
            }
        } else if (preference.mEntryPrimes != null &&
                "isPrime".equals(preference.mEntryPrimes[which]) &&
                preference.mEntries != null && !preference.mEntries[which].toString().isEmpty()) {
            preference.getKey();
            preference.mEntries[which].toString();
            preference.getContext();
            CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
        }

        preference.mClickedDialogEntryIndex = which;
        preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
        preference.onDialogClosed(true);
    }

    /**
     * Rebuilds the widget frame with one fresh ImageView showing the icon of the persisted value.
     * The value is read from SharedPreferences rather than mValue, so the preference must be
     * attached to storage. If the value matches no entry, or the icon array is too short, the
     * frame is left holding an empty view.
     */
    private void setPreviewIcon() {
        if (mView == null) return;
        ImageView iconView = new ImageView(getContext());
        final int size = getContext().getResources().getDimensionPixelOffset(R.dimen.icon_list_preview_size);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);

        LinearLayout widgetFrame = (LinearLayout) mView.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null) return;

        widgetFrame.setVisibility(View.VISIBLE);
        widgetFrame.setPadding(
                widgetFrame.getPaddingLeft(),
                widgetFrame.getPaddingTop(),
                (int) (mDensity * 8),
                widgetFrame.getPaddingBottom());
        // remove already created preview icon
        final int widgetCount = widgetFrame.getChildCount();
        // Clears earlier children first, so repeated binds never stack several previews.
        if (widgetCount > 0) widgetFrame.removeViews(0, widgetCount);
        widgetFrame.addView(iconView, layoutParams);
        widgetFrame.setMinimumWidth(0);

        String mActivityName = getSharedPreferences().getString(getKey(), null);

        // set Preview Icon
        int iIcon = -1;
        if (mActivityName != null && mEntryValues != null) {
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (mEntryValues[i].equals(mActivityName)) {
                    iIcon = i;
                    break;
                }
            }
        }
        // Index guard example: with 5 icons, only a match at 0 to 4 is drawn, and -1 (no match)
        // draws nothing.
        if (mEntryIcons != null && mEntryIcons.length > iIcon && iIcon >= 0) {
            // Theme tint is applied only to icons that were not replaced with bitmaps, matching
            // how the list rows draw them.
            if (!changeIcons.contains(iIcon)) {
                iconView.setColorFilter(ThemeUtil.getIconColorPrimary(getContext()), PorterDuff.Mode.SRC_IN);
            } else {
                iconView.clearColorFilter();
            }
            iconView.setImageDrawable(mEntryIcons[iIcon]);
        }

    }

    public final CharSequence[] getEntrySummarys() {
        return this.mEntrySummarys;
    }

    /**
     * Swaps slot 6 for a bitmap only when the array has at least 7 slots, and records the index so
     * that icon is drawn untinted. mEntryIcons must be non-null here. The preview is redrawn at
     * once even when no swap happened.
     */
    public final void mEntryIconsChange(BitmapDrawable drawable) {
        if (mEntryIcons.length > 6) {
            mEntryIcons[6] = drawable;
            changeIcons.add(6);
        }
        setPreviewIcon();
    }

    /**
     * setPreviewIcon runs first and refreshPreviewColor second. When a preview color is set, the
     * swatch removes the icon, so the color preview takes priority.
     */
    protected final void onBindView(View view) {
        super.onBindView(view);
        this.mView = view;
        this.setPreviewIcon();
        this.refreshPreviewColor();

        // Background choice: neither flag gives middle, only cardTop gives top, and only
        // cardBottom gives bottom. Both flags give single, because the last matching assignment
        // wins.
        int background = R.drawable.preference_card_middle;
        if (cardTop) background = R.drawable.preference_card_top;
        if (cardBottom) background = R.drawable.preference_card_bottom;
        if (cardTop && cardBottom) background = R.drawable.preference_card_single;
        view.setBackgroundResource(background);

        Drawable drawable = view.getBackground();
        if (drawable != null) {
            // The card background is tinted with the theme color. SRC_IN keeps the drawable's
            // shape and replaces its color.
            int colorAttr = ThemeUtil.getColorAttr(getContext());
            drawable.setColorFilter(new PorterDuffColorFilter(colorAttr, PorterDuff.Mode.SRC_IN));
        }

    }

    /**
     * Turns the checked index back into a value. A negative result, an index of -1 or a missing
     * values array leaves the value unchanged. A change listener that returns false vetoes the
     * store.
     */
    protected final void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult
                && mClickedDialogEntryIndex >= 0
                && mEntryValues != null) {
            String value = mEntryValues[mClickedDialogEntryIndex].toString();
            if (callChangeListener(value) && value != null) {
                setValue(value);
            }
        }
    }

    /**
     * Default comes from the XML default attribute as a string and is later passed to
     * onSetInitialValue.
     */
    protected final Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    /**
     * Configures the stock dialog. Both entries and values are required, and building fails fast
     * with IllegalStateException otherwise.
     */
    protected final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        if (mEntries == null || mEntryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }

        // The row for the current value is checked when the list opens. For example, value "b" in
        // values ["a","b"] gives index 1, and an unknown value gives -1, so no row is checked.
        int pressedDialogEntryIndex = -1;
        if (mValue != null && mEntryValues != null) {
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (mEntryValues[i].equals(mValue)) {
                    pressedDialogEntryIndex = i;
                    break;
                }
            }
        }
        mClickedDialogEntryIndex = pressedDialogEntryIndex;

        BaseAdapter adapter = new BaseAdapter() {
            public final int getCount() {
                return mEntries.length;
            }

            @Override
            public final Object getItem(int position) {
                return mEntries[position];
            }

            @Override
            public final long getItemId(int position) {
                return position;
            }

            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    view = inflater.inflate(R.layout.icon_list_item, parent, false);
                }
                ImageView imgIcon = (ImageView) view.findViewById(R.id.item_icon);
                TextView txtName = (TextView) view.findViewById(R.id.item_title);
                TextView txtSummary = (TextView) view.findViewById(R.id.item_summary);
                CheckedTextView single = (CheckedTextView) view.findViewById(R.id.item_check);
                ImageView imgPrime = (ImageView) view.findViewById(R.id.crown_badge);

                // Rows whose layout lacks a title view are returned without binding.
                if (txtName != null) {
                    if (mEntryIcons == null) {
                        imgIcon.setVisibility(View.GONE);
                    } else {
                        // A position beyond the icon array, or a null slot, clears the image
                        // instead of throwing.
                        imgIcon.setImageDrawable(
                                mEntryIcons.length > position && mEntryIcons[position] != null
                                        ? mEntryIcons[position]
                                        : null);
                        if (!changeIcons.contains(Integer.valueOf(position))) {
                            imgIcon.setColorFilter(
                                    ThemeUtil.getIconColorPrimary(getContext()),
                                    PorterDuff.Mode.SRC_IN);
                        } else {
                            imgIcon.clearColorFilter();
                        }
                    }
                    txtName.setText(mEntries[position]);

                    if (mEntrySummarys == null) {
                        txtSummary.setVisibility(View.GONE);
                    } else {
                        txtSummary.setVisibility(View.VISIBLE);
                        txtSummary.setText(mEntrySummarys[position]);
                    }

                    // Crown rules: gating off gives GONE. A marked entry with primes enabled gives
                    // VISIBLE. An unmarked entry with primes enabled gives INVISIBLE, which keeps
                    // the space so titles line up. Primes disabled gives GONE.
                    if (isShowPrime) {
                        if (mEntryPrimes != null) {
                            if (mEntryPrimes[position] != null && mEntryPrimes[position].equals("isPrime") && isEnablePrimes) {
                                imgPrime.setVisibility(View.VISIBLE);
                            } else {
                                if (!isEnablePrimes) {
                                    imgPrime.setVisibility(View.GONE);
                                } else {
                                    imgPrime.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            imgPrime.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        imgPrime.setVisibility(View.GONE);
                    }

                    // Row check state is derived only from mClickedDialogEntryIndex, so any change
                    // to that index needs an adapter refresh to show.
                    single.setChecked(mClickedDialogEntryIndex == position);
                }
                return view;
            }
        };

        builder.setSingleChoiceItems(adapter, mClickedDialogEntryIndex,
                (dialog, which) -> {
                    // A marked entry is abandoned when PrimeFeatures reports that it handled the
                    // tap. Otherwise every tap commits immediately through BUTTON_POSITIVE and
                    // dismiss.
                    if (isShowPrime) {
                        if (mEntryPrimes != null
                                && mEntryPrimes[which] != null
                                && mEntryPrimes[which].equals("isPrime")) {
                            getKey();
                            android.support.v4.media.a_2.i(mEntryValues[which]);
                            if (PrimeFeatures.showPrimeFeaturesIfNeeded((Activity) getContext())) {
                                return;
                            }
                        }
                    } else if (mEntryPrimes != null &&
                            "isPrime".equals(mEntryPrimes[which]) &&
                            mEntries != null && !mEntries[which].toString().isEmpty()) {
                        getKey();
                        mEntries[which].toString();
                        getContext();
                        CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                    }
                    mClickedDialogEntryIndex = which;
                    onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                });
        // Clears the positive button, so this list relies entirely on taps to commit.
        builder.setPositiveButton(null, null);
    }


    /**
     * Unpacks only an exact SavedState. Any other state goes straight to the superclass. setValue
     * also persists the restored value and refreshes the summary.
     */
    protected final void onRestoreInstanceState(Parcelable state) {
        if (state != null && state.getClass().equals(SavedState.class)) {
            SavedState s = (SavedState) state;
            super.onRestoreInstanceState(s.getSuperState());
            setValue(s.value);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Persistent preferences return only the superclass state because their value is reread from
     * storage. Only non-persistent ones carry mValue in SavedState.
     */
    protected final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.value = mValue;
        return myState;
    }

    /**
     * On restore, the persisted string is used, falling back to mValue. Otherwise the default from
     * onGetDefaultValue is cast to String.
     */
    protected final void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        setValue(restoreValue ? getPersistedString(mValue) : (String) defaultValue);
    }

    /**
     * Replaces the widget frame contents with a color swatch over a checkerboard backing. It runs
     * only when a color is set and a row is bound. Example at density 3: the square is 93 px, the
     * right padding is 24 px and the checkerboard argument is 15.
     */
    public final void refreshPreviewColor() {
        if (mPreviewColor != 0 && mView != null) {
            LinearLayout widgetFrame = (LinearLayout) mView.findViewById(android.R.id.widget_frame);
            if (widgetFrame == null) return;

            widgetFrame.setVisibility(View.VISIBLE);
            widgetFrame.setPadding(
                    widgetFrame.getPaddingLeft(),
                    widgetFrame.getPaddingTop(),
                    (int) (mDensity * 8),
                    widgetFrame.getPaddingBottom());
            // All existing children are removed, including any icon preview added by
            // setPreviewIcon.
            widgetFrame.removeAllViews();

            ImageView iconView = new ImageView(getContext());
            final int size = (int) (mDensity * 31);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
            widgetFrame.addView(iconView, layoutParams);
            widgetFrame.setMinimumWidth(0);
            iconView.setBackgroundDrawable(new com.android.colorpicker.CheckerboardDrawable((int) (mDensity * (float) 5)));
            iconView.setImageDrawable(new ColorDrawable(mPreviewColor));
        }

    }

    /**
     * Replaces the labels from an array resource. The new array must stay index-aligned with
     * mEntryValues.
     */
    public final void setEntries(int entriesResId) {
        mEntries = getContext().getResources().getTextArray(entriesResId);
    }

    /**
     * Replaces the markers but does not recompute isShowPrime, which keeps the value from
     * construction.
     */
    public final void setEntryPrimes(CharSequence[] entryPrimes) {
        this.mEntryPrimes = entryPrimes;
    }

    public final void setEntrySummarys(CharSequence[] mEntrySummarys) {
        this.mEntrySummarys = mEntrySummarys;
    }

    /**
     * Replaces the values from an array resource. The current value is not re-matched, so the
     * summary updates on the next setValue.
     */
    public final void setEntryValues(int entryValuesResId) {
        mEntryValues = getContext().getResources().getTextArray(entryValuesResId);
    }

    /**
     * One-way switch: once set, list taps only move the check mark and commits go through OK.
     */
    public final void setShowPositiveButton() {
        mShowPositiveButton = true;
    }

    /**
     * Stores and persists the value, then shows the matching label as the summary. A null value or
     * an unmatched value leaves the summary unchanged.
     */
    public final void setValue(String value) {
        mValue = value;
        persistString(value);

        int iEntry = -1;
        if (mValue != null && mEntryValues != null) {
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (mEntryValues[i].equals(mValue)) {
                    iEntry = i;
                    break;
                }
            }
        }
        // The match index is bounded by mEntries as well as mEntryValues, so a shorter labels
        // array just skips the summary.
        if (iEntry >= 0 && (iEntry < mEntries.length)) {
            setSummary(mEntries[iEntry]);
        }
    }

    /**
     * Only records the color. The swatch appears on the next bind or refreshPreviewColor call.
     */
    public final void setmPreviewColor(int previewColor) {
        mPreviewColor = previewColor;
    }

    /**
     * Overrides the framework dialog with a Material one. The builder gets the context's default
     * theme when iconListDialogTheme resolves, and the IconListDialog style otherwise.
     */
    protected final void showDialog(Bundle state) {

        if (mEntries == null || mEntryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
        MaterialAlertDialogBuilder builder;
        TypedValue typedColor = new TypedValue();
        if (getContext().getTheme().resolveAttribute(R.attr.iconListDialogTheme, typedColor, true)) {
            builder = new MaterialAlertDialogBuilder(getContext());
        } else {
            builder = new MaterialAlertDialogBuilder(getContext(), R.style.IconListDialog);
        }

        // The check starts on the stored value's row, or on no row when nothing matches.
        int pressedDialogEntryIndex = -1;
        if (mValue != null && mEntryValues != null) {
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (mEntryValues[i].equals(mValue)) {
                    pressedDialogEntryIndex = i;
                    break;
                }
            }
        }
        mClickedDialogEntryIndex = pressedDialogEntryIndex;

        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return mEntries.length;
            }

            @Override
            public Object getItem(int i) {
                return mEntries[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    view = inflater.inflate(R.layout.icon_list_item, parent, false);
                }
                ImageView imgIcon = (ImageView) view.findViewById(R.id.item_icon);
                TextView txtName = (TextView) view.findViewById(R.id.item_title);
                TextView txtSummary = (TextView) view.findViewById(R.id.item_summary);
                CheckedTextView single = (CheckedTextView) view.findViewById(R.id.item_check);
                ImageView imgPrime = (ImageView) view.findViewById(R.id.crown_badge);
                ImageView ImgBadge = (ImageView) view.findViewById(R.id.icon_badge);

                if (txtName != null) {
                    if (mEntryIcons == null) {
                        imgIcon.setVisibility(View.GONE);
                    } else {
                        imgIcon.setImageDrawable(
                                mEntryIcons.length > position && mEntryIcons[position] != null
                                        ? mEntryIcons[position]
                                        : null);
                        if (!changeIcons.contains(Integer.valueOf(position))) {
                            imgIcon.setColorFilter(
                                    ThemeUtil.getIconColorPrimary(getContext()),
                                    PorterDuff.Mode.SRC_IN);
                        } else {
                            imgIcon.clearColorFilter();
                        }
                    }
                    txtName.setText(mEntries[position]);

                    if (mEntrySummarys == null) {
                        txtSummary.setVisibility(View.GONE);
                    } else {
                        txtSummary.setVisibility(View.VISIBLE);
                        txtSummary.setText(mEntrySummarys[position]);
                    }

                    if (isShowPrime) {
                        if (mEntryPrimes != null) {
                            if (mEntryPrimes[position] != null && mEntryPrimes[position].equals("isPrime") && isEnablePrimes) {
                                // For a marked entry whose title equals one specific string
                                // resource, the icon badge replaces the crown. Every other marked
                                // entry shows the crown.
                                if (txtName.getText().equals(getContext().getResources().getString(2131822256))) {
                                    imgPrime.setVisibility(View.GONE);
                                    ImgBadge.setVisibility(View.VISIBLE);
                                } else {
                                    imgPrime.setVisibility(View.VISIBLE);
                                    ImgBadge.setVisibility(View.GONE);
                                }
                            } else {
                                // Both branches hide both badges, so in this list unmarked entries
                                // free the crown's space, unlike the stock dialog's INVISIBLE.
                                if (!isEnablePrimes) {
                                    imgPrime.setVisibility(View.GONE);
                                    ImgBadge.setVisibility(View.GONE);
                                } else {
                                    ImgBadge.setVisibility(View.GONE);
                                    imgPrime.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ImgBadge.setVisibility(View.GONE);
                            imgPrime.setVisibility(View.GONE);
                        }
                    } else {
                        ImgBadge.setVisibility(View.GONE);
                        imgPrime.setVisibility(View.GONE);
                    }

                    single.setChecked(mClickedDialogEntryIndex == position);
                }
                return view;
            }
        };

        // The list is single-choice with the seeded index pre-checked. Taps go to
        // IconChoiceClickListener, which receives this preference and the adapter.
        builder.setSingleChoiceItems(adapter,
                mClickedDialogEntryIndex, new IconChoiceClickListener(this, adapter, 2));
        // This preference is registered as the dismiss listener, so DialogPreference.onDismiss
        // reports the last recorded button to onDialogClosed.
        builder.setTitle(getDialogTitle())
                .setOnDismissListener(this)
                .setMessage(getDialogMessage())
                .setNegativeButton(R.string.cancel, new DismissClickListener(1));

        if (mShowPositiveButton) {
            // The OK button is added only after setShowPositiveButton, and its clicks go to
            // PositiveClickListener with this preference.
            builder.setPositiveButton(R.string.ok, new PositiveClickListener(this));
        }

        // Corner radius is overridden only when the Material builder supplies a shape background.
        Drawable bgDr = builder.getBackground();
        if (bgDr instanceof MaterialShapeDrawable) {
            float rad = getContext().getResources().getDimension(R.dimen.switch_dialog_corner);
            ((MaterialShapeDrawable) bgDr).setCornerSize(rad);
        }
        builder.show();
        // Records a negative result after showing. Dismissing without a choice then ends in
        // onDialogClosed(false), while a later positive click overwrites it.
        onClick(null, DialogInterface.BUTTON_NEGATIVE);
    }


    /**
     * Builds the same icon list as showDialog but through setAdapter, so rows act as plain items
     * handled by SortClickListener. The check marks still follow the seeded index. No dismiss
     * listener and no OK button are set here, and cancel goes to CancelClickListener.
     */
    public final void showDialogSortAndStyle() {

        if (mEntries == null || mEntryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
        MaterialAlertDialogBuilder builder;
        TypedValue typedColor = new TypedValue();
        if (getContext().getTheme().resolveAttribute(R.attr.iconListDialogTheme, typedColor, true)) {
            builder = new MaterialAlertDialogBuilder(getContext());
        } else {
            builder = new MaterialAlertDialogBuilder(getContext(), R.style.IconListDialog);
        }

        int pressedDialogEntryIndex = -1;
        if (mValue != null && mEntryValues != null) {
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (mEntryValues[i].equals(mValue)) {
                    pressedDialogEntryIndex = i;
                    break;
                }
            }
        }
        mClickedDialogEntryIndex = pressedDialogEntryIndex;

        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return mEntries.length;
            }

            @Override
            public Object getItem(int i) {
                return mEntries[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    view = inflater.inflate(R.layout.icon_list_item, parent, false);
                }
                ImageView imgIcon = (ImageView) view.findViewById(R.id.item_icon);
                TextView txtName = (TextView) view.findViewById(R.id.item_title);
                TextView txtSummary = (TextView) view.findViewById(R.id.item_summary);
                CheckedTextView single = (CheckedTextView) view.findViewById(R.id.item_check);
                ImageView imgPrime = (ImageView) view.findViewById(R.id.crown_badge);
                ImageView ImgBadge = (ImageView) view.findViewById(R.id.icon_badge);

                if (txtName != null) {
                    if (mEntryIcons == null) {
                        imgIcon.setVisibility(View.GONE);
                    } else {
                        imgIcon.setImageDrawable(
                                mEntryIcons.length > position && mEntryIcons[position] != null
                                        ? mEntryIcons[position]
                                        : null);
                        if (!changeIcons.contains(Integer.valueOf(position))) {
                            imgIcon.setColorFilter(
                                    ThemeUtil.getIconColorPrimary(getContext()),
                                    PorterDuff.Mode.SRC_IN);
                        } else {
                            imgIcon.clearColorFilter();
                        }
                    }
                    txtName.setText(mEntries[position]);

                    if (mEntrySummarys == null) {
                        txtSummary.setVisibility(View.GONE);
                    } else {
                        txtSummary.setVisibility(View.VISIBLE);
                        txtSummary.setText(mEntrySummarys[position]);
                    }

                    if (isShowPrime) {
                        if (mEntryPrimes != null) {
                            if (mEntryPrimes[position] != null && mEntryPrimes[position].equals("isPrime") && isEnablePrimes) {
                                // The same title match as in showDialog swaps the crown for the
                                // icon badge on one marked entry.
                                if (txtName.getText().equals(getContext().getResources().getString(2131822256))) {
                                    imgPrime.setVisibility(View.GONE);
                                    ImgBadge.setVisibility(View.VISIBLE);
                                } else {
                                    imgPrime.setVisibility(View.VISIBLE);
                                    ImgBadge.setVisibility(View.GONE);
                                }
                            } else {
                                if (!isEnablePrimes) {
                                    imgPrime.setVisibility(View.GONE);
                                    ImgBadge.setVisibility(View.GONE);
                                } else {
                                    ImgBadge.setVisibility(View.GONE);
                                    imgPrime.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ImgBadge.setVisibility(View.GONE);
                            imgPrime.setVisibility(View.GONE);
                        }
                    } else {
                        ImgBadge.setVisibility(View.GONE);
                        imgPrime.setVisibility(View.GONE);
                    }

                    single.setChecked(mClickedDialogEntryIndex == position);
                }
                return view;
            }
        };

        // setAdapter keeps the list outside single-choice mode, so the list itself tracks no
        // checked row and only the adapter's check views show state.
        builder.setAdapter(adapter, new SortClickListener(this, 2));
        builder.setTitle(getDialogTitle())
                .setMessage(getDialogMessage())
                .setNegativeButton(R.string.cancel, new CancelClickListener(1));

        Drawable bgDr = builder.getBackground();
        if (bgDr instanceof MaterialShapeDrawable) {
            float rad = getContext().getResources().getDimension(R.dimen.switch_dialog_corner);
            ((MaterialShapeDrawable) bgDr).setCornerSize(rad);
        }
        // As in showDialog, the recorded button is reset to negative right after showing.
        builder.show();
        onClick(null, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Parcel state carrying the current value for non-persistent preferences. Reads must follow
     * write order, superclass state first and then the value string.
     */
    private static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        String value;

        public SavedState(Parcel parcel) {
            super(parcel);
            // Reads the value after the superclass fields, the reverse of nothing, matching
            // writeToParcel's order.
            value = parcel.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public final void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeString(value);
        }
    }
}
