package cyc.core.network

/** The signed-in user's id and token; a guest has neither. */
data class AuthSession(
    val userId: Int? = null,
    val token: String? = null,
) {
    val isGuest: Boolean
        get() = userId == null || userId < 0 || token.isNullOrEmpty()

    val isLoggedOut: Boolean
        get() = isGuest
}
