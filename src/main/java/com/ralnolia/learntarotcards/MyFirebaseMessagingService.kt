package com.ralnolia.learntarotcards

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private lateinit var broadcaster: LocalBroadcastManager
    private var processLater = false

    override fun onCreate() {
        broadcaster = LocalBroadcastManager.getInstance(this)
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
    }

    /**
     * Receive a notification while the app is in the foreground and build the notification ourselves
     * @param remoteMessage Object containing the message data and notification data
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Only a notification payload produces a visible notification. Data-only messages are
        // logged and show nothing. For notification messages, FCM calls this only while the app is
        // in the foreground.
        remoteMessage.notification?.let {
            buildNotification(it.title, it.body)
        }

        Log.d(TAG, "Notification received in foreground")
        Log.d(TAG, "From: ${remoteMessage.from}")
        Log.d(TAG, "Title: ${remoteMessage.notification?.title}")

        //Check if the message contains a notification payload
        remoteMessage.notification?.let {
            Log.d(TAG, "Body: ${it.body}")
        }

        //Check if the message contains data
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Data: ${remoteMessage.data}")
        }
    }

    /**
     * Build the notification manually
     */
    private fun buildNotification(title: String?, messageBody: String?) {
        //Open the app when the notification is tapped
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent =
            PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT
            )
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This channel ID must equal the one given to the NotificationChannel below.
        val notificationBuilder = NotificationCompat.Builder(
            this,
            getString(R.string.default_notification_channel_id)
        )
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(resources.getColor(R.color.colorBlackRussian))
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        //Since Android 8.0 (API 26) a notification needs its channel to exist before it is posted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If the channel already exists, creating it again keeps the user's settings and only
            // updates the name and description.
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = getString(R.string.channel_description)
            notificationManager.createNotificationChannel(channel)
        }
        // The ID is always 0, so each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    companion object {
        //Companion objects are initialized when the class is loaded
        private const val TAG = "ActivityMain"
    }
}
