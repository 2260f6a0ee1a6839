package app.purchase;

import h1.w;

import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable<la.j_2> {
    public final PurchaseDao_Impl dao;
    public final String transactionId;

    public DeleteCallable(PurchaseDao_Impl dao, String transactionId) {
        this.dao = dao;
        this.transactionId = transactionId;
    }

    @Override
    public la.j_2 call() {
        l1.f_2 statement = this.dao.deleteStatement.a();
        String value = this.transactionId;
        // A null id binds NULL, and "t_id = NULL" matches no row, so nothing is deleted.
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
            // Runs in finally, so k and handing the statement back through d happen even when L or
            // p throws.
            database.k();
            this.dao.deleteStatement.d(statement);
        }

        return la.j_2.a;
    }
}
