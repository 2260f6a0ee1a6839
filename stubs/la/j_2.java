// Stand-in for kotlin.Unit under the build's short name.
package la;

public final class j_2 {
    public static final j_2 a = new j_2();

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
