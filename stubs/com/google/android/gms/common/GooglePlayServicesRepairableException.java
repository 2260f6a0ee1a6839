// Stand-in for Play services' "services need repair" exception.
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {
}
