/*
 * Supplies the SQL for the DAO's shared statement that sets status 3 on the row whose t_id is the
 * one bound parameter.
 */
package app.purchase;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class FailedUpdateQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE PurchaseHistory SET status = 3 WHERE t_id = ?";
    }

    public FailedUpdateQuery(RoomDatabase database) {
        super(database);
    }
}
