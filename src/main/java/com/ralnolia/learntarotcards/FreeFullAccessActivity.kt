/*
 * Runs the subscription screen: on creation it logs the device's Android ID, starts an IP-based
 * location lookup that fills shared fields in Constants, and connects a Play billing client whose
 * readiness triggers a price query for the single trial subscription product. Tapping the trial
 * button queries that product again and launches the billing flow, whose results come back through
 * onPurchasesUpdated into handlePurchase. A newly purchased, unacknowledged subscription is
 * acknowledged, marked under the device's Android ID in the Firebase database, and reported by a
 * delayed email request built from the Constants location fields, and the screen closes a second
 * later. The email reads Constants, so its location data is only present if the lookup finished
 * before that delayed send.
 */
package com.ralnolia.learntarotcards

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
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
import com.android.volley.toolbox.Volley
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.database.ktx.getValue
import com.google.firebase.ktx.Firebase
import com.ralnolia.learntarotcards.databinding.ActivityFreeFullAccessBinding
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements both billing listener interfaces so the billing client reports purchase updates and
 * acknowledgement results straight back to this activity.
 */
class FreeFullAccessActivity: AppCompatActivity(), PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private lateinit var binding: ActivityFreeFullAccessBinding
    /**
     * Assigned in setupBillingClient during onCreate; the query, purchase and acknowledgement
     * paths all use it, so it must be set before any of them run.
     */
    private lateinit var billingClient: BillingClient

    companion object {
        private const val TAG = "ActivityFreeFullAccess"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFreeFullAccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "Android ID: ${getAndroidID()}")

        // Asynchronous: onCreate does not wait, so Constants may still hold older or default
        // values while the rest of the screen is in use.
        getGeolocation()

        // Called before the button listeners are attached, so billingClient is initialized before
        // launchPurchaseFlow can be reached.
        setupBillingClient()

        // finishAffinity clears this task's activities after MainActivity starts, so Back cannot
        // return to this screen.
        binding.btnClose.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finishAffinity()
        }

        binding.btnStartFreeTrial.setOnClickListener {
            launchPurchaseFlow()
        }

    }

    /**
     * Besides logging, this value is the key of the user's node under Users in the database and is
     * sent in the payment email.
     */
    fun getAndroidID(): String {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun getGeolocation() {
        val queue = Volley.newRequestQueue(this)
        AppUtils.stopWhenFinished(queue)

        // Copies fields only when status is "success"; a missing field throws JSONException, which
        // is ignored, so fields assigned before it stay updated while later ones keep their
        // previous values.
        val response = Response.Listener<JSONObject> { response ->
            try {
                if (response.getString("status") == "success") {
                    Constants.CITY = response.getString("city")
                    Constants.CONTINENT = response.getString("continent")
                    Constants.COUNTRY = response.getString("country")
                    Constants.CURRENCY = response.getString("currency")
                    Constants.IP = response.getString("query")
                    Constants.ISP = response.getString("isp")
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
            } catch (e:JSONException) { }
        }

        // Failures are only logged; Constants keep whatever values they held before.
        val error = Response.ErrorListener { error ->
            Log.d(TAG, "Failed to fetch data.")
        }

        // Looks up the location details of the device's public IP
        val url = "http://ip-api.com/json/" +
                "?fields=status,message,continent,country,countryCode,region,regionName,city,zip,lat,lon,timezone,currency,isp,org,as,query"

        // Uses the subclass below only to replace the request headers; a null request body means
        // the GET carries no JSON payload.
        val jsonObjectRequest = JsonObjectRequestIpApi(Request.Method.GET, url, null, response, error)

        queue.add(jsonObjectRequest)
    }

    inner class JsonObjectRequestIpApi(method: Int, url: String, jsonRequest: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener):
        JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {

        /**
         * Returns a fresh map holding just the User-agent entry, replacing the default header map
         * rather than adding to it.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val headers = HashMap<String, String>()
            headers["User-agent"] = "java-ipapi-client"
            return headers
        }

    }

    /**
     * enablePendingPurchases lets purchases in the PENDING state reach onPurchasesUpdated, where
     * handlePurchase shows a toast for them.
     */
    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any other response code leaves the subtitle with its unfilled resource text.
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    querySkuDetails()
                    Log.i(TAG, "Billing service is ready to use")
                }
            }
            // Reconnects with this same listener object, so a successful reconnection runs
            // querySkuDetails again.
            override fun onBillingServiceDisconnected() {
                Log.i(TAG, "Billing service disconnected")
                billingClient.startConnection(this)
            }
        })
    }

    /**
     * Fetches the trial product's details and writes its localized price into the subtitle; called
     * each time the billing connection is set up.
     */
    fun querySkuDetails() {

        Log.d(TAG, "querySkuDetails")

        val skuList = ArrayList<String>()
        skuList.add("rapidreads_subscription_7_day_trial")
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        // Subscriptions need support from the installed Play Store
        val isSubscriptionSupported = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

        // Without subscription support the query is skipped and the user only sees a toast.
        if (isSubscriptionSupported.responseCode == BillingClient.BillingResponseCode.OK) {

            billingClient.querySkuDetailsAsync(params.build()) { billingResult,
                                                                 skuDetailsList ->
                // Process the result for detail subscription
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                    skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                    // Only one product id was requested, so the first entry is taken as its
                    // details.
                    val price: String = skuDetailsList[0].price

                    var subscribeSubtitle2: String = getString(R.string.subscribe_subtitle_2)
                    // Fills the "???" placeholder in the resource text; for example a text "then
                    // ??? weekly" with price "$1.99" becomes "then $1.99 weekly".
                    subscribeSubtitle2 = subscribeSubtitle2.replace("???", price)

                    binding.txtSubscribeSubtitle2.text = subscribeSubtitle2

                }
            }

        } else {
            Toast.makeText(
                applicationContext,
                "Sorry, Subscription not Supported. Please Update Play Store",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Repeats the product query on every tap instead of reusing the details from querySkuDetails,
     * then hands the fresh details to the billing flow.
     */
    private fun launchPurchaseFlow() {

        val skuList = ArrayList<String>()
        skuList.add("rapidreads_subscription_7_day_trial")
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        // Subscriptions need support from the installed Play Store
        val isSubscriptionSupported = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

        if (isSubscriptionSupported.responseCode == BillingClient.BillingResponseCode.OK) {

            billingClient.querySkuDetailsAsync(params.build()) { billingResult,
                                                                 skuDetailsList ->
                // Process the result.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                    skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                    val skuDetails = skuDetailsList[0]
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()
                    // The purchase outcome is not returned here; it arrives later through
                    // onPurchasesUpdated.
                    billingClient.launchBillingFlow(this, billingFlowParams)

                }
            }

        } else {
            Toast.makeText(
                applicationContext,
                "Sorry, Subscription not Supported. Please Update Play Store",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * OK with a non-null list sends each purchase to handlePurchase; a user cancellation shows a
     * toast; every other code is only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchase: MutableList<out Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
            // The loop variable shadows the list parameter of the same name.
            for (purchase in purchase) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, "Your payment was cancelled, please try again.", Toast.LENGTH_LONG).show()
        }
        else {
            Log.i(TAG, "onPurchaseUpdated error: ${billingResult.responseCode}")
        }
    }

    private fun handlePurchase(purchase: Purchase) {

        // Only purchased and not yet acknowledged purchases trigger the acknowledge, database and
        // email steps, so a repeated update for an already acknowledged purchase does nothing
        // here.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)

                // The result goes to onAcknowledgePurchaseResponse; the database steps below start
                // without waiting for it.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), this)

                val database: FirebaseDatabase = Firebase.database
                val myRef: DatabaseReference = database.getReference("Users")
                // Reads the single value at Users/<Android ID>/Name once.
                val myRefChild: DatabaseReference = myRef.child(getAndroidID()).child("Name")
                myRefChild.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val usersName: String? = dataSnapshot.getValue<String>()
                        // When no name is stored, no email is scheduled.
                        if (dataSnapshot.value != null) {
                            Log.d(TAG, "User\u2019s name is $usersName")

                            // A non-daemon timer thread runs the email step 5000 ms later, off the
                            // main thread.
                            val timerSetupUp = Timer("timerFreeFullAccess", false)
                            timerSetupUp.schedule(object : TimerTask() {
                                override fun run() {
                                    // Sends a notification email about the new subscription
                                    val handset = getHandset()
                                    if (handset != null) {
                                        if (usersName != null) {
                                            shootPaymentEmail(
                                                usersName, Constants.COUNTRY, AppUtils.getAppVersionName(this@FreeFullAccessActivity), Constants.CITY,
                                                Constants.REGION, Constants.ZIP, Constants.CONTINENT, Constants.TIMEZONE,
                                                Constants.CURRENCY, getAndroidID(), handset, "Android ${Build.VERSION.RELEASE}",
                                                Constants.IP, Constants.ISP
                                            )
                                        }
                                        Log.d(TAG, "Payment email sent successfully")
                                    }
                                }
                            }, 5000)

                        }
                    }
                    override fun onCancelled(databaseError: DatabaseError) {
                        Log.d(TAG, "Failed to read value", databaseError.toException())
                    }
                })

                // Reads Users/<Android ID>/Subscription once and then writes "yes" whatever was
                // stored; if the read is cancelled nothing is written.
                val userSubscribedToRef: DatabaseReference = database.getReference("Users").child(getAndroidID()).child("Subscription")
                userSubscribedToRef.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        userSubscribedToRef.setValue("yes")
                    }
                    override fun onCancelled(databaseError: DatabaseError) {
                        Log.d(TAG, "Failed to read value", databaseError.toException())
                    }
                })

                // Closes the screen after 1000 ms, well before the 5000 ms email timer fires,
                // which still uses this activity as the request's context.
                val timerSetupUp = Timer("SettingUp", false)
                timerSetupUp.schedule(object : TimerTask() {
                    override fun run() {
                        finish()
                        this@FreeFullAccessActivity.overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
                    }
                }, 1000)

            }

        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // Nothing else happens for pending purchases; their completion is handled when
            // onPurchasesUpdated reports them again.
            Toast.makeText(applicationContext, "Purchase is pending, please complete transaction", Toast.LENGTH_LONG).show()
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Purchase acknowledged; nothing else to do

        }
    }

    /**
     * Avoids repeating the maker's name: manufacturer "Google" with model "Google Pixel" gives
     * "Google Pixel", while "samsung" with "SM-G991B" gives "samsung SM-G991B"; the prefix check
     * is case-sensitive.
     */
    fun getHandset(): String? {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
    }

    /**
     * Queues one POST-style mail request carrying the purchaser's details; the success listener
     * ignores the response body and failures are only logged.
     */
    fun shootPaymentEmail(
        usersName: String, country: String, appVersion: String, city: String, region: String, zip: String,
        continent: String, timezone: String, currency: String, androidID: String, handset: String,
        osVersion: String, ip: String, isp: String
    ) {
        val queue = Volley.newRequestQueue(this)
        AppUtils.stopWhenFinished(queue)

        val listener: Response.Listener<String> = Response.Listener { response ->
        }

        val error: Response.ErrorListener? = Response.ErrorListener { error -> Log.d(TAG, "Error shooting email") }

        val sr = PaymentEmailRequest(
            "https://mailer.example/mailers/new-subscription.php",
            usersName, country, appVersion, city, region, zip, continent,timezone, currency, androidID,
            handset, osVersion, ip, isp, listener, error
        )

        queue.add(sr)
    }

    /**
     * The transition is set after super.onBackPressed so it applies to the activity that is now
     * finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this@FreeFullAccessActivity.overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
    }

}
