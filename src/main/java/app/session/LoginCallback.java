/*
 * Callback contract that reports either OAuth token, secret and user id, or an error message.
 */
package app.session;

public interface LoginCallback {

    void onSuccess(String oAuthToken, String oAuthSecret, String userId);
    void onError(String error);

}
