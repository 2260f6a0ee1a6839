/*
 * Callback for an inquiry outcome: InquiryData for onReserve, an InquiryVO for onSuccess or
 * onRequest, or an error string.
 */
package app.network;

import com.velrito.data.InquiryData;
import com.velrito.data.InquiryVO;

public interface InquiryListener {

    void onReserve(final InquiryData data);

    void onSuccess(final InquiryVO response);

    void onRequest(final InquiryVO error);

    void onError(final String info);
}
