// Stand-in for the Facebook SDK's PKCE code challenge method.
package r4;

public enum a_2 {
    S256,
    PLAIN
}
