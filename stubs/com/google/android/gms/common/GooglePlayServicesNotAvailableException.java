// Stand-in for Play services' "services not available" exception.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
