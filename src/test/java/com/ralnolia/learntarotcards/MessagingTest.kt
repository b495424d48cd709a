/*
 * Feeds messages straight into the app's messaging service, as Firebase does on receipt, and
 * checks what the notification manager holds afterwards. A data-only message must post nothing;
 * one with a notification title and body must post exactly one notification, on the app's default
 * channel, whose tap opens MainActivity.
 */
package com.ralnolia.learntarotcards

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingTest {

    @Test
    fun messageWithATitleAndABodyPostsANotificationThatOpensMain() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // No gcm.n keys, so this is a data-only message.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "1234567890"); putString("reading", "daily") }))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        val message = Bundle().apply {
            putString("from", "1234567890")
            // gcm.n.e set to 1 marks the bundle as carrying a notification, so the title and body
            // keys below are read as its content.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Your daily card")
            putString("gcm.n.body", "Pick a card to see today's reading")
        }

        service.onMessageReceived(RemoteMessage(message))

        // single() fails unless exactly one notification was posted, so the data-only message must
        // have added none.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Your daily card", shadowOf(posted).contentTitle)
        assertEquals("Pick a card to see today's reading", shadowOf(posted).contentText)
        assertEquals(app.getString(R.string.default_notification_channel_id), posted.channelId)
        assertEquals("Daily tarot", manager.getNotificationChannel(posted.channelId)!!.name)
        assertEquals(R.drawable.ic_notification, posted.smallIcon.resId)
        // savedIntent is the intent wrapped by the PendingIntent: what a tap on the notification
        // starts.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
    }
}
