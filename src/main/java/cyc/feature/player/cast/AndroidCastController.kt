/*
 * Adapts a DLNA client to the CastController interface and exposes discovered renderers, the
 * selected device, search progress and the last stopped position as state flows. A coroutine
 * started in init copies each device list from the client into a map keyed by udn and into a list
 * of CastDevice, and drops the selection when its device disappears. Commands look up the selected
 * CastDevice in that map, then run on a supervisor scope on the main dispatcher, where runCatching
 * absorbs client failures.
 */
package cyc.feature.player.cast

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import org.cybergarage.upnp.Device
import unnamed.LoggerHolder
import unnamed.CastController
import unnamed.CastDevice
import unnamed.CastMedia

class AndroidCastController : CastController {
    private val client = DlnaClient()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val playingState = mutableStateOf(false)
    /**
     * Keyed by udn, which is also used as CastDevice.id. It is rebuilt on every emission, so a
     * device that has left the list can no longer be looked up.
     */
    private val deviceMap: MutableMap<String, Device> = mutableMapOf()
    private val devicesState = MutableStateFlow(emptyList<CastDevice>())
    private val selectedState = MutableStateFlow<CastDevice?>(null)
    private val searchingState = MutableStateFlow(false)
    private val positionState = MutableStateFlow<Duration?>(null)

    init {
        scope.launch {
            client.devices.collect { list ->
                deviceMap.clear()
                list.forEach { device ->
                    deviceMap[device.udn] = device
                }
                // The display name falls back from the friendly name to the model name, then to a
                // fixed label.
                devicesState.value = list.map { dev ->
                    CastDevice(dev.udn, dev.friendlyName ?: dev.modelName ?: "未知设备")
                }
                // If the selected device disappears, deselect it and clear the playing flag
                val selected = selectedState.value
                if (selected != null && deviceMap[selected.id] == null) {
                    selectedState.value = null
                    setPlaying(false)
                }
            }
        }
        search()
    }

    override val isSupported: Boolean = true

    override val devices: StateFlow<List<CastDevice>>
        get() = devicesState
    override val selectedDevice: StateFlow<CastDevice?>
        get() = selectedState
    override val searching: StateFlow<Boolean>
        get() = searchingState
    override val position: StateFlow<Duration?>
        get() = positionState

    override val isPlaying: Boolean
        get() = playingState.value

    override fun search() {
        // This guard stops overlapping searches. The flag is cleared even if the search throws,
        // because runCatching absorbs the exception.
        if (searchingState.value) return
        searchingState.value = true
        scope.launch {
            runCatching { client.search() }
            searchingState.value = false
        }
    }

    override fun selectDevice(device: CastDevice) {
        // The device is not checked against deviceMap. For an unknown id, findSelectedDevice
        // returns null and the casting calls do nothing.
        selectedState.value = device
    }

    override fun startCasting(media: CastMedia) {
        // This is cleared before the device check, so an old stop position is dropped even when no
        // device is selected.
        positionState.value = null
        val device = findSelectedDevice() ?: return
        LoggerHolder.get().debug("DlnaClient", "startCasting: $media")
        scope.launch {
            if(media.url.isBlank()) {
                return@launch
            }
            val title = media.title.ifBlank { "视频播放" }
            // If setUri throws, getOrDefault turns that into false, and it is handled as a
            // failure.
            val ok = runCatching { client.setUri(device, media.url, title) }.getOrDefault(false)
            if (!ok) {
                setPlaying(false)
                return@launch
            }
            // Failures from play are ignored, and the polling below decides the outcome.
            runCatching { client.play(device) }

            // Wait up to 10s for play to begin
            val info = waitUntilPlaying(device)
            if (info == null || info.status == DlnaClient.TransportStatus.ERROR_OCCURRED) {
                setPlaying(false)
                return@launch
            }
            if (info.state == DlnaClient.TransportState.PLAYING) {
                // A seek happens only after the renderer reports PLAYING. Seek failures are
                // ignored.
                if (media.startPosition > Duration.ZERO) {
                    // wait a second before seek
                    delay(1000L)
                    LoggerHolder.get().debug("DlnaClient", "Seeking to: ${media.startPosition}")
                    runCatching { client.seek(device, media.startPosition) }
                }
                setPlaying(true)
            } else {
                setPlaying(false)
            }
        }
    }

    override fun stopCasting() {
        val device = findSelectedDevice() ?: return
        scope.launch {
            // The position is read before pausing, so it records where playback stopped. It
            // becomes null if the read fails.
            positionState.value = runCatching { client.getPosition(device) }.getOrNull()
            runCatching { client.pause(device) }
            setPlaying(false)
        }
    }

    override fun disconnect() {
        // stopCasting looks up the device right away, so it still finds it before the selection is
        // cleared.
        stopCasting()
        selectedState.value = null
    }

    override fun release() {
        // The device is captured before disconnect clears the selection.
        val device = findSelectedDevice()
        disconnect()
        // Passing NonCancellable as the Job takes this coroutine out of the scope's job, so the
        // scope.cancel() below does not stop the pause and close.
        scope.launch(NonCancellable) {
            if (device != null) runCatching { client.pause(device) }
            client.close()
        }
        scope.cancel()
    }

    private fun findSelectedDevice(): Device? {
        val id = selectedState.value?.id ?: return null
        return deviceMap[id]
    }

    private fun setPlaying(value: Boolean) {
        playingState.value = value
    }

    /**
     * Polls every 500 ms for 10 s, which is about 21 polls if each call returns at once. It
     * returns the first PLAYING or error reading. Failed reads count as null and are retried, and
     * it returns null on timeout.
     */
    private suspend fun waitUntilPlaying(device: Device): DlnaClient.TransportInfo? {
        val timeoutMs = 10_000L
        val deadline = System.currentTimeMillis() + timeoutMs
        var last: DlnaClient.TransportInfo?
        while (System.currentTimeMillis() <= deadline) {
            last = runCatching { client.transportInfo(device) }.getOrNull()
            if (last != null) {
                if (last.status == DlnaClient.TransportStatus.ERROR_OCCURRED ||
                    last.state == DlnaClient.TransportState.PLAYING
                ) return last
            }
            delay(500)
        }
        return null
    }
}
