/*
 * Shows a subscription paywall that connects to Google Play Billing, writes the price of one
 * subscription product into the subtitle, and starts its purchase flow when the trial button is
 * tapped. On creation it also fires an IP geolocation request whose results are copied into shared
 * Constants fields for later use. When Play reports a completed, unacknowledged purchase, the
 * activity acknowledges it and marks the device's Users record in Firebase Realtime Database as
 * subscribed. Once the stored name is read, it posts device and location details to a remote
 * endpoint after a delay. Closing or going back opens DiscountActivity, while a purchase just
 * finishes the screen.
 */
package com.ralnolia.learntarotcards

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.ralnolia.learntarotcards.databinding.ActivityReadWithoutLimitsBinding
import java.util.Timer
import kotlin.concurrent.schedule
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself with the billing client, so Play delivers purchase results to
 * onPurchasesUpdated and acknowledgement results to onAcknowledgePurchaseResponse.
 */
class ReadWithoutLimitsActivity : AppCompatActivity(), PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener {

    /**
     * Assigned only in setupBillingClient during onCreate, and every later billing call assumes
     * that has already happened.
     */
    private lateinit var billingClient: BillingClient

    companion object {
        private const val TAG = "ActivityReadWithout"
    }

    private lateinit var binding: ActivityReadWithoutLimitsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReadWithoutLimitsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(
            TAG, "Android ID: ${getAndroidID()}")

        // Runs asynchronously and nothing waits for it, so code that reads Constants later may
        // still see the values those fields held before the response arrived.
        getGeolocation()

        setupBillingClient()

        // Same exit as onBackPressed: open DiscountActivity with a fade, then drop this screen
        // from the back stack.
        binding.btnClose.setOnClickListener{
            val intent = Intent(this, DiscountActivity::class.java)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }

        binding.btnStartFreeTrial.setOnClickListener {
            launchPurchaseFlow()
        }
    }

    /**
     * The returned ID is the key under Users in Firebase and is also sent in the payment post, so
     * both refer to the same device.
     */
    fun getAndroidID() : String {
        return Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun getGeolocation() {
        // Only some of the requested fields are copied below, and the rest of the response is
        // ignored.
        val url = "http://ip-api.com/json/?fields=status,message,continent,country,countryCode,region,regionName,city,zip,lat,lon,timezone,currency,isp,org,as,query"

        // Instantiate the RequestQueue.
        val queue = Volley.newRequestQueue(this)
        AppUtils.stopWhenFinished(queue)
        val jsonObjectRequest = object : JsonObjectRequest(
            Request.Method.GET, url, null,
            Response.Listener<JSONObject> { response ->
                try {
                    // Constants are updated only when the status is success. A key missing after
                    // that check throws JSONException, which leaves the fields assigned before it
                    // already set.
                    if (response.getString("status")== "success") {

                        Constants.CITY = response.getString("city")
                        Constants.CONTINENT = response.getString("continent")
                        Constants.COUNTRY = response.getString("country")

                        Constants.CURRENCY = response.getString("currency")
                        Constants.IP = response.getString("query")
                        Constants.ISP = response.getString("isp")

                        Constants.LATITUDE = response.getDouble("lat")
                        Constants.LONGITUDE = response.getDouble("lon")

                        // Takes the full region name rather than the short region code.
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
            },
            Response.ErrorListener { error ->
                Log.d(TAG, "Failed to fetch data.")
            }) {
            // Replaces the request's header map with one that holds only a custom User-agent
            // value.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()

                headers["User-agent"] = "java-ipapi-client"
                return headers
            }
        }

        queue.add(jsonObjectRequest)
    }

    private fun setupBillingClient() {
        // setListener routes purchase results to this activity, and enablePendingPurchases lets
        // PENDING purchases reach handlePurchase.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()

        // asynchronous call that connects billing client to play store
        billingClient.startConnection(object : BillingClientStateListener{
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only a successful setup triggers the price lookup, and any other response code
                // is ignored.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    this@ReadWithoutLimitsActivity.querySkuDetails()

                    Log.i(TAG, "Billing service is ready to use")
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.i(TAG, "Billing service disconnected")
                // Reconnects with the same listener, so each successful reconnection runs
                // querySkuDetails again and refreshes the price text.
                billingClient.startConnection(this)
            }

        })
    }

    /**
     * Looks up the single subscription SKU and puts its formatted price into the subtitle text. It
     * does nothing visible if the lookup fails or returns no details.
     */
    fun querySkuDetails() {
        Log.d(TAG, "querySkuDetails")
        val skuList = ArrayList<String>()
        skuList.add("rapidreads_subscription_7_day_trial")

        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        // Subscriptions must be supported by the installed Play Store before any SKU query is
        // made, otherwise the user gets a toast instead.
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if ( billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

            billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                    !skuDetailsList.isNullOrEmpty()
                ) {
                    // Only one SKU was requested, so the first entry is the subscription.
                    val price = skuDetailsList[0].price

                    var baseText = this@ReadWithoutLimitsActivity.getString(R.string.subscribe_subtitle_2)
                    // Replaces every "???" in the resource string. With a price of "$4.99", "Only
                    // ??? per week" becomes "Only $4.99 per week", and text without the
                    // placeholder is left unchanged.
                    val newText =  baseText.replace("???", price)

                    binding.txtSubscribeSubtitle2.text = newText
                }
            }
        } else {
            Toast.makeText(applicationContext, "Sorry, Subscription not Supported. Please Update Play Store", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Repeats the SKU query on each tap instead of reusing earlier details. A failed or empty
     * query leaves the tap with no effect and no message.
     */
    private fun launchPurchaseFlow() {
        // prepare purchase
        val skuList = ArrayList<String>()
        skuList.add("rapidreads_subscription_7_day_trial")

        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if ( billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

            billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                    !skuDetailsList.isNullOrEmpty()
                ) {
                    val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList[0]).build()

                    // The outcome of the flow arrives later in onPurchasesUpdated, not here.
                    billingClient.launchBillingFlow(this@ReadWithoutLimitsActivity, flowParams)
                }
            }
        } else {
            Toast.makeText(applicationContext, "Sorry, Subscription not Supported. Please Update Play Store", Toast.LENGTH_LONG).show()
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // An OK result with a null list fails this test, misses the cancel branch, and is logged
        // by the last branch as an error with the OK code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Toast.makeText(this, "Your payment was cancelled, please try again.", Toast.LENGTH_LONG).show()
        } else {
            // Handle any other error codes.
            Log.i(TAG, "onPurchaseUpdated error: ${billingResult.responseCode}")
        }
    }

    /**
     * Acts only on PURCHASED purchases not yet acknowledged, and shows a toast for PENDING ones.
     * Already acknowledged purchases and other states cause no write, no post and no closing.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)

                // Acknowledgement is asynchronous, and the Firebase work and closing timer below
                // go ahead without waiting for its response.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), this)

                val database = Firebase.database
                // read the user's name, then shoot the payment email
                var myRef = database.getReference("Users").child(getAndroidID()).child("Name")
                val postListener = object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val usersName = dataSnapshot.getValue<String>(object : GenericTypeIndicator<String>() {})
                        // With no stored name the branch is skipped, so no post is sent for this
                        // purchase.
                        if (dataSnapshot.getValue() != null) {
                            Log.d(TAG, "User’s name is $usersName")

                            // Waits five seconds on a background timer thread, then reads
                            // Constants and device details as they stand at that moment.
                            Timer("timerReadWithoutLimits", false).schedule(5000) {
                                var country = Constants.COUNTRY
                                var appVersion = AppUtils.getAppVersionName(this@ReadWithoutLimitsActivity)
                                var city = Constants.CITY
                                var region = Constants.REGION
                                var zip = Constants.ZIP
                                var continent = Constants.CONTINENT
                                var timezone = Constants.TIMEZONE
                                var currency = Constants.CURRENCY
                                var androidID = getAndroidID()
                                var handset = getHandset()
                                var osVersion = "Android " + Build.VERSION.RELEASE
                                var ip = Constants.IP
                                var isp = Constants.ISP

                                // getHandset as written never returns null, so in practice only a
                                // missing name blocks the post.
                                if (handset != null && usersName != null) {
                                    shootPaymentEmail(
                                        usersName,
                                        country,
                                        appVersion,
                                        city,
                                        region,
                                        zip,
                                        continent,
                                        timezone,
                                        currency,
                                        androidID,
                                        handset,
                                        osVersion,
                                        ip,
                                        isp
                                    )
                                }
                            }
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        Log.d(TAG, "Failed to read value", databaseError.toException())
                    }
                }
                myRef.addListenerForSingleValueEvent(postListener)

                // Reassigns myRef after the Name listener was registered, so that read still uses
                // the Name path while the listener below writes to Subscription.
                myRef = database.getReference("Users").child(getAndroidID()).child("Subscription")
                // The snapshot's content is not inspected, and any successful read leads to
                // writing "yes".
                myRef.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // set to yes
                        myRef.setValue("yes")
                    }
                    override fun onCancelled(snapshot: DatabaseError) {
                        Log.d(TAG, "Failed to read value", snapshot.toException())
                    }
                })

                // close this screen after a short delay
                Timer("SettingUp", false).schedule(1000) {
                    // Runs from the one-second timer thread. The five-second post and Firebase
                    // callbacks are not tied to this activity, so they can still run after it
                    // finishes.
                    finish()
                    overridePendingTransition(
                        R.anim.fade_to_light,
                        R.anim.slide_out_to_bottom
                    )
                    }

            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            Toast.makeText(applicationContext, "Purchase is pending, please complete transaction", Toast.LENGTH_LONG).show()
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
    }


    /**
     * Joins manufacturer and model unless the model already starts with the manufacturer. The
     * check is case-sensitive: "Google" with "Google Pixel" gives "Google Pixel", while "samsung"
     * with "SM-G991B" gives "samsung SM-G991B".
     */
    fun getHandset(): String? {
        var handset: String? = null
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        handset = if (model.startsWith(manufacturer)) {
            model // model already includes the brand name
        } else {
            "$manufacturer $model"
        }
        return handset
    }

    /**
     * Sends the purchase details as one POST to the mailer endpoint. The response body is ignored
     * and failures are only logged, so nothing is retried.
     */
    fun shootPaymentEmail(
        usersName: String,
        country: String,
        appVersion: String,
        city: String,
        region: String,
        zip: String,
        continent: String,
        timezone: String,
        currency: String,
        androidID: String,
        handset: String,
        osVersion: String,
        ip: String,
        isp: String
    ) {

        // Instantiate the RequestQueue.
        val queue = Volley.newRequestQueue(this)
        AppUtils.stopWhenFinished(queue)
        val url = "https://mailer.example/subscriptions/new-subscription.php"

        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener<String> { response ->
            },
            Response.ErrorListener { error ->

                Log.d(TAG, "Error shooting email")
            }) {
            // Volley sends this map form-encoded as the POST body, with one key for each argument
            // of the method.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()

                params["name"] = usersName
                params["country"] = country
                params["appVersion"] = appVersion
                params["city"] = city
                params["region"] = region
                params["zip"] = zip
                params["continent"] = continent
                params["timezone"] = timezone
                params["currency"] = currency
                params["androidID"] = androidID
                params["handset"] = handset
                params["osVersion"] = osVersion
                params["ip"] = ip
                params["isp"] = isp
                return params
            }
        }

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    /**
     * Replaces the default back behaviour so leaving this screen always leads to DiscountActivity.
     */
    override fun onBackPressed() {
        val intent = Intent(this, DiscountActivity::class.java)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }
}
