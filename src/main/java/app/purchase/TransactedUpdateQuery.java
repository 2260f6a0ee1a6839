package app.purchase;

import h1.a0_2;
import h1.w;

public final class TransactedUpdateQuery extends a0_2 {
    @Override
    public String c() {
        // Placeholders in order: status, t_id. markTransacted binds status 4.
        return "UPDATE PurchaseHistory SET status = ? WHERE t_id = ?";
    }

    public TransactedUpdateQuery(w database) {
        super(database);
    }
}
