package app.purchase;

import h1.g_2;
import h1.w;

import model.PurchaseHistory;

/**
 * Binds a PurchaseHistory to the insert. An existing row that conflicts on a unique key is
 * replaced rather than causing a failure.
 */
public final class PurchaseInsertAdapter extends g_2 {
    @Override
    public void e(l1.f_2 statement, Object item) {
        // Bind positions 1 to 8 must follow the column list in c(): t_id, userId, time, token,
        // order_id, product_name, status, idx. Null strings bind NULL.
        PurchaseHistory purchaseHistory = (PurchaseHistory) item;
        String value = purchaseHistory.transactionId;
        if (value == null) {
            statement.q(1);
        } else {
            statement.d(1, value);
        }

        statement.m(2, purchaseHistory.userId);
        statement.m(3, purchaseHistory.time);
        value = purchaseHistory.token;
        if (value == null) {
            statement.q(4);
        } else {
            statement.d(4, value);
        }

        value = purchaseHistory.orderId;
        if (value == null) {
            statement.q(5);
        } else {
            statement.d(5, value);
        }

        value = purchaseHistory.productName;
        if (value == null) {
            statement.q(6);
        } else {
            statement.d(6, value);
        }

        statement.m(7, purchaseHistory.status);
        statement.m(8, purchaseHistory.idx);
    }

    // An idx of 0 is stored as NULL so that a new row id is assigned
    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `PurchaseHistory` (`t_id`,`userId`,`time`,`token`,`order_id`,`product_name`,`status`,`idx`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
    }

    public PurchaseInsertAdapter(w database) {
        super(database, 1);
    }
}
