package app.network;

import com.velrito.data.InquiryVO;
import com.velrito.data.PaymentVO;
import com.velrito.data.TransactionErrorVO;
import com.velrito.data.TransactionFailLogVO;
import com.velrito.data.TransactionVO;

import java.util.Map;

/**
 * Paths are relative to flexUrl, served by the client without ApiInterceptor. getInquiry takes
 * tradeId twice, once for the {tradeId} segment.
 */
public interface PurchaseApiService  {

    // 결제관련 정보 제공
    @gc.f_2("v1/app/{tradeId}/inquiry")
    Object getInquiry(@gc.s_2(value = "tradeId", encoded = true) String path,
                      @gc.t_2("tradeId") String param,
                      final pa.d<? super q2.d<InquiryVO, Object>> c);

    @gc.o_2("v1/app/payment")
    Object postPayment(@gc.a_2 final Map<String, String> param,
                       final pa.d<? super q2.d<PaymentVO, Object>> c);

    /**
     * Only this call has a typed error body; the others use Object.
     */
    @gc.o_2("v1/app/android/transaction")
    Object postTransaction(@gc.a_2 final Map<String, String> param,
                           final pa.d<? super q2.d<TransactionVO, TransactionErrorVO>> c);

    @gc.o_2("v1/app/android/transaction/fail-log")
    Object postTransactionFailLog(@gc.a_2 final Map<String, String> param,
                                  final pa.d<? super q2.d<TransactionFailLogVO, Object>> c);

}
