package cyc.feature.player.cast

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.cybergarage.upnp.Action
import org.cybergarage.upnp.ControlPoint
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.device.DeviceChangeListener

/**
 * A DLNA control point: finds media renderers (TVs) on the local network over UPnP and drives
 * their AVTransport service: set the media, play, pause, seek, read the position and the state.
 */
class DlnaClient {
    /** AVTransport's CurrentTransportState values. */
    enum class TransportState { STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT }

    /** AVTransport's CurrentTransportStatus values. */
    enum class TransportStatus { OK, ERROR_OCCURRED }

    /** Null where the renderer answered with a value outside the standard ones. */
    data class TransportInfo(val state: TransportState?, val status: TransportStatus?)

    private val controlPoint = ControlPoint()
    private val found = MutableStateFlow(emptyList<Device>())
    private var started = false

    /** The media renderers found so far; a renderer that leaves the network drops out. */
    val devices: StateFlow<List<Device>> get() = found

    init {
        controlPoint.addDeviceChangeListener(object : DeviceChangeListener {
            override fun deviceAdded(device: Device) {
                if (device.deviceType != MEDIA_RENDERER) return
                found.update { list -> list.filterNot { it.udn == device.udn } + device }
            }

            override fun deviceRemoved(device: Device) {
                found.update { list -> list.filterNot { it.udn == device.udn } }
            }
        })
    }

    /** Starts the control point on first use and asks the network for media renderers. */
    suspend fun search() = withContext(Dispatchers.IO) {
        if (!started) started = controlPoint.start()
        controlPoint.search(MEDIA_RENDERER)
    }

    suspend fun setUri(device: Device, url: String, title: String): Boolean =
        control(device, "SetAVTransportURI", "CurrentURI" to url, "CurrentURIMetaData" to metadata(url, title)) != null

    suspend fun play(device: Device): Boolean = control(device, "Play", "Speed" to "1") != null

    suspend fun pause(device: Device): Boolean = control(device, "Pause") != null

    suspend fun seek(device: Device, position: Duration): Boolean =
        control(device, "Seek", "Unit" to "REL_TIME", "Target" to formatTime(position)) != null

    suspend fun getPosition(device: Device): Duration? =
        control(device, "GetPositionInfo")?.getArgumentValue("RelTime")?.let(::parseTime)

    suspend fun transportInfo(device: Device): TransportInfo? = control(device, "GetTransportInfo")?.let { action ->
        val state = action.getArgumentValue("CurrentTransportState")
        val status = action.getArgumentValue("CurrentTransportStatus")
        TransportInfo(
            TransportState.entries.firstOrNull { it.name == state },
            TransportStatus.entries.firstOrNull { it.name == status },
        )
    }

    fun close() {
        controlPoint.stop()
    }

    /** Posts one AVTransport action; the answered action, or null when the renderer refused it. */
    private suspend fun control(device: Device, name: String, vararg arguments: Pair<String, String>): Action? =
        withContext(Dispatchers.IO) {
            val action = device.getService(AV_TRANSPORT)?.getAction(name) ?: return@withContext null
            action.setArgumentValue("InstanceID", "0")
            arguments.forEach { (key, value) -> action.setArgumentValue(key, value) }
            action.takeIf { it.postControlAction() }
        }

    private companion object {
        const val MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1"
        const val AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1"

        /** UPnP's H:MM:SS, e.g. 1h 2m 3s gives 1:02:03. */
        fun formatTime(position: Duration): String = position.toComponents { hours, minutes, seconds, _ ->
            "%d:%02d:%02d".format(hours, minutes, seconds)
        }

        /** H:MM:SS with optional fractions of a second; null for NOT_IMPLEMENTED and the like. */
        fun parseTime(text: String): Duration? {
            val (hours, minutes, seconds) = text.split(':').takeIf { it.size == 3 } ?: return null
            val total = (hours.toLongOrNull() ?: return null) * 3600 +
                (minutes.toLongOrNull() ?: return null) * 60 +
                (seconds.toDoubleOrNull() ?: return null)
            return (total * 1000).toLong().milliseconds
        }

        /** DIDL-Lite describing the media, so the renderer can show its title. */
        fun metadata(url: String, title: String): String {
            fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
            return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" " +
                "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
                "<item id=\"0\" parentID=\"-1\" restricted=\"1\"><dc:title>${escape(title)}</dc:title>" +
                "<upnp:class>object.item.videoItem</upnp:class>" +
                "<res protocolInfo=\"http-get:*:video/*:*\">${escape(url)}</res></item></DIDL-Lite>"
        }
    }
}
