// Stand-in for the Facebook SDK's profile manager (its setter for the current profile).
package s3;

public final class w {

    public static final a_2 d = new a_2();

    /** Sets the current profile (null clears it); this stand-in keeps no profile. */
    public final void a(Object profile, boolean saveToCache) {
    }

    public static final class a_2 {
        private w instance;

        public synchronized w a() {
            if (instance == null) {
                instance = new w();
            }
            return instance;
        }
    }
}
