package cyc.core.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import cyc.core.ui.LocalContentColor
import unnamed.LocalTextStyle

/** The design system's text, icon and spacer (package unnamed) under this package, as the sponsor sheet imports them. */
@Composable
fun AppText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, style: TextStyle = LocalTextStyle.current) =
    unnamed.AppText(text, modifier, color, style)

@Composable
fun AppIcon(imageVector: ImageVector, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current, contentDescription: String? = null) =
    unnamed.Icon(imageVector, modifier, tint, contentDescription)

@Composable
fun RowSpacer(width: Dp) = unnamed.HorizontalSpacer(width)
