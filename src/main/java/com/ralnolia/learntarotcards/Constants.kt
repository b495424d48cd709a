/*
 * Holds process-wide location and network fields; @Volatile makes each write visible to other
 * threads, and until assigned, strings stay empty and coordinates zero.
 */
package com.ralnolia.learntarotcards

object Constants {

    @Volatile var IP: String = ""
    @Volatile var CITY: String = ""
    @Volatile var REGION: String = ""
    @Volatile var ZIP: String = ""
    @Volatile var LATITUDE: Double = 0.00
    @Volatile var LONGITUDE: Double = 0.00
    @Volatile var COUNTRY: String = ""
    @Volatile var ISP: String = ""
    @Volatile var CONTINENT: String = ""
    @Volatile var CURRENCY: String = ""
    @Volatile var TIMEZONE: String = ""

}
