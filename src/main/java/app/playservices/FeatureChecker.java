/*
 * Abstract o0_2 subclass that passes its int to the parent constructor. Subclasses decide, per w
 * client, whether they are available and which Feature array they require.
 */
package app.playservices;

import com.google.android.gms.common.Feature;

import app.playservices.o0_2;
import app.playservices.w;

public abstract class FeatureChecker extends o0_2 {

    public FeatureChecker(int featureInUse) {
        super(featureInUse);
    }

    public abstract boolean isAvailable(w<?> client);

    public abstract Feature[] getRequiredFeatures(w<?> client);
}
