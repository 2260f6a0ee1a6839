// Stand-in for the Facebook SDK's login result callback that reports to a FacebookCallback.
package r4;

import android.content.Intent;

import s3.FacebookCallback;

public final class k_2 implements h4.d.a_2 {
    public final m a;
    public final FacebookCallback<LoginResult> b;

    public k_2(m loginManager, FacebookCallback<LoginResult> callback) {
        this.a = loginManager;
        this.b = callback;
    }

    @Override
    public final boolean a(Intent data, int resultCode) {
        return a.b(resultCode, data, b);
    }
}
