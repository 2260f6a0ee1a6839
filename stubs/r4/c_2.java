// Stand-in for the Facebook SDK's default audience.
package r4;

public enum c_2 {
    FRIENDS
}
