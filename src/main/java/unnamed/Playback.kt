package unnamed

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.time.Duration

/** Playback as the speed panel and the seek overlay see it: the speed, the fastest one offered, the duration. */
interface Playback {
    val speed: FloatState
    val maxSpeed: FloatState
    val durationState: State<Duration>

    fun setSpeed(speed: Float)
}

/** No media: normal speed, no duration, and speed changes go nowhere. */
object EmptyPlayback : Playback {
    override val speed: FloatState = mutableFloatStateOf(1f)
    override val maxSpeed: FloatState = mutableFloatStateOf(1f)
    override val durationState: State<Duration> = mutableStateOf(Duration.ZERO)

    override fun setSpeed(speed: Float) = Unit
}
