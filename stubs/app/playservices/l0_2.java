// Stand-in for Play services' pending API call wrapping a request.
package app.playservices;

import com.google.android.gms.common.api.internal.a_2;

public final class l0_2<A extends a_2> {
    public final A a;

    public l0_2(A request) {
        this.a = request;
    }
}
