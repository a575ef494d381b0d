package cyc.data.domain

/** A category of a video, by its name. */
typealias CategoryInfo = String

/** A tag of a video, by its text. */
typealias TagInfo = String
