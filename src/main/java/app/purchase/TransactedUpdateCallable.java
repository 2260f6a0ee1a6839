/*
 * Runs the markTransacted update on the DAO's shared compiled statement. It borrows the statement,
 * binds status 4 and the transaction id, executes it inside a transaction, and always returns the
 * statement. It is a Callable<Unit>, so the DAO can pass it to anything that expects one.
 */
package app.purchase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TransactedUpdateCallable implements Callable<Unit> {
    // Status of a failed row whose transaction was reported again.
    public static final int STATUS_TRANSACTED = 4;

    public final String transactionId;
    public final PurchaseDao_Impl dao;

    public TransactedUpdateCallable(PurchaseDao_Impl dao, String transactionId) {
        this.dao = dao;
        this.transactionId = transactionId;
    }

    @Override
    public Unit call() {
        // acquire lends out the one compiled statement shared between calls. The release in the
        // finally block below makes it reusable. Without that release, later calls would compile a
        // fresh statement.
        SupportSQLiteStatement statement = this.dao.transactedStatement.acquire();
        // Index 1 is the status placeholder and index 2 is the t_id placeholder in
        // TransactedUpdateQuery's SQL.
        statement.bindLong(1, STATUS_TRANSACTED);
        String value = this.transactionId;
        // A null transactionId binds NULL, which matches no row, so nothing changes.
        if (value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value);
        }

        RoomDatabase database = this.dao.database;
        // The change commits only if setTransactionSuccessful is reached. If executeUpdateDelete
        // throws, endTransaction rolls back and the exception propagates after the statement is
        // released.
        database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.dao.transactedStatement.release(statement);
        }

        return Unit.INSTANCE;
    }
}
