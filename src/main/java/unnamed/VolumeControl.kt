package unnamed

import android.content.Context
import android.media.AudioManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/** The media volume as a fraction of its steps, which the volume gesture reads and sets. */
interface VolumeControl {
    val volume: MutableFloatState

    fun setVolume(volume: Float)
}

@Composable
fun rememberVolumeController(): VolumeControl {
    val context = LocalContext.current
    return remember(context) { AudioVolumeController(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager) }
}
