// Stand-in for the Facebook SDK's login target app.
package r4;

public enum o_2 {
    FACEBOOK("facebook");

    public final String a;

    o_2(String name) {
        this.a = name;
    }
}
