// Stand-in for the Facebook SDK's Graph API response.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    /** The reply object, or null on error. */
    public final JSONObject jsonObject;
    /** The error message, or null on success. */
    public final String error;

    public GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }
}
