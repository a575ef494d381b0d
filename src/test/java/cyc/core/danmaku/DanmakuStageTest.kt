package cyc.core.danmaku

import androidx.compose.ui.graphics.Color
import cyc.data.domain.Danmaku
import cyc.data.domain.DanmakuDisplayArea
import cyc.data.domain.DanmakuMode
import kotlin.time.Duration.Companion.milliseconds
import org.junit.Assert.assertEquals
import org.junit.Test

/** The timing and placement rules the danmaku rendering rests on, on a 1000 x 1000 px stage with 50 px lanes. */
class DanmakuStageTest {
    private var nextId = 1L

    private fun danmaku(atMs: Long, mode: DanmakuMode = DanmakuMode.Rolling, text: String = "x", color: Color = Color.White) =
        Danmaku(nextId++, 1, text, color, mode, atMs.milliseconds, atMs.milliseconds)

    /** Texts are 100 px wide, "long" ones 500. */
    private fun DanmakuStage.at(timeMs: Long, settings: DanmakuSettings = DanmakuSettings()) =
        layout(timeMs, 1000f, 1000f, 50f, settings) { if (it.content == "long") 500f else 100f }

    @Test
    fun danmakuAppearsAtItsTimeAndScrollsAcrossInItsDuration() {
        val stage = DanmakuStage().apply { setItems(listOf(danmaku(2_000), danmaku(2_000, DanmakuMode.Top))) }
        assertEquals(emptyList<PlacedDanmaku>(), stage.at(1_999))
        val (rolling, top) = stage.at(2_000)
        assertEquals(1000f, rolling.x) // just off the right edge
        assertEquals(450f, stage.at(6_000)[0].x) // half-way: 1000 - (1000 + 100) / 2
        assertEquals(450f, top.x) // a top one holds the middle of its lane
        assertEquals(listOf(DanmakuMode.Rolling), stage.at(9_999).map { it.danmaku.mode }) // the top one shows 4 s
        assertEquals(emptyList<PlacedDanmaku>(), stage.at(10_000))
        // a seek back shows it again
        assertEquals(2, stage.at(3_000).size)
    }

    @Test
    fun lanesDoNotOverlapAndKeepTheirDanmaku() {
        val stage = DanmakuStage().apply {
            setItems(
                listOf(
                    danmaku(0), danmaku(0), // the same moment: two lanes
                    danmaku(1_000), // fully entered in lane 0 and can't catch up with it: lane 0
                    danmaku(1_000, text = "long"), // a long one runs faster and would catch up with lane 1's: lane 2
                    danmaku(0, DanmakuMode.Top), danmaku(100, DanmakuMode.Top), danmaku(4_000, DanmakuMode.Top),
                    danmaku(0, DanmakuMode.Bottom), danmaku(100, DanmakuMode.Bottom),
                ),
            )
        }
        stage.at(0)
        val placed = stage.at(1_000).groupBy({ it.danmaku.mode }, { it.danmaku.id to it.y })
        assertEquals(listOf(1L to 0f, 2L to 50f, 3L to 0f, 4L to 100f), placed[DanmakuMode.Rolling]!!.sortedBy { it.first })
        assertEquals(listOf(5L to 0f, 6L to 50f), placed[DanmakuMode.Top])
        // bottom ones fill the display area (a quarter of 1000 px: 5 lanes) from its lowest lane up
        assertEquals(listOf(8L to 200f, 9L to 150f), placed[DanmakuMode.Bottom])
        // a top lane is free again once its danmaku has gone
        assertEquals(listOf(6L to 50f, 7L to 0f), stage.at(4_000).filter { it.danmaku.mode == DanmakuMode.Top }.map { it.danmaku.id to it.y })
    }

    @Test
    fun displayAreaLimitsTheLanesAndBlockedTypesAreHidden() {
        val items = List(8) { danmaku(0) } + danmaku(0, DanmakuMode.Top) + danmaku(0, DanmakuMode.Bottom) + danmaku(0, color = Color.Red)
        fun shown(settings: DanmakuSettings) = DanmakuStage().apply { setItems(items) }.at(0, settings)

        // a quarter of the height holds 5 lanes, half of it 10: danmaku with no lane left are not shown
        assertEquals(5, shown(DanmakuSettings()).count { it.danmaku.mode == DanmakuMode.Rolling })
        assertEquals(200f, shown(DanmakuSettings()).maxOf { it.y })
        assertEquals(9, shown(DanmakuSettings(area = DanmakuDisplayArea(1))).count { it.danmaku.mode == DanmakuMode.Rolling })

        val all = DanmakuSettings(area = DanmakuDisplayArea(3))
        assertEquals(11, shown(all).size)
        assertEquals(listOf(DanmakuMode.Top, DanmakuMode.Bottom), shown(all.copy(blockScroll = true)).map { it.danmaku.mode })
        assertEquals(listOf(DanmakuMode.Rolling, DanmakuMode.Bottom), shown(all.copy(blockTop = true)).map { it.danmaku.mode }.distinct())
        assertEquals(listOf(DanmakuMode.Rolling, DanmakuMode.Top), shown(all.copy(blockBottom = true)).map { it.danmaku.mode }.distinct())
        assertEquals(10, shown(all.copy(blockColor = true)).size)
    }
}
