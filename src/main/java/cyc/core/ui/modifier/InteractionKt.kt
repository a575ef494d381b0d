/*
 * Puts a tap detector with empty handlers over the area so taps land here; the Unit key keeps the
 * detector from restarting on recomposition.
 */
package cyc.core.ui.modifier

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput

/**
 * 拦截当前 composable 区域的点击事件，防止穿透到下层内容。
 *
 * 在指定 composable 上叠加一层空的 [detectTapGestures]，消费所有点击手势而不做任何处理。
 *
 * ```kotlin
 * Box(Modifier.fillMaxSize().preventTapThrough())
 * ```
 */
public fun Modifier.preventTapThrough(): Modifier = this.pointerInput(Unit) {
    detectTapGestures(onTap = { _: Offset -> /* 空操作，消费点击事件 */ })
}
