package savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Represents an owner of the saved state information.
 */
public interface SavedStateOwner extends LifecycleOwner {

    /**
     * Components reach the registry through this to consume restored state by key.
     */
    SavedStateRegistry getSavedStateRegistry();
}
