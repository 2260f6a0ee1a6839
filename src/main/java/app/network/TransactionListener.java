/*
 * Callback for a transaction: either a whole TransactionVO or a pair of strings, plus a helper
 * that fills the second string with an empty one.
 */
package app.network;

import com.velrito.data.TransactionVO;

public interface TransactionListener {

    void onTransactionResult(final TransactionVO result);

    void onTransactionFirst(final String first, final String second);

    public final class TransactionListenerUtil {
        public static void sendWithEmptySecond(final TransactionListener listener, final String first) {
            listener.onTransactionFirst(first, "");
        }

    }
}
