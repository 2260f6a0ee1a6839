package app.purchase;

import h1.w;

import java.util.concurrent.Callable;

public final class ConsumedUpdateCallable implements Callable<la.j_2> {
    public final String transactionId;
    public final PurchaseDao_Impl dao;

    public ConsumedUpdateCallable(PurchaseDao_Impl dao, String transactionId) {
        this.dao = dao;
        this.transactionId = transactionId;
    }

    @Override
    public la.j_2 call() {
        l1.f_2 statement = this.dao.consumedStatement.a();
        String value = this.transactionId;
        // A null transactionId binds NULL, which matches no row, so nothing changes.
        if (value == null) {
            statement.q(1);
        } else {
            statement.d(1, value);
        }

        w database = this.dao.database;
        database.c();

        try {
            statement.L();
            database.p();
        } finally {
            // Reached on failure too, so the statement goes back through d either way.
            database.k();
            this.dao.consumedStatement.d(statement);
        }

        return la.j_2.a;
    }
}
