package top.calmetra.network.util

import okhttp3.Dns
import java.net.InetAddress

/**
 * The DNS of the app's OkHttp client: a name that the settings file lists as "dns.<name>" resolves
 * to the address given there, any other name through the system resolver.
 */
class CustomDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> =
        CycNet.setting("dns.$hostname")?.let { listOf(InetAddress.getByName(it)) } ?: Dns.SYSTEM.lookup(hostname)
}
