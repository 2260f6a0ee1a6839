// Stand-in for the build's enum-unboxing helpers: an enum value is stored as its ordinal plus one.
package support;

public final class ConfirmHost {
    public static int ordinal(int value) {
        return value - 1;
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
