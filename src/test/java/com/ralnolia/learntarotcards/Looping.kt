package com.ralnolia.learntarotcards

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Runs the main looper, with its clock, until the condition holds: the app's network, database and timers work on other threads
fun settle(seconds: Long = 1, condition: () -> Boolean = { true }): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}
