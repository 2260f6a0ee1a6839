/*
 * Writes one PurchaseHistory through the DAO's insert adapter inside a transaction, and
 * PurchaseDao_Impl.insert runs it via CoroutinesRoom.execute. The adapter's INSERT OR REPLACE
 * replaces a row that clashes on a key, and it writes an idx of 0 as NULL.
 */
package app.purchase;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import model.PurchaseHistory;

public final class InsertCallable implements Callable<Unit> {
    public final PurchaseHistory purchaseHistory;
    public final PurchaseDao_Impl dao;

    public InsertCallable(PurchaseDao_Impl dao, PurchaseHistory purchaseHistory) {
        this.dao = dao;
        this.purchaseHistory = purchaseHistory;
    }

    @Override
    public Unit call() {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();

        try {
            // If the insert throws, the transaction is not marked successful, but it still ends from finally.
            this.dao.insertAdapter.insert(this.purchaseHistory);
            database.setTransactionSuccessful();
            // The return leaves from inside try, but finally still ends the transaction, which
            // commits the insert.
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
