// Stand-in for Play services' API exception, made from a failed Status.
package o5;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
    public final Status a;

    public b_2(Status status) {
        super(status.b + ": " + (status.c != null ? status.c : ""));
        this.a = status;
    }
}
