// Stand-in for the Facebook SDK's static login result callback (no FacebookCallback to report to).
package r4;

import android.content.Intent;

public final class l_2 implements h4.d.a_2 {
    public final m a;

    public l_2(m loginManager) {
        this.a = loginManager;
    }

    @Override
    public final boolean a(Intent data, int resultCode) {
        return a.b(resultCode, data, null);
    }
}
