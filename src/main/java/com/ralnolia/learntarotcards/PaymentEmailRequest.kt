/*
 * Sends fourteen user and device values to the given URL as a POST and hands the reply text to the
 * listener. The caller supplies every value through the constructor. Volley builds the request
 * body from getParams as URL-encoded pairs and sends getBodyContentType as its Content-Type.
 */
package com.ralnolia.learntarotcards

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class PaymentEmailRequest(
    url: String,
    private val nameValue : String,
    private val countryValue : String,
    private val appVersionValue : String,
    private val cityValue : String,
    private val regionValue : String,
    private val zipValue : String,
    private val continentValue : String,
    private val timezoneValue : String,
    private val currencyValue : String,
    private val androidIDValue : String,
    private val handsetValue : String,
    private val osVersionValue : String,
    private val ipValue : String,
    private val ispValue : String,

    listener: Response.Listener<String>,
    errorListener : Response.ErrorListener?

) : StringRequest(Request.Method.POST, url, listener,errorListener) {

    /**
     * Declares the same URL-encoded form that Volley produces from the getParams map.
     */
    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded"
    }

    /**
     * Builds a new map on every call, with one fixed key for each constructor value; the receiving
     * end has to recognise these exact key names.
     */
    override fun getParams(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        map.put("name", this.nameValue)
        map.put("country", this.countryValue)
        map.put("appVersion", this.appVersionValue)
        map.put("city", this.cityValue)
        map.put("region", this.regionValue)
        map.put("zip", this.zipValue)
        map.put("continent", this.continentValue)
        map.put("timezone", this.timezoneValue)
        map.put("currency", this.currencyValue)
        map.put("androidID", this.androidIDValue)
        map.put("handset", this.handsetValue)
        map.put("osVersion", this.osVersionValue)
        map.put("ip", this.ipValue)
        map.put("isp", this.ispValue)
        return map
    }
}
