/*
 * Exercises SavedStateRegistry through its fields. One test fills providers with
 * registerSavedStateProvider; the other seeds restoredState and the allowRestore switch and reads
 * keys back with consumeRestoredStateForKey.
 */
package callers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import savedstate.SavedStateRegistry;

/** The saved-state registry as a component uses it. */
@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    private final SavedStateRegistry registry = new SavedStateRegistry();

    @Test
    public void aTakenKeyIsRefused() {
        // Kept in a variable so the last assertion can show the first registration stays stored
        // and the refused duplicate did not replace it.
        SavedStateRegistry.SavedStateProvider pager = Bundle::new;
        registry.registerSavedStateProvider("pager", pager);
        assertThrows(IllegalArgumentException.class, () -> registry.registerSavedStateProvider("pager", Bundle::new));
        registry.registerSavedStateProvider("list", Bundle::new);
        assertEquals(2, registry.providers.size());
        assertSame(pager, registry.providers.iterator().next().getValue());
    }

    @Test
    public void restoredStateIsConsumedOncePerKey() {
        Bundle page = new Bundle();
        page.putInt("page", 3);
        registry.restoredState = new Bundle();
        registry.restoredState.putBundle("pager", page);
        registry.restoredState.putBundle("list", new Bundle());
        assertThrows(IllegalStateException.class, () -> registry.consumeRestoredStateForKey("pager")); // before the owner's onCreate
        // Set by hand in place of the owner's restore step; consuming only works once this is
        // true.
        registry.allowRestore = true;
        assertEquals(3, registry.consumeRestoredStateForKey("pager").getInt("page"));
        // A consumed key is removed, so reading pager a second time gives null rather than the
        // same bundle.
        assertNull(registry.consumeRestoredStateForKey("pager"));
        assertNotNull(registry.restoredState);
        assertNotNull(registry.consumeRestoredStateForKey("list"));
        assertNull(registry.restoredState); // dropped with its last key
    }
}
