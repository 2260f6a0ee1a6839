/*
 * Lookup table of six ints where index 4 maps to 1, index 3 to 2 and the rest to 0.
 */
package app.session;

public final class StatusMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[6];
        $EnumSwitchMapping$0 = mapping;
        mapping[4] = 1;
        mapping[3] = 2;
    }
}
