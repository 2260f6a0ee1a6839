/*
 * Exercises the purchase-history DAO from a freshly built AppDatabase. Three rows are inserted,
 * then moved through pending, consumed, failed and transacted, and each step is checked through
 * the DAO's status queries. A second DAO handle then checks per-user lookups and a delete. The ids
 * helper turns any returned row list into a string of transaction ids, so each assertion compares
 * plain text.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static purchase.PurchaseTest.sync;

import android.app.Application;

import app.purchase.AppDatabase;
import app.purchase.PurchaseDao;
import model.PurchaseHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchase history in the Room database AppDatabase builds, on a real SQLite file. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHistoryTest {
    @Test
    public void rowsStepThroughTheirStatusesAndAreFoundByStatusAndUser() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null; // a new process
        AppDatabase.getInstance(app);
        PurchaseDao dao = AppDatabase.getDao();
        for (String t : new String[]{"a", "b", "c"}) {
            // Rows a and b belong to user 7 and c to user 8, which the getByUserId checks below
            // depend on; every row starts with status 0, zero time, and empty token and order id.
            sync(c -> dao.insert(new PurchaseHistory(t, t.equals("c") ? 8 : 7, 0L, "", "", "1", 0), c));
        }
        // A status-0 row counts as unprocessed, and the list comes back in insert order.
        assertEquals("[a, b, c]", ids(sync(dao::getUnprocessed)));

        // Fills time, token and order id on row a only, which moves it from the unprocessed list
        // to the pending one.
        sync(c -> dao.markPending(5L, "token", "GPA.1", "a", c));
        List<PurchaseHistory> pending = sync(dao::getPending);
        assertEquals("[a]", ids(pending));
        PurchaseHistory a = pending.get(0);
        // productName and userId must survive markPending unchanged.
        assertEquals(Arrays.asList(5L, "token", "GPA.1", "1", 7), Arrays.asList(a.time, a.token, a.orderId, a.productName, a.userId));
        assertEquals("[b, c]", ids(sync(dao::getUnprocessed)));

        // Consuming a also empties the pending list, which is checked two lines below.
        sync(c -> dao.markConsumed("a", c));
        sync(c -> dao.markFailed("b", c));
        assertEquals("[a]", ids(sync(dao::getConsumed)));
        assertEquals("[b]", ids(sync(dao::getFailed)));
        assertEquals("[]", ids(sync(dao::getPending)));
        // After markTransacted, b no longer counts as failed.
        sync(c -> dao.markTransacted("b", c));
        assertEquals("[]", ids(sync(dao::getFailed)));

        // another database object on the same file sees the same rows
        PurchaseDao again = AppDatabase.getDao();
        // Consumed a reads status 2 and failed-then-transacted b reads status 4; idx is a positive
        // key that differs between rows.
        List<PurchaseHistory> user7 = sync(c -> again.getByUserId(7, c));
        assertEquals("[a, b]", ids(user7));
        assertEquals(2, user7.get(0).status);
        assertEquals(4, user7.get(1).status);
        assertTrue(user7.get(0).idx > 0 && user7.get(1).idx != user7.get(0).idx);
        assertEquals("[c]", ids(sync(c -> again.getByUserId(8, c))));

        // A delete through one handle is seen by the other, while c, never marked, is still
        // unprocessed.
        sync(c -> again.deleteById("a", c));
        assertEquals("[b]", ids(sync(c -> dao.getByUserId(7, c))));
        assertEquals("[c]", ids(sync(dao::getUnprocessed)));
    }

    /**
     * Takes Object because sync returns an inferred type; a List.toString of the ids gives "[a,
     * b]", or "[]" when empty.
     */
    static String ids(Object rows) {
        List<String> ids = new ArrayList<>();
        for (Object h : (List<?>) rows) {
            ids.add(((PurchaseHistory) h).transactionId);
        }
        return ids.toString();
    }
}
