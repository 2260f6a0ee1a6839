/*
 * Receives Firebase push messages and turns each one into a notification that opens
 * SplashActivity. onMessageReceived reads the keys of the data payload and creates the
 * notification channel on Android 8 and later. It then builds a PendingIntent that carries the
 * params and target values, and fills a NotificationCompat builder whose icon and color depend on
 * AppInfo.environment and the API level. The builder, the manager and a per-message request id go
 * to a started ImageNotifyTask when type is "1", or to a NotificationIconThread otherwise, so
 * nothing is posted in this method. onNewToken stores the device push token in shared preferences.
 */
package com.velrito

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.session.AppInfo
import billing.ImageNotifyTask
import billing.NotificationIconThread
import com.velrito.boomtoon.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

class FcmService : FirebaseMessagingService() {

    companion object {
        /**
         * Starting value of requestCode, so the first message's request id is the check_develop
         * resource id plus 0.
         */
        const val INITIAL_COUNT = 0

        /**
         * Fetches a bitmap over HTTPS. It returns null for a null or empty URL, when the default
         * network is not active, when the stream can't be decoded, or when any exception is
         * thrown. An exception is also logged to Firebase Analytics as ImageLoadError, with the
         * exception class, the URL and the local time.
         */
        @JvmStatic
        fun downloadImage(
            context: FcmService,
            imgUrl: String?
        ): Bitmap? {
            if (imgUrl != null && "" != imgUrl) {
                try {
                    val cm: ConnectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    if (cm.isDefaultNetworkActive) {
                        val url = URL(imgUrl)
                        // The cast makes a plain http URL throw ClassCastException, which the
                        // catch below turns into a logged null result.
                        val conn = url.openConnection() as HttpsURLConnection
                        conn.doInput = true
                        conn.useCaches = false
                        conn.content
                        val stream = conn.inputStream
                        // use closes the stream, which frees the connection, decoded or not.
                        return stream.use { BitmapFactory.decodeStream(it) }
                    }
                } catch (e: Exception) {
                    FirebaseAnalytics.getInstance(context).logEvent(
                        "ImageLoadError",
                        Bundle().apply {
                            putString("LoadException", "time - ${formatTime()} | ${e.javaClass}")
                            putString("LoadUrl", "time - ${formatTime()} | $imgUrl")
                        }
                    )
                }
            }

            return null
        }

        /**
         * Formats the current time as an AM/PM marker followed by a 12-hour clock time, so 15:07
         * gives "PM 03:07" in an English locale.
         */
        fun formatTime(): String {
            return SimpleDateFormat("aa hh:mm", Locale.getDefault()).format(Date((System.currentTimeMillis())))
        }
    }

    /**
     * Incremented once per message, so for as long as this service instance lives each message
     * gets a different request id for its PendingIntent and its notification task.
     */
    private var requestCode = INITIAL_COUNT

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val pushData = remoteMessage.data

        // A key that is absent from the payload comes back as null, and these values are passed on
        // unchecked to the builder, the intent extras and the image tasks.
        val type = pushData.getOrDefault("type", null)
        val title = pushData.getOrDefault("title", null)
        val contents = pushData.getOrDefault("contents", null)
        val params = pushData.getOrDefault("params", null)
        val smallImage = pushData.getOrDefault("smallImage", null)
        val bigImage = pushData.getOrDefault("bigImage", null)
        val target = pushData.getOrDefault("target", null)
        val iconImage = pushData.getOrDefault("iconImage", null)
        val subTarget = pushData.getOrDefault("subTarget", null)

        // Oreo 이상
        if (SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id only refreshes its name and description, so
            // running this for every message keeps the importance and other settings the user
            // chose.
            val name = getString(R.string.firebase_notification_name)
            val description = getString(R.string.firebase_notification_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(getString(R.string.firebase_notification_channel_id), name, importance)
            channel.description = description
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }


        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TOP closes any
        // activities above an existing SplashActivity in the task.
        val intent = Intent(this, SplashActivity::class.java)
        intent.apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("noti_params", params)
            putExtra("noti_target", target)
        }

        var pendingIntent: PendingIntent? = null
        // FLAG_UPDATE_CURRENT replaces the extras of a matching earlier PendingIntent; the
        // distinct request code keeps earlier notifications from being overwritten.
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // Example: with requestCode at 2, the id is the check_develop resource id plus 2, and
        // requestCode becomes 3 for the next message.
        val uniqueId = (R.string.check_develop.toInt()) + requestCode++


        if (SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and later reject a PendingIntent that has no explicit mutability flag, so
            // IMMUTABLE is added only there.
            flags = flags or PendingIntent.FLAG_IMMUTABLE
            pendingIntent = PendingIntent.getActivity(this, uniqueId, intent, flags)
        } else {
            pendingIntent = PendingIntent.getActivity(this, uniqueId, intent, flags)
        }

        // The channel id must match the one created above for the notification to appear on
        // Android 8 and later.
        val notificationBuilder =
            NotificationCompat.Builder(this, getString(R.string.firebase_notification_channel_id))

        // 1 -- 작은/큰 이미지를 받는 알림, 그 밖의 경우 -- 아이콘 이미지를 받는 알림
        if ("1" == type) {

            notificationBuilder.apply {

                priority = NotificationCompat.PRIORITY_DEFAULT
                setContentTitle(title)                                          //푸시 알림 제목
                setContentText(contents)                                        //푸시 알림 내용
                setContentIntent(pendingIntent)                                 //pendingIntent를 builder에 설정, PendingIntent는 일정 시간 후(알림을 터치 했을때) 실행 할 인텐트
                setAutoCancel(true)

                // The environment decides the small icon and, above API 31, a colorized
                // background. The same mapping is repeated in the other branch, so the two must be
                // edited together. Unlisted environments set nothing here.
                when (AppInfo.environment) {
                    Environment.TestDev -> {
                        if (Build.VERSION_CODES.S < SDK_INT) {
                            // 버전이 31 초과
                            setColorized(true)
                            this.color = Color.parseColor("#ff35ad")
                        }
                        setSmallIcon(R.drawable.ic_app_icon)
                    }
                    Environment.PublishDev, Environment.Dev -> {
                        if (Build.VERSION_CODES.S < SDK_INT) {
                            // 버전이 31 초과
                            setSmallIcon(R.drawable.ic_test_notif)
                            setColorized(true)
                            this.color = Color.parseColor("#ff35ad")
                        } else {
                            // 버전이 31 이하
                            setSmallIcon(R.drawable.ic_app_icon)
                        }
                    }
                    Environment.DevRelease -> {
                        setSmallIcon(R.drawable.ic_app_icon)
                    }
                    Environment.WebApiDev -> {
                        setSmallIcon(R.drawable.ic_app_icon)
                    }
                    Environment.Release -> {
                        setSmallIcon(R.drawable.ic_app_icon)
                        if (Build.VERSION_CODES.S < SDK_INT) {
                            // 버전이 31 초과
                            setColorized(true)
                            this.color = Color.parseColor("#ed1c24")
                        }
                    }
                    else -> {

                    }
                }

            }

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The builder is handed over without being posted, together with both image URLs, the
            // title, the contents and uniqueId.
            val imageNotifyTask = ImageNotifyTask(smallImage, bigImage, this, notificationBuilder, notificationManager, uniqueId, title, contents)
            imageNotifyTask.start()

        } else {

            notificationBuilder.apply {
                setContentTitle(title)                                          //푸시 알림 제목
                setContentText(contents)                                        //푸시 알림 내용
                priority = NotificationCompat.PRIORITY_DEFAULT                  //알림 우선순위
                setContentIntent(pendingIntent)                                 //pendingIntent를 builder에 설정, PendingIntent는 일정 시간 후(알림을 터치 했을때) 실행 할 인텐트
                setAutoCancel(true)

                // Only this path marks the notification itself as public, so its content shows in
                // full on the lock screen.
                setVisibility(Notification.VISIBILITY_PUBLIC)

                when (AppInfo.environment) {
                    Environment.TestDev -> {
                        if (Build.VERSION_CODES.S < SDK_INT) {
                            // 버전이 31 초과
                            setColorized(true)
                            this.color = Color.parseColor("#ff35ad")
                        }
                        setSmallIcon(R.drawable.ic_app_icon)
                    }
                    Environment.PublishDev, Environment.Dev -> {
                        if (Build.VERSION_CODES.S < SDK_INT) {
                            // 버전이 31 초과
                            setSmallIcon(R.drawable.ic_test_notif)
                            setColorized(true)
                            this.color = Color.parseColor("#ff35ad")
                        } else {
                            // 버전이 31 이하
                            setSmallIcon(R.drawable.ic_app_icon)
                        }
                    }
                    Environment.DevRelease -> {
                        setSmallIcon(R.drawable.ic_app_icon)
                    }
                    Environment.WebApiDev -> {
                        setSmallIcon(R.drawable.ic_app_icon)
                    }
                    Environment.Release -> {
                        setSmallIcon(R.drawable.ic_app_icon)
                        if (Build.VERSION_CODES.S < SDK_INT) {
                            // 버전이 31 초과
                            setColorized(true)
                            this.color = Color.parseColor("#ed1c24")
                        }
                    }
                    else -> {

                    }
                }
            }

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Only iconImage is passed here; smallImage and bigImage are used just on the type "1"
            // path.
            NotificationIconThread(iconImage, this, notificationBuilder, notificationManager, uniqueId).start()

        }
    }

    override fun onNewToken(token: String) {


        // 기기의 Push Token 저장
        val prefs: SharedPreferences = getSharedPreferences("preferences", 0)
        // Mode 0 is MODE_PRIVATE. Each new token overwrites the previous push_token value, and
        // apply writes it in the background.
        prefs.edit().putString("push_token", token).apply()
    }

}
