// Stand-in for Play services' dialog owner that waits on an error-resolution helper.
package app.playservices;

public final class r0 {
    public final s0_2 b;

    public r0(s0_2 helper) {
        this.b = helper;
    }
}
