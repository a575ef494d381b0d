/*
 * Declares a resolver whose nested entry pairs InetAddress values with a Long timestamp.
 */
package top.calmetra.network.util

import java.net.InetAddress

internal class CustomDnsResolver {
    internal data class CacheEntry(private val addresses: List<InetAddress>, private val timestamp: Long)

}
