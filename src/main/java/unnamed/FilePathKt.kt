/*
 * Normalizes, joins and prefix-tests java.io.File paths after FilePaths.components splits them
 * into a root and name segments. normalize cleans the segments and rebuilds the path under the
 * same root, and startsWith compares roots and then whole segments.
 */
package unnamed

import java.io.File

/**
 * Returns the text after the last dot of the name, or an empty string when the name has no dot.
 */
public val File.extension: String
    get() = name.substringAfterLast('.', missingDelimiterValue = "")

internal val File.normalize: File
    get() {
        val startPath = FilePaths.components(this)
        val root = startPath.root
        val segments = normalizeSegments(
            segments = startPath.segments
        )
        return root.resolve(
            relative = segments.joinToString(
                separator = File.separator
            )
        )
    }


// Drops "." segments and lets ".." cancel the preceding segment.
private fun normalizeSegments(segments: List<File>): List<File> {
    return buildList(capacity = segments.size) {
        segments.forEach {
            when (it.name) {
                "." -> {}
                ".." -> {
                    if (isNotEmpty()) {
                        // A ".." is kept when nothing precedes it or when the last kept segment is
                        // also "..", so [a, ., b, .., c] becomes [a, c] while [.., .., a] stays
                        // unchanged.
                        if (last().name != "..") {
                            removeAt(index = lastIndex)
                            return@forEach
                        }
                    }
                    add(element = it)
                }

                else -> add(element = it)
            }
        }
    }
}

private fun File.resolveAgainst(relative: File): File {
    // A rooted relative path replaces the base entirely. Otherwise one separator is inserted,
    // unless the base is empty or already ends with one.
    return if (FilePaths.isRooted(other = relative)) {
        relative
    } else {
        val baseName = toString()
        if (baseName.isEmpty() || baseName.endsWith(File.separatorChar)) {
            File(baseName + relative)
        } else {
            File(baseName + File.separatorChar + relative)
        }
    }
}

internal fun File.resolve(relative: String): File {
    return resolveAgainst(
        relative = File(relative)
    )
}

internal infix fun File.startsWith(
    other: File
): Boolean {
    val startPath = FilePaths.components(file = this)
    val startOtherPath = FilePaths.components(file = other)
    @Suppress("RedundantIf")
    if (startPath.root != startOtherPath.root) {
        return false
    }
    // A shorter path can't start with a longer one, and this check also keeps the subList call
    // below in range.
    if (startPath.segmentCount < startOtherPath.segmentCount) {
        return false
    }

    return startPath.segments.subList(
        fromIndex = 0,
        toIndex = startOtherPath.segmentCount
    ) == startOtherPath.segments
}

internal infix fun File.startsWith(other: String): Boolean {
    return startsWith(other = File(other))
}
