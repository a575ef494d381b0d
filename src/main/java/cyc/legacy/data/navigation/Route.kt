/*
 * Declares every navigation destination as one sealed hierarchy of serializable NavKey values:
 * screens without arguments are data objects, and screens with arguments are data classes that
 * carry them. Nested types only share their parent's name, since each implements Route directly.
 * Because the interface is sealed, a when over Route can cover every case.
 */
package cyc.legacy.data.navigation

import androidx.navigation3.runtime.NavKey
import cyc.legacy.data.domain.VideoId
import kotlinx.serialization.Serializable

/**
 * 应用路由定义。
 *
 * 使用 NavKey 接口，路由参数需要 @Serializable 注解。
 */
public sealed interface Route : NavKey {
  /*
  全局跳转 --------------------------------------------------------------------
   */

  @Serializable
  public data object Search : Route

  @Serializable
  public data object Settings : Route {
    /**
     * Settings and each nested object here are separate destinations, so Settings.AppSettings is
     * never equal to Settings.
     */
    @Serializable
    public data object AppSettings : Route

    @Serializable
    public data object RetrievePassword : Route

    @Serializable
    public data object ChangePassword : Route

    @Serializable
    public data object ChangeEmail : Route
  }

  @Serializable
  public data object Tool : Route {
    @Serializable
    public data object WebView : Route
  }

  /**
   * None of these four fields has a default, so every caller must supply all of them.
   */
  @Serializable
  public data class SponsorPayment(
    public val productId: String,
    public val productName: String,
    public val price: Int,
    public val paymentType: String,
  ) : Route

  @Serializable
  public data class SeasonalAnime(public val categoryId: Int, public val categoryName: String) :
    Route

  /*
   * DownloadDetail --------------------------------------------------------------------
   */
  @Serializable
  public data class DownloadDetail(
    public val videoId: VideoId,
    public val section: DownloadDetailSection = DownloadDetailSection.Active,
  ) : Route

  /*
  顶层页面 --------------------------------------------------------------------
   */

  @Serializable
  public data object Home : Route {
    @Serializable
    public data object Main : Route

    /**
     * Discover() and Discover(5) are unequal keys, because data class equality includes the
     * nullable id.
     */
    @Serializable
    public data class Discover(public val categoryTypeId: Int? = null) : Route

    @Serializable
    public data object Rank : Route

    @Serializable
    public data object Weekly : Route

    @Serializable
    public data object Profile : Route
  }

  @Serializable public data object History : Route

  @Serializable public data object Collect : Route

  @Serializable public data object Download : Route

  @Serializable
  public data object Player : Route {
    @Serializable public data class Online(val videoId: VideoId) : Route

    /**
     * Offline(id) equals Offline(id, 0), which starts from the first episode index.
     */
    @Serializable
    public data class Offline(val videoId: VideoId, val episodeIndex: Int = 0) : Route
  }

  @Serializable public data object ProfileEdit : Route
}
