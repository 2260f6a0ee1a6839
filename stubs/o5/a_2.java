// Stand-in for Play services' API descriptor.
package o5;

public final class a_2<O extends a_2.c_2> {
    public final String a;

    public a_2(String name) {
        this.a = name;
    }

    /** Options a client of the API is made with. */
    public interface c_2 {
    }
}
