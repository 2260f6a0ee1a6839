// Stand-in for the analytics SDK's feature extractor: turns view data and the language into model input.
package prediction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;

public final class FeatureExtractor {
    private FeatureExtractor() {
    }

    /**
     * Features of the view data: [0] the number of views (JSON objects), [1] the characters of text
     * in them, [2] 1 for English, else 0. Empty view data gives null.
     */
    public static float[] extract(String language, JSONObject viewData) {
        if (viewData.length() == 0) {
            return null;
        }
        float[] features = new float[3];
        count(viewData, features);
        features[2] = Locale.ENGLISH.getLanguage().equals(language) ? 1f : 0f;
        return features;
    }

    private static void count(Object node, float[] features) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            features[0]++;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                count(object.opt(keys.next()), features);
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                count(array.opt(i), features);
            }
        } else if (node instanceof String) {
            features[1] += ((String) node).length();
        }
    }

    /** The text input of the model: "eventName|language|label,label,...". */
    public static String buildKey(String eventName, String[] labels, String language) {
        return eventName + "|" + language + "|" + String.join(",", labels);
    }
}
