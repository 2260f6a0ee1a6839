package app.purchase;

import android.database.Cursor;

import h1.w;
import h1.y;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.PurchaseHistory;

/**
 * Maps every row of the query it is given into PurchaseHistory. The filter comes from the caller;
 * getUnprocessed passes the status = 0 query.
 */
public final class PendingQueryCallable implements Callable<List<? extends PurchaseHistory>> {
    public final PurchaseDao_Impl dao;
    public final y query;

    @Override
    public List<PurchaseHistory> call() {
        w database = this.dao.database;
        y query = this.query;
        Cursor cursor = u7.b_2.a0(database, query);
        ArrayList<PurchaseHistory> list;
        try {
            // Columns are found by name, so the mapping holds for any column order of SELECT *.
            int transactionIdIndex = w5.a_2.A(cursor, "t_id");
            int userIdIndex = w5.a_2.A(cursor, "userId");
            int timeIndex = w5.a_2.A(cursor, "time");
            int tokenIndex = w5.a_2.A(cursor, "token");
            int orderIdIndex = w5.a_2.A(cursor, "order_id");
            int productNameIndex = w5.a_2.A(cursor, "product_name");
            int statusIndex = w5.a_2.A(cursor, "status");
            int idxIndex = w5.a_2.A(cursor, "idx");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // NULL text columns become null, while userId, time and status are read as numbers
                // directly.
                String transactionId = cursor.isNull(transactionIdIndex) ? null : cursor.getString(transactionIdIndex);
                int userId = cursor.getInt(userIdIndex);
                long time = cursor.getLong(timeIndex);
                String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                String orderId = cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex);
                String productName = cursor.isNull(productNameIndex) ? null : cursor.getString(productNameIndex);
                int status = cursor.getInt(statusIndex);
                PurchaseHistory purchaseHistory = new PurchaseHistory(transactionId, userId, time, token, orderId, productName, status);
                // idx is not a constructor argument and is set after construction.
                purchaseHistory.idx = cursor.getLong(idxIndex);
                list.add(purchaseHistory);
            }
        } finally {
            // In finally, so the cursor is closed and query.t is called even if a row fails to
            // map.
            cursor.close();
            query.t();
        }
        return list;
    }

    public PendingQueryCallable(PurchaseDao_Impl dao, y query) {
        this.dao = dao;
        this.query = query;
    }
}
