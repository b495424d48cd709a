package com.ralnolia.learntarotcards

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

// With no Play Store here, billing answers that it is unavailable: nothing is bought but by a test's own onPurchasesUpdated call
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    /**
     * The toast shown when billing is unavailable, as it always is without a Play Store.
     */
    private val unsupported = "Sorry, Subscription not Supported. Please Update Play Store"

    private fun <T : Activity> open(paywall: Class<T>): T {
        device("paywall-device")
        return Robolectric.buildActivity(paywall).setup().get().also { settle() }
    }

    /**
     * The price text keeps "???" because no product details ever arrive here.
     */
    private fun <T : Activity> buyingIsRefused(paywall: T, buy: Int, price: Int): T {
        apart(paywall.window.decorView, R.id.btnClose, R.id.txtSubscribeTitle, R.id.txtSubscribeSubtitle2, R.id.txtSubscribeSubtitle3, buy)
        tap(paywall.findViewById(buy))
        settle()
        assertEquals(unsupported, ShadowToast.getTextOfLatestToast())
        assertTrue("???" in paywall.findViewById<TextView>(price).text)
        return paywall
    }

    private fun leadsOn(from: Activity, to: Class<out Activity>) {
        assertEquals(to.name, shadowOf(from).nextStartedActivity.component!!.className)
        assertTrue(from.isFinishing)
    }

    /**
     * In this JSON, purchaseState 4 reads back as a pending purchase and 0 as a purchased one.
     */
    private fun purchase(state: Int, acknowledged: Boolean = false) = Purchase(
        """{"orderId":"GPA.1","packageName":"com.ralnolia.learntarotcards","productId":"rapidreads_subscription_7_day_trial",
           "purchaseTime":1,"purchaseState":$state,"purchaseToken":"token-1","acknowledged":$acknowledged}""", "signature")

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    private fun <T> purchased(paywall: Class<T>, tag: String) where T : Activity, T : PurchasesUpdatedListener {
        val threads = volleyThreads()
        val activity = open(paywall)
        val id = "paywall-device"
        // Name is written after open(), because device() clears Users.
        write("Users/$id/Name", "Asha")

        // A purchased, unacknowledged item: the activity must mark the user subscribed, finish and
        // send the email.
        activity.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase(0)))

        assertTrue(settle { read("Users/$id/Subscription") == "yes" })
        assertTrue(settle { activity.isFinishing })
        // The mail request only ends in this error log line here, so the line shows that it was
        // sent and answered.
        assertTrue(settle { ShadowLog.getLogsForTag(tag).any { it.msg == "Error shooting email" } })
        assertTrue(settle { (volleyThreads() - threads).isEmpty() })
    }

    @Test
    fun freeFullAccessIsUnpaidAndClosesToMain() {
        val paywall = buyingIsRefused(open(FreeFullAccessActivity::class.java), R.id.btnStartFreeTrial, R.id.txtSubscribeSubtitle2)
        tap(paywall.findViewById(R.id.btnClose))
        leadsOn(paywall, MainActivity::class.java)
    }

    @Test
    fun readWithoutLimitsIsUnpaidAndLeadsOnToTheDiscount() {
        val closed = buyingIsRefused(open(ReadWithoutLimitsActivity::class.java), R.id.btnStartFreeTrial, R.id.txtSubscribeSubtitle2)
        tap(closed.findViewById(R.id.btnClose))
        leadsOn(closed, DiscountActivity::class.java)

        val backedOut = open(ReadWithoutLimitsActivity::class.java)
        // Going back from this paywall also leads on to the discount.
        backedOut.onBackPressed()
        leadsOn(backedOut, DiscountActivity::class.java)
    }

    @Test
    fun discountIsUnpaidAndGoesBack() {
        val paywall = buyingIsRefused(open(DiscountActivity::class.java), R.id.btnContinue, R.id.txtSubscribeTitle)
        tap(paywall.findViewById(R.id.btnClose))
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun purchaseOnFreeFullAccessSubscribesAndSendsTheEmail() = purchased(FreeFullAccessActivity::class.java, "ActivityFreeFullAccess")

    @Test
    fun purchaseOnReadWithoutLimitsSubscribesAndSendsTheEmail() = purchased(ReadWithoutLimitsActivity::class.java, "ActivityReadWithout")

    @Test
    fun purchaseOnDiscountSubscribesAndSendsTheEmail() = purchased(DiscountActivity::class.java, "ActivityDiscount")

    @Test
    fun purchaseRules() {
        val paywall = open(FreeFullAccessActivity::class.java)
        val id = "paywall-device"

        paywall.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase(4)))
        assertEquals("Purchase is pending, please complete transaction", ShadowToast.getTextOfLatestToast())

        paywall.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        assertEquals("Your payment was cancelled, please try again.", ShadowToast.getTextOfLatestToast())

        paywall.onPurchasesUpdated(result(BillingResponseCode.ERROR), null)
        // BillingResponseCode.ERROR is 6, and the activity logs that number.
        assertTrue(ShadowLog.getLogsForTag("ActivityFreeFullAccess").any { it.msg == "onPurchaseUpdated error: 6" })

        // A purchase that is already acknowledged is ignored: no Subscription is written and the
        // paywall stays open.
        paywall.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase(0, acknowledged = true)))
        settle()
        assertNull(read("Users/$id/Subscription"))
        assertFalse(paywall.isFinishing)
    }

    @Test
    fun paymentEmailRequestPostsTheSubscribersDetailsAsAForm() {
        // The error listener may be null.
        val request = PaymentEmailRequest("https://mailer.example/mailers/new-subscription.php", "Asha", "India", "1.0",
            "Bengaluru", "Karnataka", "560001", "Asia", "Asia/Kolkata", "INR", "device-1", "robolectric", "Android 15",
            "127.0.0.1", "Loopback Networks", { }, null)

        assertEquals(com.android.volley.Request.Method.POST, request.method)
        assertEquals("application/x-www-form-urlencoded", request.bodyContentType)
        assertEquals(mapOf("name" to "Asha", "country" to "India", "appVersion" to "1.0", "city" to "Bengaluru",
            "region" to "Karnataka", "zip" to "560001", "continent" to "Asia", "timezone" to "Asia/Kolkata",
            "currency" to "INR", "androidID" to "device-1", "handset" to "robolectric", "osVersion" to "Android 15",
            "ip" to "127.0.0.1", "isp" to "Loopback Networks"),
            String(request.body).split("&").filter { it.isNotEmpty() }.associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") })
    }
}
