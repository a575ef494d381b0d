package cyc.feature.download

import cyc.data.domain.DownloadTaskStatusInfo
import unnamed.DownloadSeriesGroup
import unnamed.DownloadTaskSnapshot

/** The finished episode that stands for its series: the one finished last. */
internal fun selectCompletedRepresentative(tasks: List<DownloadTaskSnapshot>): DownloadTaskSnapshot =
    tasks.maxBy { it.updatedAt }

/** The finished downloads by video, in the order the videos were first downloaded. */
internal fun groupCompletedSeries(tasks: List<DownloadTaskSnapshot>): List<DownloadSeriesGroup> =
    tasks.filter { it.status is DownloadTaskStatusInfo.Completed }
        .groupBy { it.id.videoId }
        .entries.mapIndexed { index, (videoId, episodes) ->
            DownloadSeriesGroup(
                videoId = videoId,
                representative = GroupedCompletedSeriesSelector(episodes),
                episodeCount = episodes.size,
                orderIndex = index,
                episodeIds = episodes.map { it.id },
                latestCompletedAt = episodes.maxOf { it.updatedAt },
                totalCompletedBytes = episodes.sumOf { it.fileSize },
            )
        }

internal fun formatEpisodeCount(count: Int): String = "${count}集"
