// Stand-in for the analytics SDK's on-device model runner: a fixed rule in place of the model.
package model;

public final class ModelRunner {
    private ModelRunner() {
    }

    public enum ModelType {
        MTML_APP_EVENT_PREDICTION
    }

    /**
     * One label per row: "other" for views without text, else one of the labels listed in the
     * row's text ("eventName|language|label,label,...") picked by the number of views. Rows of
     * features and texts that do not pair up give null.
     */
    public static String[] predict(ModelType type, float[][] features, String[] texts) {
        if (features.length != texts.length) {
            return null;
        }
        String[] labels = new String[features.length];
        for (int i = 0; i < features.length; i++) {
            String[] parts = texts[i].split("\\|", -1);
            String[] candidates = parts[parts.length - 1].split(",");
            if (features[i][1] == 0f || candidates[0].isEmpty()) {
                labels[i] = "other";
            } else {
                labels[i] = candidates[(int) features[i][0] % candidates.length];
            }
        }
        return labels;
    }
}
