package top.calmetra.cycapp.startup

import cyc.core.network.initializeNetwork
import cyc.core.network.valueProviderAuth
import javax.inject.Inject
import top.calmetra.network.net.CycNetwork

/** Joins the network layer to the app's start: the API client uses [network] and the stored session. */
class CycStartup @Inject constructor(private val network: CycNetwork) {
    fun start() {
        initializeNetwork(network, valueProviderAuth())
    }
}
