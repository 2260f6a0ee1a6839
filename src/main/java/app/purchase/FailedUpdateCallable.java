/*
 * Sets one PurchaseHistory row to status 3 by t_id, using the DAO's shared FailedUpdateQuery
 * statement inside a transaction. PurchaseDao_Impl.markFailed runs it through
 * CoroutinesRoom.execute.
 */
package app.purchase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FailedUpdateCallable implements Callable<Unit> {
    public final String transactionId;
    public final PurchaseDao_Impl dao;

    @Override
    public Unit call() {
        SupportSQLiteStatement statement = this.dao.failedStatement.acquire();
        String value = this.transactionId;
        // A null id binds NULL, and t_id = NULL never matches, so no row changes.
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }

        RoomDatabase database = this.dao.database;
        database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            // If this line is not reached, endTransaction rolls the update back.
            database.setTransactionSuccessful();
        } finally {
            // Reached on failure too, so the statement is released either way.
            database.endTransaction();
            this.dao.failedStatement.release(statement);
        }

        return Unit.INSTANCE;
    }

    public FailedUpdateCallable(PurchaseDao_Impl dao, String transactionId) {
        this.dao = dao;
        this.transactionId = transactionId;
    }
}
