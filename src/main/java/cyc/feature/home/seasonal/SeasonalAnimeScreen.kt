/*
 * Shows the anime of one year and season as a vertical list, with a title bar that can navigate
 * back. A state object from rememberSeasonalAnimeState supplies the title, loading flag, error
 * text, videos and a retry action, and the screen picks one of three bodies from it: a loading
 * view, an error message with a retry button, or the list. Each list row opens the online player
 * for that row's video through the navigator read from PaymentNavigatorLocal.
 */
package cyc.feature.home.seasonal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res
import cyc.core.resources.load_failed
import cyc.core.resources.load_failed_with_reason
import cyc.core.resources.no_description
import cyc.core.resources.retry
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.ListLoadingView
import cyc.core.ui.util.appClickable
import cyc.data.domain.HomepageVideoGroup
import cyc.data.domain.VideoId
import cyc.data.navigation.Route

import unnamed.AnimeCategoryTag
import unnamed.AppIcon
import unnamed.AppIcons
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.CardImage
import unnamed.ColorSchemeLocal
import unnamed.CornerShapeDefaults
import unnamed.PaymentNavigatorLocal
import unnamed.TitleText
import unnamed.iconVector
import unnamed.paddingValues
import unnamed.rememberSeasonalAnimeState

import org.jetbrains.compose.resources.stringResource

/**
 * The title bar sits above the chosen body, so it stays visible while loading, after an error and
 * while the list is shown.
 */
@Composable
internal fun SeasonalAnimeScreen(
    year: Int,
    season: String,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = ColorSchemeLocal.current
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(scheme.background)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The state and the navigator are read inside the Column's content, so both belong to that
        // composable scope rather than to the function's parameters.
        val state = rememberSeasonalAnimeState(year, season)
        val navigator = PaymentNavigatorLocal.current

        SeasonalAnimeTitleBar(
            title = state.title,
            scheme = scheme
        )

        // The branches are checked in order, so a true isLoading shows the loading view even when
        // an error is also set, and the list shows only when neither applies.
        when {
            state.isLoading -> {
                ListLoadingView(
                    modifier = Modifier.fillMaxSize()
                )
            }

            state.error != null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // A null or blank error, such as one made only of spaces, falls back to the
                    // generic failure text. Any other error is placed into the reason template, so
                    // "timeout" is shown through load_failed_with_reason.
                    val errorText = state.error
                    val displayMessage = if (errorText.isNullOrBlank()) {
                        stringResource(Res.string.load_failed)
                    } else {
                        stringResource(
                            Res.string.load_failed_with_reason,
                            errorText
                        )
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AppText(
                            text = displayMessage,
                            color = scheme.textSecondary,
                            style = AppTextStyles.title()
                        )

                        // The click modifier comes before the background and padding, so the whole
                        // padded button, not just the label, calls state.retry().
                        Box(
                            modifier = Modifier
                                .appClickable(onClick = { state.retry() })
                                .background(
                                    color = scheme.primary,
                                    shape = CornerShapeDefaults.rounded(8f.dp)
                                )
                                .padding(horizontal = 24f.dp, vertical = 12f.dp)
                        ) {
                            AppText(
                                text = stringResource(Res.string.retry),
                                color = scheme.background,
                                style = AppTextStyles.title()
                            )
                        }
                    }
                }
            }

            else -> {
                // Items are spaced 20dp apart and inset 20dp at the sides, with 12dp of extra
                // space at the bottom.
                LazyColumn(
                    contentPadding = paddingValues(horizontal = 20f.dp, bottom = 12f.dp),
                    verticalArrangement = Arrangement.spacedBy(20f.dp),
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Each row is keyed by its videoId, so every videoId in state.videos must be
                    // unique, because Compose lazy lists reject duplicate keys.
                    items(
                        items = state.videos,
                        key = { it.videoId }
                    ) { video ->
                        AnimeListItem(
                            video = video,
                            onClick = {
                                navigator.navigate(
                                    Route.Player.Online(videoId = VideoId(video.videoId))
                                )
                            },
                            scheme = scheme,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    // This trailing spacer is as tall as the navigation bar inset, so the last row
                    // can scroll above the system bar. The 20dp item spacing also applies before
                    // it.
                    item {
                        Spacer(Modifier.navigationBarsPadding())
                    }
                }
            }
        }
    }
}

/**
 * Lays out a back icon and the title in one row, spaced 8dp apart and centred vertically.
 */
@Composable
private fun SeasonalAnimeTitleBar(
    title: String,
    scheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(all = 20f.dp),
        horizontalArrangement = Arrangement.spacedBy(8f.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val icon = iconVector(AppIcons.back())
        val navigator = PaymentNavigatorLocal.current

        AppIcon(
            imageVector = icon,
            modifier = Modifier
                .size(18f.dp)
                .appClickable(onClick = navigator::goBack),
            tint = scheme.icon
        )

        AppText(
            text = title,
            color = scheme.titleText,
            style = AppTextStyles.headline()
        )
    }
}

/**
 * The whole row is clickable and runs onClick. The cover image on the left is 72dp wide with a 0.7
 * aspect ratio, and the title, tags and description are stacked on the right.
 */
@Composable
private fun AnimeListItem(
    video: HomepageVideoGroup.HomepageVideo,
    onClick: () -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .appClickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(12f.dp),
        verticalAlignment = Alignment.Top
    ) {
        CardImage(
            imageUrl = video.coverUrl,
            title = video.title,
            modifier = Modifier.width(72f.dp),
            aspectRatio = 0.7f
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(
                text = video.title,
                color = scheme.textPrimary,
                style = AppTextStyles.headline()
            )

            LazyRow(
                modifier = Modifier.padding(top = 4f.dp, bottom = 12f.dp),
                horizontalArrangement = Arrangement.spacedBy(6f.dp)
            ) {
                // A non-blank remarks value becomes the first chip, passed true as its second
                // argument. The tag chips that follow are all passed false.
                if (video.remarks.isNotBlank()) {
                    item {
                        AnimeCategoryTag(video.remarks, true, scheme)
                    }
                }

                // Tags are separated by ASCII or full-width commas
                val tags = buildList {
                    if (video.tags.isNotBlank()) {
                        for (tag in video.tags.split(",", "\uff0c")) {
                            if (tag.trim().isNotBlank() && tag.trim() !in this) {
                                add(tag.trim())
                            }
                        }
                    }
                }

                // Each tag is its own key, which relies on the de-duplication above. The remarks
                // chip has no key, so a remark equal to a tag does not collide with it.
                items(
                    items = tags,
                    key = { it }
                ) { tag ->
                    AnimeCategoryTag(tag, false, scheme)
                }
            }

            // A null or blank description is replaced by the no_description text, and the result
            // is cut to at most two lines.
            AppText(
                text = video.description.takeUnless { it.isNullOrBlank() }
                    ?: stringResource(Res.string.no_description),
                color = scheme.textSecondary,
                maxLines = 2,
                style = AppTextStyles.body()
            )
        }
    }
}
