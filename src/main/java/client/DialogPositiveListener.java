package client;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** Answers the certificate question: either answer stops the load, an untrusted certificate is never accepted. */
public final class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SslErrorHandler handler;

    public DialogPositiveListener(int kind, SslErrorHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handler != null) {
            handler.cancel();
        }
        dialog.dismiss();
    }
}
