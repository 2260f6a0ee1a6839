// Stand-in for Room's RoomSQLiteQuery under the build's short names: hands on to a real one.
package h1;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class y implements SupportSQLiteQuery {
    public final RoomSQLiteQuery query;

    private y(RoomSQLiteQuery query) {
        this.query = query;
    }

    /** acquire */
    public static y a(int argCount, String sql) {
        return new y(RoomSQLiteQuery.acquire(sql, argCount));
    }

    /** bindLong */
    public void m(int index, long value) {
        query.bindLong(index, value);
    }

    /** release */
    public void t() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
