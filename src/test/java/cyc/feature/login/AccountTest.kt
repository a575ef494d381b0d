package cyc.feature.login

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showLoginDialog
import cyc.data.getDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Store
import standin.backend.User
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.TestBackend
import unnamed.userStore

/** Login, register and retrieve password, from the app's start, as a new user tries them. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val store get() = TestBackend.standIn.store

    @Before
    fun guest() = runBlocking { userStore().clearSession() }

    private fun field(placeholder: String): SemanticsNodeInteraction =
        compose.onNode(hasSetTextAction() and hasText(placeholder))

    /** Waits until [condition] holds, letting the main thread run what the app posts to it meanwhile. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    private fun waitFor(text: String) = waitUntil { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Opens the login sheet the way the app asks for it: through the event centre. */
    private fun openLogin() {
        EventCenter.showLoginDialog()
        waitFor("忘记密码？")
    }

    private fun logIn(account: String, password: String) {
        openLogin()
        field("请输入账号或邮箱").performTextInput(account)
        field("请输入密码").performTextInput(password)
        compose.onNodeWithText("登录").performClick()
    }

    private fun waitForSession(userId: Int) = waitUntil {
        userStore().authSession.value.let { !it.isLoggedOut && it.userId == userId }
    }

    private fun newUser(password: String): User {
        val id = store.nextId()
        return User(id, "u$id", Store.hash(password), "u$id", "u$id@example.com", 0, "普通用户").also { store.users[id] = it }
    }

    @Test
    fun registerThenLogIn() {
        val name = "n${store.nextId()}"
        val email = "$name@example.com"
        openLogin()
        compose.onNodeWithText("还没有账号？立即注册").performClick()
        waitFor("请设置密码")
        field("请输入账号").performTextInput(name)
        field("请输入邮箱").performTextInput(email)
        compose.onNodeWithText("发送验证码").performClick()
        waitUntil { store.emailCode(email, "register") != null }
        field("请输入验证码").performTextInput(store.emailCode(email, "register")!!)
        field("请设置密码").performTextInput("secret1")
        compose.onNodeWithText("注册").performClick()
        waitUntil { store.users.values.any { it.username == name } }
        val user = store.users.values.first { it.username == name }
        waitForSession(user.id)
        // The session is also the users table's row, which AppViewModel's user follows.
        assertEquals(name, runBlocking { getDatabase().userDao.observeUser().first()?.username })

        // Logging out clears both; logging in again brings them back.
        runBlocking { userStore().clearSession() }
        assertNull(runBlocking { getDatabase().userDao.observeUser().first() })
        logIn(email, "secret1")
        waitForSession(user.id)
        assertEquals(email, runBlocking { getDatabase().userDao.observeUser().first()?.email })
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessage() {
        logIn("demo", "not-the-password")
        waitFor("用户名或密码错误")
        assertEquals(true, userStore().authSession.value.isLoggedOut)
    }

    @Test
    fun loginWaitsForBothFields() {
        openLogin()
        field("请输入账号或邮箱").performTextInput("demo")
        compose.onNodeWithText("登录").assertIsNotEnabled()
    }

    @Test
    fun retrievedPasswordLogsIn() {
        val user = newUser("old-pass")
        openLogin()
        compose.onNodeWithText("忘记密码？").performClick()
        waitFor("找回密码")
        field("请输入注册邮箱").performTextInput(user.email)
        compose.onNodeWithText("发送验证码").performClick()
        waitUntil { store.emailCode(user.email, "find_pass") != null }
        field("请输入验证码").performTextInput(store.emailCode(user.email, "find_pass")!!)
        field("请输入新密码").performTextInput("new-pass")
        compose.onNodeWithText("确定").performClick()
        waitUntil { user.passwordHash == Store.hash("new-pass") }
        logIn(user.username, "new-pass")
        waitForSession(user.id)
    }
}
