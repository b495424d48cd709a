package com.ralnolia.learntarotcards

import android.os.Looper
import android.provider.Settings
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Runs the main looper, with its clock, until the condition holds: the app's network, database and timers work on other threads
fun settle(condition: () -> Boolean = { true }): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}

// Gives the device its ANDROID_ID and clears what earlier tests wrote under Users
fun device(androidID: String): String {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, androidID)
    Firebase.database.getReference("Users").setValue(null)
    return androidID
}

fun read(path: String): Any? {
    var value: Any? = null
    var read = false
    Firebase.database.getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            value = snapshot.value
            read = true
        }

        override fun onCancelled(error: DatabaseError) {}
    })
    settle { read }
    return value
}

fun write(path: String, value: Any?) = Firebase.database.getReference(path).setValue(value)
