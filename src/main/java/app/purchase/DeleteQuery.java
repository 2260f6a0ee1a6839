package app.purchase;

import h1.a0_2;
import h1.w;

public final class DeleteQuery extends a0_2 {
    @Override
    public String c() {
        // Removes every row whose t_id equals the bound value. A NULL value matches none.
        return "DELETE FROM PurchaseHistory WHERE t_id = ?";
    }

    public DeleteQuery(w database) {
        super(database);
    }
}
