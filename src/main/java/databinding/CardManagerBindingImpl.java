package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout card_manager (the app's generated data-binding code, written by hand). */
public class CardManagerBindingImpl extends CardManagerBinding {
    public CardManagerBindingImpl(View root, DataBindingComponent component) {
        // Adds nothing; CardManagerBinding sets every field.
        super(root, component);
    }
}
