package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrito.boomtoon.R;

/**
 * Views of activity_splash that the splash screen uses. SplashActivity checks the required views
 * and hands over the ones it keeps; the variant push popup is looked up here.
 */
public final class ActivitySplashBinding {
    public final ConstraintLayout root;
    public final ImageView ivSplash;
    public final LinearLayout llPermissionOk;
    public final RelativeLayout rlPermission;
    public final View pushPopupLayout;
    public final View pushPopupButton;

    public ActivitySplashBinding(ConstraintLayout root, ImageView ivSplash, LinearLayout llPermissionOk, RelativeLayout rlPermission) {
        this.root = root;
        this.ivSplash = ivSplash;
        this.llPermissionOk = llPermissionOk;
        this.rlPermission = rlPermission;
        this.pushPopupLayout = root.findViewById(R.id.push_popup_layout);
        this.pushPopupButton = root.findViewById(R.id.push_popup_button);
    }
}
