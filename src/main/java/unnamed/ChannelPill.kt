/*
 * Draws a clickable, pill-shaped channel chip: a Row holding a small TV icon and a label. The
 * background, border, icon tint and text style all switch on `selected`. The icon comes from
 * getChannelTvIcon, which builds its ImageVector once and stores it in the object's cache field,
 * so later recompositions and other chips reuse that same instance.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme

object ChannelPill {

    @Composable
    fun ChannelPill(
        text: String,
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        scheme: ColorScheme = ColorSchemeLocal.current
    ) {
        // CircleShape rounds each end by half the row height, which turns a wide row into a pill.
        // The same shape is used for the clip and the border so their outlines match.
        val shape = CircleShape
        // Modifier order matters here. Clip comes first so the selected tint and the click ripple
        // stay inside the pill, and padding comes last so the 16dp/7dp inset lies inside the
        // clickable area. When not selected the chip has no background or border at all.
        Row(
            modifier = modifier
                .clip(shape)
                .then(
                    if (selected) Modifier
                        .background(scheme.accent().copy(alpha = 0.08f))
                        .border(width = 1.dp, color = scheme.accent().copy(alpha = 0.2f), shape = shape)
                    else Modifier
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and the text use the same colour choice, so both flip together when
            // selected changes.
            Icon(
                imageVector = getChannelTvIcon(),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (selected) scheme.accentText() else scheme.secondaryText()
            )
            Text(
                text = text,
                color = if (selected) scheme.accentText() else scheme.secondaryText(),
                style = if (selected) Typography.styles.labelSelected() else Typography.styles.label()
            )
        }
    }

    /**
     * Null until the first call to getChannelTvIcon; after that it holds the built icon.
     */
    var cache: ImageVector? = null

    fun getChannelTvIcon(): ImageVector {
        cache?.let { return it }
        // The 24x24 viewport is drawn at 16dp, so one unit is 2/3 dp and the 1.8-unit stroke comes
        // out at 1.2dp.
        val builder = ImageVector.Builder("ChannelTv", 16.dp, 16.dp, 24f, 24f)

        val color = SolidColor(Color.Black)
        val pathBuilder = PathBuilder()
        // TV body
        pathBuilder.moveTo(5.5f, 7.0f)
        pathBuilder.lineTo(18.5f, 7.0f)
        // Each arcToRelative is a quarter circle of radius 2.5 that turns one corner, e.g. from
        // (18.5, 7) to (21, 9.5). Together the four arcs give a rounded body spanning x 3..21 and
        // y 7..20.
        pathBuilder.arcToRelative(2.5f, 2.5f, 0.0f, false, true, 2.5f, 2.5f)
        pathBuilder.lineTo(21.0f, 17.5f)
        pathBuilder.arcToRelative(2.5f, 2.5f, 0.0f, false, true, -2.5f, 2.5f)
        pathBuilder.lineTo(5.5f, 20.0f)
        pathBuilder.arcToRelative(2.5f, 2.5f, 0.0f, false, true, -2.5f, -2.5f)
        pathBuilder.lineTo(3.0f, 9.5f)
        pathBuilder.arcToRelative(2.5f, 2.5f, 0.0f, false, true, 2.5f, -2.5f)
        pathBuilder.close()
        // Left antenna
        pathBuilder.moveTo(8.0f, 3.0f)
        pathBuilder.lineTo(12.0f, 7.0f)
        // Right antenna
        pathBuilder.lineTo(16.0f, 3.0f)

        // Stroke only, with no fill. The stroke colour here is fixed black, and ChannelPill passes
        // its own tint when it draws this icon.
        builder.addPath(pathData = pathBuilder.nodes, pathFillType = PathFillType.NonZero, name = "",
            fill = null, fillAlpha = 1.0f, stroke = color, strokeAlpha = 1.0f,
            strokeLineWidth = 1.8f, strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4.0f)

        return builder.build().also { cache = it }
    }
}
