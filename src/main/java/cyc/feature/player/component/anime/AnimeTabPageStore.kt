/*
 * Keeps the UI state of the anime tab in the player: the open secondary page, recommendations for
 * the current video and a banner advert. The state-backed properties can only be written here and
 * are read by Compose. changeVideo starts both network loads on the store's scope. Every page
 * switch goes through navigateSecondaryPage, which also reports visibility to the callback once it
 * has been assigned.
 */
package cyc.feature.player.component.anime

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.data.api.AppApi
import cyc.data.api.VideoApi
import cyc.data.domain.AdvertPosition
import cyc.data.domain.VideoDetail
import cyc.data.domain.VideoId
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.BannerAdvert
import unnamed.BaseStore
import cyc.core.foundation.Logger

class AnimeTabPageStore : BaseStore() {
    /**
     * Optional in practice: navigateSecondaryPage checks isInitialized, so navigating before this
     * is assigned only updates secondaryPage.
     */
    lateinit var onSecondaryPageVisibilityChange: (Boolean) -> Unit
    var currentVideoId: VideoId = VideoId.empty()

    var secondaryPage by mutableStateOf<AnimeSecondaryPage>(AnimeSecondaryPage.None)
        private set
    var recommendedVideos by mutableStateOf<List<VideoDetail>>(emptyList())
        private set
    var bannerAdvert by mutableStateOf<BannerAdvert?>(null)
        private set
    /**
     * Lets changeVideo cancel a recommendations load that is still running for the previous video.
     */
    private var recommendedVideosJob: Job? = null

    fun hideSecondaryPage() {
        navigateSecondaryPage(AnimeSecondaryPage.None)
    }

    /**
     * Starts both loads without waiting on either; they run independently. The recommendations
     * load of the previous video is cancelled.
     */
    fun changeVideo(videoId: VideoId) {
        currentVideoId = videoId
        recommendedVideosJob?.cancel()
        recommendedVideosJob = loadRecommendedVideos(videoId)
        loadVideoBannerAdvert()
    }

    fun loadRecommendedVideos(videoId: VideoId): Job = scope().launch {
        // ensureActive throws if the job was cancelled while the request ran, so a late result for
        // an earlier video never replaces the current list.
        VideoApi.getRecommendedVideos(videoId).also { ensureActive() }.fold(
            onSuccess = {
                // The video currently playing is not recommended to itself
                recommendedVideos = it.filterNot { item -> item.videoId == videoId }
            },
            onFailure = {
                Logger.e("AnimeTabPageStore", "Failed to load recommended videos", it)
                recommendedVideos = emptyList()
            },
        )
    }

    fun loadVideoBannerAdvert(): Job = scope().launch {
        // Only the first advert is shown. An empty list clears the banner to null, as a failure
        // does.
        AppApi.getAdvertisements(AdvertPosition.videoBanner())
            .onSuccess { bannerAdvert = it.firstOrNull() }
            .onFailure {
                Logger.e("AnimeTabPageStore", "Failed to load video banner advert", it)
                bannerAdvert = null
            }
    }

    fun showCacheEpisodeSelection() {
        navigateSecondaryPage(AnimeSecondaryPage.CacheEpisodeSelection)
    }

    fun showEpisodeSelection() {
        navigateSecondaryPage(AnimeSecondaryPage.EpisodeSelection)
    }

    fun showFullDescription() {
        navigateSecondaryPage(AnimeSecondaryPage.FullDescription)
    }

    fun navigateSecondaryPage(page: AnimeSecondaryPage) {
        secondaryPage = page
        if (this::onSecondaryPageVisibilityChange.isInitialized) {
            // Any page except None counts as visible. For example, FullDescription reports true
            // and hideSecondaryPage reports false.
            onSecondaryPageVisibilityChange(page != AnimeSecondaryPage.None)
        }
    }
}
