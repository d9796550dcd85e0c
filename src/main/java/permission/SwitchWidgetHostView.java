/*
 * Shows a widget of four switch tiles inside the launcher. The widget's stored switch names are
 * each turned into a switch object by the factory and attached to an image tile, and that panel
 * replaces whatever the container held. A broadcast carrying this widget's id rebuilds the panel.
 * The receiver is registered while the view is attached to a window and unregistered on detach,
 * when the tiles are also released and the container emptied. The panel's view id is set to the
 * widget id, which is how releaseSwitches finds it again.
 */
package permission;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.switchwidget.SettingSwitchActivity;
import com.model.creative.switchwidget.SwitchFactory;
import com.model.creative.switchwidget.SwitchViewImageView;

import switchconfig.SwitchWidgetConfig;

import java.util.ArrayList;
import com.model.creative.launcher.R;

public final class SwitchWidgetHostView extends LauncherKKWidgetHostView {
    private ViewGroup container;
    private int widgetId = 0;
    private ArrayList titles;
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow; it rebuilds the
     * panel only when both the widget id and the action match.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // An intent without the "WidgetId" extra reads as 0, so it matches a host created with
            // widget id 0.
            int id = intent.getIntExtra("WidgetId", 0);
            if (SwitchWidgetHostView.this.widgetId == id && TextUtils.equals(intent.getAction(), "com.model.creative..switchwidget.ACTION_SWITCH_WIDGET_UPDATE")) {
                SwitchWidgetHostView.this.refreshSwitches();
            }
        }
    };

    public SwitchWidgetHostView(Context context, int widgetId) {
        super(context, null);
        this.widgetId = widgetId;
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // container is this host itself and removeAllViews on it clears everything it holds.
        this.container = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.switch_widget, this);
        refreshSwitches();
    }

    /**
     * Needs at least four names from the config, or get throws IndexOutOfBoundsException; the
     * context must be an Activity, or the casts below throw ClassCastException.
     */
    private void refreshSwitches() {
        final Context context = getContext();
        this.titles = SwitchWidgetConfig.getSwitchNames(this.widgetId, context);
        View view = View.inflate(context, R.layout.switch_widget_panel, null);
        // The panel's id equals the widget id so releaseSwitches can find it with findViewById
        // before the next rebuild or on detach.
        view.setId(this.widgetId);
        WriteSettingsPermission switch1 = SwitchFactory.create((Activity) context, (String) this.titles.get(0));
        WriteSettingsPermission switch2 = SwitchFactory.create((Activity) context, (String) this.titles.get(1));
        WriteSettingsPermission switch3 = SwitchFactory.create((Activity) context, (String) this.titles.get(2));
        WriteSettingsPermission switch4 = SwitchFactory.create((Activity) context, (String) this.titles.get(3));
        SwitchViewImageView switchViewImageView = (SwitchViewImageView) view.findViewById(R.id.switch_widget_1);
        SwitchViewImageView switchViewImageView2 = (SwitchViewImageView) view.findViewById(R.id.switch_widget_2);
        SwitchViewImageView switchViewImageView3 = (SwitchViewImageView) view.findViewById(R.id.switch_widget_3);
        SwitchViewImageView switchViewImageView4 = (SwitchViewImageView) view.findViewById(R.id.switch_widget_4);
        // The edit button opens the switch settings screen, passing this widget's id under the
        // same "WidgetId" key the update broadcast uses.
        view.findViewById(R.id.switch_widget_edit).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clicked) {
                Intent intent = new Intent(context, SettingSwitchActivity.class);
                intent.putExtra("WidgetId", widgetId);
                context.startActivity(intent);
            }
        });
        switchViewImageView.attach(switch1);
        switchViewImageView2.attach(switch2);
        switchViewImageView3.attach(switch3);
        switchViewImageView4.attach(switch4);
        // Replaces the previous panel, so only one panel with this id exists at a time; its tiles
        // stop listening first.
        releaseSwitches();
        this.container.removeAllViews();
        this.container.addView(view);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A widget attached again after a detach gets its tiles back.
        if (this.container.getChildCount() == 0) {
            refreshSwitches();
        }
        // Each attach registers the receiver; from API 33 a flag is required, and
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        IntentFilter filter = new IntentFilter("com.model.creative..switchwidget.ACTION_SWITCH_WIDGET_UPDATE");
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(this.updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(this.updateReceiver, filter);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must run before removeAllViews, because releaseSwitches looks the panel up among this
        // view's children and would find nothing afterwards.
        releaseSwitches();
        this.container.removeAllViews();
        if (this.updateReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered, for example on a detach
            // with no earlier attach; that exception is ignored.
            try {
                getContext().unregisterReceiver(this.updateReceiver);
            } catch (Exception e) {
            }
        }
    }

    private void releaseSwitches() {
        // Returns early when no panel exists yet, as on the first build from the constructor.
        final View switchPanel = findViewById(this.widgetId);
        if (switchPanel == null) {
            return;
        }
        SwitchViewImageView switchViewImageView = (SwitchViewImageView) switchPanel.findViewById(R.id.switch_widget_1);
        SwitchViewImageView switchViewImageView2 = (SwitchViewImageView) switchPanel.findViewById(R.id.switch_widget_2);
        SwitchViewImageView switchViewImageView3 = (SwitchViewImageView) switchPanel.findViewById(R.id.switch_widget_3);
        SwitchViewImageView switchViewImageView4 = (SwitchViewImageView) switchPanel.findViewById(R.id.switch_widget_4);
        switchViewImageView.release();
        switchViewImageView2.release();
        switchViewImageView3.release();
        switchViewImageView4.release();
    }
}
