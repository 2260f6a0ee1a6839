package app.purchase;

import h1.w;

import java.util.concurrent.Callable;

import model.PurchaseHistory;

public final class InsertCallable implements Callable<la.j_2> {
    public final PurchaseHistory purchaseHistory;
    public final PurchaseDao_Impl dao;

    public InsertCallable(PurchaseDao_Impl dao, PurchaseHistory purchaseHistory) {
        this.dao = dao;
        this.purchaseHistory = purchaseHistory;
    }

    @Override
    public la.j_2 call() {
        w database = this.dao.database;
        database.c();

        try {
            // If f throws, p is skipped, but k still runs from finally.
            this.dao.insertAdapter.f(this.purchaseHistory);
            database.p();
            return la.j_2.a;
        } finally {
            database.k();
        }
    }
}
