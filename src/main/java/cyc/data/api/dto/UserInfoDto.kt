/*
 * Carries a user's profile decoded from snake_case JSON keys, with the group nested as a
 * UserGroupDto, and turns it into the UserInfo domain model.
 */
package cyc.data.api.dto

import cyc.data.domain.UserInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户信息数据
 */
@Serializable
data class UserInfoDto(
    @SerialName("user_id")
    val userId: Int,
    @SerialName("user_name")
    val username: String,
    @SerialName("user_nick_name")
    val nickname: String,
    @SerialName("user_email")
    val email: String,
    @SerialName("user_portrait")
    val avatarUrl: String,
    @SerialName("user_group")
    val userGroup: UserGroupDto
) {
    /**
     * Copies every field unchanged and flattens the nested DTO into UserInfo.UserGroup by
     * position: id, name, then end time.
     */
    fun toDomain() = UserInfo(
        userId = userId,
        username = username,
        nickname = nickname,
        email = email,
        avatarUrl = avatarUrl,
        group = UserInfo.UserGroup(userGroup.groupId, userGroup.groupName, userGroup.endTime),
    )
}
