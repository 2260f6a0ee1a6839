/*
 * Hands each request to client.j's handler for later processing and returns the same request to
 * the caller at once.
 */
package app.playservices;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import app.playservices.d;
import app.playservices.e0_2;
import app.playservices.l0_2;
import app.playservices.q_2;

public final class ClientCallHandler<O extends o5.a_2.c_2>
        extends q_2 {

    public final o5.c_2<O> client;

    public final com.google.android.gms.common.api.internal.a_2 b(l5.j_2 request) {
        o5.c_2<O> client = this.client;
        // Flag i is only ever raised here, never cleared: it keeps true, or otherwise takes
        // BasePendingResult.j's current value.
        request.i = request.i || (Boolean) BasePendingResult.j.get();

        d dispatcher = client.j;
        l0_2 pendingCall = new l0_2<>(request);
        Handler dispatchHandler = dispatcher.n;
        // Queues message 4 carrying the wrapped request, dispatcher.i's current value and the
        // client, and the handler's thread runs it after b has returned.
        dispatchHandler.sendMessage(dispatchHandler.obtainMessage(4, new e0_2(pendingCall, dispatcher.i.get(), client)));

        return request;
    }

    public ClientCallHandler(o5.c_2<O> client) {
        this.client = client;
    }
}
