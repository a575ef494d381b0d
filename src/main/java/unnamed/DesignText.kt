/*
 * Puts the app's text composables over Material3's Text and Compose's BasicText. Every themed
 * wrapper forwards to one of the two full Text overloads, String or AnnotatedString, and passes
 * only the parameters it exposes; the rest keep Material's defaults. The style default is
 * LocalTextStyle.current, read where each call composes, and an Unspecified colour lets Material
 * take the style's colour, then the provided content colour. BasicText skips both and starts from
 * TextStyle.Default.
 */
package unnamed

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** The app's text styles (one set, [cyc.core.ui.AppTypography]) under the names the screens use. */
typealias Typography = cyc.core.ui.AppTypography
/**
 * Every alias names the same class, so values pass between these names with no conversion.
 */
typealias AppTypography = cyc.core.ui.AppTypography
typealias AppTextStyles = cyc.core.ui.AppTypography
typealias TextStyles = cyc.core.ui.AppTypography
typealias PlayerTypography = cyc.core.ui.AppTypography
typealias AppText = cyc.core.ui.AppText

/** The text style texts take by default; [cyc.core.ui.CycTheme] provides the body style. */
val LocalTextStyle: ProvidableCompositionLocal<TextStyle> = cyc.core.ui.AppText.localTextStyle()

/** Font weights the app's texts use. */
object AppFonts {
    // SemiBold is weight 600 and Medium below is 500; none of the Text functions here applies
    // them, so callers set them on a style or through fontWeight.
    val titleWeight = FontWeight.SemiBold
    val emphasizedWeight = FontWeight.Medium
}

/**
 * The app's text: Material's text, which takes [LocalTextStyle] and the content colour the theme
 * provides. AppText, ThemedText, TitleText, LabelText, Label and OverflowText are this text too.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) = androidx.compose.material3.Text(
    text, modifier, color, fontSize = fontSize, fontStyle = fontStyle, fontWeight = fontWeight, fontFamily = fontFamily,
    letterSpacing = letterSpacing, textDecoration = textDecoration, textAlign = textAlign, lineHeight = lineHeight,
    overflow = overflow, softWrap = softWrap, maxLines = maxLines, minLines = minLines, onTextLayout = onTextLayout, style = style,
)

/**
 * inlineContent keys match the alternate-text ids placed in text, and each matching placeholder is
 * drawn by the composable mapped to it; fontSize, softWrap and the other unexposed parameters keep
 * Material's defaults.
 */
@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) = androidx.compose.material3.Text(
    text, modifier, color, textAlign = textAlign, overflow = overflow, maxLines = maxLines,
    inlineContent = inlineContent, onTextLayout = onTextLayout, style = style,
)

@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign = TextAlign.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) = Text(text, modifier, color, textAlign = textAlign, overflow = overflow, maxLines = maxLines, style = style)

/**
 * Takes only colour, maxLines and style; alignment and overflow stay at Unspecified and Clip.
 */
@Composable
fun ThemedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) = Text(text, modifier, color, maxLines = maxLines, style = style)

/**
 * Nothing here sets a title weight or size; the look comes from style alone, so passing no style
 * gives the default body text.
 */
@Composable
fun TitleText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, style: TextStyle = LocalTextStyle.current) =
    Text(text, modifier, color, style = style)

@Composable
fun LabelText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, style: TextStyle = LocalTextStyle.current) =
    Text(text, modifier, color, style = style)

/**
 * There is no colour parameter: the colour comes from style, otherwise from the provided content
 * colour.
 */
@Composable
fun Label(text: String, modifier: Modifier = Modifier, style: TextStyle = LocalTextStyle.current) = Text(text, modifier, style = style)

/**
 * Ellipsis shows only where the text is cut, e.g. by a bounded height, because maxLines stays at
 * Int.MAX_VALUE and no modifier is taken.
 */
@Composable
fun OverflowText(text: String, style: TextStyle, color: Color = Color.Unspecified, overflow: TextOverflow = TextOverflow.Ellipsis) =
    Text(text, color = color, overflow = overflow, style = style)

/** Text with no theme defaults: Compose's BasicText with an optional colour. */
@Composable
fun BasicText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, style: TextStyle = TextStyle.Default) =
    androidx.compose.foundation.text.BasicText(text, modifier, style.merge(color = color))

/**
 * There is no colour parameter; with TextStyle.Default the colour is Unspecified, which BasicText
 * draws as black.
 */
@Composable
fun BasicText(text: AnnotatedString, modifier: Modifier = Modifier, style: TextStyle = TextStyle.Default) =
    androidx.compose.foundation.text.BasicText(text, modifier, style)

/**
 * Passes no inlineContent or onTextLayout, so those keep the AnnotatedString Text's defaults.
 */
@Composable
fun AppText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
) = Text(text, modifier, color, maxLines = maxLines, style = style)

@Composable
fun ThemedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) = Text(text, modifier, color, maxLines = maxLines, style = style)
