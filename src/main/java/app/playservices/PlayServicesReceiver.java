/*
 * Broadcast receiver that acts only when the intent's data names the com.google.android.gms
 * package. It then clears a value in the holder's API object, sends message 3 to that object's
 * handler, dismisses the error dialog and unregisters itself.
 */
package app.playservices;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import app.playservices.o_2;
import app.playservices.r0;
import app.playservices.s0_2;

public final class PlayServicesReceiver extends BroadcastReceiver {

    public final ErrorDialogHolder dialogHolder;
    public Context context;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String str = null;
        if (data != null) {
            // A package URI such as package:com.google.android.gms yields the bare package name.
            // With no data, str stays null and the check below fails.
            str = data.getSchemeSpecificPart();
        }
        if ("com.google.android.gms".equals(str)) {
            Handler handler;
            ErrorDialogHolder dialogHolder = this.dialogHolder;
            s0_2 googleApi = ((r0) dialogHolder.b).b;
            googleApi.c.set(null);
            handler = ((o_2) googleApi).g.n;
            handler.sendMessage(handler.obtainMessage(3));
            // Dismiss runs only for a dialog that is still showing.
            if (((Dialog) dialogHolder.a).isShowing()) {
                ((Dialog) dialogHolder.a).dismiss();
            }
            // Unregistering happens at most once, under the lock, and only if the registering code
            // has set context. Nulling context stops a second matching broadcast from
            // unregistering again.
            synchronized (this) {
                if (this.context != null) {
                    this.context.unregisterReceiver(this);
                }
                this.context = null;
            }
        }
    }

    public PlayServicesReceiver(ErrorDialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }
}
