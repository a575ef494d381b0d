package unnamed

import android.util.Patterns

/** Whether this text, spaces around it aside, is an e-mail address. */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(trim()).matches()

/** The retrieve-password form's e-mail check. */
object RetrievePasswordStateHolder {
    fun isValidEmail(email: String): Boolean = email.isValidEmail()
}
