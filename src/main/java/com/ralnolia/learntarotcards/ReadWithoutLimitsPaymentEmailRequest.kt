/*
 * Builds a Volley POST request that sends the user's name plus location, network and handset
 * details to the given URL as form fields. The constructor stores each value in a private field,
 * and Volley later reads them through getParams when it writes the request body. The response or
 * error goes to the supplied listeners.
 */
package com.ralnolia.learntarotcards

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

//Use Volley to POST the user's name and device details as form data
internal class ReadWithoutLimitsPaymentEmailRequest(
    url: String,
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
    isp: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
) : StringRequest(Request.Method.POST, url, listener, errorListener) {
    /**
     * These fields hold the constructor values until Volley asks for the body, which happens after
     * construction.
     */
    private val usersName: String
    private val country: String
    private val androidID: String
    private val appVersion: String
    private val handset: String
    private val currency: String

    private val timezone: String
    private val continent: String
    private val zip: String
    private val region: String
    private val city: String
    private val osVersion: String

    private val ip: String
    private val isp: String

    /**
     * Each stored field becomes one form key, and "usersName" is sent under the key "name".
     * Because the map is a HashMap, key order in the body need not match the order they are put
     * in.
     */
    override fun getParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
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
     * This type matches the form-urlencoded body that Volley builds from getParams.
     */
    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded"
    }

    /**
     * This copies every argument into its same-named field, so getParams never reads an unassigned
     * value.
     */
    init {
        this.usersName = usersName
        this.country = country
        this.appVersion = appVersion
        this.city = city
        this.region = region
        this.zip = zip
        this.continent = continent
        this.timezone = timezone
        this.currency = currency
        this.androidID = androidID
        this.handset = handset
        this.osVersion = osVersion
        this.ip = ip
        this.isp = isp
    }
}
