// Stand-in for the Facebook SDK's callback manager: maps request codes to result callbacks.
package h4;

import android.content.Intent;

import java.util.HashMap;

public final class d {
    /** This manager's callbacks by request code. */
    public final HashMap<Integer, a_2> a = new HashMap<>();
    /** Lock for the shared callbacks. */
    public static final b_2 b = new b_2();
    /** Callbacks shared by every manager, by request code. */
    public static final HashMap<Integer, a_2> c = new HashMap<>();

    public interface a_2 {
        boolean a(Intent data, int resultCode);
    }

    public static final class b_2 {
    }

    /** Request codes the SDK uses, counted from 0xface. */
    public enum c_2 {
        Login(0);

        private final int offset;

        c_2(int offset) {
            this.offset = offset;
        }

        public int a() {
            return 0xface + offset;
        }
    }
}
