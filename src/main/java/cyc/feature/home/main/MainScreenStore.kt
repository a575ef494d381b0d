/*
 * Holds the home screen's Compose-observable state and fills it from coroutines launched in
 * scope(). start() begins three independent jobs: the home content load, the interaction-ad check
 * and the watch-history observer. Both refresh() and reloadWithLoading() go through loadData,
 * which cancels the previous load so only the newest one writes uiState. A refresh leaves the
 * current state on screen and reports progress only through isRefreshing.
 */
package cyc.feature.home.main

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.core.resources.Res
import cyc.core.resources.loadFailed
import cyc.core.ui.retained.RetainedStore
import cyc.data.api.AppApi
import cyc.data.api.IndexApi
import cyc.data.database
import cyc.data.domain.AdvertPosition
import history.WatchHistoryItem
import history.WatchHistoryMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class MainScreenStore : RetainedStore() {

    private var loadJob: Job? = null
    private var adShown = false

    var uiState by mutableStateOf<MainUiState>(MainUiState.Loading)
        private set

    var sections by mutableStateOf<List<WatchHistoryItem>>(emptyList())

    var interactionAdReady by mutableStateOf(false)

    var isRefreshing by mutableStateOf(false)

    fun start() {
        loadData()
        loadInteractionAd()
        observeWatchHistory()
    }

    private fun observeWatchHistory() {
        scope().launch {
            // collectLatest cancels the inner history collection whenever the user changes, so
            // sections always follow the current user.
            database().userDao.observeUser().collectLatest { user ->
                if (user != null) {
                    // A limit of 5 with offset 0 takes only the five most recent entries.
                    database().watchHistoryDao
                        .queryLatestPage(user.userId, 5, 0)
                        .collectLatest { entities ->
                            sections = entities.map(WatchHistoryMapper::toItem)
                        }
                } else {
                    sections = emptyList()
                }
            }
        }
    }

    fun loadInteractionAd(): Job = scope().launch {
        val ads = AppApi.getAdvertisements(AdvertPosition.interaction).getOrElse { emptyList() }
        // A failed request becomes an empty list, so an error leaves the ad not ready instead of
        // throwing.
        interactionAdReady = !adShown && ads.isNotEmpty()
    }

    fun refresh() {
        loadData(isRefresh = true)
    }

    fun reloadWithLoading() {
        loadData()
    }

    private fun loadData(isRefresh: Boolean = false) {
        // Cancelling first stops a slower, older load from overwriting a newer result.
        loadJob?.cancel()
        if (!isRefresh) {
            uiState = MainUiState.Loading
        }
        loadJob = scope().launch {
            isRefreshing = isRefresh
            try {
                // Banners are fetched first, then sections; if either fails, Success is never
                // built.
                val banners = AppApi.getAdvertisements(AdvertPosition.homeBanner).getOrThrow()
                val sections = IndexApi.fetchHomeSections().getOrThrow()
                uiState = MainUiState.Success(
                    homeBanner = banners,
                    contentSections = sections
                )
            } catch (error: Exception) {
                // Rethrowing stops a load cancelled by a newer loadData from being shown as an
                // error.
                if (error is CancellationException) throw error
                val message = getString(Res.string.loadFailed, error.message ?: "")
                // A failed refresh keeps content that is already shown
                if (!isRefresh || uiState !is MainUiState.Success) {
                    uiState = MainUiState.Error(message)
                }
            } finally {
                // A cancelled refresh skips the reset so it cannot clear the flag that a newer
                // refresh has already set.
                if (isRefresh && isActive) {
                    isRefreshing = false
                }
            }
        }
    }

    fun hideInteractionAd() {
        interactionAdReady = false
    }

    companion object
}
