/*
 * Sends a user's name along with location, network and device details to a server as a
 * form-encoded HTTP POST through Volley. The caller builds the request with every field and adds
 * it to a Volley queue. Volley then calls getParams to build the body and passes the reply text to
 * the given listener or error listener.
 */
package com.ralnolia.learntarotcards

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * The url and both listeners go straight to StringRequest. The other values are only stored for
 * getParams to send.
 */
class DiscountPaymentEmailRequest internal constructor(url: String, private val usersName: String, private val country: String,
                          private val appVersion: String, private val city: String, private val region: String,
                          private val zip: String, private val continent: String, private val timezone: String,
                          private val currency: String, private val androidID: String, private val handset: String,
                          private val osVersion: String, private val ip: String, private val isp: String,
                          listener: Response.Listener<String>, errorListener: Response.ErrorListener): StringRequest(Method.POST, url, listener, errorListener) {

    /**
     * Volley calls this when it encodes the POST body. Each key is a form field name, and each
     * value is sent exactly as it was passed in.
     */
    override fun getParams(): Map<String, String> {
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

    /**
     * This header leaves out the charset that Volley's default content type would add.
     */
    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded"
    }
}
