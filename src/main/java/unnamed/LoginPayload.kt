package unnamed

import cyc.data.domain.UserInfo

/** What a login gives: the session token and the user it belongs to. */
data class LoginPayload(
    val token: String,
    val user: UserInfo,
)
