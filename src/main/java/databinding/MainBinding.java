/*
 * Inflates activity_main without attaching it and keeps the root with the web view found in it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.velrito.boomtoon.R;
import com.velrito.view.CustomWebView;

/** Views of activity_main: the web view that shows the site. */
public final class MainBinding {
    public final View root;
    public final CustomWebView webView;

    private MainBinding(View root, CustomWebView webView) {
        this.root = root;
        this.webView = webView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // findViewById gives null when the layout has no web_view, and webView is then null.
        return new MainBinding(root, root.findViewById(R.id.web_view));
    }
}
