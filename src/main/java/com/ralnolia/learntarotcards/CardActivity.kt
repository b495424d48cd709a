/*
 * Shows one card in full: the artwork2 image loaded by Glide, plus the title, type and
 * description, all read from the intent extras that AllCardsActivity puts in. A loader covers the
 * screen until Glide reports the image ready, then fades out. Each time it opens, it also writes
 * the current time, formatted in a fixed time zone, to the Users node under this device's Android
 * ID. Closing, by button or by back, finishes with a slide toward the bottom.
 */
package com.ralnolia.learntarotcards

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.ralnolia.learntarotcards.databinding.ActivityCardBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class CardActivity : AppCompatActivity()  {

    companion object {
        private const val TAG = "ActivityNovelIntro"
    }

    private lateinit var binding : ActivityCardBinding

    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPress()
            }
        }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding = ActivityCardBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        Log.d(TAG, "Android ID: " + getAndroidID())

        // Faded only in onResourceReady, so it stays fully opaque if the image fails to load.
        binding.layoutCardIntroLoader.visibility = View.VISIBLE

        //calling all the extra data from the card instance that we have added from the onBindViewHolder
        val artwork2Extra: String? = intent.getStringExtra("artwork2")
        // Each extra is null if the starting intent did not include it.
        val titleExtra: String? = intent.getStringExtra("title")
        val typeExtra: String? = intent.getStringExtra("type")
        val descriptionExtra: String? = intent.getStringExtra("description")



        Glide
            .with(this)
            .load(artwork2Extra)
            .listener(object : RequestListener<Drawable>{
                @SuppressLint("LogNotTimber")
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Once the image is successfully loaded
                    Log.d(TAG, "OnResourceReady")

                    //Loader Animation
                    val bookLoaderView = binding.layoutCardIntroLoader
                    val fadeLoad = ObjectAnimator.ofFloat(bookLoaderView, "alpha", 0f)
                    fadeLoad.setDuration(500) // 0.5 seconds
                    fadeLoad.setStartDelay(500) // 0.5 seconds
                    fadeLoad.start()

                    // Returning false lets Glide go on to put the image into imgArtwork with the
                    // cross-fade; returning true would mean the listener had displayed it itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves the failure to Glide's usual handling.
                    return false
                }

            })
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imgArtwork)

        // Display the text passed in from the card list
        binding.txtTitle.text = titleExtra
        binding.txtType.text = typeExtra
        binding.txtDescription.text = descriptionExtra


        binding.btnClose.setOnClickListener{
            backPress()
        }

        // Update the LastUsed time of this device in the database
        val databaseReference = Firebase.database
        // The path is Users/<Android ID>/LastUsed, so each device has one entry, overwritten every
        // time a card is opened.
        val myRef = databaseReference.getReference("Users").child(getAndroidID()).child("LastUsed")
        myRef.setValue(getDateTime())

    }

    // Device's Android ID, used in Logcat and as the user key in the database
    @SuppressLint("HardwareIds")
    private fun getAndroidID(): String {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    @SuppressLint("SimpleDateFormat")
    fun getDateTime(): String? {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        val sdf = SimpleDateFormat("dd MMM yyyy, h:mm a")
        // Needed because SimpleDateFormat formats in its own zone, the device default, not the
        // calendar's. Without this line the time would follow the device's zone.
        sdf.timeZone = calendar.timeZone
        return sdf.format(calendar.time)
    }

    // Function to perform the back press/action
    private fun backPress() {
        finish()
        // Slides down, reversing the slide-up used when AllCardsActivity opened this screen.
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
    }

}
