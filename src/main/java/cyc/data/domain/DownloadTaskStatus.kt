package cyc.data.domain

/** The state of a download task; the `download_tasks` table stores its ordinal. */
enum class DownloadTaskStatus { Pending, Waiting, Running, Paused, Completed, Failed }
