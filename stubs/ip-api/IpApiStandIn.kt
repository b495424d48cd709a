/*
 * Stand-in for the ip-api.com geolocation service (http://ip-api.com/json/), which can't be reached
 * here. A small HTTP server on 127.0.0.1 that answers GET /json/ in ip-api's JSON shape for the
 * caller's address, looked up in a table (addresses.json beside it), and answers "fail" with
 * "reserved range" for an address that isn't in it, as the real service does. The app's URL stays as
 * it is: proxy() points the JVM's HTTP proxy setting at this server.
 */
package ipapi

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress

class IpApiStandIn(private val table: JSONObject = JSONObject(IpApiStandIn::class.java.getResource("/addresses.json")!!.readText())) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/json/") { exchange ->
            val address = exchange.remoteAddress.address.hostAddress
            val answer = table.optJSONObject(address)?.let { JSONObject(it.toString()).put("status", "success") }
                ?: JSONObject().put("status", "fail").put("message", "reserved range")
            val body = answer.put("query", address).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun proxy() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
    }

    override fun close() {
        server.stop(0)
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }
}
