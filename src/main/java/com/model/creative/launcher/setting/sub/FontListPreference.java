package com.model.creative.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.model.creative.launcher.R;
import com.model.creative.launcher.data.UserFonts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The font choice: the system's font and the fonts that the last scan of font packages saved. */
public class FontListPreference extends ListPreference {
    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetArrayList();
    }

    /** Lists the saved fonts again, after a scan. */
    public void resetArrayList() {
        List<CharSequence> entries = new ArrayList<>();
        List<CharSequence> values = new ArrayList<>();
        entries.add(getContext().getString(R.string.theme_font_system));
        // Entries and values pair by index, and the value "" stands for the system font.
        values.add("");
        File[] fonts = UserFonts.getFontsDir(getContext()).listFiles();
        // listFiles() gives null when the folder is missing or unreadable. Then only the system
        // font is offered.
        if (fonts != null) {
            for (File font : fonts) {
                // Only the last extension goes. "Roboto.ttf" shows as "Roboto", "a.b.ttf" as
                // "a.b".
                entries.add(font.getName().replaceFirst("\\.[^.]*$", ""));
                values.add(font.getPath());
            }
        }
        setEntries(entries.toArray(new CharSequence[0]));
        setEntryValues(values.toArray(new CharSequence[0]));
    }
}
