/*
 * Supplies the SQL text that TransactedUpdateCallable binds and runs. SharedSQLiteStatement
 * compiles it from createQuery so repeated calls can reuse one statement.
 */
package app.purchase;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class TransactedUpdateQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        // Placeholders in order: status, t_id. markTransacted binds status 4.
        return "UPDATE PurchaseHistory SET status = ? WHERE t_id = ?";
    }

    public TransactedUpdateQuery(RoomDatabase database) {
        super(database);
    }
}
