/*
 * Builds the pieces of a popup menu: a column container with a shared rounded shape, drop shadow
 * and optional border, clickable rows with an optional icon and a text label, and two kinds of
 * divider. Items and dividers are placed inside MenuContainer's ColumnScope content. Each
 * composable reads the palette from ColorSchemeLocal, so container, rows and dividers take their
 * colours from one scheme. The top-level menuShape and menuShadow values are shared by every
 * container.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

// Standard menu container with proper width and shadow
@Composable
fun MenuContainer(
    modifier: Modifier = Modifier,
    hazeState: HazeState,
    containerColor: Color = ColorSchemeLocal.current.surface,
    content: @Composable ColumnScope.() -> Unit
) {
    val colorScheme = ColorSchemeLocal.current
    // Keyed on the border colour, so the stroke object is rebuilt only when that colour changes,
    // not on every recomposition.
    val borderStroke = remember(colorScheme.border) {
        BorderStroke(1.dp, colorScheme.border)
    }

    // The container takes the widest max-intrinsic width of its children but never less than
    // 188dp: a longest item needing 150dp gives 188dp, one needing 240dp gives 240dp. The border
    // is drawn only when the scheme has a left or right border flag set; otherwise none is passed.
    ColumnContainer(
        modifier = modifier
            .widthIn(min = 188.dp)
            .width(IntrinsicSize.Max),
        shape = menuShape,
        containerColor = containerColor,
        hazeState = hazeState,
        border = if (colorScheme.hasBorderLeft || colorScheme.hasBorderRight) borderStroke else null,
        dropShadow = menuShadow,
        content = content
    )
}

// Standard menu item
@Composable
fun MenuItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    selected: Boolean = false,
    hasTopPadding: Boolean = false,
    hasBottomPadding: Boolean = false
) {
    val colorScheme = ColorSchemeLocal.current

    // Because clickable comes before padding, the whole row including its 16dp/12dp padding is the
    // touch target. The optional 4dp paddings stack on the 12dp vertical padding, so that edge
    // gets 16dp in total. A disabled row keeps its layout and colours change, but clicks are
    // ignored.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .then(
                if (hasTopPadding) Modifier.padding(top = 4.dp)
                else Modifier
            )
            .then(
                if (hasBottomPadding) Modifier.padding(bottom = 4.dp)
                else Modifier
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon if present
        if (icon != null) {
            // Disabled wins over selected, so a disabled selected item shows textDisabled. The
            // label colour ignores selected, so here selection is only visible through the icon
            // tint. The label then takes the remaining width, with an 8dp gap only when an icon is
            // shown.
            Icon(
                imageVector = icon,
                modifier = Modifier.size(18.dp),
                tint = when {
                    !enabled -> colorScheme.textDisabled
                    selected -> colorScheme.accent
                    else -> colorScheme.textPrimary
                }
            )
        }

        // Text
        Text(
            text = text,
            style = Typography.menuItem,
            modifier = Modifier
                .weight(1f)
                .padding(start = if (icon != null) 8.dp else 0.dp),
            color = if (!enabled) colorScheme.textDisabled else colorScheme.textPrimary
        )
    }
}

// Menu divider
@Composable
fun MenuDivider(modifier: Modifier = Modifier) {
    // Thin 0.7dp line; its colour is left to Divider.
    Divider(modifier = modifier, thickness = 0.7.dp)
}

// Group divider for visual separation
@Composable
fun MenuGroupDivider(modifier: Modifier = Modifier) {
    val colorScheme = ColorSchemeLocal.current
    // An 8dp band in the separator colour, much thicker than MenuDivider, to split groups;
    // edgeBorder adds a 0.4dp line in the border colour.
    Divider(
        modifier = modifier.edgeBorder(
            colorScheme.border,
            0.4.dp
        ),
        thickness = 8.dp,
        color = colorScheme.separator
    )
}

// Standard menu shape
val menuShape = RoundedCornerShape(16.dp)

// Standard shadow
val menuShadow = Shadow(
    radius = 40.dp,
    color = Color.Black.copy(alpha = 0.14f),
    spread = 6.dp,
    offset = DpOffset(0.dp, 4.dp),
    blendMode = BlendMode.SrcOver
)
