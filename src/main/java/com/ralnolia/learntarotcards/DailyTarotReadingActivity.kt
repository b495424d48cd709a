/*
 * Shows a screen whose button draws a random entry under DailyTarot in the Firebase Realtime
 * Database. It passes that entry's artwork2, title, description and type to CardActivity as
 * extras. The back button and system back both go through backPress, which finishes with a fade
 * and slide-out. Each onCreate also writes the current Calcutta-zone time under Users/<Android
 * ID>/LastUsed.
 */
package com.ralnolia.learntarotcards

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.ralnolia.learntarotcards.databinding.ActivityDailyTarotReadingBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.random.Random

class DailyTarotReadingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDailyTarotReadingBinding
    /**
     * Registered enabled in onCreate, so system back runs backPress and gets the same exit
     * animation as btnBack.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backPress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding = ActivityDailyTarotReadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val activity = this
        // pick a random card and open it
        binding.btnPickACard.setOnClickListener {

            // The upper bound is exclusive, so cardID is one of 1 to 5.
            val cardID = Random.nextInt(1, 6)
            // Zero-pads to three digits to match the child keys, e.g. 4 becomes "004".
            val cardIDString = String.format("%03d", cardID)

            val database = Firebase.database.getReference("DailyTarot").child(cardIDString)

            val postListener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val artWork2 = snapshot.child("artwork2").getValue(String::class.java)
                    val title = snapshot.child("title").getValue(String::class.java)
                    val description = snapshot.child("description").getValue(String::class.java)
                    val type = snapshot.child("type").getValue(String::class.java)

                    val cardIntent = Intent(activity, CardActivity::class.java)
                    cardIntent.putExtra("artwork2", artWork2)
                    cardIntent.putExtra("title", title)
                    cardIntent.putExtra("description", description)
                    cardIntent.putExtra("type", type)
                    activity.startActivity(cardIntent)
                    activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_to_dark)
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // Failures are only logged; no card opens, and the button can be pressed
                    // again.
                    Log.d("ActivityMain", "Failed to read value", databaseError.toException())
                }
            }
            // Reads the node once and then detaches; a missing node still calls onDataChange, with
            // every field null.
            database.addListenerForSingleValueEvent(postListener)

        }
        // go back
        binding.btnBack.setOnClickListener {
            activity.backPress()
        }

        // Record the time and date this activity was last opened on this device.
        Firebase.database.getReference("Users").child(getAndroidID()).child("LastUsed").setValue(getDateTime())
    }

    private fun getAndroidID() : String {
        // Used as the per-device key under Users, so repeated opens on one device overwrite the
        // same LastUsed value.
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    @SuppressLint("SimpleDateFormat")
    fun getDateTime(): String {
        val calendar = Calendar.getInstance()
        // The zone is fixed, so the stored time is in Asia/Calcutta whatever the device's own zone
        // is.
        calendar.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        val dateFormat = SimpleDateFormat("dd MMM yyyy, h:mm a")
        dateFormat.timeZone = calendar.timeZone
        // Gives day, short month and year, then 12-hour time with an AM/PM marker; the day is
        // zero-padded but the hour is not.
        return dateFormat.format(calendar.time)
    }

    private fun backPress() {
        finish()
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_right)
    }

}
