// Stand-in for the analytics SDK's on-device app-event predictor.
package prediction;

import java.util.HashMap;
import java.util.Map;

public final class EventPredictor {
    /** The event labels this predictor may assign to a tapped view. */
    public final String[] predictionLabels;

    public EventPredictor(String... predictionLabels) {
        this.predictionLabels = predictionLabels;
    }

    /** Keeps, in memory, the predicted event for each button text. */
    public static final class Storage {
        private static final Map<String, String> events = new HashMap<>();

        private Storage() {
        }

        public static synchronized void save(String predicted, String eventName, float[] viewFeatures) {
            events.put(eventName, predicted);
        }

        public static synchronized String get(String eventName) {
            return events.get(eventName);
        }
    }
}
