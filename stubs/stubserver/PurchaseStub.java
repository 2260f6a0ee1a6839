// Stand-in for the app's purchase server: payment creates a trade that inquiry, transaction and fail-log then find.
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServers.json;
import static stubserver.StubServers.map;

final class PurchaseStub {

    private static final class Trade {
        final String tradeId;
        final int seq;
        final Map<String, Object> fields;
        volatile String status = "REQUEST";
        volatile String token, transactionId;

        Trade(String tradeId, int seq, Map<String, Object> fields) {
            this.tradeId = tradeId;
            this.seq = seq;
            this.fields = fields;
        }
    }

    private static final Set<String> NUMBERS = Set.of("productId", "userId", "amount", "chargeCoin", "chargeBonusCoin",
            "chargeMileage", "coinExpiredAt", "bonusCoinExpiredAt", "mileageExpiredAt");
    private static final String[] PAYMENT = {"productId", "productName", "productCode", "amount", "userId", "userEmail",
            "currency", "paymentProviderName", "paymentProviderMethod", "paymentProviderMethodCode"};
    private static final String[] ECHOED = {"userId", "currency", "amount", "paymentMenu", "paymentProviderName",
            "paymentProviderMethod", "productCode", "chargeCoin", "chargeBonusCoin", "chargeMileage", "coinExpiredAt",
            "bonusCoinExpiredAt", "mileageExpiredAt", "serviceId", "etc", "productName"};

    private static final Map<String, Trade> trades = new ConcurrentHashMap<>();
    private static final AtomicInteger sequence = new AtomicInteger();
    static final List<Map<String, Object>> failLogs = new ArrayList<>();

    private PurchaseStub() {
    }

    static boolean setStatus(String tradeId, String status) {
        Trade t = trades.get(tradeId);
        if (t != null) {
            t.status = status;
        }
        return t != null;
    }

    static String status(String tradeId) {
        Trade t = trades.get(tradeId);
        return t == null ? null : t.status;
    }

    static StubServers.Answer handle(StubServers.Call c) throws IOException {
        String route = c.method + " " + c.path;
        if (route.equals("POST v1/app/payment")) {
            int seq = sequence.incrementAndGet();
            Trade t = new Trade(String.format("T%tY%<tm%<td%<tH%<tM%<tS%04d", new Date(), seq), seq, StubServers.bodyMap(c));
            trades.put(t.tradeId, t);
            Map<String, Object> data = map("tradeId", t.tradeId);
            for (String name : PAYMENT) {
                data.put(name, value(t, name));
            }
            return json(200, map("result", "SUCCESS", "data", data));
        }
        if (c.method.equals("GET") && c.path.matches("v1/app/[^/]+/inquiry")) {
            String id = c.query.getOrDefault("tradeId", c.path.split("/")[2]);
            Trade t = trades.get(id);
            return json(200, t == null ? map("result", "ERROR", "data", null) : map("result", "SUCCESS", "data", inquiryData(t)));
        }
        if (route.equals("POST v1/app/android/transaction")) {
            Map<String, Object> body = StubServers.bodyMap(c);
            Trade t = trades.get(String.valueOf(body.get("tradeId")));
            Object token = body.get("token");
            if (t == null || token == null || token.toString().isEmpty()) {
                return json(400, map("status", 400, "error", t == null ? "unknown trade" : "token missing"));
            }
            t.token = token.toString();
            t.transactionId = "TX" + t.tradeId.substring(1);
            t.status = "COMPLETE";
            Map<String, Object> data = map("userId", value(t, "userId"), "redirectUrl", redirectUrl(),
                    "amount", value(t, "amount"), "currency", value(t, "currency"), "tradeId", t.tradeId,
                    "tradeSeq", String.valueOf(t.seq), "paymentProviderName", value(t, "paymentProviderName"),
                    "transactionId", t.transactionId);
            for (String name : new String[]{"paymentMenu", "chargeCoin", "chargeBonusCoin", "chargeMileage",
                    "coinExpiredAt", "bonusCoinExpiredAt", "mileageExpiredAt", "serviceId"}) {
                data.put(name, value(t, name));
            }
            data.put("returnCode", "0000");
            data.put("message", "transaction complete");
            return json(200, map("result", "SUCCESS", "data", data));
        }
        if (route.equals("POST v1/app/android/transaction/fail-log")) {
            Map<String, Object> body = StubServers.bodyMap(c);
            synchronized (failLogs) {
                failLogs.add(body);
            }
            Trade t = trades.get(String.valueOf(body.get("tradeId")));
            return json(200, map("result", "SUCCESS", "data", t == null ? null : inquiryData(t)));
        }
        return StubServers.notFound();
    }

    private static Map<String, Object> inquiryData(Trade t) throws IOException {
        Map<String, Object> data = map("redirectUrl", redirectUrl(), "tradeId", t.tradeId, "tradeSeq", String.valueOf(t.seq),
                "transactionId", t.transactionId, "status", t.status);
        for (String name : ECHOED) {
            data.put(name, value(t, name));
        }
        return data;
    }

    private static Object redirectUrl() throws IOException {
        return StubServers.readJson("purchase.json").get("redirectUrl");
    }

    /** A field of the payment body; numbers as JSON numbers (whole ones without a fraction). */
    private static Object value(Trade t, String name) {
        Object v = t.fields.get(name);
        if (v == null || !NUMBERS.contains(name)) {
            return v == null ? null : v.toString();
        }
        try {
            double d = Double.parseDouble(v.toString());
            return d == Math.rint(d) && !name.equals("amount") ? (Object) (long) d : (Object) d;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
