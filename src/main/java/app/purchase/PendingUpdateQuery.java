package app.purchase;

import h1.a0_2;
import h1.w;

public final class PendingUpdateQuery extends a0_2 {
    @Override
    public String c() {
        // Placeholders in order: time, token, order_id, t_id. Status becomes 1 whatever it was
        // before.
        return "UPDATE PurchaseHistory SET time = ?, token = ?, order_id = ?, status = 1 WHERE t_id = ?";
    }

    public PendingUpdateQuery(w database) {
        super(database);
    }
}
