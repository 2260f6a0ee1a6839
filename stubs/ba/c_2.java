// Stand-in for the LINE SDK's API response code.
package ba;

public enum c_2 {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
