// Stand-in for Room's EntityInsertionAdapter under the build's short names: hands on to the real one.
package h1;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class g_2 extends EntityInsertionAdapter<Object> {
    /** The int is the build's kind of the merged adapter class; this stand-in has only the insert kind. */
    public g_2(w database, int kind) {
        super(database);
    }

    /** createQuery */
    public abstract String c();

    /** bind */
    public abstract void e(l1.f_2 statement, Object item);

    @Override
    protected String createQuery() {
        return c();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object item) {
        e(new l1.f_2(statement), item);
    }

    /** insert */
    public void f(Object item) {
        insert(item);
    }
}
