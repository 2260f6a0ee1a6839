// Stand-in for Play services' ApiExceptionUtil: the API exception that carries a failed Status.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Status;

public final class ApiExceptionUtil {
    public static o5.b_2 fromStatus(Status status) {
        return new o5.b_2(status);
    }
}
