/*
 * Callback for the version check: VersionData on success, or an error code and message.
 */
package app.network;

import com.velrito.data.VersionData;

public interface VersionListener {

    void onSuccess(final VersionData result);

    void onError(final String code, final String message);
}
