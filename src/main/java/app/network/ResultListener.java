/*
 * Callback for a call with no result payload: plain success, or an error message.
 */
package app.network;

public interface ResultListener {

    void onSuccess();

    void onError(final String message);
}
