/*
 * Holds a user's account profile and group; unlike PlayHistory and PlaySource it is not
 * @Serializable, so renaming properties changes no stored keys.
 */
package cyc.data.domain

data class UserInfo(
    val userId: Int,
    val username: String,
    val nickname: String,
    val email: String,
    val avatarUrl: String,
    val group: UserGroup,
) {
    data class UserGroup(
        val id: Int,
        val name: String,
        val endTime: Long,
    )

    companion object {
        /** 默认项 */
        const val DEFAULT_ID = 0
    }
}
