/*
 * Draws the danmaku layer over the whole box and records the layer's layout coordinates. While the
 * player holds a danmaku that has bounds, it shows a popup placed at those bounds, converted to
 * window coordinates. Dismissing the popup releases the hold, and so does any popup action or
 * leaving composition.
 */
package cyc.core.danmaku

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

import unnamed.DanmakuLayer
import unnamed.rememberPersisted

@Composable
fun DanmakuView(
    player: DanmakuPlayer,
    modifier: Modifier = Modifier
) {
    // Stays null until the layer's first layout pass, so the popup then gets the bounds in local
    // coordinates, unconverted.
    val coordinatesState = rememberPersisted { mutableStateOf<LayoutCoordinates?>(null) }
    
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // 弹幕层，并记录其布局坐标
        DanmakuLayer(
            player = player,
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned {
                    // Writing this state triggers recomposition, so the popup's rect follows
                    // layout moves.
                    coordinatesState.value = it
                }
        )
        
        // 显示弹窗
        val popupDanmaku = player.heldDanmaku().value
        if (popupDanmaku != null) {
            val rect = popupDanmaku.bounds
            if (rect != null) {
                val coordinates = coordinatesState.value
                
                DanmakuPopup(
                    danmaku = popupDanmaku,
                    // 有布局坐标时，将区域从本地坐标转换为窗口坐标
                    rect = if (coordinates != null) {
                        // Only two corners are mapped, which keeps the rect axis-aligned; e.g.
                        // local (10,20) on a layer placed at window (0,100) becomes (10,120).
                        val topLeft = coordinates.localToWindow(Offset(rect.left, rect.top))
                        val bottomRight = coordinates.localToWindow(Offset(rect.right, rect.bottom))
                        Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
                    } else {
                        rect
                    },
                    onDismiss = player::unholdDanmaku,
                    onAction = { player.unholdDanmaku() }
                )
            }
        }
    }

    // Keyed on player, so swapping players disposes the old effect and releases the previous
    // player's hold.
    DisposableEffect(player) {
        onDispose {
            if (player.isHolding()) {
                player.unholdDanmaku()
            }
        }
    }
}
