package cyc.data.domain

/** The signed-in user's profile, as the backend gives it. */
data class UserInfo(
    val id: Int,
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
}
