// Stand-in for Play services' error-resolution helper: holds the failed connection being resolved.
package app.playservices;

import java.util.concurrent.atomic.AtomicReference;

public abstract class s0_2 {
    public final AtomicReference<Object> c = new AtomicReference<>();
}
