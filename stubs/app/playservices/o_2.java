// Stand-in for Play services' error-resolution helper bound to an API manager.
package app.playservices;

public final class o_2 extends s0_2 {
    public final d g;

    public o_2(d manager) {
        this.g = manager;
    }
}
