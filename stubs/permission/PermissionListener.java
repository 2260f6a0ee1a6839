// Stand-in for TedPermission's listener (the library is not served here).
package permission;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
