package com.ralnolia.learntarotcards

object Constants {

    var IP: String = ""
    var CITY: String = ""
    var REGION: String = ""
    var ZIP: String = ""
    var LATITUDE: Double = 0.00
    var LONGITUDE: Double = 0.00
    var COUNTRY: String = ""
    var ISP: String = ""
    var CONTINENT: String = ""
    var CURRENCY: String = ""
    var TIMEZONE: String = ""

}
