package com.ralnolia.learntarotcards

// A tarot card as stored under "Cards" and "DailyTarot" in the database
class Card {
    var artwork: String? = null
    var artwork2: String? = null
    var title: String? = null
    var type: String? = null
    var description: String? = null
}
