// Stand-in for the Facebook SDK's app-link data and its deferred app-link lookup. There is no
// Facebook server here: the lookup answers the link set with b(Uri), once, or null.
package f4;

import android.content.Context;
import android.net.Uri;

public final class b_2 {
    private static Uri deferred;

    /** The app link's target. */
    public final Uri a;

    public b_2(Uri targetUri) {
        this.a = targetUri;
    }

    /** Looks up the deferred app link and hands it (or null) to the handler. */
    public static void a(Context context, a_2 handler) {
        Uri target;
        synchronized (b_2.class) {
            target = deferred;
            deferred = null;
        }
        handler.a(target == null ? null : new b_2(target));
    }

    /** Sets the deferred app link the lookup answers. */
    public static synchronized void b(Uri targetUri) {
        deferred = targetUri;
    }

    public interface a_2 {
        void a(b_2 appLinkData);
    }
}
