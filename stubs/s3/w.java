// Stand-in for the Facebook SDK's profile manager (holds the current profile).
package s3;

public final class w {

    public static final a_2 d = new a_2();

    public Object current;

    /** Sets the current profile (null clears it); there is no profile cache to write here. */
    public final void a(Object profile, boolean saveToCache) {
        this.current = profile;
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
