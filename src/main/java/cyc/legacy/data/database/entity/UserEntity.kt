package cyc.legacy.data.database.entity

sealed class UserEntity {
    /**
     * Nested here, but UserGroupEntity does not extend UserEntity.
     */
    data class UserGroupEntity(
        val id: Int,

        val name: String,

        val endTime: Long,
    )
}
