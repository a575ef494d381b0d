package org.cybergarage.upnp

import java.util.UUID

/*
 * Stand-in for CyberLink UPnP's Device (not served). A device here is a DLNA media renderer, a TV,
 * which can't be had: start() puts it on the in-process network (see ControlPoint), and its
 * AVTransport service keeps the media it was given, its transport state and a position that runs
 * with the wall clock while playing. It decodes and shows nothing.
 */
class Device(val friendlyName: String?, val modelName: String?) {
    val udn: String = "uuid:" + UUID.randomUUID()
    val deviceType: String = "urn:schemas-upnp-org:device:MediaRenderer:1"
    private val avTransport = Service(this, "urn:schemas-upnp-org:service:AVTransport:1")
    private var uri: String? = null
    private var state = "NO_MEDIA_PRESENT"
    private var baseMs = 0L
    private var anchorMs = 0L

    fun getService(serviceType: String): Service? = avTransport.takeIf { it.serviceType == serviceType }

    fun start(): Boolean {
        LocalNetwork.devices.add(this)
        LocalNetwork.controlPoints.forEach { it.announce(this) }
        return true
    }

    fun stop(): Boolean {
        LocalNetwork.devices.remove(this)
        LocalNetwork.controlPoints.forEach { it.leave(this) }
        return true
    }

    /** Carries out one AVTransport action; false for one it does not know or can't do now. */
    @Synchronized
    internal fun control(action: Action): Boolean {
        when (action.name) {
            "SetAVTransportURI" -> {
                uri = action.getArgumentValue("CurrentURI")?.takeIf { it.isNotBlank() } ?: return false
                moveTo(0)
                state = "STOPPED"
            }
            "Play" -> {
                if (uri == null) return false
                moveTo(positionMs())
                state = "PLAYING"
            }
            "Pause" -> {
                moveTo(positionMs())
                state = "PAUSED_PLAYBACK"
            }
            "Seek" -> {
                val parts = action.getArgumentValue("Target")?.split(':')?.map { it.toDoubleOrNull() ?: return false }
                if (parts?.size != 3) return false
                moveTo(((parts[0] * 3600 + parts[1] * 60 + parts[2]) * 1000).toLong())
            }
            "GetPositionInfo" -> {
                val seconds = positionMs() / 1000
                action.setArgumentValue("TrackURI", uri.orEmpty())
                action.setArgumentValue("RelTime", "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60))
            }
            "GetTransportInfo" -> {
                action.setArgumentValue("CurrentTransportState", state)
                action.setArgumentValue("CurrentTransportStatus", "OK")
            }
            else -> return false
        }
        return true
    }

    private fun positionMs(): Long =
        baseMs + if (state == "PLAYING") System.currentTimeMillis() - anchorMs else 0

    private fun moveTo(ms: Long) {
        baseMs = ms
        anchorMs = System.currentTimeMillis()
    }
}
