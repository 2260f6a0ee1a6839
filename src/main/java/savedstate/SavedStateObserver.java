package savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer attached to a {@link SavedStateRegistry}.
 */
public final class SavedStateObserver implements LifecycleEventObserver {
    /**
     * Set once at construction; onStateChanged never reads it, so the observer only carries the
     * reference.
     */
    public final SavedStateRegistry registry;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Start and stop events need no work from the registry.
    }

    public SavedStateObserver(SavedStateRegistry registry) {
        this.registry = registry;
    }
}
