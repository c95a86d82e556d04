package androidx.databinding;

/**
 * The component type the data-binding compiler generates for this app. The app's bindings only
 * call static binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
