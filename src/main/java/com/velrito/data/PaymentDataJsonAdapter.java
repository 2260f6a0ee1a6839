/*
 * Reads and writes PaymentData, an object with the eleven keys listed in options. Three shared
 * adapters obtained from Moshi cover them: String for eight keys, Integer for productId and
 * userId, and Float for amount. Reading fills eleven locals and records in a mask whether
 * "paymentProviderMethodCode" appeared. That choice decides between the direct constructor and one
 * found by reflection that takes the mask, which is cached in constructorRef. Writing passes the
 * keys to x in the order of options.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import ia.b_2;

import java.lang.reflect.Constructor;
import java.util.Objects;

import ma.p_2;

import xa.i_2;

public final class PaymentDataJsonAdapter extends n_2<PaymentData> {
    public final r_2.a_2 options = r_2.a_2.a("tradeId", "productId", "productName", "productCode", "amount", "userId", "userEmail", "currency", "paymentProviderName", "paymentProviderMethod", "paymentProviderMethodCode");
    public final n_2<String> stringAdapter;
    public final n_2<Integer> integerAdapter;
    public final n_2<Float> floatAdapter;
    public volatile Constructor<PaymentData> constructorRef;

    public PaymentDataJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        // The key given here is only the first field of each type. The same adapter instance then
        // serves every field of that type, in both a and c.
        this.stringAdapter = n_2.a(moshi, String.class, p_2.a, "tradeId");
        this.integerAdapter = n_2.a(moshi, Integer.class, p_2.a, "productId");
        this.floatAdapter = n_2.a(moshi, Float.class, p_2.a, "amount");
    }

    @Override
    public final PaymentData a(r_2 reader) {
        try {
            i_2.f(reader, "reader");
            reader.e();
            // All bits start set, and only index 10 clears one: bit 10 (value 1024). So the mask
            // ends at either -1 or -1025.
            int mask = -1;
            String tradeId = null;
            Integer productId = null;
            String productName = null;
            String productCode = null;
            Float amount = null;
            Integer userId = null;
            String userEmail = null;
            String currency = null;
            String paymentProviderName = null;
            String paymentProviderMethod = null;
            String paymentProviderMethodCode = null;
            while (reader.w()) {
                // Indices 0 to 10 follow the order of names in options. Any other key gives -1,
                // goes through A0 and B0 and sets nothing. A repeated key keeps its last value.
                int index = reader.D(this.options);
                if (index == -1) {
                    reader.A0();
                    reader.B0();
                } else if (index == 0) {
                    tradeId = this.stringAdapter.a(reader);
                } else if (index == 1) {
                    productId = this.integerAdapter.a(reader);
                } else if (index == 2) {
                    productName = this.stringAdapter.a(reader);
                } else if (index == 3) {
                    productCode = this.stringAdapter.a(reader);
                } else if (index == 4) {
                    amount = this.floatAdapter.a(reader);
                } else if (index == 5) {
                    userId = this.integerAdapter.a(reader);
                } else if (index == 6) {
                    userEmail = this.stringAdapter.a(reader);
                } else if (index == 7) {
                    currency = this.stringAdapter.a(reader);
                } else if (index == 8) {
                    paymentProviderName = this.stringAdapter.a(reader);
                } else if (index == 9) {
                    paymentProviderMethod = this.stringAdapter.a(reader);
                } else if (index == 10) {
                    paymentProviderMethodCode = this.stringAdapter.a(reader);
                    // -1 & -1025 gives -1025, clearing bit 10 whatever the adapter returned. So an
                    // explicit null for this key still counts as present.
                    mask &= -1025;
                }
            }
            reader.u();
            // Example: a payload with all eleven keys, or with just "paymentProviderMethodCode",
            // returns here. One without that key keeps mask at -1 and takes the reflective path.
            // Any other missing key simply stays null on either path.
            if (mask == -1025) {
                return new PaymentData(tradeId, productId, productName, productCode, amount, userId, userEmail, currency, paymentProviderName, paymentProviderMethod, paymentProviderMethodCode);
            }
            // Missing optional values go through the constructor that fills in defaults.
            Constructor<PaymentData> constructor = this.constructorRef;
            // The lookup happens on first need. The volatile field makes the stored constructor
            // visible to other threads, and concurrent first calls may each perform the lookup.
            if (constructor == null) {
                Class cls = Integer.TYPE;
                // Eleven field types in declaration order, then int for the mask and b_2.c. A
                // mismatch with PaymentData's declared constructors throws NoSuchMethodException,
                // which the catch passes on unchanged.
                constructor = PaymentData.class.getDeclaredConstructor(String.class, Integer.class, String.class, String.class, Float.class, Integer.class, String.class, String.class, String.class, String.class, String.class, cls, b_2.c);
                this.constructorRef = constructor;
                i_2.e(constructor, "PaymentData::class.java.…his.constructorRef = it }");
            }
            // Thirteen arguments: the eleven locals, the mask, and null for the last parameter.
            // The mask is always -1 here, since -1025 already returned.
            Object newInstance = constructor.newInstance(tradeId, productId, productName, productCode, amount, userId, userEmail, currency, paymentProviderName, paymentProviderMethod, paymentProviderMethodCode, Integer.valueOf(mask), null);
            i_2.e(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
            return (PaymentData) newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void c(v_2 writer, PaymentData paymentData) {
        i_2.f(writer, "writer");
        // A null PaymentData throws NullPointerException before any call on writer. Null fields
        // are still handed to their adapters.
        Objects.requireNonNull(paymentData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.e();
        writer.x("tradeId");
        this.stringAdapter.c(writer, paymentData.tradeId);
        writer.x("productId");
        this.integerAdapter.c(writer, paymentData.productId);
        writer.x("productName");
        this.stringAdapter.c(writer, paymentData.productName);
        writer.x("productCode");
        this.stringAdapter.c(writer, paymentData.productCode);
        writer.x("amount");
        this.floatAdapter.c(writer, paymentData.amount);
        writer.x("userId");
        this.integerAdapter.c(writer, paymentData.userId);
        writer.x("userEmail");
        this.stringAdapter.c(writer, paymentData.userEmail);
        writer.x("currency");
        this.stringAdapter.c(writer, paymentData.currency);
        writer.x("paymentProviderName");
        this.stringAdapter.c(writer, paymentData.paymentProviderName);
        writer.x("paymentProviderMethod");
        this.stringAdapter.c(writer, paymentData.paymentProviderMethod);
        writer.x("paymentProviderMethodCode");
        this.stringAdapter.c(writer, paymentData.paymentProviderMethodCode);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(33).append("GeneratedJsonAdapter(PaymentData)").toString();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable leaves as it came, without extra
        // wrapping. This includes an InvocationTargetException from newInstance.
        throw (T) thrown;
    }
}
