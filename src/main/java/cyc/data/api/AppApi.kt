/*
 * Fetches adverts, payment products and the latest app version from the backend, each in a suspend
 * call run on Dispatchers.Default that returns a Result. Every call goes through
 * provideApiClient().get with includeSign false, then maps the DataResponse payload into domain
 * objects.
 */
package cyc.data.api

import cyc.core.network.DataResponse
import cyc.core.network.provideApiClient
import cyc.data.api.dto.BackendAdvertDto
import cyc.data.api.dto.BackendAppVersionDto
import cyc.data.api.dto.BackendListResp
import cyc.data.api.dto.BackendPayProductDto
import cyc.data.api.dto.checkPlans
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Advert
import unnamed.App2SponsorPlan

/**
 * App/系统接口
 */
object AppApi {

    // 广告位编号转换为后端支持的 position 键
    private fun getPlacement(position: Int): String = when (position) {
        // Positions 4, 6 and 11 have no entry, so they fall to the else branch like unknown
        // numbers; for example, position 6 sends "banner".
        1 -> "splash"
        2 -> "banner"
        3 -> "pre_play"
        5 -> "video_download"
        7 -> "video_info"
        8 -> "mine_info"
        9 -> "index_alert"
        10 -> "search"
        12 -> "reward_video"
        13 -> "video_info_alert"
        14 -> "mine_info_alert"
        15 -> "search_alert"
        else -> "banner"
    }

    suspend fun getAdvertisements(position: Int): Result<List<Advert>> = withContext(Dispatchers.Default) {
        // A missing data or list yields an empty list, not a failure, and null entries are
        // dropped, as are any that toAdvert maps to null.
        provideApiClient().get<DataResponse<BackendListResp<BackendAdvertDto>>>(
            path = "/app/adverts",
            params = mapOf(
                "position" to getPlacement(position)
            ),
            includeSign = false
        ).map { resp ->
            resp.data?.list?.mapNotNull { it?.toAdvert() } ?: emptyList()
        }
    }


    // 获取支付商品列表
    suspend fun getAppConfiguration(): Result<List<App2SponsorPlan>> = withContext(Dispatchers.Default) {

        provideApiClient().get<DataResponse<BackendListResp<BackendPayProductDto>>>(
            path = "/pay/products",
            includeSign = false
        ).map { resp ->
            val list = resp.data?.list ?: emptyList()
            val mapped = list.mapNotNull { it?.toDomain() }
            // The Result carries whatever checkPlans returns for the mapped plans.
            mapped.checkPlans()
        }
    }

    suspend fun getLatestVersion(platform: String): Result<AppVersion> = withContext(Dispatchers.Default) {
        // mapCatching turns the thrown IllegalStateException for absent data into a failed Result
        // instead of letting it escape the call.
        provideApiClient().get<DataResponse<BackendAppVersionDto>>(
            path = "/app/version",
            params = mapOf("platform" to platform),
            includeSign = false
        ).mapCatching { response ->
            response.data?.toDomain() ?: throw IllegalStateException("Missing app version")
        }
    }
}
