package cyc.feature.download.component

/** What the title bar's bulk button does to the unfinished downloads. */
enum class DownloadBulkAction { PauseAll, ResumeAll }
