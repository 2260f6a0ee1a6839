package app.purchase;

import h1.w;

import java.util.concurrent.Callable;

public final class TransactedUpdateCallable implements Callable<la.j_2> {
    // Status of a failed row whose transaction was reported again.
    public static final int STATUS_TRANSACTED = 4;

    public final String transactionId;
    public final PurchaseDao_Impl dao;

    public TransactedUpdateCallable(PurchaseDao_Impl dao, String transactionId) {
        this.dao = dao;
        this.transactionId = transactionId;
    }

    @Override
    public la.j_2 call() {
        l1.f_2 statement = this.dao.transactedStatement.a();
        statement.m(1, STATUS_TRANSACTED);
        String value = this.transactionId;
        // A null transactionId binds NULL, which matches no row, so nothing changes.
        if (value == null) {
            statement.q(2);
        } else {
            statement.d(2, value);
        }

        w database = this.dao.database;
        database.c();

        try {
            statement.L();
            database.p();
        } finally {
            database.k();
            this.dao.transactedStatement.d(statement);
        }

        return la.j_2.a;
    }
}
