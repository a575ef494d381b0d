package cyc.data.domain

/**
 * The share of the screen that danmaku may fill, as the settings store keeps it: 0 a quarter,
 * 1 half, 2 two thirds, 3 the whole screen.
 */
@JvmInline
value class DanmakuDisplayArea(val value: Int) {
    companion object {
        fun default(): DanmakuDisplayArea = DanmakuDisplayArea(0)

        /** The area stored as [value]; null for a value outside 0..3. */
        fun fromValue(value: Int): DanmakuDisplayArea? = if (value in 0..3) DanmakuDisplayArea(value) else null
    }
}
