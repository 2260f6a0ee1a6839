/*
 * Records time, token and order_id on the row whose t_id matches and sets its status to 1, using
 * the DAO's shared PendingUpdateQuery statement in a transaction. PurchaseDao_Impl.markPending
 * passes its arguments straight through.
 */
package app.purchase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PendingUpdateCallable implements Callable<Unit> {
    public final long time;
    public final String transactionId;
    public final String token;
    public final String orderId;
    public final PurchaseDao_Impl dao;

    public PendingUpdateCallable(PurchaseDao_Impl dao, long time, String token, String orderId, String transactionId) {
        this.dao = dao;
        this.time = time;
        this.token = token;
        this.orderId = orderId;
        this.transactionId = transactionId;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement statement = this.dao.pendingStatement.acquire();
        // Positions follow the ? order in the SQL: 1 is time, 2 is token, 3 is order_id and 4 is
        // t_id. Swapping them would write values into the wrong columns.
        statement.bindLong(1, this.time);
        String value = this.token;
        // A null token or order id is stored as NULL.
        if (value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value);
        }

        value = this.orderId;
        if (value == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value);
        }

        value = this.transactionId;
        // A null transactionId binds NULL, which matches no row, so the update changes nothing.
        if (value == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value);
        }

        RoomDatabase database = this.dao.database;
        database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            // If the update throws before this mark, endTransaction rolls it back.
            database.setTransactionSuccessful();
        } finally {
            // In finally, so the transaction ends and the statement is released even if the update
            // throws.
            database.endTransaction();
            this.dao.pendingStatement.release(statement);
        }

        return Unit.INSTANCE;
    }
}
