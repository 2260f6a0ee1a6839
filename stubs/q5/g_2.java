// Stand-in for Play services' object helper (null-safe equality).
package q5;

public final class g_2 {
    public static boolean a(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
