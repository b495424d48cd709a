/*
 * Stand-in for the Kotlin extensions of the Firebase Realtime Database client
 * (com.google.firebase:firebase-database-ktx), which the registry doesn't serve; see FirebaseDatabase.kt.
 */
package com.google.firebase.database.ktx

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()

inline fun <reified T> DataSnapshot.getValue(): T? = getValue(object : GenericTypeIndicator<T>() {})
