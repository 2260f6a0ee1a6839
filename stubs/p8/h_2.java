// Stand-in for a library's parameter spec; b holds the value (a BigInteger) read through its source.
package p8;

public final class h_2 {
    public final Object b;

    public h_2(Object b) {
        this.b = b;
    }
}
