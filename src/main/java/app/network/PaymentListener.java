package app.network;

import com.velrito.data.PaymentData;

/**
 * Outcome of payment preparation; success delivers a token alongside the data.
 */
public interface PaymentListener {

    //데이터 처리 성공 시
    void onSuccess(final PaymentData data, final String token);

    //데이터 처리 실패 시
    void onError(final String message);
}
