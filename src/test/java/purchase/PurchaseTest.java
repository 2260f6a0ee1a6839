/*
 * Drives the app through a scripted Device, collects every line it prints in out, and asserts on
 * that text. Tests also check the flows the Testing hooks of BillingClient recorded, the trade
 * status and fail-logs the stub servers hold, and the history rows read back through the DAO. Each
 * test starts from cleared singletons, reaches MainActivity with main(), and buys through buy(),
 * which yields the trade id. It then feeds store answers via manager().onPurchasesUpdated or runs
 * inquiries directly. until() advances device time in steps until a condition holds, so most
 * checks wait for output rather than call results.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.network.NetworkConfig;
import app.network.PurchaseInquiryCoroutineKt;
import app.purchase.AppDatabase;
import billing.BillingManager;
import billing.InquiryCallback;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.velrito.MainActivity;
import device.Device;
import model.PurchaseHistory;
import stubserver.StubServers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Purchases through the app: the page's purchase call, the store's answers, the purchase server. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * A page call to jsGooglePurchase for user 7. A saved row's productName takes productId "1",
     * and paymentMenu, chargeCoin, chargeBonusCoin, amount and currency reappear in the result
     * page's query string.
     */
    static final String BUY = "js jsGooglePurchase {\"productCode\":\"coin_100\",\"productId\":\"1\",\"userId\":\"7\","
            + "\"productName\":\"100 coins\",\"amount\":\"1.99\",\"currency\":\"USD\",\"paymentMenu\":\"shop\",\"chargeCoin\":\"100\",\"chargeBonusCoin\":\"10\"}";
    /**
     * Tests wait for the device's "web: loaded" line for this address to know a purchase has
     * finished.
     */
    static final String RESULT = "https://web.example/purchase/result";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests often record out.length() first and search only from there, so lines from earlier
     * steps can't satisfy a later check.
     */
    final StringBuilder out = new StringBuilder();
    /**
     * Set only by main(); close() skips it when a test failed before main finished.
     */
    Device device;

    /** Each test is a new process of the app: its singletons start empty. */
    @Before
    public void newProcess() {
        // Without this the BillingManager instance from an earlier test in the same JVM would be
        // reused; no setter is used, so reflection clears the private static.
        ReflectionHelpers.setStaticField(BillingManager.class, "instance", null);
        AppDatabase.instance = null;
        // Resets the recorded flows so launchedFlows().get(0) and size counts start from this
        // test.
        BillingClient.Testing.reset();
    }

    @After
    public void close() {
        if (device != null) {
            device.close();
        }
    }

    @Test
    public void purchaseJsonPreparesThePaymentSavesTheRowAndLaunchesTheFlow() throws Exception {
        main();
        // Pads the product code with spaces: the server receives it as sent, while the store flow
        // gets the trimmed "coin_100".
        String trade = buy(BUY.replace("\"coin_100\"", "\" coin_100 \""));
        assertTrue(out.toString(), out.toString().contains("server: stub > POST purchase.service.example /v1/app/payment {\"productCode\":\" coin_100 \""));
        BillingFlowParams flow = BillingClient.Testing.launchedFlows().get(0);
        assertEquals(trade, flow.getObfuscatedAccountId());
        assertEquals("coin_100", flow.getProductDetailsParamsList().get(0).getProductDetails().getProductId());
        // row() finds it only by decoding transactionId, since the stored value never contains the
        // plain trade id.
        PurchaseHistory row = row(7, trade);
        assertEquals(0, row.status);
        assertEquals("1", row.productName);
        assertFalse(row.transactionId.contains(trade)); // stored encoded
        // the stand-in answers unpaid: the answer is only logged, nothing is reported
        until(() -> ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(l -> l.msg.contains("No payment made")));
        assertFalse(out.toString(), out.toString().contains("/v1/app/android/transaction"));
        assertEquals(0, row(7, trade).status);

        // without a product id the server prepares the trade, but no row is saved and no flow starts
        int from = out.length();
        // Same call without productId: the server still prepares a trade, so the wait below looks
        // for its success line.
        device.run(BUY.replace("\"productId\":\"1\",", ""));
        until(() -> out.indexOf("stub < 200 {\"result\":\"SUCCESS\",\"data\":{\"tradeId\"", from) >= 0);
        // Gives any late flow or insert time to happen before the counts confirm nothing was
        // added.
        device.run("wait 500");
        assertEquals(1, BillingClient.Testing.launchedFlows().size());
        assertEquals(1, rows(7).size());
    }

    @Test
    public void paidPurchaseIsReportedConsumedAndThePageGetsTheResult() throws Exception {
        main();
        // Must precede buy so the flow it launches comes back paid.
        BillingClient.Testing.payNext(true);
        String trade = buy();
        until(() -> out.indexOf("web: loaded " + RESULT) >= 0);
        // Captures the token the app reported, to compare with the decoded stored token.
        Matcher m = Pattern.compile("/v1/app/android/transaction \\{\"tradeId\":\"" + trade + "\",\"token\":\"([^\"]+)\"\\}").matcher(out);
        assertTrue(out.toString(), m.find());
        // transactionId is "TX" followed by the trade id without its first letter, e.g. trade
        // "T12" gives "TX12".
        assertTrue(out.toString(), out.toString().contains("web: loaded " + RESULT
                + "?result=SUCCESS&paymentMenu=shop&transactionId=TX" + trade.substring(1)
                + "&chargeCoin=100&chargeBonusCoin=10&amount=1.99&currency=USD\n"));
        PurchaseHistory row = row(7, trade);
        assertEquals(2, row.status);
        assertEquals(m.group(1), util.TradeCipherKt.decode(row.token));
        assertTrue(row.orderId.startsWith("GPA.") && row.time > 0);
        assertEquals("COMPLETE", StubServers.tradeStatus(trade));
        // An empty owned list shows the purchase was consumed.
        assertTrue(owned().isEmpty());
    }

    @Test
    public void failuresRetryToastRefusedReportAndNullToken() throws Exception {
        main();
        // the purchase server cannot be reached: the payment is not prepared, the page is told to retry
        StubServers.start().stop();
        try {
            device.run(BUY);
            until(() -> out.indexOf("toast: Please try the purchase again.") >= 0);
        } finally {
            StubServers.start();
        }
        assertTrue(BillingClient.Testing.launchedFlows().isEmpty());

        // a paid purchase the server does not know is refused and stays unconsumed in the store
        String trade = buy();
        Purchase unknown = paidInStore("T0");
        // Response code 0 is OK in the billing library; the purchase's account id "T0" is a trade
        // the server never prepared.
        manager().onPurchasesUpdated(new BillingResult(0, ""), new ArrayList<>(List.of(unknown)));
        until(() -> out.indexOf("< 400 {\"status\":400,\"error\":\"unknown trade\"}") >= 0);
        assertTrue(out.toString(), out.toString().contains("/v1/app/android/transaction {\"tradeId\":\"T0\""));
        // The refused purchase is not consumed, so the store still owns exactly its token.
        assertEquals(List.of(unknown.getPurchaseToken()), tokens(owned()));
        assertEquals(0, row(7, trade).status);

        // no token: the consume step refuses before the store is asked
        try {
            // runBlocking rethrows the exception from the suspend call, so it reaches this catch;
            // fail() guards against no exception at all.
            sync(c -> manager().processPurchaseToken(null, trade, RESULT, c));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Purchase token must be set", e.getMessage());
        }
    }

    @Test
    public void storeErrorsMarkTheRowFailedLogTheRestAndALaterPaymentIsTransacted() throws Exception {
        main();
        String trade = buy();
        Purchase paid = paidInStore(trade), noAccount = paidInStore(null);
        // Code 6 is ERROR: the purchase carrying the trade marks its row 3, and the one without an
        // account id only produces a fail-log with an empty tradeId.
        manager().onPurchasesUpdated(new BillingResult(6, "service error"), new ArrayList<>(List.of(paid, noAccount)));
        until(() -> row(7, trade).status == 3);
        failLog("", noAccount, "googleBillingErrCode = service error");

        manager().onPurchasesUpdated(new BillingResult(0, ""), new ArrayList<>(List.of(paid)));
        until(() -> out.indexOf("/v1/app/android/transaction {\"tradeId\":\"" + trade + "\"") >= 0);
        until(() -> !tokens(owned()).contains(paid.getPurchaseToken()));
        // A row that had been marked failed ends at status 4 here, not the 2 of the direct paid
        // path.
        assertEquals(4, row(7, trade).status);
    }

    @Test
    public void inquiryStatusesReachInquiryCallbackAndOnReserve() throws Exception {
        main();
        // Sets the user, so the inquiry's fail-log carries userId "7".
        device.run("js jsSetUserInfo 7");
        String trade = buy();
        Purchase paid = paidInStore(trade);
        // The stub's default status for a fresh trade answers REQUEST, which is only fail-logged.
        inquire(trade, paid, trade); // REQUEST
        assertEquals("7", failLog(trade, paid, "inquiry onRquest: ").get("userId"));
        StubServers.setTradeStatus(trade, "FAIL");
        inquire(trade, paid, trade);
        failLog(trade, paid, "inquiry errCode: purchaseFail");
        // An inquiry about a trade the server doesn't know logs dataError.
        inquire("T0", paid, "T0");
        failLog("T0", paid, "inquiry errCode: dataError");

        // RESERVE with the user's rows on this device: the row goes pending, the purchase is reported and consumed
        StubServers.setTradeStatus(trade, "RESERVE");
        inquire(trade, paid, trade);
        until(() -> out.indexOf("web: loaded " + RESULT + "?result=SUCCESS&paymentMenu=shop&transactionId=TX" + trade.substring(1)) >= 0);
        assertEquals(2, row(7, trade).status);
        assertTrue(owned().isEmpty());

        // RESERVE with no rows here (the app's data was cleared): the inquiry's trade is saved, then reported
        String second = buy();
        for (PurchaseHistory h : rows(7)) {
            sync(c -> AppDatabase.getDao().deleteById(h.transactionId, c));
        }
        Purchase again = paidInStore(second);
        StubServers.setTradeStatus(second, "RESERVE");
        // The callback expects "T1" while the server answers for the second trade, so the mismatch
        // is logged and nothing is saved.
        inquire(second, again, "T1");
        failLog(second, again, "inquiry: tradeId Inconsistency = T1");
        assertTrue(rows(7).isEmpty());
        inquire(second, again, second);
        until(() -> out.indexOf("transactionId=TX" + second.substring(1)) >= 0);
        PurchaseHistory saved = row(7, second);
        assertEquals(2, saved.status);
        // A rebuilt row takes the product code as productName, unlike the "1" a row saved by the
        // buy path holds.
        assertEquals("coin_100", saved.productName);
        assertEquals(again.getPurchaseToken(), util.TradeCipherKt.decode(saved.token));

        // COMPLETE: the server has the trade, the purchase is only consumed and the page gets the redirect URL
        Purchase third = paidInStore(second);
        int before = out.length();
        inquire(second, third, second);
        // The "\n" right after the address requires a result URL with no query string.
        until(() -> out.indexOf("web: loaded " + RESULT + "\n", before) >= 0);
        assertTrue(owned().isEmpty());
        assertFalse(out.substring(before).contains("/v1/app/android/transaction"));
    }

    @Test
    public void pageLoadsRecoverUnconsumedPurchasesAndRecheckConsumedRows() throws Exception {
        main();
        String trade = buy();
        // the store kept a paid purchase whose report went through while the app never consumed it
        Purchase paid = paidInStore(trade);
        PurchaseHistory row = row(7, trade);
        // Puts the row in the state of a reported but unconsumed purchase: pending with the
        // store's time, encoded token and order id, keyed by the stored transactionId.
        sync(c -> AppDatabase.getDao().markPending(paid.getPurchaseTime(), util.TradeCipherKt.encode(paid.getPurchaseToken()),
                paid.getOrderId(), row.transactionId, c));
        StubServers.setTradeStatus(trade, "COMPLETE");
        String inquiry = "GET purchase.service.example /v1/app/" + trade + "/inquiry?tradeId=" + trade;
        // Loading this page makes the app look for unconsumed purchases, which runs the inquiry
        // and then consumes the purchase.
        device.run("page https://www.comics-app.example/shop");
        until(() -> out.indexOf("web: loaded " + RESULT + "\n") >= 0);
        assertTrue(out.toString(), out.toString().contains(inquiry));
        assertTrue(owned().isEmpty());
        assertEquals(2, row(7, trade).status);
        // nothing left in the store: the consumed rows are asked about again
        int before = out.length();
        // Loading another page still issues the inquiry, and the row stays at 2.
        device.run("page https://www.comics-app.example/my");
        until(() -> out.indexOf(inquiry, before) >= 0);
        assertEquals(2, row(7, trade).status);
    }

    // --- helpers ---

    void main() throws Exception {
        // commit() writes synchronously, so the flag is stored before launch reads preferences.
        app.getSharedPreferences("preferences", 0).edit().putBoolean("is_not_first_start", true).commit();
        device = new Device(line -> out.append(line).append('\n'));
        device.run("launch");
        until(() -> device.top() instanceof MainActivity);
    }

    void until(BooleanSupplier done) {
        // At most 60 steps of 200 ms of device time; the final assert prints the whole output when
        // the condition never holds.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            device.run("wait 200");
        }
        assertTrue(out.toString(), done.getAsBoolean());
    }

    /** The page asks for a purchase; returns the trade id once the store's flow is launched. */
    String buy(String... line) {
        // The count taken before the call lets the wait require a newly launched flow.
        int flows = BillingClient.Testing.launchedFlows().size();
        Matcher m = Pattern.compile("stub < 200 \\{\"result\":\"SUCCESS\",\"data\":\\{\"tradeId\":\"(T\\d+)\"").matcher(out);
        int from = out.length();
        device.run(line.length > 0 ? line[0] : BUY);
        // reset(out) makes the matcher re-read the grown builder; the trade id must appear after
        // `from`, so an earlier purchase's id is never returned.
        until(() -> m.reset(out).find(from) && BillingClient.Testing.launchedFlows().size() > flows);
        return m.group(1);
    }

    BillingManager manager() {
        // After newProcess this builds a new manager bound to this test's Application.
        return BillingManager.Companion.getInstance(app);
    }

    /** The user pays in the store for a trade; the store keeps the purchase until it is consumed. */
    Purchase paidInStore(String tradeId) {
        List<Purchase> got = new ArrayList<>();
        // A separate client with its own listener collects the paid purchase, so the app's own
        // listener isn't called; a null tradeId yields a purchase with no account id.
        BillingClient.Testing.payNext(true);
        BillingClient.newBuilder(app).setListener((r, list) -> got.addAll(list)).build()
                .launchBillingFlow(null, BillingFlowParams.newBuilder().setProductDetailsParamsList(new ArrayList<>())
                        .setObfuscatedAccountId(tradeId).build());
        // Idling the main looper delivers the listener call before get(0), which throws if no
        // purchase came.
        shadowOf(Looper.getMainLooper()).idle();
        return got.get(0);
    }

    List<Purchase> owned() {
        List<Purchase> got = new ArrayList<>();
        // Asks the app's own client which in-app purchases the store still holds; idling the
        // looper delivers the answer before returning.
        manager().getBillingClient().queryPurchasesAsync(BillingClient.SkuType.INAPP, (r, list) -> got.addAll(list));
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    static List<String> tokens(List<Purchase> purchases) {
        List<String> t = new ArrayList<>();
        purchases.forEach(p -> t.add(p.getPurchaseToken()));
        return t;
    }

    /** The trade's inquiry as the billing code runs it: purchaseInquiryCoroutine answering an InquiryCallback for the purchase. */
    void inquire(String trade, Purchase purchase, String callbackTrade) {
        // `trade` is what the server is asked about, while callbackTrade is what the callback
        // checks the answer against; a mismatch between them is tested above.
        InquiryCallback callback = new InquiryCallback(manager(), purchase, callbackTrade);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> PurchaseInquiryCoroutineKt.purchaseInquiryCoroutine(NetworkConfig.purchaseApiService, trade, callback, c));
        // The coroutine runs on the main dispatcher, so device time must advance; callers then
        // wait with failLog or until.
        device.run("wait 300");
    }

    /** The fail-log the server received for the trade and purchase. */
    Map<String, Object> failLog(String trade, Purchase purchase, String message) {
        // A log matches on exact tradeId, message prefix and a receiptData that contains the
        // purchase token; "" matches logs that had no trade.
        java.util.function.Predicate<Map<String, Object>> match = l -> trade.equals(l.get("tradeId"))
                && l.get("message").toString().startsWith(message) && l.get("receiptData").toString().contains(purchase.getPurchaseToken());
        until(() -> StubServers.failLogs().stream().anyMatch(match));
        return StubServers.failLogs().stream().filter(match).findFirst().get();
    }

    List<PurchaseHistory> rows(int user) {
        // Makes sure the database and the cipher are set up after newProcess before reading or
        // decoding rows.
        AppDatabase.getInstance(app);
        util.TradeCipherKt.initialize(app);
        return sync(c -> AppDatabase.getDao().getByUserId(user, c));
    }

    PurchaseHistory row(int user, String trade) {
        for (PurchaseHistory h : rows(user)) {
            if (trade.equals(util.TradeCipherKt.decode(h.transactionId))) {
                return h;
            }
        }
        // Lists the user's rows in the failure message to show what was stored instead.
        throw new AssertionError("no row for " + trade + " in " + Arrays.toString(rows(user).toArray()));
    }

    interface Suspend {
        /**
         * The Java shape of a Kotlin suspend function: its continuation is the last argument.
         */
        Object call(Continuation<Object> c);
    }

    /** Runs a suspend call of the app to its end (only calls that do not wait for the main thread). */
    @SuppressWarnings("unchecked")
    static <T> T sync(Suspend call) {
        try {
            // runBlocking blocks the calling thread, so a call that needs the test's main looper
            // would never finish.
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.call((Continuation<Object>) c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
