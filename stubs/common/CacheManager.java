// Stand-in for the build's enum-unboxing helper: an enum value is stored as its ordinal plus one.
package common;

public final class CacheManager {
    public static int[] values(int count) {
        return support.ConfirmHost.values(count);
    }
}
