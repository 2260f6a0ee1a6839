// Stand-in for the LINE SDK's login scope.
package ba;

public final class e_2 {
    public static final e_2 c = new e_2("openid");
    public static final e_2 d = new e_2("profile");
    public static final e_2 e = new e_2("email");

    /** The scope's code. */
    public final String a;

    private e_2(String code) {
        this.a = code;
    }
}
