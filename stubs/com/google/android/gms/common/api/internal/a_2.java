// Stand-in for Play services' API method call (a pending result sent to a client).
package com.google.android.gms.common.api.internal;

public abstract class a_2 extends BasePendingResult {
}
