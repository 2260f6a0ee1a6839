/*
 * Runs a prepared Room query and collects each cursor row as a PurchaseHistory.
 * PurchaseDao_Impl.getUnprocessed builds it with the status 0 query and hands it to
 * CoroutinesRoom.execute, and call reads through dao.database. The query is released when call
 * ends, so an instance should be called only once.
 */
package app.purchase;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.PurchaseHistory;

public final class UnprocessedQueryCallable implements Callable<List<? extends PurchaseHistory>> {
    public final PurchaseDao_Impl dao;
    public final RoomSQLiteQuery query;

    @Override
    public List<PurchaseHistory> call() {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery query = this.query;
        // false keeps DBUtil from copying the cursor into memory, and no cancellation signal is
        // passed.
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<PurchaseHistory> list;
        try {
            // A lookup throws if its column is missing from the result. Being inside try, the
            // throw still reaches the cleanup in finally.
            int transactionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "t_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
            int productNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_name");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int idxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idx");
            // The list is sized by the row count, so zero rows return an empty list, never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // t_id, token, order_id and product_name are read as strings only when not NULL,
                // so NULL columns become null fields.
                String transactionId = cursor.isNull(transactionIdIndex) ? null : cursor.getString(transactionIdIndex);
                int userId = cursor.getInt(userIdIndex);
                long time = cursor.getLong(timeIndex);
                String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                String orderId = cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex);
                String productName = cursor.isNull(productNameIndex) ? null : cursor.getString(productNameIndex);
                int status = cursor.getInt(statusIndex);
                PurchaseHistory purchaseHistory = new PurchaseHistory(transactionId, userId, time, token, orderId, productName, status);
                // idx is not among the constructor arguments, so it is set on each object after it
                // is created.
                purchaseHistory.idx = cursor.getLong(idxIndex);
                list.add(purchaseHistory);
            }
        } finally {
            // In finally, so the cursor is closed and the query is released even if a row fails to
            // map.
            cursor.close();
            query.release();
        }
        return list;
    }

    public UnprocessedQueryCallable(PurchaseDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }
}
