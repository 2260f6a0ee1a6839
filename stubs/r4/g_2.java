// Stand-in for the Facebook SDK's login behavior.
package r4;

public enum g_2 {
    NATIVE_WITH_FALLBACK
}
