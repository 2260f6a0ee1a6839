package app.network;

/**
 * Outcome of sending the push agreement; success hands back the agreement value that was sent.
 */
public interface AgreePushListener {

    void onSuccess(final String isAgreePush);

    void onError(final String error);
}
