/*
 * Wraps the composables-core modal bottom sheet in a themed layout: a scrim behind it, a
 * width-capped sheet, and inside that a column with a drag handle on top and the caller's content
 * below. ModalSheet passes all styling down to BottomSheetContent. BottomSheetContent reads the
 * color scheme once and hands it to BottomSheetColumn, which uses it for the handle color. Whether
 * the sheet shows is driven by the ModalBottomSheetState that the caller owns.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.unit.dp
import com.composables.core.DragIndication
import com.composables.core.ModalBottomSheet
import com.composables.core.ModalBottomSheetScope
import com.composables.core.ModalBottomSheetState
import com.composables.core.Scrim
import com.composables.core.Sheet
import cyc.core.ui.ColorScheme

/**
 * An unspecified scrimColor falls back to a fixed default, while containerColor is forwarded
 * unchanged. The modifier is applied to the sheet itself, not to the scrim.
 */
@Composable
fun ModalSheet(
    state: ModalBottomSheetState,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    containerColor: Color = Color.Unspecified,
    scrimColor: Color = Color.Unspecified,
    content: @Composable (AnimatedVisibilityScope) -> Unit
) {
    ModalBottomSheet(state) {
        BottomSheetContent(
            scrimColor = scrimColor,
            modifier = modifier,
            shape = shape,
            containerColor = containerColor,
            content = content,
        )
    }
}

@Composable
private fun ModalBottomSheetScope.BottomSheetContent(
    scrimColor: Color,
    modifier: Modifier,
    shape: Shape,
    containerColor: Color,
    content: @Composable (AnimatedVisibilityScope) -> Unit,
) {
    val colorScheme = ColorSchemeLocal.current
    // takeOrElse keeps any specified color, so only Color.Unspecified brings in the default.
    val scrim = scrimColor.takeOrElse { Color(0x14000000) }

    // Emitted before the Sheet so the scrim lies beneath the sheet.
    Scrim(scrimColor = scrim)

    // Width is capped at 500dp, so on wide screens the sheet does not stretch edge to edge.
    Sheet(
        modifier = modifier.widthIn(max = 500.dp),
        shape = shape,
        backgroundColor = containerColor,
        imeAware = true
    ) {
        BottomSheetColumn(colorScheme, content = content)
    }
}

@Composable
private fun AnimatedVisibilityScope.BottomSheetColumn(
    colorScheme: ColorScheme,
    content: @Composable (AnimatedVisibilityScope) -> Unit
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 46x5dp handle bar in the scheme's handle color and shape. The padding comes before the
        // background, so the 12dp gap above the bar stays unpainted.
        DragIndication(
            modifier = Modifier.padding(top = 12.dp)
                .background(
                    color = colorScheme.dragHandleColor(),
                    shape = AppShapes.CornerShapeDefaults.dragHandleShape(),
                )
                .size(width = 46.dp, height = 5.dp),
        )
        // Content follows the handle, so the handle is always first in the column; the
        // AnimatedVisibilityScope receiver is passed on to it.
        content(this@BottomSheetColumn)
    }
}
