/*
 * Declares the payment endpoints, reached through NetworkConfig.purchaseApiService at flexUrl.
 * Each method is a suspend call returning an ApiResult, and none sends an Authorization header.
 */
package app.network;

import com.velrito.data.InquiryVO;
import com.velrito.data.PaymentVO;
import com.velrito.data.TransactionErrorVO;
import com.velrito.data.TransactionFailLogVO;
import com.velrito.data.TransactionVO;

import java.util.Map;

import app.result.ApiResult;
import kotlin.coroutines.Continuation;
import retrofit2.http.*;

public interface PurchaseApiService  {

    // 결제관련 정보 제공
    @GET("v1/app/{tradeId}/inquiry")
    Object getInquiry(@Path(value = "tradeId", encoded = true) String path,
                      @Query("tradeId") String param,
                      final Continuation<? super ApiResult<InquiryVO, Object>> c);

    @POST("v1/app/payment")
    Object postPayment(@Body final Map<String, String> param,
                       final Continuation<? super ApiResult<PaymentVO, Object>> c);

    /**
     * This is the only endpoint with a typed error, so failures decode into TransactionErrorVO
     * rather than Object.
     */
    @POST("v1/app/android/transaction")
    Object postTransaction(@Body final Map<String, String> param,
                           final Continuation<? super ApiResult<TransactionVO, TransactionErrorVO>> c);

    @POST("v1/app/android/transaction/fail-log")
    Object postTransactionFailLog(@Body final Map<String, String> param,
                                  final Continuation<? super ApiResult<TransactionFailLogVO, Object>> c);

}
