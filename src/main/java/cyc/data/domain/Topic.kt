package cyc.data.domain

/** A topic (a themed list of videos); the class is unnamed.Topic. */
typealias Topic = unnamed.Topic
