/*
 * Each call switches to the network dispatcher, calls the backend through apiClient() and returns
 * a Result. The two listing calls turn the backend's list reply into a CommentPage tagged with the
 * video id. The actions post to a path built from the comment's id.
 */
package cyc.data.api

import cyc.core.network.DataResponse
import cyc.core.network.MessageResponse
import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import cyc.data.api.dto.BackendListCommentResp
import kotlinx.coroutines.withContext
import unnamed.CommentPage

/** Comments of a video: pages of comments and replies, posting, and the moderation actions. */
internal object CommentApi {
    suspend fun fetchComments(videoId: Int, page: Int, pageSize: Int): Result<CommentPage> = withContext(networkDispatcher()) {
        // page and pageSize are passed on unchanged, so the caller decides where page numbering
        // starts.
        apiClient().getData<BackendListCommentResp>("/videos/$videoId/comments", mapOf("page" to page, "page_size" to pageSize))
            .map { it.toCommentPage(videoId) }
    }

    suspend fun fetchReplies(parentId: Int, videoId: Int, page: Int, pageSize: Int): Result<CommentPage> =
        withContext(networkDispatcher()) {
            // The replies path carries only the parent's id, so videoId is used only to tag the
            // resulting CommentPage.
            apiClient().getData<BackendListCommentResp>("/comments/$parentId/replies", mapOf("page" to page, "page_size" to pageSize))
                .map { it.toCommentPage(videoId) }
        }

    /** Posts [content] on the video, as a reply when [parentId] is given. */
    suspend fun postComment(videoId: Int, content: String, parentId: Int?): Result<MessageResponse> = withContext(networkDispatcher()) {
        // For a top-level comment the map still holds the key parent_id, with a null value.
        apiClient().post<MessageResponse>("/comments", mapOf("video_id" to videoId, "content" to content, "parent_id" to parentId))
    }

    /** True when the report was taken. */
    suspend fun report(commentId: Int): Result<Boolean> = withContext(networkDispatcher()) {
        // A reply whose data is null counts as not taken, the same as false.
        apiClient().post<DataResponse<Boolean>>("/comments/$commentId/report").map { it.data == true }
    }

    suspend fun pin(commentId: Int, pinned: Boolean): Result<MessageResponse> = withContext(networkDispatcher()) {
        // The wanted state is sent as pinned, so this one call both pins (true) and unpins
        // (false).
        apiClient().post<MessageResponse>("/comments/$commentId/pin", mapOf("pinned" to pinned))
    }

    suspend fun deleteComment(commentId: Int): Result<MessageResponse> = withContext(networkDispatcher()) {
        // The request has no parameters; the comment id in the path is all it sends.
        apiClient().post<MessageResponse>("/comments/$commentId/delete")
    }

    /** Deletes every comment of the author of [commentId] (a moderator's action). */
    suspend fun deleteAllUserComments(commentId: Int, confirmed: Boolean): Result<MessageResponse> = withContext(networkDispatcher()) {
        // confirmed is sent as confirm just as given; nothing here checks it before posting.
        apiClient().post<MessageResponse>("/comments/$commentId/delete_all", mapOf("confirm" to confirmed))
    }
}
