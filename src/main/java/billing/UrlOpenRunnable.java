/*
 * Runnable posted to the UI thread that opens a URL either in another app or in the activity's own
 * web view, chosen by kind. Kind 0 sends a VIEW intent for the URL; any other kind loads it into
 * the main binding's web view.
 */
package billing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velrito.MainActivity;

import databinding.MainBinding;

public final class UrlOpenRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;
    /**
     * May be null for kind 0 when the incoming link had no params parameter.
     */
    public final String url;

    public UrlOpenRunnable(MainActivity mainActivity, String str, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.url = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        String str = this.url;
        switch (i) {
            case 0:
                // Without a URL, or with a link no installed app opens, nothing opens.
                if (str != null) {
                    try {
                        mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                MainBinding binding = mainActivity.binding;
                // ActivityResultHandler sends its slash-terminated base URL here for MAIN links.
                binding.webView.loadUrl(str);
                return;
        }
    }
}
