/*
 * Result listener that ignores both outcomes; WebBridge passes it to push deletion.
 */
package billing;

import app.network.ResultListener;

public final class PushCallback implements ResultListener {
    @Override
    public final void onError(String errorMessage) {
    }

    @Override
    public final void onSuccess() {
    }
}
