/*
 * Finishes a push notification on a background thread: it downloads the images named by the two
 * URLs, attaches them to the supplied builder, then posts the notification under the given id. On
 * API 31 and above, the first image is fetched over HTTPS only while the default network is
 * active, and it is redrawn with rounded corners as the large icon. On older versions it goes
 * through FcmService.downloadImage into a custom RemoteViews layout. A big-picture style is added
 * on either path when the second URL downloads, and a bundled drawable is used whenever no image
 * is obtained.
 */
package billing

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.velrito.FcmService
import com.velrito.boomtoon.R
import com.google.firebase.analytics.FirebaseAnalytics

import java.net.URL

import javax.net.ssl.HttpsURLConnection

class ImageNotifyTask(
    val imageUrl: String?,
    val bigImageUrl: String?,
    val service: FcmService,
    val builder: NotificationCompat.Builder,
    val notificationManager: NotificationManager,
    val notificationId: Int,
    val title: String?,
    val text: String?,
) : Thread() {
    override fun run() {
        // Taken when at least one URL is non-empty. When both are null or empty, only the fallback
        // icon is set.
        if (imageUrl.isNullOrEmpty().not() || bigImageUrl.isNullOrEmpty().not()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val imageUrl = imageUrl.toString()
                val connectivityManager =
                    service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var resultBitmap: Bitmap? = null
                // When the default network is not active, no download is attempted and
                // resultBitmap stays null, so the fallback icon is used.
                if (connectivityManager.isDefaultNetworkActive) {
                    try {
                        val url = URL(imageUrl)
                        val connection = url.openConnection() as HttpsURLConnection
                        connection.doInput = true
                        connection.useCaches = false
                        connection.getContent()
                        val input = connection.inputStream
                        // use closes the stream, which frees the connection, decoded or not.
                        val bitmap = input.use { BitmapFactory.decodeStream(it) }
                        // Redraw the downloaded image with rounded corners
                        resultBitmap = Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            Bitmap.Config.ARGB_8888
                        )
                        // The target bitmap matches the source size; for example, a 200x100
                        // download gives a 200x100 ARGB_8888 bitmap, which can hold transparent
                        // pixels.
                        val canvas = Canvas(resultBitmap)
                        val paint = Paint()
                        val srcRect = Rect(0, 0, bitmap.width, bitmap.height)
                        val rectF = RectF(srcRect)
                        val roundPx = 25f
                        paint.isAntiAlias = true
                        // First the canvas is cleared to fully transparent. Next an opaque rounded
                        // rectangle with a 25-pixel radius is drawn. Finally the image is drawn
                        // with SRC_IN, which keeps image pixels only inside that rectangle and
                        // leaves the cut corners transparent.
                        canvas.drawARGB(0, 0, 0, 0)
                        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        canvas.drawBitmap(bitmap, srcRect, srcRect, paint)
                    } catch (e: Exception) {
                        // Every failure lands here, including a null result from decodeStream,
                        // which makes bitmap.width throw. The bundle records the exception class
                        // and the URL, each prefixed with the formatted time, and resultBitmap is
                        // cleared so the fallback icon is used.
                        val firebaseAnalytics = FirebaseAnalytics.getInstance(service)
                        val params = Bundle()
                        params.putString(
                            "LoadException",
                            "time - ${FcmService.formatTime()} | ${e::class.java}",
                        )
                        params.putString(
                            "LoadUrl",
                            "time - ${FcmService.formatTime()} | $imageUrl",
                        )

                        firebaseAnalytics.a(params, "ImageLoadError")
                        resultBitmap = null
                    }
                }

                if (resultBitmap != null) {
                    builder.setLargeIcon(resultBitmap)
                } else {
                    builder.setLargeIcon(
                        BitmapFactory.decodeResource(
                            service.resources,
                            2131165331,
                        ),
                    )
                }
            } else {
                // Below API 31 there is no network-activity check. A downloaded bitmap fills a
                // custom content view instead of the large icon, along with the date, app name,
                // app icon, title and text.
                val bitmap = FcmService.downloadImage(service, imageUrl)
                if (bitmap != null) {
                    val customView = RemoteViews(
                        service.packageName,
                        R.layout.notification_small,
                    )

                    customView.setImageViewBitmap(R.id.image_app, bitmap)
                    customView.setTextViewText(R.id.tv_date, FcmService.formatTime())
                    customView.setTextViewText(
                        R.id.tv_app_name,
                        service.resources.getText(R.string.app_push_name),
                    )
                    customView.setImageViewResource(R.id.iv_app_icon, 2131165390)
                    customView.setTextViewText(
                        com.appsflyer.R.id.title,
                        title,
                    )
                    customView.setTextViewText(com.appsflyer.R.id.text, text)
                    builder.setCustomContentView(customView)
                } else {
                    builder.setLargeIcon(
                        BitmapFactory.decodeResource(
                            service.resources,
                            2131165331,
                        ),
                    )
                }
            }

            // Runs on both version paths. The big picture is set only when the second URL
            // downloads, and passing null to bigLargeIcon removes the large icon from the expanded
            // view.
            if (!bigImageUrl.isNullOrEmpty()) {
                val image = FcmService.downloadImage(service, bigImageUrl)
                if (image != null) {
                    val bigPictureStyle = NotificationCompat.BigPictureStyle()
                        .bigPicture(image)
                        .bigLargeIcon(null as Bitmap?)
                    builder.setStyle(bigPictureStyle)
                }
            }
        } else {
            builder.setLargeIcon(
                BitmapFactory.decodeResource(
                    service.resources,
                    2131165331,
                ),
            )
        }

        // Building and notifying happen on this thread after every download has finished, so the
        // notification appears only once image loading ends. Reusing an id replaces the earlier
        // notification with that id.
        val notification = builder.build()
        notificationManager.notify(notificationId, notification)
    }
}
