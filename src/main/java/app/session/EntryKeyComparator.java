/*
 * Comparator that orders Map.Entry objects by their String keys.
 */
package app.session;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class EntryKeyComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // compareValues places a null key before any non-null one; non-entry arguments or
        // non-String keys throw ClassCastException.
        return ComparisonsKt.compareValues((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
    }
}
