// Stand-in for Play services' API manager: a Handler on a Looper that receives the clients' calls.
package app.playservices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class d implements Handler.Callback {
    private static d instance;

    /** The manager's connection round; a call carries the value it was posted with. */
    public final AtomicInteger i = new AtomicInteger();
    public final Handler n;
    /** Copies of the messages handled, in order (3 Play services changed, 4 a client call). */
    public final List<Message> handled = Collections.synchronizedList(new ArrayList<>());

    public d(Looper looper) {
        this.n = new Handler(looper, this);
    }

    /** The app's manager, on the main looper. */
    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d(context.getMainLooper());
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        handled.add(Message.obtain(msg));
        return true;
    }
}
