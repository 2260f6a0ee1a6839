// Stand-in for Play services' API client: takes requests.
package app.playservices;

import com.google.android.gms.common.api.internal.a_2;

public abstract class q_2 {
    public abstract a_2 b(l5.j_2 request);
}
