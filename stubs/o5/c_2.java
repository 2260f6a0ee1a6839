// Stand-in for Play services' API client base: its context, options and the manager its calls go to.
package o5;

import android.content.Context;

import app.playservices.d;

public class c_2<O extends a_2.c_2> {
    public final Context a;
    public final O d_3;
    public final d j;

    public c_2(Context context, O options, d manager) {
        this.a = context;
        this.d_3 = options;
        this.j = manager;
    }
}
