package app.network;

import com.velrito.data.InquiryData;
import com.velrito.data.InquiryVO;

/**
 * Receives the outcome of an inquiry request through one of four callbacks.
 */
public interface InquiryListener {

    void onInquiryData(final InquiryData data);

    void onInquirySuccess(final InquiryVO response);

    void onInquiryError(final InquiryVO error);

    void onInquiryFailure(final String info);
}
