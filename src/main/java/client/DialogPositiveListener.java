package client;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** Answers the certificate question: 0 goes on to the page, any other kind stops the load. */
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
            if (kind == 0) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }
        dialog.dismiss();
    }
}
