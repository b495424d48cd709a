/*
 * Checks how the intro screen treats a device by what the database holds under Users/<ANDROID_ID>,
 * and how it builds that record. Each test first calls device(), which sets the ANDROID_ID and
 * clears Users, so no test sees another's user, while the seeded tree outside Users is shared by
 * the whole process. Robolectric builds and resumes the activity, and settle() then runs the main
 * looper until the database replies and any Volley answer is posted. The location tests send the
 * app's own lookup URL to IpApiStandIn through the JVM proxy setting, and closing it clears that
 * setting again.
 */
package com.ralnolia.learntarotcards

import android.os.Build
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import ipapi.IpApiStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {

    @Test
    fun returningDeviceGoesStraightToMain() {
        val id = device("returning-device")
        write("Users/$id/Name", "Asha")
        // A stored Name makes this a returning user, so the intro is expected to finish itself and
        // start MainActivity.
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

        assertTrue(settle { intro.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }

    @Test
    fun newDeviceGetsItsUserRecordWithTheLookedUpLocation() {
        val id = device("new-device")
        // The Volley threads alive before the activity starts, so that the last check looks only
        // at threads this activity's requests started.
        val threads = volleyThreads()
        IpApiStandIn().use { ipApi ->
            ipApi.proxy()
            // InstallationDate must be written in India's time, though the default zone is New
            // York while the activity starts.
            val intro = storesIndiaTime("Users/$id/InstallationDate") {
                Robolectric.buildActivity(IntroActivity::class.java).setup().get().also {
                    // Zip is waited on as the sign that the lookup's answer has reached the
                    // record.
                    assertTrue(settle { read("Users/$id/Zip") != null })
                }
            }
            val user = read("Users/$id") as Map<*, *>
            // Exactly these keys, none missing and none extra, so a field added to the app's user
            // record must be added here too.
            assertEquals(setOf("AndroidID", "AppVersion", "City", "Continent", "Country", "Currency", "Handset",
                "InstallationDate", "IP", "ISP", "Latitude", "Longitude", "OSVersion", "Region", "Subscription",
                "Timezone", "Zip"), user.keys)
            assertEquals(id, user["AndroidID"])
            assertEquals("1.0", user["AppVersion"])
            assertEquals("no", user["Subscription"])
            assertEquals("Android " + Build.VERSION.RELEASE, user["OSVersion"])
            assertEquals(intro.getHandset(), user["Handset"])
            assertEquals("Bengaluru", user["City"])
            assertEquals("Karnataka", user["Region"])
            assertEquals(12.9716, user["Latitude"])
            // The stored IP is the query field the server echoed back: the address it saw the
            // request come from.
            assertEquals("127.0.0.1", user["IP"])
            // A new device has no Name yet, so the intro stays open for the user to type one.
            assertFalse(intro.isFinishing)
            // Passes only if every Volley thread the lookup started has stopped again.
            assertTrue(settle { (volleyThreads() - threads).isEmpty() })
        }
    }

    @Test
    fun nameThatIsEmptyOrTooShortIsRefused() {
        val id = device("short-name-device")
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val editName = intro.findViewById<EditText>(R.id.editName)
        // The form is treated as ready once the loader has faded to alpha 0.
        assertTrue(settle { intro.findViewById<View>(R.id.layoutIntroLoader).alpha == 0f })
        // Each view must have a size, lie inside the window and overlap none of the others.
        apart(intro.window.decorView, R.id.txtIntroTitle, R.id.txtIntroSubtitle, R.id.txtModalTitle, R.id.editName, R.id.btnGo)

        tap(intro.findViewById(R.id.btnGo))
        settle()
        assertEquals("Please enter your name to continue", editName.error)

        // Two characters, one below the minimum of three.
        editName.setText("Al")
        tap(intro.findViewById(R.id.btnGo))
        settle()
        assertEquals("Your name must consist of at least 3 characters", editName.error)
        // Four characters but only one that is not a space; the name must still be refused, so
        // spaces are not counted toward the length.
        editName.setText(" A  ")
        tap(intro.findViewById(R.id.btnGo))
        assertFalse(intro.isFinishing)
        // Waiting for the activity's own Subscription write before checking that no Name was
        // stored.
        assertTrue(settle { read("Users/$id/Subscription") == "no" })
        assertEquals(null, read("Users/$id/Name"))
    }

    @Test
    fun validNameEnteredWithDoneIsSavedAndOpensMain() {
        val id = device("named-device")
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        settle()
        val editName = intro.findViewById<EditText>(R.id.editName)

        editName.setText("Asha")
        // The keyboard's Done action must submit the name as the Go button does.
        editName.onEditorAction(EditorInfo.IME_ACTION_DONE)

        assertTrue(settle { intro.isFinishing })
        assertEquals("Asha", read("Users/$id/Name"))
        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(settle { read("Users/$id/Subscription") == "no" })
    }

    @Test
    fun lookupThatFailsLeavesTheConstantsAsTheyWere() {
        val id = device("unknown-address-device")
        // Values left in the shared Constants object, which the app is expected to keep when the
        // lookup fails.
        Constants.CITY = "Mysuru"
        Constants.LATITUDE = 12.3
        // An empty table makes the server answer status fail, with message reserved range, for
        // every address.
        IpApiStandIn(JSONObject()).use { ipApi ->
            ipApi.proxy()
            Robolectric.buildActivity(IntroActivity::class.java).setup()
            // The record is still written after a failed lookup, and its City is expected to come
            // from the old Constants value.
            assertTrue(settle { read("Users/$id/Zip") != null })
        }
        assertEquals("Mysuru", Constants.CITY)
        assertEquals(12.3, Constants.LATITUDE, 0.0)
        assertEquals("Mysuru", read("Users/$id/City"))
    }
}
