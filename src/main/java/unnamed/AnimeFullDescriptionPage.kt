/*
 * Renders a full-screen, scrollable description view for one VideoDetail: a fixed header with a
 * back action, then an overview row, a divider, a plot section and a production-info section,
 * ending in bottom spacing. animeFullDescriptionPage reads the color scheme once and passes it as
 * an explicit parameter to every helper below. Several pieces hide themselves when their data is
 * absent: the rating row returns early, the plot section is skipped on a null description, and the
 * production section returns when it has nothing to list.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme
import cyc.data.domain.VideoDetail

/**
 * Full-page description reader: a header with a back action above a scrolling body.
 */
@Composable
fun animeFullDescriptionPage(
  detail: VideoDetail,
  onBack: () -> Unit,
) {
  // Read once here and threaded down as a parameter, so the helpers below never look up the
  // composition local themselves.
  val scheme = LocalColorScheme.current

  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(scheme.background),
  ) {
    // The header sits outside the scrolling column, so it stays pinned while only the body below
    // it scrolls.
    SecondaryPageHeader(
      title = "简介",
      onBack = onBack,
      contentColor = scheme.textSecondary,
    )

    // The 20dp horizontal padding applies to every body section, including the divider, so nothing
    // here touches the screen edges.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 20.dp),
    ) {
      overviewBody(detail, scheme)

      // The divider is always drawn, even when neither the plot nor the production section below
      // it renders.
      HorizontalDivider(
        thickness = 1.dp,
        color = scheme.divider,
      )

      // A null description drops the whole section, title included.
      detail.description?.let { plot ->
        plotSummarySection(plot, scheme)
      }
      // Called unconditionally; productionInfoSection itself decides whether it has anything to
      // show.
      productionInfoSection(detail.production, scheme)

      // Bottom spacing plus the navigation bar inset.
      Spacer(
        modifier = Modifier
          .padding(bottom = 20.dp)
          .windowInsetsBottomHeight(WindowInsets.navigationBars),
      )
    }
  }
}

/**
 * The text column takes weight(1f), so it gets whatever width remains after the 90dp cover and the
 * 18dp gap; for example, 320dp of padded width leaves 212dp for the text.
 */
@Composable
fun overviewBody(
  detail: VideoDetail,
  scheme: ColorScheme,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 20.dp),
    horizontalArrangement = Arrangement.spacedBy(18.dp),
    verticalAlignment = Alignment.Top,
  ) {
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Emits nothing when the detail has no rating, so the title then sits at the top of the
      // column.
      ratingMetrics(detail, scheme)

      Text(
        text = detail.name,
        modifier = Modifier.padding(bottom = 12.dp),
        color = scheme.onSurface,
        style = Typography.styles.headline(),
      )

      // Each optional item is followed by its own dot and remarks always comes last, so dots only
      // ever appear between items: with both present it reads subtitle, dot, alias, dot, remarks;
      // with neither, just remarks.
      Row(
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        detail.metadata.subtitle?.let { subtitle ->
          Text(
            text = subtitle,
            color = scheme.textSecondary,
            style = Typography.styles.caption(),
          )
          DotDivider(
            color = scheme.textTertiary,
            size = 4.dp,
          )
        }
        detail.metadata.alias?.let { alias ->
          Text(
            text = alias,
            color = scheme.textSecondary,
            style = Typography.styles.caption(),
          )
          DotDivider(
            color = scheme.textTertiary,
            size = 4.dp,
          )
        }
        Text(
          text = detail.remarks,
          color = scheme.textSecondary,
          style = Typography.styles.caption(),
        )
      }

      // The FlowRow is only created when tags exist, which avoids an empty 12dp gap under the
      // metadata line.
      if (detail.tags.isNotEmpty()) {
        FlowRow(
          modifier = Modifier.padding(top = 12.dp),
          horizontalArrangement = Arrangement.spacedBy(7.dp),
          verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
          detail.tags.forEach { tag ->
            tagChip(tag, scheme)
          }
        }
      }
    }

    CardImage(
      url = detail.coverUrl,
      contentDescription = detail.name,
      modifier = Modifier.width(90.dp),
      crossfade = false,
    )
  }
}

@Composable
fun tagChip(
  text: String,
  scheme: ColorScheme,
) {
  BoxContainer(
    shape = AppShapes.CornerShapeDefaults.chip,
    containerColor = scheme.surfaceVariant,
    contentColor = scheme.textSecondary,
    border = BorderStroke(0.8.dp, scheme.outline),
    padding = PaddingValues(
      horizontal = 10.dp,
      vertical = 6.dp,
    ),
  ) {
    Text(
      text = text,
      style = Typography.styles.tag(),
    )
  }
}

@Composable
fun ratingMetrics(
  detail: VideoDetail,
  scheme: ColorScheme,
) {
  // A null rating returns before the row is built, so neither the star nor the text appears; the
  // score is shown through plain string interpolation.
  val rating = detail.rating ?: return
  Row(
    modifier = Modifier.padding(bottom = 14.dp),
    horizontalArrangement = Arrangement.spacedBy(6.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      painter = Icons.resources.status().getStarIcon(),
      modifier = Modifier.size(16.dp),
      tint = scheme.warning,
    )
    Text(
      text = "Bangumi ${rating.score}",
      color = scheme.warning,
      style = Typography.styles.rating(),
    )
  }
}

@Composable
fun plotSummarySection(
  plot: String,
  scheme: ColorScheme,
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 16.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    sectionTitle("剧情概述", scheme)

    Text(
      text = plot,
      color = scheme.textSecondary,
      style = Typography.styles.body(),
    )
  }
}

@Composable
fun productionInfoSection(
  info: ProductionInfo,
  scheme: ColorScheme,
) {
  // Returning here keeps the section title from appearing alone; an empty-string author or
  // director still counts as present.
  if (info.originalAuthor == null && info.director == null && info.cast.isEmpty()) {
    return
  }

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 16.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    sectionTitle("制作信息", scheme)

    Column(
      verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      info.originalAuthor?.let { originalWork ->
        productionInfoRow(label = "原作", value = originalWork, scheme = scheme)
      }
      info.director?.let { director ->
        productionInfoRow(label = "导演", value = director, scheme = scheme)
      }
      // Cast names are joined with the ideographic comma, so ["A", "B", "C"] becomes "A、B、C".
      if (info.cast.isNotEmpty()) {
        productionInfoRow(
          label = "演职人员",
          value = info.cast.joinToString(separator = "、"),
          scheme = scheme,
        )
      }
    }
  }
}

@Composable
fun productionInfoRow(
  label: String,
  value: String,
  scheme: ColorScheme,
) {
  // Label and value share a single Text with two span styles, so a long value wraps as one
  // paragraph under the label instead of in a separate column.
  Text(
    text = buildAnnotatedString {
      withStyle(
        Typography.styles.label().toSpanStyle().copy(
          color = scheme.textTertiary,
        ),
      ) {
        append(label)
        // The colon is appended inside the label span, so it takes the label's tertiary color
        // rather than the value's.
        append("：")
      }
      withStyle(
        Typography.styles.body().toSpanStyle().copy(
          color = scheme.textSecondary,
        ),
      ) {
        append(value)
      }
    },
    modifier = Modifier.fillMaxWidth(),
  )
}

/**
 * Shared by the plot and production sections so their headings stay identical in style and color.
 */
@Composable
fun sectionTitle(
  title: String,
  scheme: ColorScheme,
) {
  Text(
    text = title,
    color = scheme.onSurface,
    style = Typography.styles.sectionTitle(),
  )
}
