// Stand-in for the build's hidden string table: it recovers nothing and makes a name from its argument.
package p;

public final class a_2 {
    public static String j(int n) {
        return "s" + n;
    }
}
