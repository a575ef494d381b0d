/*
 * Models the three outcomes of the home load; Success gives both lists empty defaults so either
 * can be omitted.
 */
package cyc.feature.home.main

import unnamed.Advert as HomeBanner
import cyc.data.domain.HomepageVideoGroup

sealed class MainUiState {
    data object Loading : MainUiState()
    data class Success(
        val homeBanner: List<HomeBanner> = emptyList(),
        val contentSections: List<HomepageVideoGroup> = emptyList()
    ) : MainUiState()
    data class Error(val message: String) : MainUiState()
}
