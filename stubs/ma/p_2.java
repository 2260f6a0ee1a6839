// Stand-in for Kotlin's EmptySet under the build's short name.
package ma;

import java.lang.annotation.Annotation;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class p_2 extends AbstractSet<Annotation> {
    public static final p_2 a = new p_2();

    @Override
    public Iterator<Annotation> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
