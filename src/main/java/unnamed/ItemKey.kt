package unnamed

/** The key of a download task, one episode of one video: [EpisodeKey] under the name its callers use. */
typealias ItemKey = EpisodeKey
