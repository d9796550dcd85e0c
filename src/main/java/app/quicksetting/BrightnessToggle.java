/*
 * Quick-settings tile that cycles screen brightness through low, medium, high and automatic
 * (states 0 to 3), each with its own icon. getState maps the system brightness mode and level to a
 * state. setState writes the mode and level, notifies observers and, on most devices, applies the
 * level to the activity window at once. applyIcon stores the ImageView and registers one observer
 * for both the level and the mode settings, which onEnabled removes. Clicks need write-settings
 * permission and step to the next state, wrapping from automatic back to low.
 */
package app.quicksetting;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import permission.WriteSettingsPermission;
import com.model.creative.launcher.R;

public final class BrightnessToggle extends WriteSettingsPermission {
    private ImageView iconView;
    private int[] iconResIds = {R.drawable.switch_brightness_low, R.drawable.switch_brightness_mid, R.drawable.switch_brightness_high, R.drawable.switch_brightness_auto};
    /**
     * Handler() binds to the looper of the thread that builds this object, so onChange runs on
     * that thread.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public final void onChange(boolean selfChange) {
            switch(getState()) {
                case 0:
                    updateIcon(0);
                    break;
                case 1:
                    updateIcon(1);
                    break;
                case 2:
                    updateIcon(2);
                    break;
                case 3:
                    updateIcon(3);
                    break;
            }
        }
    };

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final int getState() {
        int state = 0;
        // The value stays -1 when automatic mode is on, and the first branch below turns that into
        // state 3.
        int brightnessMode = -1;

        try {
            if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                brightnessMode = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            }

            // The level is on the 0 to 255 scale: 0 or less reads as automatic, up to 96 as low,
            // up to 160 as medium, and above that as high. For example, 128 gives 1 and 192 gives
            // 2, the same levels setState writes. A manual level of 0 also reads as state 3.
            if(brightnessMode <= 0) {
                state = 3;
            } else if(brightnessMode <= 96) {
                state = 0;
            } else if(brightnessMode <= 160) {
                state = 1;
            } else if(brightnessMode > 160) {
                state = 2;
            }
            return state;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return super.getState();
    }

    @Override
    public final void applyIcon(ImageView iv) {
        this.iconView = iv;
        iv.setImageResource(iconResIds[getState()]);
        getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
        getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), true, brightnessObserver);
    }

    @Override
    public final void onEnabled() {
        getActivity().getContentResolver().unregisterContentObserver(brightnessObserver);
    }

    @Override
    public final void onDisabled() { }

    @Override
    public final void onClicked() {
        if(!checkWriteSettings()) return;
        switch(getState()) {
            case 0:
                setState(1);
                break;
            case 1:
                setState(2);
                break;
            case 2:
                setState(3);
                break;
            case 3:
                setState(0);
        }
    }

    @Override
    public final void setState(int state) {
        int brightness = 1;
        switch(state) {
            case 0:
                // Low forces manual mode, which is how the cycle leaves automatic. In the click
                // cycle, states 1 and 2 only come after low, so manual mode is already set for
                // them.
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                brightness = 64;
                break;
            case 1:
                brightness = 128;
                break;
            case 2:
                brightness = 192;
                break;
            case 3:
                // Automatic mode still writes level 1 below, after the mode is switched.
                brightness = 1;
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                break;
        }
        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        Uri brightnessUri = android.provider.Settings.System.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS);
        // Notifies observers of the level URI, including this tile's own observer, which then
        // refreshes the icon.
        getActivity().getContentResolver().notifyChange(brightnessUri, null);

        // On one device brand, from KitKat onward, the window attribute is left alone and only the
        // system settings change.
        boolean isSamsung = android.text.TextUtils.equals(android.os.Build.BRAND, "samsung") && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
        if (!isSamsung) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // Applies the level to this window at once, for example 128/255 ≈ 0.50; in automatic
            // mode the window follows the system again.
            lp.screenBrightness = state == 3 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255.0f;
            getActivity().getWindow().setAttributes(lp);
        }
        // The parent records the state last, after all system writes.
        super.setState(state);
    }

    public final void updateIcon(int state) {
        iconView.setImageResource(iconResIds[state]);
    }

    public BrightnessToggle(Activity activity) {
        super(activity);
        this.label = activity.getResources().getString(R.string.switch_brightness);
    }
}
