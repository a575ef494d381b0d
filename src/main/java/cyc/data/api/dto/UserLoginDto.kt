/*
 * Holds a login response, with the same user fields and nested group as UserInfoDto plus a token
 * string, all read from snake_case JSON keys.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserLoginDto(
    @SerialName("user_id")
    val userId: Int,
    @SerialName("token")
    val token: String,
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
){
    companion object{
        /**
         * Refers to UserGroupDto's constant, so changing that value changes this one too.
         */
        const val DEFAULT_GROUP_ID = UserGroupDto.DEFAULT_GROUP_ID
    }
}
