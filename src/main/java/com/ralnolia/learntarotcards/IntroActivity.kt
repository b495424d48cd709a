/*
 * Runs the first screen: on launch it reads a name stored under this device's Android ID in the
 * realtime database and, at the same time, asks an IP geolocation service for location details
 * that it stores in the shared Constants fields. A stored name sends the user straight to
 * MainActivity. With no stored name, the loader fades out to reveal the name form, and three
 * seconds later a profile of device and location fields is written under the same node. Submitting
 * the form checks the trimmed name, writes it and moves on to MainActivity. Every database path
 * hangs off Users/<Android ID>, so all reads and writes here share that key.
 */
package com.ralnolia.learntarotcards

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.database.ktx.getValue
import com.google.firebase.ktx.Firebase
import com.ralnolia.learntarotcards.AppUtils.getAppVersionName
import com.ralnolia.learntarotcards.Constants.CITY
import com.ralnolia.learntarotcards.Constants.CONTINENT
import com.ralnolia.learntarotcards.Constants.COUNTRY
import com.ralnolia.learntarotcards.Constants.CURRENCY
import com.ralnolia.learntarotcards.Constants.IP
import com.ralnolia.learntarotcards.Constants.ISP
import com.ralnolia.learntarotcards.Constants.LATITUDE
import com.ralnolia.learntarotcards.Constants.LONGITUDE
import com.ralnolia.learntarotcards.Constants.REGION
import com.ralnolia.learntarotcards.Constants.TIMEZONE
import com.ralnolia.learntarotcards.Constants.ZIP
import com.ralnolia.learntarotcards.databinding.ActivityIntroBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import kotlin.concurrent.schedule
import org.json.JSONException
import org.json.JSONObject

class IntroActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any listener is attached; every other method reaches the views
     * through it, so none of them may run before the layout is inflated.
     */
    private lateinit var binding: ActivityIntroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "Android ID: " + getAndroidID())

        // The loader stays shown until doesNameExist decides; it is faded out only on the no-name
        // path, since the other path leaves the screen.
        binding.layoutIntroLoader.visibility = View.VISIBLE

        // Both calls only start asynchronous work and return at once, so their results can arrive
        // in either order; the profile write in doesNameExist reads the Constants fields after a
        // fixed delay, whether or not getGeolocation has filled them by then.
        doesNameExist()
        getGeolocation()

        // Pressing Done on the keyboard goes through the button, so typing and tapping share the
        // one validation path in saveName.
        binding.editName.onSubmit {
            binding.btnGo.performClick()
        }

        binding.btnGo.setOnClickListener {
            saveName()
        }
    }

    /**
     * Runs func only for IME_ACTION_DONE but returns true for every action, so other editor
     * actions are consumed without effect.
     */
    private fun EditText.onSubmit(func : () -> Unit) {
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                func()
            }
            true
        }
    }

    /**
     * The result is the key of this user's node in every read and write in this activity.
     */
    fun getAndroidID() : String {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun doesNameExist() {
        val ref = Firebase.database
            .getReference("Users")
            .child(getAndroidID())
            .child("Name")

        // One-shot read: the listener fires once with the current value and is then removed, so
        // later changes to Name do not trigger navigation again.
        ref.addListenerForSingleValueEvent(object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val userName = dataSnapshot.getValue<String>()

                // Any non-null value counts as an existing user, whatever its type; userName is
                // used only in the log line.
                if (dataSnapshot.value != null) {
                    Log.d(TAG, "User’s name is " + userName)
                    startActivity(Intent(this@IntroActivity, MainActivity::class.java))
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // Back from MainActivity does not return to the intro.
                    finishAffinity()
                } else {
                    Log.d(TAG, "User does not have a name")

                    // Animates the loader's alpha from its current value to 0 over 500 ms after a
                    // 500 ms delay, uncovering the name form; its visibility stays VISIBLE.
                    val fadeLoader = ObjectAnimator.ofFloat(binding.layoutIntroLoader, "alpha", 0F)
                    fadeLoader.apply {
                        duration = 500L
                        startDelay = 500L
                        start()
                    }

                    /** Saving all the retrieved geolocation data, and some additional user-related
                     * information, to the database */

                    Timer("Geolocation", false).schedule(3000) {
                        // Runs on the timer's own thread 3000 ms after the read and writes
                        // whatever values the Constants fields hold at that moment; if the
                        // geolocation reply has not arrived yet, their earlier values are written
                        // instead.
                        val ref = Firebase.database
                            .getReference("Users")
                            .child(getAndroidID())

                        ref.child("AndroidID").setValue(getAndroidID())
                        ref.child("AppVersion").setValue(getAppVersionName(this@IntroActivity))
                        ref.child("City").setValue(CITY)
                        ref.child("Continent").setValue(CONTINENT)
                        ref.child("Country").setValue(COUNTRY)
                        ref.child("Currency").setValue(CURRENCY)
                        ref.child("Handset").setValue(getHandset())
                        // InstallationDate records the time of this first profile write, as
                        // formatted by getDateTime.
                        ref.child("InstallationDate").setValue(getDateTime())
                        ref.child("IP").setValue(IP)
                        ref.child("ISP").setValue(ISP)
                        ref.child("Latitude").setValue(LATITUDE)
                        ref.child("Longitude").setValue(LONGITUDE)
                        ref.child("OSVersion").setValue("Android " + Build.VERSION.RELEASE)
                        ref.child("Region").setValue(REGION)
                        // Every new profile starts with Subscription set to no.
                        ref.child("Subscription").setValue("no")
                        ref.child("Timezone").setValue(TIMEZONE)
                        ref.child("Zip").setValue(ZIP)

                        Log.d(TAG, "Geolocation + user data saved")
                    }
                }
            }

            // A failed read only logs; the loader stays visible and no navigation happens.
            override fun onCancelled(error: DatabaseError) {
                Log.d(TAG, "Failed to read value", error.toException());
            }
        })
    }

    companion object {
        private const val TAG = "ActivityIntro"
    }

    /** Getting the user’s geolocation data from the ip-api.com service */

    private fun getGeolocation() {
        val queue = Volley.newRequestQueue(this)
        AppUtils.stopWhenFinished(queue)

        // The fields parameter limits the JSON reply to the listed keys; query carries the
        // caller's public IP.
        val url = "http://ip-api.com/json/" +
                "?fields=status,message,continent,country,countryCode,region,regionName,city,zip,lat,lon,timezone,currency,isp,org,as,query"

        val req: JsonObjectRequest = object : JsonObjectRequest(
            Request.Method.GET, url, null,

            Response.Listener<JSONObject> {
                // Each getString or getDouble throws JSONException when its key is absent; the
                // empty catch then stops the assignments at that key, so fields before it are
                // updated and the rest keep their old values.
                try {
                    // A failure reply has a status other than success, so none of the Constants
                    // fields change.
                    if (it.getString("status") == "success") {

                        /** The required geolocation info is assigned to the corresponding global constants
                         * in the Constants class */

                        CITY = it.getString("city")
                        CONTINENT = it.getString("continent")
                        COUNTRY = it.getString("country")
                        CURRENCY = it.getString("currency")
                        IP = it.getString("query")
                        ISP = it.getString("isp")
                        LATITUDE = it.getDouble("lat")
                        LONGITUDE = it.getDouble("lon")
                        REGION = it.getString("regionName")
                        TIMEZONE = it.getString("timezone")
                        ZIP = it.getString("zip")

                        /** The retrieved info is displayed in the Android Monitor */

                        Log.d(TAG, "City: " + CITY)
                        Log.d(TAG, "Continent: " + CONTINENT)
                        Log.d(TAG, "Country: " + COUNTRY)
                        Log.d(TAG, "Currency: " + CURRENCY)
                        Log.d(TAG, "IP: $IP")
                        Log.d(TAG, "ISP: $ISP")
                        Log.d(TAG, "Latitude: $LATITUDE")
                        Log.d(TAG, "Longitude: $LONGITUDE")
                        Log.d(TAG, "Region: $REGION")
                        Log.d(TAG, "Timezone: $TIMEZONE")
                        Log.d(TAG, "Zip: $ZIP")
                    }

                } catch (_: JSONException) {
                }

            }, Response.ErrorListener {
                // A network or HTTP error leaves the Constants fields untouched, so the later
                // profile write uses their current values.
                Log.d(TAG, "Failed to fetch data.")
            }) {

            // Replaces the default request headers with a single User-agent entry.
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["User-agent"] = "java-ipapi-client"
                return params
            }
        }

        // Adding the request to the queue starts it; Volley delivers the listener callbacks on the
        // main thread.
        queue.add(req)
    }

    /** Retrieving the manufacturer and the model name of the user’s device */

    fun getHandset(): String {
        // Avoids repeating the maker when the model already begins with it: maker Maker with model
        // Maker M5 gives Maker M5, and model M5 also gives Maker M5. The check is case-sensitive,
        // so model maker M5 gives Maker maker M5.
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            model
        } else manufacturer + " " + model
    }

    /** Getting the current date and time in the Asia/Calcutta timezone */

    fun getDateTime(): String? {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        // No locale is passed, so month abbreviations and the AM/PM marker follow the device's
        // default locale; the pattern gives a two-digit day, a short month name, a four-digit year
        // and a 12-hour time.
        val simpleDateFormat = SimpleDateFormat("dd MMM yyyy, h:mm a")
        // The formatter needs the zone as well; without it the time would be printed in the
        // device's own zone.
        simpleDateFormat.timeZone = calendar.timeZone
        return simpleDateFormat.format(calendar.time)
    }

    private fun saveName() {
        // The name is trimmed here, so the length check counts only the inner characters: "  Ann "
        // becomes Ann, length 3, and passes, while "Al" gets the three-character message.
        val userName = binding.editName.text.toString().trim()

        /**
         * Checking “editName” input and performing the action depending on the condition met:
         * 1. If it’s empty, showing the “Please enter your name to continue” message
         * 2. If it exists, but its length is shorter than three characters, showing the
         * “Your name must consist of at least 3 characters” message
         * 3. If it complies with the above conditions, saving the user’s name to the database
         * and starting the “MainActivity”
         */

        if (userName.trim().isEmpty()) {
            binding.editName.error = "Please enter your name to continue"
            binding.editName.requestFocus()
        } else if (userName.length < 3) {
            binding.editName.error = "Your name must consist of at least 3 characters"
            binding.editName.requestFocus()
        } else {
            val ref = Firebase.database
                .getReference("Users")
                .child(getAndroidID())
                .child("Name")

            // The read result is ignored: onDataChange writes the name whatever is stored,
            // replacing any existing value, then navigates without waiting for the write to
            // finish.
            ref.addListenerForSingleValueEvent(object: ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    ref.setValue(userName)
                    Log.d(TAG, "User’s name added to the database")

                    startActivity(Intent(this@IntroActivity, MainActivity::class.java))
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    finishAffinity()
                }

                // If the read fails, the name is not written and the user stays on this screen.
                override fun onCancelled(error: DatabaseError) {
                    Log.d(TAG, "Failed to read value", error.toException())
                }
        })
        }
    }
}
