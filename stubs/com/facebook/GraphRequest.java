// Stand-in for the Facebook SDK's Graph API request. There is no Graph server here: the "me" node
// is answered from the account the access token was granted for.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    public final AccessToken accessToken;
    public final String graphPath;
    public final String httpMethod;
    public final Callback callback;
    /** The request parameters ("fields" lists the fields asked for). */
    public Bundle d;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, String httpMethod,
            Callback callback, int defaultsMask) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.d = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : "GET";
        this.callback = callback;
    }

    /** Runs the request and hands the response to the callback. */
    public final void d() {
        GraphResponse response = execute();
        if (callback != null) {
            callback.onCompleted(response);
        }
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null);
        }
        if (!"me".equals(graphPath)) {
            return new GraphResponse(null);
        }
        String fields = d.getString("fields", "id,name");
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                switch (field.trim()) {
                    case "id":
                        object.putOpt("id", accessToken.userId);
                        break;
                    case "name":
                        object.putOpt("name", accessToken.name);
                        break;
                    case "email":
                        object.putOpt("email", accessToken.email);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null);
        }
        return new GraphResponse(object);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
