/*
 * Worker thread that attaches a large icon to a prepared notification and posts it. run takes the
 * icon from imageUrl when that URL is non-empty and FcmService.downloadImage returns a bitmap, and
 * otherwise from the bundled msg_logo4 drawable. It then posts the built notification under
 * notificationId.
 */
package billing;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.velrito.FcmService;
import com.velrito.boomtoon.R;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationIconThread extends Thread {
    public final NotificationCompat.Builder builder;
    public final String imageUrl;
    public final NotificationManager notificationManager;
    /**
     * Id passed to notify; posting again with the same id replaces the earlier notification.
     */
    public final int notificationId;
    public final FcmService service;

    public NotificationIconThread(String str, FcmService fcmService, NotificationCompat.Builder builder, NotificationManager notificationManager, int i) {
        this.imageUrl = str;
        this.service = fcmService;
        this.builder = builder;
        this.notificationManager = notificationManager;
        this.notificationId = i;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        String str = this.imageUrl;
        FcmService fcmService = this.service;
        NotificationCompat.Builder builder = this.builder;
        try {
            // Null and empty URLs skip the download and go straight to the bundled logo.
            if (str == null || Intrinsics.areEqual("", str)) {
                Bitmap decodeResource = BitmapFactory.decodeResource(fcmService.getResources(), R.drawable.msg_logo4);
                builder.setLargeIcon(decodeResource);
            } else {
                Bitmap downloadImage = FcmService.downloadImage(fcmService, str);
                // A null bitmap from the download also falls back to the bundled logo, so a
                // notification is still posted with an icon.
                if (downloadImage != null) {
                    builder.setLargeIcon(downloadImage);
                } else {
                    Bitmap decodeResource2 = BitmapFactory.decodeResource(fcmService.getResources(), R.drawable.msg_logo4);
                    builder.setLargeIcon(decodeResource2);
                }
            }
            // Posting comes only after the icon is set; an exception anywhere in the try is caught
            // and ignored, and the notification is then not shown.
            this.notificationManager.notify(this.notificationId, builder.build());
        } catch (Exception unused) {
        }
    }
}
