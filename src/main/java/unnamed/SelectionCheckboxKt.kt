/*
 * Draws a rounded checkbox whose fill and border switch between scheme colors with checked, and
 * whose check icon scales and fades in or out through AnimatedContent.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme

@Composable
fun SelectionCheckbox(
    checked: Boolean,
    scheme: ColorScheme,
    modifier: Modifier = Modifier.Companion
) {
  val cornerShape = AppShapes.shapes
  // Clip comes before background so the fill takes the small rounded shape, and the border is
  // given the same shape to match.
  Box(
    modifier = modifier
        .clip(
          shape = cornerShape.small
        )
        .background(
          color = if (checked) {
            scheme.accent
          } else {
            // Unspecified leaves the unchecked box without an accent fill.
            Color.Companion.Unspecified
          }
        )
        .border(
          width = 1.dp,
          color = if (checked) {
            scheme.accentBorder
          } else {
            scheme.border
          },
          shape = cornerShape.small
        ),
    contentAlignment = Alignment.Companion.Center
  ) {
    // When unchecked the content is empty, so the icon scales and fades out to nothing; the box
    // then has no content size and depends on the caller's modifier.
    AnimatedContent(
      targetState = checked,
      contentAlignment = Alignment.Companion.Center,
      transitionSpec = {
        (scaleIn() + fadeIn())
            .togetherWith(
              exit = scaleOut() + fadeOut()
            )
      },
    ) { isChecked ->
      if (isChecked) {
        Icon(
          imageVector = CheckIcon(Icons.controls),
          modifier = Modifier.Companion.size(12.dp),
          tint = scheme.onAccent
        )
      }
    }
  }
}
