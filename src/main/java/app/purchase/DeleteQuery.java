/*
 * Supplies the SQL for the DAO's shared delete statement, which removes the row whose t_id is the
 * single bound value.
 */
package app.purchase;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM PurchaseHistory WHERE t_id = ?";
    }

    public DeleteQuery(RoomDatabase database) {
        super(database);
    }
}
