package app.purchase;

import h1.w;

import java.util.concurrent.Callable;

public final class PendingUpdateCallable implements Callable<la.j_2> {
    public final long time;
    public final String transactionId;
    public final String token;
    public final String orderId;
    public final PurchaseDao_Impl dao;

    public PendingUpdateCallable(PurchaseDao_Impl dao, long time, String token, String orderId, String transactionId) {
        this.dao = dao;
        this.time = time;
        this.token = token;
        this.orderId = orderId;
        this.transactionId = transactionId;
    }

    @Override
    public la.j_2 call() {
        l1.f_2 statement = this.dao.pendingStatement.a();
        // Bind positions follow PendingUpdateQuery: 1 time, 2 token, 3 order_id, 4 t_id. Null
        // strings bind NULL, and a null transactionId then matches no row.
        statement.m(1, this.time);
        String value = this.token;
        if (value == null) {
            statement.q(2);
        } else {
            statement.d(2, value);
        }

        value = this.orderId;
        if (value == null) {
            statement.q(3);
        } else {
            statement.d(3, value);
        }

        value = this.transactionId;
        if (value == null) {
            statement.q(4);
        } else {
            statement.d(4, value);
        }

        w database = this.dao.database;
        database.c();

        try {
            statement.L();
            database.p();
        } finally {
            // In finally, so k and handing the statement back through d happen even if L or p
            // throws.
            database.k();
            this.dao.pendingStatement.d(statement);
        }

        return la.j_2.a;
    }
}
