/*
 * Exposes the music stream volume as a Compose float state holding a fraction from 0 to 1. The
 * constructor reads the stream once, and setVolume writes both the stream and the state.
 */
package unnamed;

import android.media.AudioManager;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

public final class AudioVolumeController implements VolumeControl {
    public final AudioManager audioManager;
    public final MutableFloatState volumeState;

    public AudioVolumeController(AudioManager audioManager) {
        this.audioManager = audioManager;
        // Only the constructor and setVolume write this state.
        this.volumeState = PrimitiveSnapshotStateKt.mutableFloatStateOf(readVolumeFraction());
    }

    /**
     * Current music-stream volume as a fraction; e.g. 7 of 15 steps gives about 0.467.
     */
    public final float readVolumeFraction() {
        int streamVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A maximum of zero or less would divide by zero, so the fraction is reported as 0.
        if (streamMaxVolume <= 0) {
            return 0.0f;
        }
        return (float) streamVolume / streamMaxVolume;
    }

    @Override
    public MutableFloatState getVolume() {
        return this.volumeState;
    }

    @Override
    public void setVolume(float volume) {
        float clamped = kotlin.ranges.RangesKt.coerceIn(volume, 0.0f, 1.0f);
        AudioManager audioManager = this.audioManager;
        // The clamped fraction is scaled to a step and rounded: 0.5 of 15 gives round(7.5) = 8.
        // Flag 0 asks for no UI or sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * clamped), 0);
        // The state keeps the clamped fraction, 0.5 in the example above, not the rounded step 8
        // of 15.
        getVolume().setFloatValue(clamped);
    }
}
