// Stand-in for a Google Sign-In API call handed to a client.
package l5;

import com.google.android.gms.common.api.internal.a_2;

public final class j_2 extends a_2 {
}
