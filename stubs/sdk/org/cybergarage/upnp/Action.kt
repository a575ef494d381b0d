package org.cybergarage.upnp

/*
 * Stand-in for CyberLink UPnP's Action (not served): the in and out arguments of one call; posting
 * it hands it to the stand-in Device, which fills in the out arguments.
 */
class Action(private val service: Service, val name: String) {
    private val arguments = HashMap<String, String>()

    fun setArgumentValue(name: String, value: String) {
        arguments[name] = value
    }

    fun getArgumentValue(name: String): String? = arguments[name]

    fun postControlAction(): Boolean = service.device.control(this)
}
