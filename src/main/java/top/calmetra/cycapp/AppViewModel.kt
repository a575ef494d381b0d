/*
 * Holds Compose-observable state for the stored user and the pinned announcement, and starts
 * loading both from init. loadUserInfo keeps a database flow open for the view model's lifetime
 * and maps each emission to UserInfo, or null. loadAnnouncement fetches on the IO dispatcher and
 * clears announcementId whenever the pinned announcement's id changes. syncAnnouncementId copies
 * the current id back, so announcementId matches announcement only after a sync.
 */
package top.calmetra.cycapp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cyc.data.api.IndexApi
import cyc.data.database.entity.UserEntityMapper
import cyc.data.domain.UserInfo
import cyc.data.getDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Announcement

class AppViewModel : ViewModel() {
    var enabled by mutableStateOf(true)

    var userInfo by mutableStateOf<UserInfo?>(null)

    var announcement by mutableStateOf<Announcement?>(null)

    /**
     * Null at start and after any change of pinned id; only syncAnnouncementId sets it.
     */
    var announcementId by mutableStateOf<Int?>(null)

    init {
        loadUserInfo()
        loadAnnouncement()
    }

    // Returns the first pinned announcement, or null when none exists or the request fails.
    suspend fun fetchPinnedAnnouncement(): Announcement? =
        withContext(Dispatchers.IO) {
            runCatching {
                IndexApi.fetchAnnouncements().firstOrNull { it.isPinned }
            }.getOrNull()
        }

    fun loadAnnouncement(): Job =
        viewModelScope.launch {
            val pinned = fetchPinnedAnnouncement()
            val oldId = announcement?.id
            val newId = pinned?.id
            // Old id 3 and new id 5 clears it, and id 3 again keeps it. A failed fetch gives null,
            // which clears it unless there was no announcement before.
            if (newId != oldId) {
                announcementId = null
            }
            announcement = pinned
        }

    fun loadUserInfo(): Job =
        viewModelScope.launch {
            // collect does not return while the flow is active, so this job runs until
            // viewModelScope is cancelled.
            getDatabase().userDao.observeUser().collect {
                userInfo = it?.let { UserEntityMapper.map(it) }
            }
        }

    fun syncAnnouncementId() {
        announcementId = announcement?.id
    }
}
