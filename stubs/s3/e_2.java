// Stand-in for the Facebook SDK's access token manager (holds the current token).
package s3;

import com.facebook.AccessToken;

public final class e_2 {

    public static final a_2 f = new a_2();

    public AccessToken current;

    /** Sets the current access token (null logs out); there is no token cache to write here. */
    public final void c(AccessToken accessToken, boolean saveToCache) {
        this.current = accessToken;
    }

    public static final class a_2 {
        private e_2 instance;

        public synchronized e_2 a() {
            if (instance == null) {
                instance = new e_2();
            }
            return instance;
        }
    }
}
