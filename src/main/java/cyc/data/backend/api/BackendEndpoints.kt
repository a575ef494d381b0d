package cyc.data.backend.api

/** Paths of the backend that take an id. */
object BackendEndpoints {
    object Topics {
        fun videosPath(topicId: Int) = "/topics/$topicId/videos"
    }
}
