/*
 * Converts InquiryData to and from a JSON object of twenty-one properties: mostly strings, plus a
 * primitive int userId, a nullable Float amount, three nullable Integer values and three nullable
 * Long values. Each value kind gets its own Moshi adapter. fromJson fills locals by option index
 * and tracks two defaulted parameters, userId and etc, in a bit mask. When both were read it calls
 * the public constructor; otherwise it calls the synthetic default-argument constructor, found by
 * reflection and cached. toJson writes every key in table order.
 */
package com.velrito.data;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class InquiryDataJsonAdapter extends JsonAdapter<InquiryData> {

    /**
     * Index order must match the switch in fromJson: redirectUrl is 0, userId 1, etc 19 and
     * productName 20. userId and etc are the two indices with mask bits.
     */
    public final JsonReader.Options options = JsonReader.Options.of("redirectUrl", "userId", "tradeId", "tradeSeq", "transactionId", "currency", "status", "amount", "paymentMenu", "paymentProviderName", "paymentProviderMethod", "productCode", "chargeCoin", "chargeBonusCoin", "chargeMileage", "coinExpiredAt", "bonusCoinExpiredAt", "mileageExpiredAt", "serviceId", "etc", "productName");

    public final JsonAdapter<String> stringAdapter;
    /**
     * Adapter for primitive int, used only for userId. fromJson checks its result for null before
     * storing it.
     */
    public final JsonAdapter<Integer> intAdapter;
    /**
     * The nullable adapters carry amount, the three charge counts and the three expiry values, so
     * each of these may be null on both reading and writing.
     */
    public final JsonAdapter<Float> nullableFloatAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;
    public final JsonAdapter<Long> nullableLongAdapter;
    /**
     * Cached synthetic constructor, filled on the first read that lacks userId or etc. volatile
     * lets other threads see it, and a race only repeats the lookup.
     */
    public volatile Constructor<InquiryData> constructorRef;

    /**
     * Each adapter is fetched once per Moshi instance and then shared by every property of its
     * type.
     */
    public InquiryDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "redirectUrl");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "userId");
        this.nullableFloatAdapter = moshi.adapter(Float.class, EmptySet.INSTANCE, "amount");
        this.nullableIntAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "chargeCoin");
        this.nullableLongAdapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "coinExpiredAt");
    }

    /**
     * The reader must sit at the start of a JSON object, which is consumed entirely. All values go
     * into locals, and one InquiryData is constructed at the end.
     */
    public final InquiryData fromJson(JsonReader jsonReader) {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            // Mask of parameters to default: -1 sets every bit. Reading userId clears bit 1, and
            // reading etc clears bit 19.
            int i = -1;
            // The placeholder 0 keeps the unboxing and the reflective call valid when userId is
            // absent. Its set mask bit makes the constructor apply its own default instead.
            Integer userId = 0;
            // All other locals start null and are passed as null if their key never appears.
            // Repeated keys keep the last value read.
            String redirectUrl = null;
            String tradeId = null;
            String tradeSeq = null;
            String transactionId = null;
            String currency = null;
            String status = null;
            Float amount = null;
            String paymentMenu = null;
            String paymentProviderName = null;
            String paymentProviderMethod = null;
            String productCode = null;
            Integer chargeCoin = null;
            Integer chargeBonusCoin = null;
            Integer chargeMileage = null;
            Long coinExpiredAt = null;
            Long bonusCoinExpiredAt = null;
            Long mileageExpiredAt = null;
            String serviceId = null;
            String etc = null;
            String productName = null;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        continue;
                    case 0:
                        redirectUrl = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 1:
                        userId = this.intAdapter.fromJson(jsonReader);
                        // A null result is turned into an error that names userId and the reader's
                        // path instead of being stored, so userId is never null when unboxed
                        // later.
                        if (userId == null) {
                            throw Util.unexpectedNull("userId", "userId", jsonReader);
                        }
                        // Clears bit 1 (value 2): -1 & ~2 = -3.
                        i &= -3;
                        continue;
                    case 2:
                        tradeId = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 3:
                        tradeSeq = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 4:
                        transactionId = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 5:
                        currency = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 6:
                        status = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 7:
                        // amount, like the Integer and Long fields below, may be JSON null and
                        // then stays null in the object.
                        amount = this.nullableFloatAdapter.fromJson(jsonReader);
                        continue;
                    case 8:
                        paymentMenu = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 9:
                        paymentProviderName = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 10:
                        paymentProviderMethod = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 11:
                        productCode = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 12:
                        chargeCoin = this.nullableIntAdapter.fromJson(jsonReader);
                        continue;
                    case 13:
                        chargeBonusCoin = this.nullableIntAdapter.fromJson(jsonReader);
                        continue;
                    case 14:
                        chargeMileage = this.nullableIntAdapter.fromJson(jsonReader);
                        continue;
                    case 15:
                        coinExpiredAt = this.nullableLongAdapter.fromJson(jsonReader);
                        continue;
                    case 16:
                        bonusCoinExpiredAt = this.nullableLongAdapter.fromJson(jsonReader);
                        continue;
                    case 17:
                        mileageExpiredAt = this.nullableLongAdapter.fromJson(jsonReader);
                        continue;
                    case 18:
                        serviceId = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 19:
                        etc = this.stringAdapter.fromJson(jsonReader);
                        // Clears bit 19 (value 524288): from -1 this gives -524289. Unlike userId,
                        // a JSON null is accepted here, and it still clears the bit, so null
                        // replaces the default.
                        i &= -524289;
                        continue;
                    case 20:
                        productName = this.stringAdapter.fromJson(jsonReader);
                        continue;
                }
            }
            jsonReader.endObject();
            // -524291 is -1 with bits 1 and 19 cleared (-1 - 2 - 524288), so both defaulted
            // parameters were supplied and the ordinary constructor applies. If only one was read,
            // i is -3 or -524289 and the reflective path runs.
            if (i == -524291) {
                return new InquiryData(redirectUrl, userId.intValue(), tradeId, tradeSeq, transactionId, currency, status, amount, paymentMenu, paymentProviderName, paymentProviderMethod, productCode, chargeCoin, chargeBonusCoin, chargeMileage, coinExpiredAt, bonusCoinExpiredAt, mileageExpiredAt, serviceId, etc, productName);
            }
            // Bits still set in i mark parameters left to their default values.
            Constructor<InquiryData> constructor = this.constructorRef;
            if (constructor == null) {
                // Integer.TYPE is the primitive int class, used here for userId and for the
                // trailing mask parameter.
                Class cls = Integer.TYPE;
                // The parameter list is the twenty-one properties in constructor order, then the
                // int mask, then the DefaultConstructorMarker type. It must stay in step with the
                // argument array below.
                constructor = InquiryData.class.getDeclaredConstructor(String.class, cls, String.class, String.class, String.class, String.class, String.class, Float.class, String.class, String.class, String.class, String.class, Integer.class, Integer.class, Integer.class, Long.class, Long.class, Long.class, String.class, String.class, String.class, cls, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "InquiryData::class.java.…his.constructorRef = it }");
            }
            // userId is passed boxed, and reflection unboxes it. For example, with etc missing and
            // userId present, i is -3, bit 19 is still set, and etc takes its default. The
            // trailing null fills the marker parameter.
            Object newInstance = constructor.newInstance(new Object[]{redirectUrl, userId, tradeId, tradeSeq, transactionId, currency, status, amount, paymentMenu, paymentProviderName, paymentProviderMethod, productCode, chargeCoin, chargeBonusCoin, chargeMileage, coinExpiredAt, bonusCoinExpiredAt, mileageExpiredAt, serviceId, etc, productName, Integer.valueOf(i), null});
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (InquiryData) newInstance;
        } catch (Throwable thrown) {
            // Reflection failures and the unexpected-null error for userId pass through unchanged,
            // whether checked or not.
            throw rethrow(thrown);
        }
    }

    public final void toJson(JsonWriter jsonWriter, InquiryData inquiryData) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null InquiryData throws NullPointerException; wrap the adapter with nullSafe() to
        // write JSON null.
        if (inquiryData != null) {
            // All twenty-one keys are written on every call, in options-table order, regardless of
            // which values are null.
            jsonWriter.beginObject();
            jsonWriter.name("redirectUrl");
            this.stringAdapter.toJson(jsonWriter, inquiryData.redirectUrl);
            jsonWriter.name("userId");
            // userId is a primitive int field, so it is boxed before going to the int adapter.
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(inquiryData.userId));
            jsonWriter.name("tradeId");
            this.stringAdapter.toJson(jsonWriter, inquiryData.tradeId);
            jsonWriter.name("tradeSeq");
            this.stringAdapter.toJson(jsonWriter, inquiryData.tradeSeq);
            jsonWriter.name("transactionId");
            this.stringAdapter.toJson(jsonWriter, inquiryData.transactionId);
            jsonWriter.name("currency");
            this.stringAdapter.toJson(jsonWriter, inquiryData.currency);
            jsonWriter.name("status");
            this.stringAdapter.toJson(jsonWriter, inquiryData.status);
            jsonWriter.name("amount");
            // The nullable adapters are used so a null amount, charge count or expiry value is
            // accepted rather than rejected.
            this.nullableFloatAdapter.toJson(jsonWriter, inquiryData.amount);
            jsonWriter.name("paymentMenu");
            this.stringAdapter.toJson(jsonWriter, inquiryData.paymentMenu);
            jsonWriter.name("paymentProviderName");
            this.stringAdapter.toJson(jsonWriter, inquiryData.paymentProviderName);
            jsonWriter.name("paymentProviderMethod");
            this.stringAdapter.toJson(jsonWriter, inquiryData.paymentProviderMethod);
            jsonWriter.name("productCode");
            this.stringAdapter.toJson(jsonWriter, inquiryData.productCode);
            jsonWriter.name("chargeCoin");
            this.nullableIntAdapter.toJson(jsonWriter, inquiryData.chargeCoin);
            jsonWriter.name("chargeBonusCoin");
            this.nullableIntAdapter.toJson(jsonWriter, inquiryData.chargeBonusCoin);
            jsonWriter.name("chargeMileage");
            this.nullableIntAdapter.toJson(jsonWriter, inquiryData.chargeMileage);
            jsonWriter.name("coinExpiredAt");
            this.nullableLongAdapter.toJson(jsonWriter, inquiryData.coinExpiredAt);
            jsonWriter.name("bonusCoinExpiredAt");
            this.nullableLongAdapter.toJson(jsonWriter, inquiryData.bonusCoinExpiredAt);
            jsonWriter.name("mileageExpiredAt");
            this.nullableLongAdapter.toJson(jsonWriter, inquiryData.mileageExpiredAt);
            jsonWriter.name("serviceId");
            this.stringAdapter.toJson(jsonWriter, inquiryData.serviceId);
            jsonWriter.name("etc");
            this.stringAdapter.toJson(jsonWriter, inquiryData.etc);
            jsonWriter.name("productName");
            this.stringAdapter.toJson(jsonWriter, inquiryData.productName);
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public final String toString() {
        // Capacity 33 = 21 + 11 + 1, the length of "GeneratedJsonAdapter(InquiryData)".
        StringBuilder sb = new StringBuilder(33);
        sb.append("GeneratedJsonAdapter(");
        sb.append("InquiryData");
        sb.append(')');
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).\u2026builderAction).toString()");
        return text;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns. The cast to T is unchecked under erasure, which lets checked exceptions
        // escape, and the RuntimeException return type lets callers write throw rethrow(thrown).
        throw (T) thrown;
    }
}
