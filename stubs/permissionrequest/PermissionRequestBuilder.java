// Stand-in for TedPermission's builder for a plain (non-Rx) request.
package permissionrequest;

import permission.PermissionBuilder;

public final class PermissionRequestBuilder extends PermissionBuilder {
}
