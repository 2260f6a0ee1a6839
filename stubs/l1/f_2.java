// Stand-in for androidx.sqlite's SupportSQLiteStatement under the build's short names: hands on to a real one.
package l1;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class f_2 {
    public final SupportSQLiteStatement statement;

    public f_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindNull */
    public void q(int index) {
        statement.bindNull(index);
    }

    /** bindString */
    public void d(int index, String value) {
        statement.bindString(index, value);
    }

    /** bindLong */
    public void m(int index, long value) {
        statement.bindLong(index, value);
    }

    /** executeUpdateDelete */
    public int L() {
        return statement.executeUpdateDelete();
    }
}
