/*
 * Pairs a fetched image source with its optional MIME type and data origin.
 */
package unnamed

import coil3.decode.DataSource
import coil3.decode.ImageSource

internal data class SourceFetchResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) : FetchResult
