// Stand-in for Play services' pending result base.
package com.google.android.gms.common.api.internal;

public abstract class BasePendingResult {
    /** Per thread: whether calls made on this thread are part of a chain. */
    public static final ThreadLocal<Boolean> j = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /** Set when the call was made within a chain. */
    public boolean i;
}
