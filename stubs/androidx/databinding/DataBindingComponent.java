package androidx.databinding;

/** Stand-in for the androidx data-binding runtime (not served here): the component passed to bindings. */
public interface DataBindingComponent {
}
