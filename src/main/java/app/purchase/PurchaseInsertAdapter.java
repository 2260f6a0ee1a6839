package app.purchase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.PurchaseHistory;

/**
 * Binds a PurchaseHistory to the insert. An existing row that conflicts on a unique key is
 * replaced rather than causing a failure.
 */
public final class PurchaseInsertAdapter extends EntityInsertionAdapter<PurchaseHistory> {
    @Override
    public void bind(SupportSQLiteStatement statement, PurchaseHistory purchaseHistory) {
        // Bind positions 1 to 8 must follow the column list in createQuery(): t_id, userId, time, token,
        // order_id, product_name, status, idx. Null strings bind NULL.
        String value = purchaseHistory.transactionId;
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }

        statement.bindLong(2, purchaseHistory.userId);
        statement.bindLong(3, purchaseHistory.time);
        value = purchaseHistory.token;
        if (value == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value);
        }

        value = purchaseHistory.orderId;
        if (value == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value);
        }

        value = purchaseHistory.productName;
        if (value == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, value);
        }

        statement.bindLong(7, purchaseHistory.status);
        statement.bindLong(8, purchaseHistory.idx);
    }

    // An idx of 0 is stored as NULL so that a new row id is assigned
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `PurchaseHistory` (`t_id`,`userId`,`time`,`token`,`order_id`,`product_name`,`status`,`idx`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
    }

    public PurchaseInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
