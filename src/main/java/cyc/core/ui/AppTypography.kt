/*
 * Defines nine TextStyle values and exposes each again under many property and function names.
 * Every alias returns one of those nine instances rather than a copy, so editing one base style
 * changes every alias that points at it.
 */
package cyc.core.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's text styles. The first block holds the styles themselves; the rest are the names the
 * screens read them under, each pointing at one of them. unnamed.Typography, AppTextStyles,
 * TextStyles and PlayerTypography are this object too.
 */
object AppTypography {
    /**
     * Only headline, title, titleMedium, label and labelSmall set a weight; line height is 4 to 8
     * sp above font size, e.g. 22 on 30 for headline.
     */
    val headline = TextStyle(fontSize = 22.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold)
    val title = TextStyle(fontSize = 18.sp, lineHeight = 26.sp, fontWeight = FontWeight.SemiBold)
    val titleMedium = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Medium)
    val body = TextStyle(fontSize = 14.sp, lineHeight = 22.sp)
    val bodySmall = TextStyle(fontSize = 13.sp, lineHeight = 20.sp)
    val label = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val labelSmall = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
    val caption = TextStyle(fontSize = 12.sp, lineHeight = 18.sp)
    val footnote = TextStyle(fontSize = 11.sp, lineHeight = 16.sp)

    // the same styles under the names the screens use
    val styles get() = this
    val textStyles get() = this
    val typography get() = this
    val current get() = this
    val instance get() = this
    val Default get() = this
    val heading get() = headline
    /**
     * Aliases map by value, not by name: headlineSmall is title (18 sp SemiBold), and bodyLarge is
     * titleMedium (16 sp Medium).
     */
    val headlineSmall get() = title
    val pageTitle get() = title
    val overlayTitle get() = title
    val titleStyle get() = title
    val bodyLarge get() = titleMedium
    val bodyMedium get() = body
    val bodyStyle get() = body
    val body1 get() = body
    /**
     * body2 is bodySmall (13 sp), while body1 is body (14 sp).
     */
    val body2 get() = bodySmall
    val commentStyle get() = body
    val subtitleStyle get() = bodySmall
    val labelMedium get() = label
    val labelStyle get() = label
    val tabLabel get() = label
    val menuItem get() = label
    val button get() = label
    val button1 get() = label
    val action get() = label
    val caption1 get() = caption
    val caption2 get() = footnote
    val dateStyle get() = caption
    val progressStyle get() = caption
    val panelTitle get() = title
    val itemLabel get() = label
    val messageTitle get() = titleMedium
    val messageBody get() = body

    /**
     * Function forms return the same vals as the properties; e.g. rating() is title, and tag() is
     * labelSmall.
     */
    fun headline() = headline
    fun title() = title
    fun titleStyle() = title
    fun titleText() = title
    fun sectionTitle() = titleMedium
    fun titleMedium() = titleMedium
    fun cardTitle() = titleMedium
    fun body() = body
    fun bodyStyle() = body
    fun bodyText() = body
    fun bodyMedium() = body
    fun descriptionStyle() = bodySmall
    fun input() = body
    fun link() = body
    fun label() = label
    fun labelStyle() = label
    fun labelText() = label
    fun labelSelected() = label
    fun labelLarge() = label
    fun labelSmall() = labelSmall
    fun button() = label
    fun buttonText() = label
    fun buttonLabel() = label
    fun retryButtonLabel() = label
    fun reloadButtonLabel() = label
    fun action() = label
    fun actionStyle() = label
    fun caption() = caption
    fun captionStyle() = caption
    fun cardMeta() = caption
    /**
     * cardCaption() is footnote (11 sp), while cardMeta() is caption (12 sp).
     */
    fun cardCaption() = footnote
    fun tag() = labelSmall
    fun tagStyle() = labelSmall
    fun rating() = title
    fun footnote() = footnote
}
