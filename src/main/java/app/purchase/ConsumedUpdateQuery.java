/*
 * Supplies the SQL for the DAO's shared statement that sets status 2 on the row whose t_id is the
 * one bound parameter.
 */
package app.purchase;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ConsumedUpdateQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE PurchaseHistory SET status = 2 WHERE t_id = ?";
    }

    public ConsumedUpdateQuery(RoomDatabase database) {
        super(database);
    }
}
