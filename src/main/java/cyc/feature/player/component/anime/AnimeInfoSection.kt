/*
 * Builds the info block of the player screen from a VideoDetail: a one-line title bar with a
 * clickable section header, an optional row of metadata tags, and an optional three-line
 * description. AnimeInfoSection cleans the raw tags through a lazy sequence before handing them to
 * AnimeMetadataTags. It forwards the caller's onClick to the title bar. The ColorScheme is read
 * once from LocalColorScheme and passed down, so the child composables never read it themselves.
 */
package cyc.feature.player.component.anime

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme
import cyc.data.domain.VideoDetail

import unnamed.AppShapes
import unnamed.LocalColorScheme
import unnamed.SectionHeader
import unnamed.Text
import unnamed.Typography
import unnamed.edgePadding

@Composable
internal fun AnimeInfoSection(
    detail: VideoDetail,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = LocalColorScheme.current,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .edgePadding(horizontal = 20.dp, top = 4.dp, bottom = 8.dp)
    ) {
        // The onClick reaches only the SectionHeader inside the title bar; the title text itself
        // is not clickable.
        AnimeInfoTitleBar(detail.name, onClick, scheme)
        // At most four trimmed, letters-only tags, without the region label
        val visibleTags = detail.tags
            .asSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .filter { it.isAllLetters() }
            .filterNot { it.matchesRegionLabel() }
            .take(4)
            .toList()
        // The tags row is skipped when filtering leaves nothing; for example, tags ["  ", "2023"]
        // lose the blank entry and the digits entry, giving an empty list.
        if (visibleTags.isNotEmpty()) {
            AnimeMetadataTags(visibleTags, scheme)
        }
        // orEmpty converts the nullable description to a plain String for Text; the check above
        // has already ruled out null and blank.
        if (!detail.description.isNullOrBlank()) {
            Text(
                text = detail.description.orEmpty(),
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                color = scheme.descriptionColor(),
                style = Typography.descriptionStyle(),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
private fun AnimeInfoTitleBar(
    title: String,
    onClick: () -> Unit,
    scheme: ColorScheme
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(1f) the title takes whatever width the header leaves, so a long title is cut
        // with an ellipsis instead of pushing the header off the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = scheme.titleColor(),
            style = Typography.titleStyle(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        SectionHeader(
            title = "简介",
            color = scheme.sectionColor(),
            onClick = onClick,
            showIndicator = false
        )
    }
}

@Composable
private fun AnimeMetadataTags(
    tags: List<String>,
    scheme: ColorScheme
) {
    Row(
        modifier = Modifier.height(22.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        tags.forEachIndexed { i, tag ->
            val isLast = i == tags.lastIndex
            Text(
                text = tag,
                style = Typography.tagStyle(),
                color = scheme.tagTextColor()
            )
            // Dividers go only between tags, so three tags get two dividers.
            if (!isLast) {
                Box(
                    modifier = Modifier
                        .size(width = 1.dp, height = 10.dp)
                        .clip(AppShapes.dividerShape())
                        .background(scheme.tagBackground())
                )
            }
        }
    }
}

/**
 * The empty-string filter must run before this check, because all() returns true on an empty
 * string; "Sci-Fi" fails on its hyphen while "SciFi" passes.
 */
private fun String.isAllLetters(): Boolean = all { it.isLetter() }

/**
 * Exact equality with no trimming of its own, so it relies on the trim step earlier in the
 * sequence.
 */
private fun String.matchesRegionLabel(): Boolean = this == "日本"
