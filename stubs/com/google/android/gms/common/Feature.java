// Stand-in for Play services' API feature (name and version) a client may require.
package com.google.android.gms.common;

public final class Feature {
    public final String a;
    public final long b;

    public Feature(String name, long version) {
        this.a = name;
        this.b = version;
    }
}
