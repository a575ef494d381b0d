package org.cybergarage.upnp

/* Stand-in for CyberLink UPnP's Service (not served): one service of a stand-in Device. */
class Service(internal val device: Device, val serviceType: String) {
    fun getAction(name: String): Action = Action(this, name)
}
