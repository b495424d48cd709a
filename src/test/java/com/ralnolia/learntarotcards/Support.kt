package com.ralnolia.learntarotcards

import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.TimeZone

// Runs the main looper, with its clock, until the condition holds: the app's network, database and timers work on other threads
fun settle(condition: () -> Boolean = { true }): Boolean {
    // Gives up after 10 s of wall time. Each pass also moves the looper clock 1 s, so timers and
    // delayed posts on the main thread run.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        if (condition()) return true
        // The short sleep lets other threads post their results to the main looper.
        Thread.sleep(20)
    }
    return false
}

// Gives the device its ANDROID_ID and clears what earlier tests wrote under Users
fun device(androidID: String): String {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, androidID)
    // The database tree lives for the whole process, so without this a Name from an earlier test
    // would make the device a returning one.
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
    // The listener runs only when the main looper is idled. value stays null if no answer comes
    // within 10 s.
    settle { read }
    return value
}

fun write(path: String, value: Any?) = Firebase.database.getReference(path).setValue(value)

// The live threads of Volley's request queues: a test checks that those its job started have stopped
fun volleyThreads() = Thread.getAllStackTraces().keys.filter { it.javaClass.name.startsWith("com.android.volley.") }.toSet()

// Touches the view's centre through its activity's window, as a finger does
fun tap(view: View) {
    settle()
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        // Coordinates come from getLocationInWindow and are dispatched at the root, so a view
        // covered by another one misses the tap.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    settle()
}

// The views under root that a user reads or taps each have a size, lie inside the window and over none of the others
fun apart(root: View, vararg ids: Int) {
    settle()
    val window = Rect(0, 0, root.rootView.width, root.rootView.height)
    val seen = mutableListOf<Rect>()
    for (id in ids) {
        val view = root.findViewById<View>(id)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Rect.intersects is strict, so views that only touch at an edge do not count as
        // overlapping.
        val rect = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        assertTrue("${view.resources.getResourceEntryName(id)} at $rect",
            !rect.isEmpty && window.contains(rect) && seen.none { Rect.intersects(it, rect) })
        seen += rect
    }
}

// Runs the job on a device whose own zone is not India's, and checks that the time it stored at path is India's
fun <T> storesIndiaTime(path: String, job: () -> T): T {
    val zone = TimeZone.getDefault()
    // New York is hours away from India, so a time stored in the device's zone would not match.
    TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
    val india = SimpleDateFormat("dd MMM yyyy, h:mm a").apply { timeZone = TimeZone.getTimeZone("Asia/Calcutta") }
    val before = india.format(Date())
    // The zone is restored in finally, so a failing job does not leave later tests in New York.
    val result = try { job() } finally { TimeZone.setDefault(zone) }
    val stored = read(path)
    // Either minute is accepted, because the job may cross a minute boundary.
    assertTrue("$stored", stored in setOf(before, india.format(Date())))
    return result
}
