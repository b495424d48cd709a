/*
 * Checks that the manifest's launcher entry leads to the intro screen, with the name form visible
 * and the loader faded out. The activity class is taken from the launch intent, not named in the
 * test, so changing the launcher activity in the manifest makes this test fail.
 */
package com.ralnolia.learntarotcards

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Starts the app as Android does: the launcher intent of the app's package, on a device with an ANDROID_ID
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherOpensTheIntroScreen() {
        val app = RuntimeEnvironment.getApplication()
        val id = device("launch-device")
        // The !! fails the test if the package declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER))

        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        settle()

        assertTrue(activity is IntroActivity)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.editName).visibility)
        assertEquals(0f, activity.findViewById<View>(R.id.layoutIntroLoader).alpha)
        assertTrue(settle { read("Users/$id/Subscription") == "no" })
    }
}
