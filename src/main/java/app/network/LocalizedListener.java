/*
 * Callback for loading localized text: the LocalizedText result, or an error code and message.
 */
package app.network;

import com.velrito.data.LocalizedText;

public interface LocalizedListener {

    void onSuccess(final LocalizedText result);

    void onError(final String code, final String message);
}
