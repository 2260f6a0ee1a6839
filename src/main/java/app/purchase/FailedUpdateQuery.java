package app.purchase;

import h1.a0_2;
import h1.w;

public final class FailedUpdateQuery extends a0_2 {
    @Override
    public String c() {
        // Sets status 3 on the row with this t_id, whatever its prior status.
        return "UPDATE PurchaseHistory SET status = 3 WHERE t_id = ?";
    }

    public FailedUpdateQuery(w database) {
        super(database);
    }
}
