package cyc.core.danmaku

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import cyc.data.domain.Danmaku
import cyc.data.domain.DanmakuDisplayArea
import cyc.data.domain.DanmakuMode

/** The danmaku settings VideoDataStore keeps, as the stage and the layer read them. */
data class DanmakuSettings(
    val enabled: Boolean = true,
    val textScale: Float = 1f,
    val opacity: Float = 0.8f,
    val area: DanmakuDisplayArea = DanmakuDisplayArea.default(),
    val blockScroll: Boolean = false,
    val blockTop: Boolean = false,
    val blockBottom: Boolean = false,
    val blockColor: Boolean = false,
) {
    /** The share of the height the lanes may fill: a quarter, half, two thirds or all. */
    val areaFraction: Float get() = when (area.value) { 0 -> 0.25f; 1 -> 0.5f; 2 -> 2f / 3f; else -> 1f }

    /** True for a danmaku of a type (scrolling, top, bottom, coloured) the user blocks. */
    fun hides(danmaku: Danmaku): Boolean = when (danmaku.mode) {
        DanmakuMode.Rolling -> blockScroll
        DanmakuMode.Top -> blockTop
        DanmakuMode.Bottom -> blockBottom
    } || (blockColor && danmaku.color != Color.White)
}

/** Where a danmaku is drawn at one moment, in px of the stage. */
data class PlacedDanmaku(val danmaku: Danmaku, val x: Float, val y: Float, val width: Float, val height: Float) {
    val bounds: Rect get() = Rect(x, y, x + width, y + height)
}

/**
 * Lays danmaku out over the video at a time of the video. A danmaku shows from its display time:
 * a scrolling one for [ROLLING_MS], from just off the right edge until it has left on the left; a
 * top or bottom one for [FIXED_MS], centred. It gets a lane when it appears and keeps it. A lane
 * takes a scrolling danmaku only when the one before has fully entered and can't be caught up with
 * before it leaves, a top or bottom one only when the one before has gone; with no lane free it
 * is not shown. The lanes fill the display area from the top (bottom ones from its lowest lane
 * up), and blocked types are left out.
 */
class DanmakuStage {
    private class Entry(val danmaku: Danmaku, val lane: Int, val width: Float) {
        val start get() = danmaku.displayTimeMillis
    }

    private var items: List<Danmaku> = emptyList()
    private val active = ArrayList<Entry>()
    private var rolling = arrayOfNulls<Entry>(0)
    private var topUntil = LongArray(0)
    private var bottomUntil = LongArray(0)
    private var next = 0
    private var time = 0L
    private var layoutKey: Any? = null
    private var width = 0f
    private var laneHeight = 0f

    /** Shows [list] from now on (laid out again from the current time). */
    fun setItems(list: List<Danmaku>) {
        items = list.sortedBy { it.displayTimeMillis }
        layoutKey = null
    }

    /** Adds one danmaku; one whose time has come is placed at once. */
    fun add(danmaku: Danmaku, settings: DanmakuSettings, measure: (Danmaku) -> Float) {
        val index = items.indexOfFirst { it.displayTimeMillis > danmaku.displayTimeMillis }.let { if (it < 0) items.size else it }
        items = items.toMutableList().apply { add(index, danmaku) }
        if (index < next || (index == next && danmaku.displayTimeMillis <= time)) {
            next++
            place(danmaku, settings, measure)
        }
    }

    fun layout(timeMs: Long, width: Float, height: Float, laneHeight: Float, settings: DanmakuSettings, measure: (Danmaku) -> Float): List<PlacedDanmaku> {
        val key = listOf(width, height, laneHeight, settings.copy(opacity = 0f))
        // A new stage or settings, a seek back or a jump past a whole pass: lay out again from
        // what started within the last pass.
        val again = key != layoutKey || timeMs < time - 1000 || timeMs > time + ROLLING_MS
        if (again) {
            layoutKey = key
            this.width = width
            this.laneHeight = laneHeight
            val lanes = ((height * settings.areaFraction) / laneHeight).toInt().coerceAtLeast(1)
            rolling = arrayOfNulls(lanes)
            topUntil = LongArray(lanes) { Long.MIN_VALUE }
            bottomUntil = LongArray(lanes) { Long.MIN_VALUE }
            active.clear()
            next = items.indexOfFirst { it.displayTimeMillis > timeMs - ROLLING_MS }.let { if (it < 0) items.size else it }
        }
        time = if (again) timeMs else maxOf(time, timeMs)
        while (next < items.size && items[next].displayTimeMillis <= timeMs) place(items[next++], settings, measure)
        active.removeAll { timeMs >= it.start + duration(it.danmaku) }
        return active.filter { it.start <= timeMs }.map { entry ->
            val y = entry.lane * laneHeight
            when (entry.danmaku.mode) {
                DanmakuMode.Rolling -> PlacedDanmaku(entry.danmaku, rollingX(entry, timeMs), y, entry.width, laneHeight)
                DanmakuMode.Top -> PlacedDanmaku(entry.danmaku, (width - entry.width) / 2, y, entry.width, laneHeight)
                DanmakuMode.Bottom -> PlacedDanmaku(entry.danmaku, (width - entry.width) / 2, (rolling.size - 1 - entry.lane) * laneHeight, entry.width, laneHeight)
            }
        }
    }

    private fun place(danmaku: Danmaku, settings: DanmakuSettings, measure: (Danmaku) -> Float) {
        if (settings.hides(danmaku) || rolling.isEmpty()) return
        val start = danmaku.displayTimeMillis
        val textWidth = measure(danmaku)
        val lane = when (danmaku.mode) {
            DanmakuMode.Rolling -> rolling.indices.firstOrNull { rolling[it]?.let { before -> canFollow(before, start, textWidth) } ?: true }
            DanmakuMode.Top -> topUntil.indices.firstOrNull { topUntil[it] <= start }
            DanmakuMode.Bottom -> bottomUntil.indices.firstOrNull { bottomUntil[it] <= start }
        } ?: return
        val entry = Entry(danmaku, lane, textWidth)
        when (danmaku.mode) {
            DanmakuMode.Rolling -> rolling[lane] = entry
            DanmakuMode.Top -> topUntil[lane] = start + FIXED_MS
            DanmakuMode.Bottom -> bottomUntil[lane] = start + FIXED_MS
        }
        active += entry
    }

    /** A danmaku starting at [start] may follow [before] in its lane: they never touch. */
    private fun canFollow(before: Entry, start: Long, textWidth: Float): Boolean {
        if (start >= before.start + ROLLING_MS) return true
        val beforeTail = width - (start - before.start).toFloat() / ROLLING_MS * (width + before.width) + before.width
        // where the new one's head is when the one before has just left the screen
        val headWhenBeforeLeaves = width - (before.start + ROLLING_MS - start).toFloat() / ROLLING_MS * (width + textWidth)
        return beforeTail <= width && headWhenBeforeLeaves >= 0f
    }

    private fun rollingX(entry: Entry, timeMs: Long) =
        width - (timeMs - entry.start).toFloat() / ROLLING_MS * (width + entry.width)

    companion object {
        const val ROLLING_MS = 8_000L
        const val FIXED_MS = 4_000L

        fun duration(danmaku: Danmaku) = if (danmaku.mode == DanmakuMode.Rolling) ROLLING_MS else FIXED_MS
    }
}
