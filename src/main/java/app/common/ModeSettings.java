/*
 * Holds one battery mode's values: a level, a TimeoutOption and five on/off switches. Each value
 * has a getter under the edit screen's name and another under the applier's name, and both read
 * the same field. Only the edit-screen names have setters, so a change made through them shows
 * through the applier's getters too. Each TimeoutOption carries its length in milliseconds and a
 * string resource for its label.
 */
package app.common;

import android.content.Context;

import com.model.creative.launcher.R;

import java.io.Serializable;

/**
 * The settings of a battery mode. The edit screen names them by their controls (level, timeout
 * option, options 1–5), ProfileApplier by what they set (brightness, timeout, sync, haptic feedback,
 * vibrate, Wi-Fi, Bluetooth); both name the same values. Levels are the categories 1..6 of
 * CommonUtils.getPercentage.
 */
public class ModeSettings implements Serializable {
    /**
     * The options are declared in increasing order, from 15000 ms to 600000 ms. ModeListFragment
     * matches a stored long against getMillis to pick one.
     */
    public enum TimeoutOption {
        SECONDS_15(15000L, R.string.timeout_15_seconds),
        SECONDS_30(30000L, R.string.timeout_30_seconds),
        MINUTE_1(60000L, R.string.timeout_1_minute),
        MINUTES_2(120000L, R.string.timeout_2_minutes),
        MINUTES_5(300000L, R.string.timeout_5_minutes),
        MINUTES_10(600000L, R.string.timeout_10_minutes);

        private final long millis;
        /**
         * A string resource id, resolved in getLabel so the text follows the context's locale.
         */
        private final int label;

        TimeoutOption(long millis, int label) {
            this.millis = millis;
            this.label = label;
        }

        public long getMillis() {
            return millis;
        }

        /**
         * Needs a Context to turn the resource id into text.
         */
        public String getLabel(Context context) {
            return context.getString(label);
        }
    }

    private int autoDisableLevel;
    private TimeoutOption timeoutOption;
    private boolean option1Enabled;
    private boolean option2Enabled;
    private boolean option3Enabled;
    private boolean option4Enabled;
    private boolean option5Enabled;

    /**
     * The arguments must be given in the order level, timeout, then the switches for sync, haptic,
     * vibrate, Wi-Fi and Bluetooth. They fill option1 to option5 in that order.
     */
    public ModeSettings(int level, TimeoutOption timeout, boolean sync, boolean haptic, boolean vibrate, boolean wifi, boolean bluetooth) {
        autoDisableLevel = level;
        timeoutOption = timeout;
        option1Enabled = sync;
        option2Enabled = haptic;
        option3Enabled = vibrate;
        option4Enabled = wifi;
        option5Enabled = bluetooth;
    }

    public int getAutoDisableLevel() {
        return autoDisableLevel;
    }

    public void setAutoDisableLevel(int level) {
        autoDisableLevel = level;
    }

    public TimeoutOption getTimeoutOption() {
        return timeoutOption;
    }

    public void setTimeoutOption(TimeoutOption option) {
        timeoutOption = option;
    }

    public boolean isOption1Enabled() {
        return option1Enabled;
    }

    public void setOption1Enabled(boolean enabled) {
        option1Enabled = enabled;
    }

    public boolean isOption2Enabled() {
        return option2Enabled;
    }

    public void setOption2Enabled(boolean enabled) {
        option2Enabled = enabled;
    }

    public boolean isOption3Enabled() {
        return option3Enabled;
    }

    public void setOption3Enabled(boolean enabled) {
        option3Enabled = enabled;
    }

    public boolean isOption4Enabled() {
        return option4Enabled;
    }

    public void setOption4Enabled(boolean enabled) {
        option4Enabled = enabled;
    }

    public boolean isOption5Enabled() {
        return option5Enabled;
    }

    public void setOption5Enabled(boolean enabled) {
        option5Enabled = enabled;
    }

    /**
     * Returns the level category, not a percentage. Converting it to a percentage is left to
     * CommonUtils.getPercentage.
     */
    public int getBrightness() {
        return autoDisableLevel;
    }

    public TimeoutOption getTimeout() {
        return timeoutOption;
    }

    public boolean isSyncOn() {
        return option1Enabled;
    }

    public boolean isHapticFeedbackOn() {
        return option2Enabled;
    }

    public boolean isVibrate() {
        return option3Enabled;
    }

    public boolean isWifiOn() {
        return option4Enabled;
    }

    public boolean isBluetoothOn() {
        return option5Enabled;
    }
}
