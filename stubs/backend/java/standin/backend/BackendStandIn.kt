// Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1 that
// serves every path the app's APIs call, with the envelopes their DTOs expect, from its own storage
// (seeded from backend-seed.json). The DanDanPlay v2 API is served under /dandanplay/api/v2/.
package standin.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** The stand-in server: [start] on a port of 127.0.0.1, [stop] when done; [store] holds its data. */
class BackendStandIn(private val seed: String = defaultSeed()) {
    lateinit var store: Store

    /** The pause between two 8 kB pieces of media (a test slows downloads down with it). */
    @Volatile
    var mediaDelayMs = 40L
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(port: Int): BackendStandIn = apply {
        val bound = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server = bound
        // the seed writes "{base}" where an address of this server goes
        store = Store(Json.parseToJsonElement(seed.replace("{base}", baseUrl)).jsonObject)
        bound.createContext("/") { exchange -> serve(exchange) }
        bound.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        bound.start()
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(exchange: HttpExchange) {
        // a HEAD request is answered like the GET of the same path, without the body
        val method = exchange.requestMethod.replace("HEAD", "GET")
        val reply = synchronized(store) {
            try {
                val call = Call(exchange, store, baseUrl)
                val route = routes.firstNotNullOfOrNull { route ->
                    route.pattern.matchEntire(call.path)?.takeIf { route.method == method }?.let { route to it }
                } ?: throw Fail(404, "Not Found")
                route.first.handler(call, route.second.groupValues.drop(1))
            } catch (fail: Fail) {
                Reply(fail.status, envelope(fail.status, fail.message, JsonNull).toString())
            }
        }
        val bytes = reply.bytes
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        if (exchange.requestMethod == "HEAD") {
            exchange.responseHeaders.add("Content-Length", bytes.size.toString())
            exchange.sendResponseHeaders(reply.status, -1)
            return exchange.close()
        }
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        // media goes out in 8 kB pieces, mediaDelayMs apart; the rest at once
        exchange.responseBody.use { out ->
            if (!reply.slow) return@use out.write(bytes)
            for (start in bytes.indices step 8192) {
                out.write(bytes, start, minOf(8192, bytes.size - start))
                out.flush()
                Thread.sleep(mediaDelayMs)
            }
        }
    }

    companion object {
        fun defaultSeed(): String =
            BackendStandIn::class.java.getResource("/backend-seed.json")!!.readText()

        /** The README's start: `main [port]`, 18790 by default (the port network.properties names). */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = BackendStandIn().start(args.firstOrNull()?.toInt() ?: 18790)
            println("backend stand-in serving on ${standIn.baseUrl}")
        }
    }
}

/** A failed call: answered with [status] and the envelope {"code": status, "msg": message}. */
class Fail(val status: Int, override val message: String) : Exception(message)

class Reply(
    val status: Int,
    val bytes: ByteArray,
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
    val slow: Boolean = false,
) {
    constructor(status: Int, body: String, contentType: String = "application/json; charset=utf-8") : this(status, body.toByteArray(), contentType)
}

class Route(val method: String, pattern: String, val handler: Call.(List<String>) -> Reply) {
    val pattern = Regex(pattern)
}

fun envelope(code: Int, message: String, data: JsonElement) = buildJsonObject {
    put("code", code)
    put("msg", message)
    put("data", data)
}

/** One request: its parameters (query and form body) and the signed-in user its token names. */
class Call(exchange: HttpExchange, val store: Store, val baseUrl: String) {
    val path: String = exchange.requestURI.path
    val range: String? = exchange.requestHeaders.getFirst("Range")
    private val params: Map<String, String> = parse(exchange.requestURI.rawQuery) +
        if (exchange.requestMethod == "GET") emptyMap() else parse(exchange.requestBody.readBytes().decodeToString())
    private val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()

    /** The signed-in user, or null for a guest or an unknown token. */
    val user: User? get() = token?.let { store.sessions[it] }?.let { store.users[it] }

    fun user(): User = user ?: throw Fail(401, "请先登录")

    fun str(name: String): String? = params[name]

    fun need(name: String): String = params[name]?.takeIf { it.isNotBlank() } ?: throw Fail(400, "缺少参数 $name")

    fun int(name: String, default: Int): Int = params[name]?.toIntOrNull() ?: default

    fun ok(data: JsonElement = JsonNull, message: String = "ok") = Reply(200, envelope(0, message, data).toString())

    fun raw(json: JsonElement) = Reply(200, json.toString())

    private fun parse(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { pair ->
            val key = pair.substringBefore('=')
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }
}
