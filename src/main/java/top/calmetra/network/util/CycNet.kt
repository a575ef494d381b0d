package top.calmetra.network.util

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.AttributeKey
import java.util.Properties

/**
 * The network layer's string table and request decorator. The table is the settings file
 * network.properties that ships with the app: getStr(n) is its entry "n", and the "dns." entries
 * are read by [CustomDns]. Point these entries at another backend to move the app.
 */
object CycNet {
    /** Marks a request that [putExtra] signs (set by ApiClient for includeSign). */
    val SIGN = AttributeKey<Unit>("CycNetSign")

    private val table: Properties by lazy {
        Properties().apply {
            CycNet::class.java.getResourceAsStream("/network.properties")!!.reader().use { load(it) }
        }
    }

    fun getStr(index: Int): String =
        table.getProperty(index.toString()) ?: error("network.properties has no entry $index")

    /** The entry [key] of the settings file, or null. */
    fun setting(key: String): String? = table.getProperty(key)

    /** Adds the request time (entry 33 names the parameter) to a request marked with [SIGN]. */
    fun putExtra(request: HttpRequestBuilder) {
        if (request.attributes.contains(SIGN)) {
            request.url.parameters[getStr(33)] = System.currentTimeMillis().toString()
        }
    }
}
