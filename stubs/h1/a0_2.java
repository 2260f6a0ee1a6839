// Stand-in for Room's SharedSQLiteStatement under the build's short names: hands on to the real one.
package h1;

import androidx.room.SharedSQLiteStatement;

public abstract class a0_2 extends SharedSQLiteStatement {
    public a0_2(w database) {
        super(database);
    }

    /** createQuery */
    public abstract String c();

    @Override
    protected String createQuery() {
        return c();
    }

    /** acquire */
    public l1.f_2 a() {
        return new l1.f_2(acquire());
    }

    /** release */
    public void d(l1.f_2 statement) {
        release(statement.statement);
    }
}
