package unnamed

import coil3.Uri
import coil3.util.d

/**
 * 为 android.resource Uri 生成包含屏幕配置信息的缓存 Key
 */
class ResourceUriKeyer : CacheKeyer<Uri> {

    // 为 android.resource Uri 生成包含屏幕配置的缓存 Key，其他 scheme 返回 null
    override fun key(uri: Uri, options: RequestOptions): String? {
        // Only android.resource URIs get a key, in the form "<uri>:<d(configuration)>".
        if (uri.scheme != "android.resource") return null
        val configuration = options.context.resources.configuration
        val screenConfigKey = d(configuration)
        return "$uri:$screenConfigKey"
    }
}
