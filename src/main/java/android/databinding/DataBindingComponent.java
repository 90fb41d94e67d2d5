package android.databinding;

/**
 * Holds the instance binding adapters of the app. No layout uses one, so it has no getters.
 */
public interface DataBindingComponent {
}
