package cyc.data.database.entity

import cyc.data.domain.UserInfo

/** Converts between the stored user row and the signed-in user the screens show. */
object UserEntityMapper {
    fun toUserInfo(entity: UserEntity): UserInfo = UserInfo(
        userId = entity.userId,
        username = entity.username,
        nickname = entity.nickname,
        email = entity.email,
        avatarUrl = entity.avatarUrl,
        group = UserInfo.UserGroup(entity.group.id, entity.group.name, entity.group.endTime),
    )

    fun map(entity: UserEntity): UserInfo = toUserInfo(entity)

    /** The row to store for a user who signed in with [token]. */
    fun map(info: UserInfo, token: String): UserEntity = UserEntity(
        userId = info.userId,
        username = info.username,
        nickname = info.nickname,
        email = info.email,
        avatarUrl = info.avatarUrl,
        token = token,
        group = UserEntity.UserGroupEntity(info.group.id, info.group.name, info.group.endTime),
    )
}
