/*
 * Maps the WriteSettingsPermission callbacks onto the four abstract tile methods, including
 * onEnabled, which calls onDetach. The constructor casts the context to Activity, so every tile
 * must be built with an Activity. That same context is what all subclasses use through getContext.
 * ensureWriteSettings is the shared guard that a tile which writes system settings calls before
 * writing.
 */
package app.toggle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.model.creative.switchwidget.SwitchViewImageView;

import permission.WriteSettingsPermission;

import app.io.ActionNames;
import com.model.creative.launcher.R;

/**
 * Base for one quick-settings tile: bind attaches an icon view and starts listening, onDetach
 * stops listening, toggle flips the state, openSettings opens the matching system screen. As a
 * WriteSettingsPermission it serves a switch tile too: a tap toggles, a long press opens settings.
 */
public abstract class ToggleBase extends WriteSettingsPermission {
    private Context context;

    public ToggleBase(Context context) {
        super((Activity) context);
        this.context = context;
    }

    @Override
    public String getLabel() {
        // Returns the inherited label field, which RotationLockToggle and WifiToggle assign in
        // their constructors.
        return label;
    }

    @Override
    public final void applyIcon(ImageView imageView) {
        // The cast requires the view to be a SwitchViewImageView; any other ImageView throws
        // ClassCastException.
        bind((SwitchViewImageView) imageView);
    }

    @Override
    public final void onEnabled() {
        onDetach();
    }

    @Override
    public final void onClicked() {
        toggle();
    }

    @Override
    public final void onDisabled() {
        openSettings();
    }

    public abstract void bind(SwitchViewImageView switchViewImageView);

    public abstract void onDetach();

    public abstract void openSettings();

    public abstract void toggle();

    /* Returns whether system settings may be written; if not, sends the user to grant it. */
    protected final boolean ensureWriteSettings() {
        boolean allowed = true;
        // Below API 23, write access is granted at install time, so the method returns true
        // without checking; a null context also yields true.
        if (Build.VERSION.SDK_INT >= 23) {
            Context context = this.context;
            if (context != null) {
                allowed = Settings.System.canWrite(context);
                if (!allowed) {
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + this.context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Toast.makeText(this.context, R.string.write_settings_toast, Toast.LENGTH_LONG).show();
                    StringBuilder sb = new StringBuilder();
                    // Before the grant screen opens, sends the .service_close_control_center
                    // broadcast, limited to this package, using the action that
                    // ActionNames.buildAction produces.
                    Intent closeIntent = new Intent(ActionNames.buildAction(this.context, sb, ".service_close_control_center"));
                    closeIntent.setPackage(this.context.getPackageName());
                    this.context.sendBroadcast(closeIntent);
                    try {
                        this.context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If the grant screen is missing, devices of one particular brand are sent
                        // to this app's details screen instead; all other devices only log the
                        // error.
                        if (TextUtils.equals("Meizu", Build.BRAND)) {
                            Intent detailsIntent = new Intent();
                            detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            detailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            detailsIntent.setData(Uri.fromParts("package", this.context.getPackageName(), null));
                            this.context.startActivity(detailsIntent);
                        }
                        e.printStackTrace();
                    }
                }
            }
        }
        // Returns false whenever access was missing, even when a screen was opened, so the caller
        // skips its write this time and the user must tap again after granting access.
        return allowed;
    }

    public final Context getContext() {
        return this.context;
    }
}
