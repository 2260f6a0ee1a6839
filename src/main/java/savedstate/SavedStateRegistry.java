package savedstate;

import android.os.Bundle;

/**
 * Holds restored state for consumption by key and the providers registered to save state.
 */
public final class SavedStateRegistry {
    public boolean allowRestore;

    /**
     * Providers by key; registerSavedStateProvider rejects a key whose entry is already present.
     */
    public final androidx.arch.core.internal.SafeIterableMap<String, SavedStateProvider> providers = new androidx.arch.core.internal.SafeIterableMap<>();

    /**
     * Becomes null after the last key is consumed, after which every consume call returns null.
     */
    public Bundle restoredState;

    public boolean restored;

    /**
     * Consumes saved state previously put by the {@link SavedStateProvider} registered with the
     * given key.
     *
     * Throws an {@link IllegalStateException} while restoring is not allowed.
     *
     * @return the Bundle stored under the given key, or null if there is none.
     */
    public final Bundle consumeRestoredStateForKey(String key) {
        boolean isAllowed;
        isAllowed = this.allowRestore;
        if (!isAllowed) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after" +
                    " super.onCreate of corresponding component");
        }
        Bundle it = this.restoredState;
        if (it != null) {
            // Each key is consumed once: it is removed right after reading, so a second call for
            // the same key returns null.
            Bundle res = it.getBundle(key);
            Bundle bundle = this.restoredState;
            if (bundle != null) {
                bundle.remove(key);
            }
            Bundle bundle2 = this.restoredState;
            if (!(bundle2 != null && !bundle2.isEmpty())) {
                // Drop the restored state once every key has been consumed.
                this.restoredState = null;
            }
            return res;
        }
        return null;
    }

    /**
     * Interface marking a class responsible for saving state.
     */
    public interface SavedStateProvider {

        /**
         * Returns the state to save.
         */
        Bundle saveState();
    }

    public final void registerSavedStateProvider(String key, SavedStateProvider provider) {
        boolean isNew = true;
        // A non-null result from providers.putIfAbsent means the key is taken, and the registration is
        // rejected with an exception.
        if (this.providers.putIfAbsent(key, provider) != null) {
            isNew = false;
        }
        if (!isNew) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already"
                    + " registered".toString());
        }
    }

    public static interface OnRecreateListener {
        public abstract void onRecreated(SavedStateOwner owner);
    }
}
