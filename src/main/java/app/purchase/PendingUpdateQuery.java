/*
 * Supplies the SQL for the DAO's shared statement that writes time, token and order_id, sets
 * status 1 and selects the row by t_id. Its four placeholders are bound in that order.
 */
package app.purchase;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class PendingUpdateQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE PurchaseHistory SET time = ?, token = ?, order_id = ?, status = 1 WHERE t_id = ?";
    }

    public PendingUpdateQuery(RoomDatabase database) {
        super(database);
    }
}
