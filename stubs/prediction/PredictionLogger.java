// Stand-in for the analytics SDK's prediction log.
package prediction;

import android.util.Log;

public final class PredictionLogger {
    private PredictionLogger() {
    }

    public static void log(String pathId, String predicted) {
        Log.d("PredictionLogger", pathId + " -> " + predicted);
    }
}
