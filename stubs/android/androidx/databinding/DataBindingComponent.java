package androidx.databinding;

/**
 * Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler would
 * generate; the app binds no adapters, so it is only a parameter type.
 */
public interface DataBindingComponent {
}
