/*
 * Reads and writes a TransactionData as a flat JSON object with 18 keys. One adapter each for
 * Long, String and Float values is shared by all fields of that type. Reading stores each known
 * key in a local chosen by its index in options. After the loop, all 18 locals are passed
 * positionally to the TransactionData constructor. Writing emits every key in the same fixed
 * order. No presence mask is kept, so a missing key simply leaves its field null.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import ma.p_2;

import xa.i_2;

public final class TransactionDataJsonAdapter extends n_2 {
    public final r_2.a_2 options;
    public final n_2<Long> longAdapter;
    public final n_2<String> stringAdapter;
    public final n_2<Float> floatAdapter;

    public TransactionDataJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        // Each name's index here is its case in the read switch: userId is 0, amount is 2 and
        // message is 17. Inserting a name shifts every later index, and the switch cases must be
        // shifted to match.
        this.options = r_2.a_2.a("userId", "redirectUrl", "amount", "currency", "tradeId", "tradeSeq", "paymentProviderName", "transactionId", "paymentMenu", "chargeCoin", "chargeBonusCoin", "chargeMileage", "coinExpiredAt", "bonusCoinExpiredAt", "mileageExpiredAt", "serviceId", "returnCode", "message");
        p_2 annotations = p_2.a;
        // Adapters are per type, not per field. longAdapter also serves chargeCoin through
        // mileageExpiredAt, and stringAdapter serves every String field.
        this.longAdapter = n_2.a(moshi, Long.class, annotations, "userId");
        this.stringAdapter = n_2.a(moshi, String.class, annotations, "redirectUrl");
        this.floatAdapter = n_2.a(moshi, Float.class, annotations, "amount");
    }

    @Override
    public final Object a(r_2 reader) {
        i_2.f(reader, "reader");
        reader.e();
        // Every local starts null and goes to the constructor as it stands. An absent key leaves
        // its field null, and a repeated key keeps its last value.
        Long userId = null;
        String redirectUrl = null;
        Float amount = null;
        String currency = null;
        String tradeId = null;
        String tradeSeq = null;
        String paymentProviderName = null;
        String transactionId = null;
        String paymentMenu = null;
        Long chargeCoin = null;
        Long chargeBonusCoin = null;
        Long chargeMileage = null;
        Long coinExpiredAt = null;
        Long bonusCoinExpiredAt = null;
        Long mileageExpiredAt = null;
        String serviceId = null;
        String returnCode = null;
        String message = null;
        while (reader.w()) {
            // The switch has no default case. With 18 names the index is always 0 to 17 or -1, so
            // each value is either stored or handled by the -1 case.
            switch (reader.D(options)) {
                case 0:
                    userId = longAdapter.a(reader);
                    break;
                case 1:
                    redirectUrl = stringAdapter.a(reader);
                    break;
                case 2:
                    amount = floatAdapter.a(reader);
                    break;
                case 3:
                    currency = stringAdapter.a(reader);
                    break;
                case 4:
                    tradeId = stringAdapter.a(reader);
                    break;
                case 5:
                    tradeSeq = stringAdapter.a(reader);
                    break;
                case 6:
                    paymentProviderName = stringAdapter.a(reader);
                    break;
                case 7:
                    transactionId = stringAdapter.a(reader);
                    break;
                case 8:
                    paymentMenu = stringAdapter.a(reader);
                    break;
                case 9:
                    chargeCoin = longAdapter.a(reader);
                    break;
                case 10:
                    chargeBonusCoin = longAdapter.a(reader);
                    break;
                case 11:
                    chargeMileage = longAdapter.a(reader);
                    break;
                case 12:
                    coinExpiredAt = longAdapter.a(reader);
                    break;
                case 13:
                    bonusCoinExpiredAt = longAdapter.a(reader);
                    break;
                case 14:
                    mileageExpiredAt = longAdapter.a(reader);
                    break;
                case 15:
                    serviceId = stringAdapter.a(reader);
                    break;
                case 16:
                    returnCode = stringAdapter.a(reader);
                    break;
                case 17:
                    message = stringAdapter.a(reader);
                    break;
                // Keys outside options go to A0 and B0 and never reach any local.
                case -1:
                    reader.A0();
                    reader.B0();
                    break;
            }
        }
        reader.u();
        // The arguments are positional, and ten of them share the type String. A mismatch with the
        // constructor's parameter order would still compile and would silently swap values.
        return new TransactionData(userId, redirectUrl, amount, currency, tradeId, tradeSeq, paymentProviderName, transactionId, paymentMenu, chargeCoin, chargeBonusCoin, chargeMileage, coinExpiredAt, bonusCoinExpiredAt, mileageExpiredAt, serviceId, returnCode, message);
    }

    @Override
    public final void c(v_2 writer, Object obj) {
        TransactionData transactionData = (TransactionData) obj;
        i_2.f(writer, "writer");
        // A null TransactionData is refused with an exception rather than written.
        if (transactionData == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.e();
        // Every key is written in constructor order, nulls included, and the shared adapters
        // decide how each null is emitted.
        writer.x("userId");
        longAdapter.c(writer, transactionData.userId);
        writer.x("redirectUrl");
        stringAdapter.c(writer, transactionData.redirectUrl);
        writer.x("amount");
        floatAdapter.c(writer, transactionData.amount);
        writer.x("currency");
        stringAdapter.c(writer, transactionData.currency);
        writer.x("tradeId");
        stringAdapter.c(writer, transactionData.tradeId);
        writer.x("tradeSeq");
        stringAdapter.c(writer, transactionData.tradeSeq);
        writer.x("paymentProviderName");
        stringAdapter.c(writer, transactionData.paymentProviderName);
        writer.x("transactionId");
        stringAdapter.c(writer, transactionData.transactionId);
        writer.x("paymentMenu");
        stringAdapter.c(writer, transactionData.paymentMenu);
        writer.x("chargeCoin");
        longAdapter.c(writer, transactionData.chargeCoin);
        writer.x("chargeBonusCoin");
        longAdapter.c(writer, transactionData.chargeBonusCoin);
        writer.x("chargeMileage");
        longAdapter.c(writer, transactionData.chargeMileage);
        writer.x("coinExpiredAt");
        longAdapter.c(writer, transactionData.coinExpiredAt);
        writer.x("bonusCoinExpiredAt");
        longAdapter.c(writer, transactionData.bonusCoinExpiredAt);
        writer.x("mileageExpiredAt");
        longAdapter.c(writer, transactionData.mileageExpiredAt);
        writer.x("serviceId");
        stringAdapter.c(writer, transactionData.serviceId);
        writer.x("returnCode");
        stringAdapter.c(writer, transactionData.returnCode);
        writer.x("message");
        stringAdapter.c(writer, transactionData.message);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(37).append("GeneratedJsonAdapter(TransactionData)").toString();
    }
}
