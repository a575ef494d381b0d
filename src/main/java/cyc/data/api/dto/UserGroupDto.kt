/*
 * Holds a user's group as decoded by kotlinx.serialization from the group_id, group_name and
 * end_time keys.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户分组数据
 */
@Serializable
data class UserGroupDto(
    @SerialName("group_id")
    val groupId: Int,
    @SerialName("group_name")
    val groupName: String,
    @SerialName("end_time")
    val endTime: Long
){
    companion object{
        /**
         * Also exposed through UserLoginDto's constant.
         */
        const val DEFAULT_GROUP_ID = 0
    }
}
