/*
 * Deletes the PurchaseHistory row whose t_id matches, through the DAO's shared DeleteQuery
 * statement inside a transaction. PurchaseDao_Impl.deleteById runs it via CoroutinesRoom.execute.
 */
package app.purchase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteCallable implements Callable<Unit> {
    public final PurchaseDao_Impl dao;
    public final String transactionId;

    public DeleteCallable(PurchaseDao_Impl dao, String transactionId) {
        this.dao = dao;
        this.transactionId = transactionId;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement statement = this.dao.deleteStatement.acquire();
        String value = this.transactionId;
        // A null id binds NULL, which matches no row, so nothing is deleted.
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }
        RoomDatabase database = this.dao.database;
        database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            // Unless the transaction is marked successful here, endTransaction rolls the delete
            // back.
            database.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction ends and the statement is released even when the
            // update throws.
            database.endTransaction();
            this.dao.deleteStatement.release(statement);
        }

        return Unit.INSTANCE;
    }
}
