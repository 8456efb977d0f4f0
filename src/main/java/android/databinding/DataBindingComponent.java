package android.databinding;

/**
 * The component the bindings are built with. No binding adapter of this app needs an instance, so
 * it declares nothing.
 */
public interface DataBindingComponent {
}
