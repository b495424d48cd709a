/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which
 * the registry doesn't serve. It keeps one tree per process in memory, seeded from database.json
 * beside it, and has only the members that the app and FirebaseUI 8.0.2 call. As the real client
 * does, it calls every listener on the main thread after the call that registered it returns.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.util.IdentityHashMap
import java.util.TreeMap

class FirebaseDatabase private constructor() {

    private var root: Any? = FirebaseDatabase::class.java.getResourceAsStream("/database.json")!!
        .bufferedReader().use { toTree(JSONObject(it.readText())) }
    private val valueListeners = mutableListOf<Pair<Query, ValueEventListener>>()
    private val childListeners = mutableListOf<Pair<Query, ChildEventListener>>()
    private val childrenSeen = IdentityHashMap<ChildEventListener, Map<String, Any?>>()

    fun getReference(path: String) = DatabaseReference(this, keysOf(path))

    @Synchronized
    internal fun read(query: Query): DataSnapshot {
        var node = walk(root, query.path)
        if (query.limit != null && node is Map<*, *>) {
            node = TreeMap(node.entries.take(query.limit).associate { it.key as String to it.value })
        }
        return DataSnapshot(query.path.lastOrNull(), node)
    }

    @Synchronized
    internal fun write(path: List<String>, value: Any?) {
        root = put(root, path, value)
        // a listener is told when the path is its own, one of its parents' or one of its children's
        val touched = { query: Query -> query.path.take(path.size) == path.take(query.path.size) }
        valueListeners.filter { touched(it.first) }.forEach { deliver(it.first, it.second) }
        childListeners.filter { touched(it.first) }.forEach { deliverChildren(it.first, it.second) }
    }

    private fun put(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val map = TreeMap<String, Any?>()
        (node as? Map<*, *>)?.forEach { (k, v) -> map[k as String] = v }
        val child = put(map[path[0]], path.drop(1), value)
        if (child == null) map.remove(path[0]) else map[path[0]] = child
        return map.ifEmpty { null }
    }

    @Synchronized
    internal fun listen(query: Query, listener: ValueEventListener, once: Boolean) {
        if (!once) valueListeners.add(query to listener)
        deliver(query, listener, once)
    }

    @Synchronized
    internal fun listen(query: Query, listener: ChildEventListener) {
        childListeners.add(query to listener)
        childrenSeen[listener] = emptyMap()
        deliverChildren(query, listener)
    }

    @Synchronized
    internal fun remove(listener: Any) {
        // Removes the listener from every query it was added to, whichever reference
        // removeEventListener is called on; the real client removes it only from that location.
        valueListeners.removeAll { it.second === listener }
        childListeners.removeAll { it.second === listener }
        childrenSeen.remove(listener)
    }

    private fun deliver(query: Query, listener: ValueEventListener, once: Boolean = false) = post {
        if (once || valueListeners.any { it.second === listener }) listener.onDataChange(read(query))
    }

    // Tells a child listener what was added, changed and removed since it was last told
    private fun deliverChildren(query: Query, listener: ChildEventListener) = post {
        val seen = childrenSeen[listener] ?: return@post
        val children = (read(query).value as? Map<*, *>)?.entries?.associate { it.key as String to it.value } ?: emptyMap()
        childrenSeen[listener] = children
        seen.keys.filter { it !in children }.forEach { listener.onChildRemoved(DataSnapshot(it, seen[it])) }
        var previous: String? = null
        for ((key, value) in children) {
            if (key !in seen) listener.onChildAdded(DataSnapshot(key, value), previous)
            else if (seen[key] != value) listener.onChildChanged(DataSnapshot(key, value), previous)
            previous = key
        }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post { synchronized(this) { block() } }
    }

    private fun toTree(value: Any?): Any? = when (value) {
        is JSONObject -> TreeMap<String, Any?>().also { map -> value.keys().forEach { map[it] = toTree(value.get(it)) } }
        JSONObject.NULL -> null
        else -> value
    }

    companion object {
        private val database by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance() = database
    }
}

open class Query internal constructor(internal val database: FirebaseDatabase, internal val path: List<String>, internal val limit: Int? = null) {

    fun limitToFirst(limit: Int) = Query(database, path, limit)

    fun addListenerForSingleValueEvent(listener: ValueEventListener) = database.listen(this, listener, true)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener = listener.also { database.listen(this, it, false) }

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener = listener.also { database.listen(this, it) }

    fun removeEventListener(listener: ValueEventListener) = database.remove(listener)

    fun removeEventListener(listener: ChildEventListener) = database.remove(listener)
}

class DatabaseReference internal constructor(database: FirebaseDatabase, path: List<String>) : Query(database, path) {

    fun child(pathString: String) = DatabaseReference(database, path + keysOf(pathString))

    /**
     * Returns nothing here; the real client returns a Task that completes when the write is done.
     */
    fun setValue(value: Any?) = database.write(path, value)
}

class DataSnapshot internal constructor(val key: String?, private val data: Any?) {

    val value: Any?
        @JvmName("value") get() = data

    fun getValue(): Any? = data

    fun child(path: String) = keysOf(path).let { DataSnapshot(it.last(), walk(data, it)) }

    // Maps a record onto the class by its property names, through its no-argument constructor
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(valueType: Class<T>): T? {
        if (data == null || valueType.isInstance(data)) return data as T?
        val record = data as? Map<*, *> ?: throw DatabaseException("Can't convert $data to ${valueType.name}")
        val instance = valueType.getDeclaredConstructor().newInstance()
        for ((name, value) in record) {
            val field = runCatching { valueType.getDeclaredField(name as String) }.getOrNull() ?: continue
            field.isAccessible = true
            field.set(instance, value)
        }
        return instance
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(type: GenericTypeIndicator<T>): T? {
        // Only a plain class works as the type argument: one like List<String> throws
        // ClassCastException here, whereas the real client maps generic collections.
        return getValue((type.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>)
    }
}

internal fun keysOf(path: String) = path.split("/").filter { it.isNotEmpty() }

internal fun walk(node: Any?, keys: List<String>) = keys.fold(node) { parent, key -> (parent as? Map<*, *>)?.get(key) }

abstract class GenericTypeIndicator<T>

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

interface ChildEventListener {
    fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildRemoved(snapshot: DataSnapshot)
    fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?)
    fun onCancelled(error: DatabaseError)
}

class DatabaseError internal constructor(val message: String) {
    fun toException() = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)
