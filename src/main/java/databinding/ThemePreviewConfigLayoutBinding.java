/*
 * Finds the icon editor's views under root once, when the binding is built, and keeps each in a
 * final field. It binds seventeen views, each under the snake_case form of its field name.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.model.creative.launcher.R;

/** Binding of layout theme_preview_config_layout, the icon editor. */
public class ThemePreviewConfigLayoutBinding extends ViewDataBinding {
    public final LinearLayout customTheme;
    public final SeekBar seekbar;
    public final RecyclerView recyclerView;
    public final ViewPager2 viewPager;
    public final LinearLayout dots;
    /**
     * force and square are also bound on their own as RadioButtons, apart from the two
     * RadioGroups.
     */
    public final RadioGroup spacing;
    public final RadioGroup forceOrSq;
    public final RadioButton force;
    public final RadioButton square;
    /**
     * The six shape choices, squircle through stamp, are typed as plain View, so only View methods
     * are reachable on them without a cast.
     */
    public final View squircle;
    public final View lemon;
    public final View amber;
    public final View hexagon;
    public final View star;
    public final View stamp;
    public final Button resetApply;
    public final Button cancel;

    /**
     * Each generic lookup is cast on assignment, so a view of another type under a typed id such
     * as seekbar throws ClassCastException here. A missing id leaves its field null.
     */
    public ThemePreviewConfigLayoutBinding(View root, DataBindingComponent component) {
        super(root);
        customTheme = root.findViewById(R.id.custom_theme);
        seekbar = root.findViewById(R.id.seekbar);
        recyclerView = root.findViewById(R.id.recycler_view);
        viewPager = root.findViewById(R.id.view_pager);
        dots = root.findViewById(R.id.dots);
        spacing = root.findViewById(R.id.spacing);
        forceOrSq = root.findViewById(R.id.force_or_sq);
        force = root.findViewById(R.id.force);
        square = root.findViewById(R.id.square);
        squircle = root.findViewById(R.id.squircle);
        lemon = root.findViewById(R.id.lemon);
        amber = root.findViewById(R.id.amber);
        hexagon = root.findViewById(R.id.hexagon);
        star = root.findViewById(R.id.star);
        stamp = root.findViewById(R.id.stamp);
        resetApply = root.findViewById(R.id.reset_apply);
        cancel = root.findViewById(R.id.cancel);
    }
}
