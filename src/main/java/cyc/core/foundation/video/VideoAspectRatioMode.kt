package cyc.core.foundation.video

/** How the video fills the player; [value] is what the settings store keeps. */
enum class VideoAspectRatioMode {
    Fit, Stretch, Fill, SixteenByNine, FourByThree, TwentyOneByNine;

    val value: Int get() = ordinal

    companion object {
        /** The mode stored as [value]; an unknown value gives [Fit]. */
        fun fromValue(value: Int): VideoAspectRatioMode = entries.getOrNull(value) ?: Fit
    }
}
