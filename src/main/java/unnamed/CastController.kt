package unnamed

import kotlin.time.Duration
import kotlinx.coroutines.flow.StateFlow

/** A TV or speaker found on the local network that media can be cast to. */
data class CastDevice(val id: String, val name: String)

/** What to cast: the media's address, its title and where to start. */
data class CastMedia(val url: String, val title: String, val startPosition: Duration = Duration.ZERO)

/**
 * Finds cast devices, keeps the chosen one and plays media on it. [position] is where casting
 * stood when it was last stopped, so local playback can go on from there.
 */
interface CastController {
    val isSupported: Boolean
    val devices: StateFlow<List<CastDevice>>
    val selectedDevice: StateFlow<CastDevice?>
    val searching: StateFlow<Boolean>
    val position: StateFlow<Duration?>
    val isPlaying: Boolean

    fun search()

    fun selectDevice(device: CastDevice)

    fun startCasting(media: CastMedia)

    fun stopCasting()

    fun disconnect()

    fun release()
}
