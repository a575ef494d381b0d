/*
 * Stand-in for the compottie Lottie player (io.github.alexzhirkevich:compottie), which no registry
 * serves for Android. Only the members the app calls. It reads a Lottie JSON's size, frame range and
 * the solid-filled rectangles and ellipses of its shape layers, plays the progress from 0 to 1, and
 * draws those shapes.
 */
package io.github.alexzhirkevich.compottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.painter.Painter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** A parsed animation: its canvas size, length in frames and the filled shapes it draws. */
class LottieComposition internal constructor(
    val width: Float,
    val height: Float,
    val durationFrames: Float,
    val frameRate: Float,
    internal val shapes: List<LottieShape>,
) {
    /** Length in seconds. */
    val duration: Float get() = durationFrames / frameRate
}

internal class LottieShape(val ellipse: Boolean, val center: Offset, val size: Size, val color: Color)

/** Where a composition comes from. */
fun interface LottieCompositionSpec {
    suspend fun load(): LottieComposition

    companion object {
        /** A composition given as the JSON text of a Lottie file. */
        fun JsonString(jsonString: String): LottieCompositionSpec = LottieCompositionSpec { parseLottie(jsonString) }
    }
}

/** The composition once loaded (null while loading or after a failure). */
interface LottieCompositionResult : State<LottieComposition?> {
    val error: Throwable?
}

private class CompositionResult : LottieCompositionResult {
    val state: MutableState<LottieComposition?> = mutableStateOf(null)
    override var error: Throwable? by mutableStateOf<Throwable?>(null)
    override val value: LottieComposition? get() = state.value
}

/** Loads the composition that [spec] names, once per [keys]. */
@Composable
fun rememberLottieComposition(vararg keys: Any?, spec: suspend () -> LottieCompositionSpec): LottieCompositionResult {
    val result = remember(*keys) { CompositionResult() }
    LaunchedEffect(result) {
        runCatching { spec().load() }
            .onSuccess { result.state.value = it }
            .onFailure { result.error = it }
    }
    return result
}

/** Plays the composition: progress runs from 0 to 1 [iterations] times at [speed]. */
@Composable
fun animateLottieCompositionAsState(
    composition: LottieComposition?,
    isPlaying: Boolean = true,
    speed: Float = 1f,
    iterations: Int = 1,
): State<Float> {
    val progress = remember { mutableFloatStateOf(0f) }
    LaunchedEffect(composition, isPlaying, speed, iterations) {
        if (composition == null || !isPlaying) return@LaunchedEffect
        val lengthNanos = (composition.duration / speed * 1_000_000_000L).toLong().coerceAtLeast(1L)
        repeat(iterations) {
            val start = withFrameNanos { it }
            var now = start
            while (now - start < lengthNanos) {
                progress.floatValue = (now - start).toFloat() / lengthNanos
                now = withFrameNanos { it }
            }
            progress.floatValue = 1f
        }
    }
    return progress
}

/** A painter that draws the composition's shapes at the progress that [progress] gives. */
@Composable
fun rememberLottiePainter(composition: LottieComposition?, progress: () -> Float): Painter =
    remember(composition, progress) { LottiePainter(composition, progress) }

private class LottiePainter(val composition: LottieComposition?, val progress: () -> Float) : Painter() {
    override val intrinsicSize: Size
        get() = composition?.let { Size(it.width, it.height) } ?: Size.Unspecified

    override fun DrawScope.onDraw() {
        val c = composition ?: return
        progress()
        scale(size.width / c.width, size.height / c.height, pivot = Offset.Zero) {
            c.shapes.forEach { s ->
                val topLeft = s.center - Offset(s.size.width / 2, s.size.height / 2)
                if (s.ellipse) drawOval(s.color, topLeft, s.size) else drawRect(s.color, topLeft, s.size)
            }
        }
    }
}

private fun parseLottie(text: String): LottieComposition {
    val root = Json.parseToJsonElement(text).jsonObject
    fun JsonObject.num(key: String) = getValue(key).jsonPrimitive.float
    fun JsonElement.values(): List<Float> = jsonObject.getValue("k").jsonArray.map { it.jsonPrimitive.float }
    val shapes = mutableListOf<LottieShape>()
    root["layers"]?.jsonArray?.forEach { layer ->
        val items = (layer.jsonObject["shapes"] as? JsonArray).orEmpty().flatMap { shape ->
            val group = shape.jsonObject
            if (group["ty"]?.jsonPrimitive?.content == "gr") group.getValue("it").jsonArray else listOf(shape)
        }.map { it.jsonObject }
        val fill = items.firstOrNull { it["ty"]?.jsonPrimitive?.content == "fl" }?.getValue("c")?.values()
        val color = fill?.let { Color(it[0], it[1], it[2], it.getOrElse(3) { 1f }) } ?: Color.Black
        items.filter { it["ty"]?.jsonPrimitive?.content in setOf("rc", "el") }.forEach { item ->
            val p = item.getValue("p").values()
            val s = item.getValue("s").values()
            shapes += LottieShape(item["ty"]?.jsonPrimitive?.content == "el", Offset(p[0], p[1]), Size(s[0], s[1]), color)
        }
    }
    return LottieComposition(root.num("w"), root.num("h"), root.num("op") - root.num("ip"), root.num("fr"), shapes)
}
