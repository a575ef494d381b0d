package cyc.data.database.entity

/**
 * A row of the `users` table: the signed-in user and the token; [group] is stored in the
 * `group_` columns.
 */
data class UserEntity(
    val userId: Int,
    val username: String,
    val nickname: String,
    val email: String,
    val avatarUrl: String,
    val token: String,
    val group: UserGroupEntity,
) {
    /**
     * Nested here, but UserGroupEntity does not extend UserEntity.
     */
    data class UserGroupEntity(
        val id: Int,

        val name: String,

        val endTime: Long,
    )
}
