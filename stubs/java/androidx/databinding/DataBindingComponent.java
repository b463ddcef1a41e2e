// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates for an app; no binding class here asks the component for an adapter instance, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
