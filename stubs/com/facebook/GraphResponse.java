// Stand-in for the Facebook SDK's Graph API response.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    /** The reply object, or null on error. */
    public final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
