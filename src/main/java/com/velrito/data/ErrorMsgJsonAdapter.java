/*
 * Converts ErrorMsg to and from a JSON object of eleven string properties, from err_localize to
 * err_push_denied. fromJson collects each value by its index in the options table, while a bit
 * mask records whether the one defaulted parameter, err_emptyEmail, was supplied. When it was
 * supplied, the public constructor is called. Otherwise fromJson calls ErrorMsg's synthetic
 * default-argument constructor through reflection and caches it in constructorRef. toJson writes
 * all eleven keys in table order, and any failure inside fromJson leaves through rethrow
 * unchanged.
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

public final class ErrorMsgJsonAdapter extends JsonAdapter<ErrorMsg> {

    /**
     * The order here is the contract with the switch in fromJson: err_localize is 0,
     * err_push_denied is 10, and err_emptyEmail at 9 is the only index tied to a mask bit.
     */
    public final JsonReader.Options options = JsonReader.Options.of("err_localize", "err_versionInfo", "err_userInfo", "err_purchaseFail", "err_productNull", "err_purchaseRetry", "err_purchasePending", "err_ssl", "err_denied", "err_emptyEmail", "err_push_denied");

    /**
     * A single String adapter is shared by all eleven properties.
     */
    public final JsonAdapter<String> stringAdapter;
    /**
     * Looked up on the first use of the reflective path and reused afterwards. volatile makes a
     * stored value visible to other threads; two threads racing here only repeat the lookup.
     */
    public volatile Constructor<ErrorMsg> constructorRef;

    public ErrorMsgJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "err_localize");
    }

    /**
     * The reader must be positioned at the start of a JSON object, which is consumed entirely.
     * Values are gathered into locals first and a single ErrorMsg is built at the end.
     */
    public final ErrorMsg fromJson(JsonReader jsonReader) {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            // Bit mask of the parameters that should take their defaults. Starting at -1 sets
            // every bit, and reading err_emptyEmail clears bit 9.
            int i = -1;
            // A missing key leaves its local null, and that null is passed straight to the
            // constructor.
            String errLocalize = null;
            String errVersionInfo = null;
            String errUserInfo = null;
            String errPurchaseFail = null;
            String errProductNull = null;
            String errPurchaseRetry = null;
            String errPurchasePending = null;
            String errSsl = null;
            String errDenied = null;
            String errEmptyEmail = null;
            String errPushDenied = null;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped.
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        continue;
                    case 0:
                        errLocalize = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 1:
                        errVersionInfo = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 2:
                        errUserInfo = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 3:
                        errPurchaseFail = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 4:
                        errProductNull = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 5:
                        errPurchaseRetry = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 6:
                        errPurchasePending = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 7:
                        errSsl = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 8:
                        errDenied = this.stringAdapter.fromJson(jsonReader);
                        continue;
                    case 9:
                        errEmptyEmail = this.stringAdapter.fromJson(jsonReader);
                        // Clears bit 9 (value 512): -1 & ~512 = -513. The bit is cleared even when
                        // the JSON value is null, so an explicit null is passed in place of the
                        // default.
                        i &= -513;
                        continue;
                    case 10:
                        errPushDenied = this.stringAdapter.fromJson(jsonReader);
                        continue;
                }
            }
            jsonReader.endObject();
            // A mask of -513 means err_emptyEmail was read, and since it is the only tracked
            // default, the ordinary constructor can be used with nothing left to fill.
            if (i == -513) {
                return new ErrorMsg(errLocalize, errVersionInfo, errUserInfo, errPurchaseFail, errProductNull, errPurchaseRetry, errPurchasePending, errSsl, errDenied, errEmptyEmail, errPushDenied);
            }
            // Bits still set in i mark parameters left to their default values.
            Constructor<ErrorMsg> constructor = this.constructorRef;
            if (constructor == null) {
                Class<String> cls = String.class;
                // The signature is the eleven String parameters, then the int mask, then the
                // DefaultConstructorMarker type. It must match the argument array built below.
                constructor = ErrorMsg.class.getDeclaredConstructor(cls, cls, cls, cls, cls, cls, cls, cls, cls, cls, cls, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "ErrorMsg::class.java.get…his.constructorRef = it }");
            }
            // Passes the mask i, still -1 on this path, so err_emptyEmail takes its default. The
            // final null fills the marker slot.
            Object newInstance = constructor.newInstance(new Object[]{errLocalize, errVersionInfo, errUserInfo, errPurchaseFail, errProductNull, errPurchaseRetry, errPurchasePending, errSsl, errDenied, errEmptyEmail, errPushDenied, Integer.valueOf(i), null});
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (ErrorMsg) newInstance;
        } catch (Throwable thrown) {
            // Catching Throwable covers reflection failures such as NoSuchMethodException and
            // InvocationTargetException as well as reader errors. All of them pass on unchanged
            // even though fromJson declares no checked exception.
            throw rethrow(thrown);
        }
    }

    public final void toJson(JsonWriter jsonWriter, ErrorMsg errorMsg) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null input throws NullPointerException; use nullSafe() to write JSON null.
        if (errorMsg != null) {
            // Every key is written on each call, in options-table order, including err_emptyEmail
            // whether its value came from JSON or from a default.
            jsonWriter.beginObject();
            jsonWriter.name("err_localize");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errLocalize);
            jsonWriter.name("err_versionInfo");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errVersionInfo);
            jsonWriter.name("err_userInfo");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errUserInfo);
            jsonWriter.name("err_purchaseFail");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errPurchaseFail);
            jsonWriter.name("err_productNull");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errProductNull);
            jsonWriter.name("err_purchaseRetry");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errPurchaseRetry);
            jsonWriter.name("err_purchasePending");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errPurchasePending);
            jsonWriter.name("err_ssl");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errSsl);
            jsonWriter.name("err_denied");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errDenied);
            jsonWriter.name("err_emptyEmail");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errEmptyEmail);
            jsonWriter.name("err_push_denied");
            this.stringAdapter.toJson(jsonWriter, errorMsg.errPushDenied);
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public final String toString() {
        // Capacity 30 = 21 + 8 + 1, the length of "GeneratedJsonAdapter(ErrorMsg)".
        StringBuilder sb = new StringBuilder(30);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ErrorMsg");
        sb.append(')');
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).\u2026builderAction).toString()");
        return text;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type only lets call sites write
        // throw rethrow(e), so the compiler sees the branch end; the cast to T is unchecked under
        // erasure.
        throw (T) thrown;
    }
}
