package billing;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.velrito.AppController;
import com.velrito.data.ErrorMsg;
import com.velrito.data.LocalizedText;

import org.json.JSONObject;

/**
 * Kind 1 receives the Facebook profile of the signed-in user and reports it to the activity's
 * login callback as (email, id, name), with the same error rules as the Google and LINE results:
 * no email reports errEmptyEmail, a missing id or name reports errUserInfo.
 */
public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final int kind;
    public final Object target;

    public FacebookProfileCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        if (kind != 1) {
            return;
        }
        SocialLoginActivity activity = (SocialLoginActivity) this.target;
        String id = null;
        String name = null;
        String email = null;
        // A failed request has no object; it then reports like a profile without email.
        if (object != null) {
            id = object.optString("id", null);
            name = object.optString("name", null);
            email = object.optString("email", null);
        }
        String errorMsg = null;
        LocalizedText localizedText;
        if (email != null) {
            if (id != null && name != null) {
                if (activity.listener != null)
                    activity.listener.onSuccess(email, id, name);
                return;
            }
            localizedText = AppController.Companion.getInstance().localizedText.getValue();
            if (localizedText != null) {
                ErrorMsg text = localizedText.errorMsg;
                if (text != null)
                    errorMsg = text.errUserInfo;
            }
        } else {
            localizedText = AppController.Companion.getInstance().localizedText.getValue();
            if (localizedText != null) {
                ErrorMsg text = localizedText.errorMsg;
                if (text != null)
                    errorMsg = text.errEmptyEmail;
            }
        }
        if (errorMsg != null && activity.listener != null)
            activity.listener.onError(errorMsg);
    }
}
