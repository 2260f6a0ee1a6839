package app.purchase;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;

import h1.w;
import h1.y;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.PurchaseHistory;

/**
 * Each read builds a fresh query and CancellationSignal per call. Each write hands a one-off
 * Callable to u7.b_2.y.
 */
public final class PurchaseDao_Impl implements PurchaseDao {
    public final w database;
    public final FailedUpdateQuery failedStatement;
    public final PurchaseInsertAdapter insertAdapter;
    public final DeleteQuery deleteStatement;
    public final ConsumedUpdateQuery consumedStatement;
    public final PendingUpdateQuery pendingStatement;
    public final TransactedUpdateQuery transactedStatement;

    public PurchaseDao_Impl(w database) {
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
        // Reads rows with status 1, mapped by ConsumedQueryCallable, which maps whatever query it
        // is given.
        final y query = y.a(0, "SELECT * FROM PurchaseHistory WHERE status = 1");
        return u7.b_2.x(this.database, new CancellationSignal(), new ConsumedQueryCallable(this, query), continuation);
    }

    @Override
    public Object getUnprocessed(Continuation<? super List<? extends PurchaseHistory>> continuation) {
        // Reads rows with status 0, mapped by PendingQueryCallable.
        final y query = y.a(0, "SELECT * FROM PurchaseHistory WHERE status = 0");
        return u7.b_2.x(this.database, new CancellationSignal(), new PendingQueryCallable(this, query), continuation);
    }

    @Override
    public Object getConsumed(Continuation<? super List<? extends PurchaseHistory>> continuation) {
        // Reads rows with status 2, mapped by FailedQueryCallable.
        final y query = y.a(0, "SELECT * FROM PurchaseHistory WHERE status = 2");
        return u7.b_2.x(this.database, new CancellationSignal(), new FailedQueryCallable(this, query), continuation);
    }

    @Override
    public Object getByUserId(int userId, Continuation<? super List<? extends PurchaseHistory>> continuation) {
        final y query = y.a(1, "SELECT * FROM PurchaseHistory WHERE userId = ?");
        // Fills the single placeholder with userId. No other parameter is bound.
        query.m(1, userId);
        return u7.b_2.x(this.database, new CancellationSignal(), new Callable<List<? extends PurchaseHistory>>() {
            @Override
            public List<PurchaseHistory> call() {
                Cursor cursor = u7.b_2.a0(PurchaseDao_Impl.this.database, query);
                ArrayList<PurchaseHistory> list;
                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order that SELECT * returns.
                    int transactionIdIndex = w5.a_2.A(cursor, "t_id");
                    int userIdIndex = w5.a_2.A(cursor, "userId");
                    int timeIndex = w5.a_2.A(cursor, "time");
                    int tokenIndex = w5.a_2.A(cursor, "token");
                    int orderIdIndex = w5.a_2.A(cursor, "order_id");
                    int productNameIndex = w5.a_2.A(cursor, "product_name");
                    int statusIndex = w5.a_2.A(cursor, "status");
                    int idxIndex = w5.a_2.A(cursor, "idx");
                    // The list is presized to the row count. An empty result gives an empty list,
                    // never null.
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
                        // idx is not a constructor argument, so it is set after construction.
                        purchaseHistory.idx = cursor.getLong(idxIndex);
                        list.add(purchaseHistory);
                    }
                } finally {
                    // The cursor is closed and query.t runs even when mapping a row throws.
                    cursor.close();
                    query.t();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object getFailed(Continuation<? super List<? extends PurchaseHistory>> continuation) {
        // Reads rows with status 3, mapped by UnprocessedQueryCallable.
        final y query = y.a(0, "SELECT * FROM PurchaseHistory WHERE status = 3");
        return u7.b_2.x(this.database, new CancellationSignal(), new UnprocessedQueryCallable(this, query), continuation);
    }

    @Override
    public Object markConsumed(String transactionId, Continuation<? super kotlin.Unit> continuation) {
        return u7.b_2.y(this.database, new ConsumedUpdateCallable(this, transactionId), continuation);
    }

    @Override
    public Object deleteById(String transactionId, Continuation<? super kotlin.Unit> continuation) {
        return u7.b_2.y(this.database, new DeleteCallable(this, transactionId), continuation);
    }

    @Override
    public Object insert(PurchaseHistory purchaseHistory, Continuation<? super kotlin.Unit> continuation) {
        return u7.b_2.y(this.database, new InsertCallable(this, purchaseHistory), continuation);
    }

    @Override
    public Object markFailed(String transactionId, Continuation<? super kotlin.Unit> continuation) {
        return u7.b_2.y(this.database, new FailedUpdateCallable(this, transactionId), continuation);
    }

    @Override
    public Object markPending(long time, String token, String orderId, String transactionId, Continuation<? super kotlin.Unit> continuation) {
        return u7.b_2.y(this.database, new PendingUpdateCallable(this, time, token, orderId, transactionId), continuation);
    }

    @Override
    public Object markTransacted(String transactionId, Continuation<? super kotlin.Unit> continuation) {
        return u7.b_2.y(this.database, new TransactedUpdateCallable(this, transactionId), continuation);
    }
}
