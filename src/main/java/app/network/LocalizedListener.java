package app.network;

import com.velrito.data.LocalizedText;

/**
 * Receives either a localized text result or an error code and message.
 */
public interface LocalizedListener {

    void onLocalizedResult(final LocalizedText result);

    void onLocalizedError(final String code, final String message);
}
