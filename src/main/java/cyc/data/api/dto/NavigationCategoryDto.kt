package cyc.data.api.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * 导航分类信息
 *
 * 用于获取应用内的导航分类结构。
 *
 * @property categoryId 分类的唯一标识符。
 * @property categoryName 分类名称。
 * @property filterOptions 分类的子过滤选项。
 */
@Serializable
data class NavigationCategoryDto(

    /** 分类ID */
    @SerialName("type_id")
    val categoryId: Int,

    /** 分类名称 */
    @SerialName("type_name")
    val categoryName: String,

    /** 子过滤选项 */
    @SerialName("type_extend")
    val filterOptions: NavigationFilter,
) {
    /**
     * 导航过滤选项
     *
     * 定义导航分类下的可选过滤项。
     *
     * @property tags 可用的类型/标签选项。
     * @property regions 可用的地区选项。
     * @property languages 可用的语言选项。
     * @property years 可用的年份选项。
     */
    @Serializable
    data class NavigationFilter(

        /** 类型/标签 */
        @SerialName("class")
        val tags: String,

        /** 地区 */
        @SerialName("area")
        val regions: String,

        /** 语言 */
        @SerialName("lang")
        val languages: String,

        /** 年份 */
        @SerialName("year")
        val years: String,
    )
}
