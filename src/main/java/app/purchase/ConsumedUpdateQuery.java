package app.purchase;

import h1.a0_2;
import h1.w;

public final class ConsumedUpdateQuery extends a0_2 {
    @Override
    public String c() {
        // Sets status 2 on the row with this t_id, whatever its prior status.
        return "UPDATE PurchaseHistory SET status = 2 WHERE t_id = ?";
    }

    public ConsumedUpdateQuery(w database) {
        super(database);
    }
}
