package androidx.databinding;

import android.view.View;

/** Stand-in for the androidx data-binding runtime (not served here): a binding holds its root view. */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) { mRoot = root; }

    public View getRoot() { return mRoot; }
}
