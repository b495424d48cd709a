/*
 * Shows a discounted subscription offer and runs its purchase through Google Play Billing. On
 * creation it starts a public-IP geolocation lookup whose results are stored in Constants fields.
 * It also connects a BillingClient that, once ready, writes the discounted SKU's price into the
 * title. Tapping continue queries the same SKU again and launches the billing flow; results return
 * through onPurchasesUpdated, which passes each purchase to handlePurchase. A newly bought,
 * unacknowledged purchase is acknowledged, marked in Firebase under the device's Android ID,
 * reported to a mailer five seconds later with the stored location fields, and the screen closes
 * after one second.
 */
package com.ralnolia.learntarotcards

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
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.ralnolia.learntarotcards.databinding.ActivityDiscountBinding
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException

/**
 * Acts as its own purchase and acknowledgement listener, so the billing client built in
 * setupBillingClient reports back to this instance.
 */
class DiscountActivity : AppCompatActivity(), PurchasesUpdatedListener , AcknowledgePurchaseResponseListener {
    /**
     * Assigned in setupBillingClient during onCreate; querySkuDetails, launchPurchaseFlow and
     * handlePurchase all read it, so none of them may run before onCreate.
     */
    private lateinit var billingClient: BillingClient
    private lateinit var binding: ActivityDiscountBinding
    companion object {
        private const val TAG = "ActivityDiscount"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "Android ID: ${getAndroidID()}")

        //fetch geolocation
        getGeoLocation()

        //setup billing client
        setupBillingClient()

        // Closes through onBackPressed so the same slide-out animation plays as on a system back
        // press.
        binding.btnClose.setOnClickListener {
            onBackPressed()
        }

        // Each tap queries the SKU again instead of reusing the details loaded by querySkuDetails,
        // so a purchase can start even if that earlier lookup returned nothing, provided billing
        // is connected.
        binding.btnContinue.setOnClickListener {
            launchPurchaseFlow()
        }


    }


    /**
     * The Android ID read here is used as the Firebase key under Users and is also sent to the
     * mailer.
     */
    fun getAndroidID(): String {
        return Settings.Secure.getString(contentResolver,
            Settings.Secure.ANDROID_ID)
    }

    /**
     * Copies location and network details for the device's public IP into Constants. Readers of
     * those fields do not wait for this request, so until the reply arrives they hold whatever
     * values they had before.
     */
    private fun getGeoLocation() {
        var queue = Volley.newRequestQueue(this)
        AppUtils.stopWhenFinished(queue)
        // The fields parameter limits the reply to the listed keys, which cover every key read
        // below.
        val url = "http://ip-api.com/json/?fields=status,message,continent,country,countryCode,region,regionName,city,zip,lat,lon,timezone,currency,isp,org,as,query"

        var jsonObjectRequest = object : JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            { response ->
                try {
                    // Only a reply whose status is success is copied. A missing key throws
                    // JSONException, which is caught silently, so fields assigned before it keep
                    // their new values while later fields keep their old ones.
                    if (response.getString("status")== "success" ) {
                        Constants.CITY = response.getString("city")
                        Constants.CONTINENT = response.getString("continent")
                        Constants.COUNTRY = response.getString("country")
                        Constants.CURRENCY = response.getString("currency")
                        // The query key holds the IP address the lookup resolved.
                        Constants.IP = response.getString("query")
                        Constants.ISP = response.getString("isp")
                        Constants.LATITUDE = response.getDouble("lat")
                        Constants.LONGITUDE  = response.getDouble("lon")
                        // The regionName key, not region, fills REGION.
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
                }catch (e: JSONException){

                }

            },
            { Log.d(TAG, "Failed to fetch data.") })
        {
            // Replaces the request's default headers with a single User-agent header.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers.put("User-agent", "java-ipapi-client")
                return headers
            }
        }
        queue.add(jsonObjectRequest)
    }

    /**
     * enablePendingPurchases lets purchases arrive in the PENDING state, which handlePurchase
     * answers with a toast.
     */
    private fun setupBillingClient(){
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup loads the price; any other result leaves the title as laid out
                // and logs nothing.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK){
                    querySkuDetails()
                    Log.i(TAG, "Billing service is ready to use")


                }
            }

            override fun onBillingServiceDisconnected() {
                Log.i(TAG, "Billing service disconnected")
                // Reconnects with this same listener, so each successful reconnect runs
                // querySkuDetails again.
                billingClient.startConnection(this)
            }

        })
    }

    /**
     * Looks up the discounted subscription SKU and writes its formatted price into the title. If
     * the Play service lacks subscription support, it shows a toast instead.
     */
    fun querySkuDetails(){
        val skuList = ArrayList<String>()
        skuList.add("rapidreads_subscription_discount")

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
        if (billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK){
            billingClient.querySkuDetailsAsync(params.build()){ billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null){
                    if (skuDetailsList.isNotEmpty()){
                        // Only one SKU was requested, so the first entry is that SKU.
                        val skuDetails = skuDetailsList[0]
                        val price = skuDetails.price

                        val stringPrice = getString(R.string.subscribe_title_3)
                        // Every ??? in the subscribe_title_3 text becomes the price string; for
                        // example, "Now ???" with a price of "$4.99" becomes "Now $4.99".
                        var subPrice = stringPrice.replace("???","$price")
                        binding.txtSubscribeTitle.text = subPrice


                    }
                }
            }
        }
        else{
            Toast.makeText(applicationContext, "Sorry, Subscription not Supported. Please Update Play Store", Toast.LENGTH_LONG).show()
        }


    }


    /**
     * Starts the Play purchase sheet for the discounted SKU. The outcome arrives later in
     * onPurchasesUpdated, not here, and an empty or failed query shows nothing.
     */
    private fun launchPurchaseFlow(){
        val skuList = ArrayList<String>()
        skuList.add("rapidreads_subscription_discount")
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
        if (billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK){
            billingClient.querySkuDetailsAsync(params.build()){ billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null){
                    if (skuDetailsList.isNotEmpty()){

                        val subscriptionSku = skuDetailsList[0]
                        val flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(subscriptionSku)
                            .build()
                        // Inside this callback lambda, this still refers to the activity, which
                        // launchBillingFlow needs as its host.
                        billingClient.launchBillingFlow(this, flowParams)
                    }
                }
            }
        }
        else{
            Toast.makeText(applicationContext, "Sorry, Subscription not Supported. Please Update Play Store", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * An OK result with a non-null list passes each purchase to handlePurchase, and a cancel shows
     * a toast. Any other code is only logged, so the user sees nothing.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null){
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }
        else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED){
            Toast.makeText(this, "Your payment was cancelled, please try again.", Toast.LENGTH_LONG).show()
        }
        else{
            Log.i(TAG, "onPurchaseUpdated error: ${billingResult.responseCode}")

        }
    }

    /**
     * Only purchased, not-yet-acknowledged purchases get the follow-up work, so a purchase
     * delivered again after acknowledgement does nothing here. Pending purchases get a toast, and
     * other states are ignored.
     */
    private fun handlePurchase(purchase: Purchase){
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED){
            if (!purchase.isAcknowledged){
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                // Acknowledgement runs asynchronously with this activity as listener; the Firebase
                // reads and timers below start at once without waiting for it.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), this)

                val database = Firebase.database
                // Users/<Android ID>/Name is read once, and the mailer request is sent only if a
                // value is stored there.
                val UsersNameRef = database.getReference("Users").child(getAndroidID()).child("Name")

                UsersNameRef.addListenerForSingleValueEvent(object : ValueEventListener{
                    override fun onDataChange(snapshot: DataSnapshot) {
                        val usersName = snapshot.getValue(object : GenericTypeIndicator<String>(){})
                        if (snapshot.value != null) {

                            Log.d(TAG, "User\u2019s name is $usersName")
                            // Delays the send by 5000 ms. Constants are read when the task runs,
                            // not when it is scheduled, so any geolocation reply that has arrived
                            // by then is included.
                            val SettingUp = Timer("timerDiscount", false)
                            SettingUp.schedule(object : TimerTask() {
                                override fun run() {

                                    // This runs on the timer's thread, after the one-second timer
                                    // below has already called finish(), so it reads
                                    // activity-level values from a finished activity.
                                    val country = Constants.COUNTRY
                                    val appVersion = AppUtils.getAppVersionName(this@DiscountActivity)
                                    val city = Constants.CITY
                                    val region = Constants.REGION
                                    val zip = Constants.ZIP
                                    val continent = Constants.CONTINENT
                                    val timezone = Constants.TIMEZONE
                                    val currency = Constants.CURRENCY
                                    val androidID = getAndroidID()
                                    val handset = getHandset()
                                    val osVersion = "Android ${Build.VERSION.RELEASE}"
                                    val IP = Constants.IP
                                    val ISP = Constants.ISP

                                    // usersName needs its own null check because getValue returns
                                    // a nullable String, even though snapshot.value was checked
                                    // above.
                                    if (usersName != null) {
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
                                            IP,
                                            ISP
                                        )
                                    }


                                }

                            }, 5000)


                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                        Log.d(TAG, "Failed to read value", error.toException())
                    }

                })

                // The snapshot's content is ignored. Any successful single read leads to writing
                // "yes" to Users/<Android ID>/Subscription, whether or not a value was there
                // before.
                val UsersSubscriptionRef = database.getReference("Users").child(getAndroidID()).child("Subscription")
                UsersSubscriptionRef.addListenerForSingleValueEvent((object : ValueEventListener{
                    override fun onDataChange(snapshot: DataSnapshot) {
                        UsersSubscriptionRef.setValue("yes")
                    }

                    override fun onCancelled(error: DatabaseError) {

                        Log.d(TAG, "Failed to read value", error.toException())
                    }

                }))

                // After one second the activity closes from the timer thread, with the same exit
                // animation as onBackPressed.
                val SettingUp = Timer("SettingUp", false)
                SettingUp.schedule(object : TimerTask() {
                    override fun run() {

                        finish()

                        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
                    }

                }, 1000)
            }
        }
        else if (purchase.purchaseState == Purchase.PurchaseState.PENDING){
            Toast.makeText(applicationContext, "Purchase is pending, please complete transaction", Toast.LENGTH_LONG).show()
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK){

        }

    }

    /**
     * Builds a device label without repeating the maker. For example, manufacturer "Google" with
     * model "Google Pixel" gives "Google Pixel", while "samsung" with "SM-G991B" gives "samsung
     * SM-G991B". The prefix check is case-sensitive.
     */
    fun getHandset(): String {
        val manufacturer = Build.MANUFACTURER
        val model  = Build.MODEL

        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }

    }

    // Sends the new subscription's details to the mailer endpoint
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
        IP: String,
        ISP: String,
    ) {
        // Posts the details as form fields. The reply body is not used, and errors are only
        // logged.
        var queue = Volley.newRequestQueue(this)
        AppUtils.stopWhenFinished(queue)
        val url = "https://app-mailer.example/mailers/new-subscription.php"
        val response = Response.Listener<String>{ response ->

        }
        val error = Response.ErrorListener { Log.d(TAG, "Error shooting email") }
        val stringRequest = object : StringRequest(
            Request.Method.POST,
            url,
            response,
            error )
        {
            // Volley encodes this map into the POST body; the IP and ISP arguments go out under
            // the lowercase keys ip and isp.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params.put("name", usersName)
                params.put("country", country)
                params.put("appVersion", appVersion)
                params.put("city", city)
                params.put("region", region)
                params.put("zip", zip)
                params.put("continent", continent)
                params.put("timezone", timezone)
                params.put("currency", currency)
                params.put("androidID", androidID)
                params.put("handset", handset)
                params.put("osVersion", osVersion)
                params.put("ip", IP)
                params.put("isp", ISP)
                return params
            }
        }
        queue.add(stringRequest)

    }


    /**
     * Plays the slide-out exit animation after the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_to_light, R.anim.slide_out_to_bottom)
    }
}
