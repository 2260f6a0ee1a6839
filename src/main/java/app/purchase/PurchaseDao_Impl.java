/*
 * Implements PurchaseDao over the PurchaseHistory table with Room. Reads select rows by a status
 * of 0 through 3, or by userId, and map them into PurchaseHistory lists through a Callable. Writes
 * insert a row, delete one, or change one row's status by t_id. Every method hands its Callable to
 * CoroutinesRoom.execute, which resumes the continuation with the result, and the Object return
 * follows the Kotlin suspend convention: either the result or a suspension marker. The write
 * callables take their shared statements from this object's fields.
 */
package app.purchase;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.PurchaseHistory;

/**
 * Each read builds a fresh query and CancellationSignal per call. Each write hands a one-off
 * Callable to CoroutinesRoom.execute.
 */
public final class PurchaseDao_Impl implements PurchaseDao {
    /**
     * Every callable reaches the database through dao.database, both for cursors and for
     * transactions.
     */
    public final RoomDatabase database;
    /**
     * Shared compiled statements, one per kind of write, are created once in the constructor. Each
     * write callable acquires its statement and releases it in finally, so the same object serves
     * repeated calls.
     */
    public final FailedUpdateQuery failedStatement;
    public final PurchaseInsertAdapter insertAdapter;
    public final DeleteQuery deleteStatement;
    public final ConsumedUpdateQuery consumedStatement;
    public final PendingUpdateQuery pendingStatement;
    public final TransactedUpdateQuery transactedStatement;

    /**
     * Every adapter and statement is tied to the database passed here.
     */
    public PurchaseDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new PurchaseInsertAdapter(database);
        this.pendingStatement = new PendingUpdateQuery(database);
        this.consumedStatement = new ConsumedUpdateQuery(database);
        this.failedStatement = new FailedUpdateQuery(database);
        this.deleteStatement = new DeleteQuery(database);
        this.transactedStatement = new TransactedUpdateQuery(database);
    }

    @Override
    public Object getPending(Continuation<? super List<? extends PurchaseHistory>> continuation) {
        // Reads rows with status 1, mapped by PendingQueryCallable, which maps whatever query it
        // is given.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PurchaseHistory WHERE status = 1", 0);
        // false keeps the read outside a transaction.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new PendingQueryCallable(this, query), continuation);
    }

    @Override
    public Object getUnprocessed(Continuation<? super List<? extends PurchaseHistory>> continuation) {
        // Reads rows with status 0, mapped by UnprocessedQueryCallable.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PurchaseHistory WHERE status = 0", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new UnprocessedQueryCallable(this, query), continuation);
    }

    @Override
    public Object getConsumed(Continuation<? super List<? extends PurchaseHistory>> continuation) {
        // Reads rows with status 2, mapped by ConsumedQueryCallable.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PurchaseHistory WHERE status = 2", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ConsumedQueryCallable(this, query), continuation);
    }

    @Override
    public Object getByUserId(int userId, Continuation<? super List<? extends PurchaseHistory>> continuation) {
        // The query has one placeholder, so it is acquired with a single argument slot.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PurchaseHistory WHERE userId = ?", 1);
        // userId widens from int to long for binding; for example, 42 binds as 42L.
        query.bindLong(1, userId);
        // Maps rows the same way as the named query callables. It captures query and releases it
        // after its one run.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<? extends PurchaseHistory>>() {
            @Override
            public List<PurchaseHistory> call() {
                Cursor cursor = DBUtil.query(PurchaseDao_Impl.this.database, query, false, null);
                ArrayList<PurchaseHistory> list;
                try {
                    int transactionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "t_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                    int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
                    int productNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_name");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int idxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idx");
                    // The list is empty when no purchase has this userId.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String transactionId = cursor.isNull(transactionIdIndex) ? null : cursor.getString(transactionIdIndex);
                        int purchaseUserId = cursor.getInt(userIdIndex);
                        long time = cursor.getLong(timeIndex);
                        String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                        String orderId = cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex);
                        String productName = cursor.isNull(productNameIndex) ? null : cursor.getString(productNameIndex);
                        int status = cursor.getInt(statusIndex);
                        PurchaseHistory purchaseHistory = new PurchaseHistory(transactionId, purchaseUserId, time, token, orderId, productName, status);
                        purchaseHistory.idx = cursor.getLong(idxIndex);
                        list.add(purchaseHistory);
                    }
                } finally {
                    // The cursor is closed and the query is released even when mapping a row throws.
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object getFailed(Continuation<? super List<? extends PurchaseHistory>> continuation) {
        // Reads rows with status 3, mapped by FailedQueryCallable.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PurchaseHistory WHERE status = 3", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new FailedQueryCallable(this, query), continuation);
    }

    @Override
    public Object markConsumed(String transactionId, Continuation<? super kotlin.Unit> continuation) {
        // true runs the callable inside a Room transaction, so the callable's own beginTransaction
        // nests within it. Only the row with the matching t_id is set to status 2.
        return CoroutinesRoom.execute(this.database, true, new ConsumedUpdateCallable(this, transactionId), continuation);
    }

    @Override
    public Object deleteById(String transactionId, Continuation<? super kotlin.Unit> continuation) {
        // This also runs in a transaction. A t_id with no row leaves the table unchanged.
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, transactionId), continuation);
    }

    @Override
    public Object insert(PurchaseHistory purchaseHistory, Continuation<? super kotlin.Unit> continuation) {
        // Because the adapter uses INSERT OR REPLACE, inserting a row that clashes with an
        // existing key replaces that row.
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(this, purchaseHistory), continuation);
    }

    @Override
    public Object markFailed(String transactionId, Continuation<? super kotlin.Unit> continuation) {
        // Same pattern as markConsumed, but it sets status 3.
        return CoroutinesRoom.execute(this.database, true, new FailedUpdateCallable(this, transactionId), continuation);
    }

    @Override
    public Object markPending(long time, String token, String orderId, String transactionId, Continuation<? super kotlin.Unit> continuation) {
        // Arguments pass through in the order time, token, orderId, transactionId, which is the
        // same order the statement binds them.
        return CoroutinesRoom.execute(this.database, true, new PendingUpdateCallable(this, time, token, orderId, transactionId), continuation);
    }

    @Override
    public Object markTransacted(String transactionId, Continuation<? super kotlin.Unit> continuation) {
        // Same pattern as the other status writes, using TransactedUpdateCallable.
        return CoroutinesRoom.execute(this.database, true, new TransactedUpdateCallable(this, transactionId), continuation);
    }
}
