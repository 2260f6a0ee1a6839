// Stand-in for the Facebook SDK's Graph request callback that hands the reply's JSON object on.
package s3;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public final class c_2 implements GraphRequest.Callback {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        // Kind 2 wraps a JSON-object callback.
        if (kind == 2) {
            ((GraphRequest.GraphJSONObjectCallback) target).onCompleted(response.jsonObject, response);
        }
    }
}
