// Stand-in for Play services' feature-using operation base.
package app.playservices;

public abstract class o0_2 {
    public final int a;

    public o0_2(int featureInUse) {
        this.a = featureInUse;
    }
}
