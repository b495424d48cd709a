/*
 * Builds the home screen: it greets the user by name and time of day, shows the first five tarot
 * cards from the realtime database in a horizontal list, and links to the other screens. The
 * device's Android ID is the key under "Users" for both the name read and the "LastUsed" write.
 * loadCards() must assign adapterCards before onCreate calls startListening(), and onDestroy()
 * calls stopListening() on the same adapter. getGeolocation() runs one HTTP request whose success
 * callback copies the reply's fields into Constants, so those values stay unset until the response
 * arrives.
 */
package com.ralnolia.learntarotcards

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.ralnolia.learntarotcards.databinding.ActivityMainBinding
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import kotlin.concurrent.schedule

class MainActivity : AppCompatActivity() {

    /**
     * Null until loadCards() builds it. onCreate and onDestroy both dereference it with !!, so
     * loadCards() has to run first.
     */
    private var adapterCards: FirebaseRecyclerAdapter<Card, CardHolder>? = null
    /**
     * Set at the top of onCreate. The database callback, the adapter and the click handlers read
     * it later, so they must not run before that.
     */
    lateinit var binding: ActivityMainBinding

    companion object {
        const val TAG = "ActivityMain"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Logs the same ID that keys this user's nodes in the database.
        Log.d(TAG, "Android ID: ${getAndroidID()}")

        //Show loading animation
        binding.layoutMainLoader.visibility = View.VISIBLE

        //Load the user's name from Firebase
        val database = Firebase.database
        // Reads the node Users/<androidId>/Name.
        val myRef = database.getReference("Users")
            .child(getAndroidID())
            .child("Name")
        // Reads the value once. A later change to the name is not shown until the activity is
        // created again.
        myRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // If the node is absent, value is null, and the string template below then renders
                // it as the word null.
                val value = dataSnapshot.getValue(object : GenericTypeIndicator<String?>() {})
                Log.d(TAG, "User’s name is $value")
                // Firebase calls back on the main thread, so the TextView can be updated here
                // directly.
                binding.txtHi.text = "Hi, $value"
            }

            override fun onCancelled(error: DatabaseError) {
                // On failure only a log line is written, and txtHi keeps whatever text the layout
                // gives it.
                Log.d(TAG, "Failed to read value", error.toException())
            }
        })

        //Get current system time and display greeting accordingly
        val calendar = Calendar.getInstance()
        // HOUR_OF_DAY runs from 0 to 23 in the device's time zone. For example, 11 gives morning,
        // 15 gives afternoon, and 16 through 23 give evening.
        val hourOfDay = calendar[Calendar.HOUR_OF_DAY]
        when (hourOfDay) {
            in 0..11 -> binding.txtGreeting.text = "Good Morning!"
            in 12..15 -> binding.txtGreeting.text = "Good Afternoon!"
            else -> binding.txtGreeting.text = "Good Evening!"
        }

        //Load top 5 tarot cards into a RecyclerView
        loadCards()
        // FirebaseRecyclerAdapter delivers no items until it starts listening. Calling this before
        // loadCards() would throw, because adapterCards would still be null.
        adapterCards!!.startListening()

        //Get user's IP address and geolocation data and save into variables
        getGeolocation()

        // A new PopupMenu is built on each click, anchored to the button and aligned to its end
        // edge.
        binding.btnMore.setOnClickListener { v ->
            //Show the overflow menu
            val popup = PopupMenu(this@MainActivity, v, Gravity.END)
            //Add a listener to the menu
            popup.setOnMenuItemClickListener { item -> onMenuItemClick(item) }
            //Inflate the menu
            popup.inflate(R.menu.overflow)
            popup.show()
        }
        // Each of these three listeners opens its screen with the same enter and exit animations.
        binding.btnViewAll.setOnClickListener {
            val intent = Intent(this, AllCardsActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_to_dark)
        }
        binding.crdDailyTarotReading.setOnClickListener {
            val intent = Intent(this, DailyTarotReadingActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_to_dark)
        }
        binding.btnStartFreeTrial.setOnClickListener {
            val intent = Intent(this, ReadWithoutLimitsActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_to_dark)
        }

        //Save last used date time to Firebase
        val myRef2 = database.getReference("Users")
            .child(getAndroidID())
            .child("LastUsed")
        // Overwrites the previous LastUsed value with a formatted string, not a timestamp number.
        myRef2.setValue(getDateTime())
    }

    /**
     * Reads and returns the Android ID
     */
    private fun getAndroidID(): String {
        // This ID is the only user key in the code, so every database path for a device depends on
        // it staying the same.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
    }

    //Returns date and time in format: dd MMM yyyy, h:mm a
    fun getDateTime(): String {
        // The calendar is moved to a fixed zone, so the time written does not depend on the
        // device's own time zone.
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        // Without an explicit locale, month names and the AM/PM marker follow the device's default
        // locale. h is a 12-hour hour without a leading zero, and dd is always two digits.
        val dateFormat = SimpleDateFormat("dd MMM yyyy, h:mm a")
        dateFormat.timeZone = calendar.timeZone
        // calendar.time is the current instant. The formatter's time zone alone decides which
        // wall-clock time is printed.
        return dateFormat.format(calendar.time)
    }

    /**
     * Reads tarot card data from Firebase and lists them in a RecyclerView
     */
    private fun loadCards() {
        // With no orderBy call the query keeps the default key order, so these are the five cards
        // whose keys sort first.
        val myRef = Firebase.database
            .getReference("Cards")
            .limitToFirst(5)

        //Creates a FirebaseRecyclerOptions object by passing the Query as an argument
        val options = FirebaseRecyclerOptions.Builder<Card>()
            .setQuery(myRef, Card::class.java)
            .build()

        // FirebaseUI keeps the list in sync with the query while it is listening, and maps each
        // child to a Card.
        adapterCards = object : FirebaseRecyclerAdapter<Card, CardHolder>(options) {
            // Called once for each holder the RecyclerView creates, so the fade-out can start
            // several times. Each run waits 500 ms and fades alpha to 0 over 500 ms, so the loader
            // is gone about one second after the first holder. Its visibility stays VISIBLE.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_medium, parent, false)

                //Hide the loading animation after the RecyclerView finishes creating its views
                val fadeOut = ObjectAnimator.ofFloat(binding.layoutMainLoader, "alpha", 0f)
                fadeOut.setDuration(500).startDelay = 500
                fadeOut.start()

                return CardHolder(view)
            }

            // model is the Card already read from the snapshot at this position. The views are
            // refilled on each bind because holders are reused.
            override fun onBindViewHolder(holder: CardHolder, position: Int, model: Card) {
                //Load card artwork and set it to ImageView with a transition effect
                Glide.with(this@MainActivity)
                    .load(model.artwork)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imgArtwork)

                //Set the card type and title to TextViews
                holder.txtType.text = model.type
                holder.txtTitle.text = model.title

                //Set a click listener to the itemview
                holder.itemView.setOnClickListener {
                    //Get the card details from the clicked itemview
                    val artwork2 = model.artwork2
                    val title = model.title
                    val type = model.type
                    val description = model.description

                    //Pass the card details to CardActivity to populate it
                    val intent = Intent(this@MainActivity, CardActivity::class.java)
                    // Four string extras under these keys carry the card to CardActivity. Its list
                    // artwork is not sent, only artwork2.
                    intent.putExtra("artwork2", artwork2)
                    intent.putExtra("title", title)
                    intent.putExtra("type", type)
                    intent.putExtra("description", description)
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.slide_in_from_bottom,
                        R.anim.fade_to_dark
                    )
                }
            }
        }

        //Set an adapter to the Recyclerview
        binding.recyclerViewCards.adapter = adapterCards
        // applicationContext is enough here because the layout manager only needs a context for
        // measuring.
        val layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewCards.layoutManager = layoutManager
    }

    /**
     * Get and save geolocation to Constants.
     */
    private fun getGeolocation() {
        //Instantiate the RequestQueue
        val queue = Volley.newRequestQueue(this)
        AppUtils.stopWhenFinished(queue)
        // The fields parameter limits the JSON reply to the listed keys.
        val url =
            "http://ip-api.com/json/?fields=status,message,continent,country,countryCode,region,regionName,city,zip,lat,lon,timezone,currency,isp,org,as,query"

        //Success callback for Volley
        val successListener =
            Response.Listener<JSONObject> { response ->
                try {
                    // Nothing is stored unless status is "success". A missing key makes getString
                    // or getDouble throw, which stops the assignments at that point and leaves the
                    // earlier ones set.
                    if (response.getString("status") == "success") {
                        Constants.CITY = response.getString("city")
                        Constants.CONTINENT = response.getString("continent")
                        Constants.COUNTRY = response.getString("country")
                        Constants.CURRENCY = response.getString("currency")
                        Constants.IP = response.getString("query")
                        Constants.ISP = response.getString("isp")
                        // Latitude and longitude are read as doubles. Every other field is stored
                        // as a string.
                        Constants.LATITUDE = response.getDouble("lat")
                        Constants.LONGITUDE = response.getDouble("lon")
                        Constants.REGION = response.getString("regionName")
                        Constants.TIMEZONE = response.getString("timezone")
                        Constants.ZIP = response.getString("zip")

                        Log.d(TAG, "City: ${Constants.CITY}")
                        Log.d(TAG, "Continent: ${Constants.CONTINENT}")
                        Log.d(TAG, "Country: ${Constants.COUNTRY}")
                        Log.d(TAG, "Currency: ${Constants.CURRENCY}")
                        Log.d(TAG, "IP: ${Constants.IP}")
                        Log.d(TAG, "ISP: ${Constants.ISP}")
                        Log.d(TAG, "Latitude: ${Constants.LATITUDE}")
                        Log.d(TAG, "Longitude: ${Constants.LONGITUDE}")
                        Log.d(TAG, "Region: ${Constants.REGION}")
                        Log.d(TAG, "Timezone: ${Constants.TIMEZONE}")
                        Log.d(TAG, "Zip: ${Constants.ZIP}")
                    }
                } catch (e: JSONException) {
                }
            }

        //Error callback for Volley
        val errorListener =
            Response.ErrorListener { error -> Log.d(TAG, "Failed to fetch data.") }

        //Build the Volley
        val jsonObjectRequest: JsonObjectRequest =
            object : JsonObjectRequest(
                Method.GET,
                url,
                null,
                successListener,
                errorListener
            ) {
                // Volley sends the map returned here as the request headers, so the user agent is
                // the single header added.
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["User-agent"] = "java-ipapi-client"
                    return headers
                }
            }

        //Add the Volley to the RequestQueue
        queue.add(jsonObjectRequest)
    }

    /**
     * Triggered by the PopupMenu's menu item click listener
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Returns true only for the two known items. Any other item reports that it was not
        // handled.
        var consumed = false
        if (item.itemId == R.id.menuRateUs) {

            //Launch Rate Us page
            Timer("RateUs", false).schedule(300L) {
                // Timer runs this block on its own background thread after 300 ms, not on the main
                // thread.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.ralnolia.learntarotcards")
                )
                startActivity(intent)
            }
            consumed = true
        } else if (item.itemId == R.id.menuAbout) {

            //Launch About page
            Timer("About", false).schedule(300L) {
                // Same delayed launch as above, but it also sets the slide-in transition after
                // starting AboutActivity.
                val intent = Intent(this@MainActivity, AboutActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_to_dark)
            }
            consumed = true
        }
        return consumed
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the adapter's database listener. adapterCards is non-null here because onCreate
        // created it.
        adapterCards!!.stopListening()
    }
}
