/*
 * Each method switches to the network dispatcher, calls the backend through apiClient() and gives
 * a Result. Login, registration, e-mail codes and password reset pass requiresAuth = false; the
 * rest leave it at its default. Replies that must carry data go through requireData inside
 * mapCatching, so a missing payload becomes a failed Result instead of a throw. Message-only
 * replies are passed on whole or reduced to their message text.
 */
package cyc.data.api

import cyc.core.network.DataResponse
import cyc.core.network.MessageResponse
import cyc.core.network.NetworkError
import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import cyc.core.network.networkJson
import cyc.data.api.dto.BackendCreatePayOrderResp
import cyc.data.api.dto.BackendListFavoriteResp
import cyc.data.api.dto.BackendListResp
import cyc.data.api.dto.BackendWatchHistoryDto
import cyc.data.api.dto.BackendPayOrderStatusDto
import cyc.data.api.dto.UserInfoDto
import cyc.data.backend.api.LoginResponseDto
import cyc.data.domain.CollectionStatus
import cyc.data.domain.UserInfo
import cyc.data.domain.VideoId
import kotlinx.coroutines.withContext
import unnamed.LoginPayload
import unnamed.PayOrder
import unnamed.WatchHistoryEntity

/** The account API: login and registration, e-mail codes, passwords, profile, collections, watch history, orders. */
object UserApi {
    suspend fun login(account: String, password: String): Result<LoginPayload> = withContext(networkDispatcher()) {
        // The account is sent under the key username, whatever form the caller gives it in.
        apiClient().post<DataResponse<LoginResponseDto>>(
            "/auth/login", mapOf("username" to account, "password" to password), requiresAuth = false,
        ).mapCatching { resp ->
            val data = resp.requireData()
            // A reply that has data but no user fails the same way as missing data, only with its
            // own message.
            val user = data.user ?: throw NetworkError.ParseError("Missing user")
            // user arrives as a raw JSON element and is decoded here with UserInfoDto's
            // serializer. A decoding error is caught by mapCatching and becomes a failed Result.
            LoginPayload(data.token, networkJson.decodeFromJsonElement(UserInfoDto.serializer(), user).toDomain())
        }
    }

    suspend fun register(account: String, password: String, email: String, code: String): Result<MessageResponse> =
        withContext(networkDispatcher()) {
            apiClient().post<MessageResponse>(
                "/auth/register",
                mapOf("username" to account, "password" to password, "email" to email, "code" to code),
                requiresAuth = false,
            )
        }

    /** Sends an e-mail code for [scene]: "register", "find_pass" or "bind". */
    suspend fun sendCode(email: String, scene: String): Result<MessageResponse> = withContext(networkDispatcher()) {
        apiClient().post<MessageResponse>("/auth/email_code", mapOf("email" to email, "scene" to scene), requiresAuth = false)
    }

    /**
     * Another name for sendCode; scene is passed through unchanged.
     */
    suspend fun sendRegisterCode(email: String, scene: String) = sendCode(email, scene)

    /**
     * Also the same call as sendCode, with the same scene values.
     */
    suspend fun requestCode(email: String, scene: String) = sendCode(email, scene)

    /** Gives the server's message. */
    suspend fun resetPassword(email: String, code: String, password: String): Result<String> = withContext(networkDispatcher()) {
        apiClient().post<MessageResponse>(
            "/auth/password/reset", mapOf("email" to email, "code" to code, "password" to password), requiresAuth = false,
        ).map { it.message }
    }

    suspend fun changePassword(oldPassword: String, newPassword: String): Result<String> = withContext(networkDispatcher()) {
        // This call is not marked requiresAuth = false, so it goes as the signed-in user; the new
        // password is not checked here.
        apiClient().post<MessageResponse>("/user/password", mapOf("old_password" to oldPassword, "new_password" to newPassword))
            .map { it.message }
    }

    suspend fun bindEmail(email: String, code: String): Result<String> = withContext(networkDispatcher()) {
        // code is the one sendCode sent for the scene "bind".
        apiClient().post<MessageResponse>("/user/email", mapOf("email" to email, "code" to code)).map { it.message }
    }

    suspend fun getUserInfo(): Result<UserInfo> = withContext(networkDispatcher()) {
        // When data is missing, requireData throws ParseError, which mapCatching turns into a
        // failure.
        apiClient().get<DataResponse<UserInfoDto>>("/user/info").mapCatching { it.requireData().toDomain() }
    }

    /**
     * A page of the collection under [status]: -1 all, 0 watching, 1 planned, 2 completed (the
     * backend's categories doing, intend, done).
     */
    suspend fun fetchCollections(status: Int, page: Int, pageSize: Int): Result<CollectionPage> = withContext(networkDispatcher()) {
        // getOrNull maps 0, 1 and 2 to doing, intend and done. -1, or any other out-of-range
        // value, gives null, which is sent as category. For example, status 1 sends "intend" and
        // status -1 sends null.
        val category = listOf("doing", "intend", "done").getOrNull(status)
        // Without a pager the total falls back to this page's size. For example, a 12-item page
        // with no pager reports a total of 12.
        apiClient().getData<BackendListFavoriteResp>("/user/favorites", mapOf("category" to category, "page" to page, "page_size" to pageSize))
            .map { resp -> CollectionPage(resp.list.mapNotNull { it?.toCollectionInfo() }, resp.pager?.total ?: resp.list.size.toLong()) }
    }

    /** Puts [videoId] in the collection under [status]; None takes it out. */
    suspend fun setCollectionStatus(videoId: VideoId, status: CollectionStatus): Result<MessageResponse> = withContext(networkDispatcher()) {
        // The when has no else branch, so adding a CollectionStatus value stops this from
        // compiling until the new value is mapped.
        val category = when (status) {
            // None is sent as an empty category string.
            CollectionStatus.None -> ""
            CollectionStatus.Watching -> "doing"
            CollectionStatus.Plan -> "intend"
            CollectionStatus.Completed -> "done"
        }
        // The VideoId wrapper is unwrapped to its raw value for the request.
        apiClient().post<MessageResponse>("/user/favorites", mapOf("video_id" to videoId.value, "category" to category))
    }

    /** A page of the server's watch history, one entry a video, newest first. */
    suspend fun fetchHistory(page: Int, pageSize: Int): Result<BackendListResp<BackendWatchHistoryDto>> = withContext(networkDispatcher()) {
        // The backend's list reply is returned as it came, with no mapping to domain types.
        apiClient().getData<BackendListResp<BackendWatchHistoryDto>>("/user/history", mapOf("page" to page, "page_size" to pageSize))
    }

    /** Sends one local watch-history row to the server (times in milliseconds). */
    suspend fun uploadHistory(row: WatchHistoryEntity): Result<MessageResponse> = withContext(networkDispatcher()) {
        // The episode title goes as section_title and the source code as player_code. lastPlayedAt
        // is sent as its toString text.
        apiClient().post<MessageResponse>(
            "/user/history",
            mapOf(
                "video_id" to row.videoId.value, "episode_index" to row.episodeIndex, "player_code" to row.sourceCode,
                "section_title" to row.episodeTitle, "episode_count" to row.episodeCount,
                "progress" to row.progress.position.inWholeMilliseconds, "duration" to row.progress.duration.inWholeMilliseconds,
                "update_time" to row.lastPlayedAt.toString(),
            ),
        )
    }

    /** Deletes the server's watch history of [history], or all of it. */
    suspend fun deleteHistory(history: Collection<VideoId>, isSelectAll: Boolean): Result<MessageResponse> =
        withContext(networkDispatcher()) {
            // The ids are joined into one comma string; for example, ids 3 and 8 give "3,8", and
            // an empty collection gives "". all carries isSelectAll alongside the ids.
            apiClient().post<MessageResponse>(
                "/user/history/delete",
                mapOf("video_ids" to history.joinToString(",") { it.value.toString() }, "all" to isSelectAll),
            )
        }

    suspend fun createTrade(paymentType: String, productId: String): Result<PayOrder> = withContext(networkDispatcher()) {
        // The reply's data is mapped to a PayOrder; when data is missing, the Result fails.
        apiClient().post<DataResponse<BackendCreatePayOrderResp>>(
            "/pay/orders", mapOf("pay_type" to paymentType, "product_id" to productId),
        ).mapCatching { it.requireData().toDomain() }
    }

    suspend fun getTradeStatus(tradeNo: String): Result<BackendPayOrderStatusDto> = withContext(networkDispatcher()) {
        // The raw status DTO is returned, so callers read isPaid themselves.
        apiClient().get<DataResponse<BackendPayOrderStatusDto>>("/pay/orders/$tradeNo").mapCatching { it.requireData() }
    }
}
