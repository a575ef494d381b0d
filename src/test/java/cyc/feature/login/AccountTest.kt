/*
 * Drives account flows through the running MainActivity against TestBackend's store. Each test
 * either goes through the login sheet that EventCenter opens, or signs in directly through UserApi
 * and then mounts its own navigation host with showNavigation. Results are read back from three
 * places: the store's users, e-mail codes and orders; userStore().authSession; and the database's
 * user row. Each asynchronous step, such as a sent code or a saved session, is awaited with
 * awaitFrames or awaitText before the next input is given.
 */
package cyc.feature.login

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.composables.core.SheetDetent
import com.composables.core.rememberModalBottomSheetState
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.scene.SinglePaneSceneStrategy
import cyc.core.ui.CycTheme
import cyc.core.ui.navigation.AppNavigationDisplay
import cyc.core.ui.navigation.AppNavigator
import cyc.core.ui.navigation.rememberAppNavigator
import cyc.data.api.UserApi
import cyc.data.getDatabase
import cyc.data.navigation.Route
import cyc.feature.home.sponsor.SponsorBottomSheet
import cyc.feature.home.sponsor.sponsorEntries
import cyc.feature.settings.settingsEntries
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.Store
import standin.backend.User
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.TestBackend
import top.calmetra.cycapp.awaitFrames
import top.calmetra.cycapp.awaitText
import top.calmetra.cycapp.guestPastTheNotice
import unnamed.userStore

/**
 * Login, register and retrieve password, from the app's start, as a new user tries them; then the
 * screens that another lane's profile and settings open (change password and e-mail, the sponsor
 * sheet), shown in the app's navigation and opened the way the code opens them.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Order 0 puts AppHostRule outside the compose rule, so its setup runs before MainActivity
     * launches and its teardown runs after the activity closes.
     */
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter rather than a stored value, so every read goes through TestBackend.standIn at the
     * moment of the call.
     */
    private val store get() = TestBackend.standIn.store

    @Before
    fun setUp() = compose.guestPastTheNotice()

    /**
     * Fields are found by their placeholder text; hasSetTextAction limits the match to editable
     * nodes, so a plain label with the same text does not match.
     */
    private fun field(placeholder: String): SemanticsNodeInteraction =
        compose.onNode(hasSetTextAction() and hasText(placeholder))

    /** Opens the login sheet the way the app asks for it: through the event centre. */
    private fun openLogin() {
        EventCenter.showLoginDialog()
        // This text belongs to the login sheet, so waiting for it keeps the field lookups from
        // running before the sheet exists.
        compose.awaitText("忘记密码？")
    }

    private fun logIn(account: String, password: String) {
        openLogin()
        field("请输入账号或邮箱").performTextInput(account)
        field("请输入密码").performTextInput(password)
        // Only clicks; callers wait for the outcome themselves, either a session or a message.
        compose.onNodeWithText("登录").performClick()
    }

    /**
     * Requires both a logged-in session and the given userId, so a session that belongs to another
     * user does not satisfy the wait.
     */
    private fun waitForSession(userId: Int) = compose.awaitFrames {
        userStore().authSession.value.let { !it.isLoggedOut && it.userId == userId }
    }

    private fun newUser(password: String): User {
        val id = store.nextId()
        // Only the Store.hash of the password is stored, which is why the checks compare
        // passwordHash with Store.hash of the expected password. Putting the user in store.users
        // under its id lets the backend find it.
        return User(id, "u$id", Store.hash(password), "u$id", "u$id@example.com", 0, "普通用户").also { store.users[id] = it }
    }

    /**
     * Assigned inside showNavigation's composition, so it may be read only after showNavigation
     * returns.
     */
    private lateinit var navigator: AppNavigator

    /** The app's navigation with the account and sponsor entries; [home] stands at Route.Home.Main. */
    private fun showNavigation(home: @Composable () -> Unit = {}) {
        // setContent runs on the UI thread and replaces MainActivity's content with a host that
        // holds only the home, settings and sponsor entries.
        compose.activity.runOnUiThread {
            compose.activity.setContent {
                CycTheme {
                    navigator = rememberAppNavigator(Route.Home.Main)
                    AppNavigationDisplay(
                        navigator = navigator,
                        sceneStrategy = SinglePaneSceneStrategy(),
                        entryProvider = entryProvider<NavKey>(fallback = { key -> NavEntry(key) {} }) {
                            entry<Route.Home.Main> { home() }
                            settingsEntries()
                            sponsorEntries()
                        } as (Any) -> NavEntry<Any>,
                    )
                }
            }
        }
        // Lets the composition run, so navigator is assigned before the caller uses it.
        compose.waitForIdle()
    }

    /**
     * Signs in without the UI: the login reply's user id and token are saved in userStore, which
     * gives the app a logged-in session. getOrThrow fails the test if the login is refused.
     */
    private fun signIn(user: User, password: String) = runBlocking {
        val payload = UserApi.login(user.username, password).getOrThrow()
        userStore().saveToken(payload.user.userId, payload.token)
    }

    @Test
    fun registerThenLogIn() {
        // nextId keeps the name unique in the shared store, for example "n12".
        val name = "n${store.nextId()}"
        val email = "$name@example.com"
        openLogin()
        compose.onNodeWithText("还没有账号？立即注册").performClick()
        compose.awaitText("请设置密码")
        compose.onNodeWithText("注册账号").assertExists()
        field("请输入账号").performTextInput(name)
        field("请输入邮箱").performTextInput(email)
        compose.onNodeWithText("发送验证码").performClick()
        // The code exists in the store only after the backend has handled the send request; it is
        // keyed by address and purpose ("register" here).
        compose.awaitFrames { store.emailCode(email, "register") != null }
        field("请输入验证码").performTextInput(store.emailCode(email, "register")!!)
        field("请设置密码").performTextInput("secret1")
        compose.onNodeWithText("注册").performClick()
        // Registration finishes asynchronously; waiting for the row first keeps first() from
        // throwing on no match.
        compose.awaitFrames { store.users.values.any { it.username == name } }
        val user = store.users.values.first { it.username == name }
        waitForSession(user.id)
        // The session is also the users table's row, which AppViewModel's user follows.
        assertEquals(name, runBlocking { getDatabase().userDao.observeUser().first()?.username })

        // Logging out clears both; logging in again brings them back.
        runBlocking { userStore().clearSession() }
        // After clearSession the users table has no row left.
        assertNull(runBlocking { getDatabase().userDao.observeUser().first() })
        logIn(email, "secret1")
        waitForSession(user.id)
        // Checks the e-mail, because this login used the address instead of the username.
        assertEquals(email, runBlocking { getDatabase().userDao.observeUser().first()?.email })
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessage() {
        logIn("demo", "not-the-password")
        // The expected text is the refusal that comes back from the server, and the session must
        // stay logged out.
        compose.awaitText("用户名或密码错误")
        assertEquals(true, userStore().authSession.value.isLoggedOut)
    }

    @Test
    fun loginWaitsForBothFields() {
        openLogin()
        field("请输入账号或邮箱").performTextInput("demo")
        // With only the account filled in, the button must stay disabled.
        compose.onNodeWithText("登录").assertIsNotEnabled()
    }

    @Test
    fun retrievedPasswordLogsIn() {
        // A fresh user per test, so changing its password leaves "demo" and the other tests
        // untouched.
        val user = newUser("old-pass")
        openLogin()
        compose.onNodeWithText("忘记密码？").performClick()
        compose.awaitText("找回密码")
        field("请输入注册邮箱").performTextInput(user.email)
        compose.onNodeWithText("发送验证码").performClick()
        // The reset code has its own purpose key, "find_pass", separate from "register" and
        // "bind".
        compose.awaitFrames { store.emailCode(user.email, "find_pass") != null }
        field("请输入验证码").performTextInput(store.emailCode(user.email, "find_pass")!!)
        field("请输入新密码").performTextInput("new-pass")
        compose.onNodeWithText("确定").performClick()
        // Reads the same object that newUser put in store.users, so the backend's reset shows up
        // in its passwordHash.
        compose.awaitFrames { user.passwordHash == Store.hash("new-pass") }
        logIn(user.username, "new-pass")
        waitForSession(user.id)
    }

    @Test
    fun changedPasswordSignsOutToTheProfile() {
        val user = newUser("old-pass")
        // Signed in before showNavigation, so the settings screens find a session when they load.
        signIn(user, "old-pass")
        showNavigation()
        compose.runOnUiThread { navigator.push(Route.Settings.ChangePassword) }
        compose.awaitText("修改密码")
        field("请输入旧密码").performTextInput("old-pass")
        field("请输入新密码").performTextInput("new-pass")
        field("请再次输入新密码").performTextInput("new-pass")
        compose.onNodeWithText("确定").performClick()
        // After a successful change the screen leaves Route.Home.Profile on top of the stack,
        // which the fallback entry allows to be pushed here.
        compose.awaitFrames { navigator.backStack.last() == Route.Home.Profile }
        assertEquals(Store.hash("new-pass"), user.passwordHash)
        assertTrue(userStore().authSession.value.isLoggedOut)
        // The toast may come after the navigation, so the test waits for it before reading the
        // latest toast's text.
        compose.awaitFrames { ShadowToast.shownToastCount() > 0 }
        assertEquals("密码已修改，请重新登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun changedEmailGoesBack() {
        val user = newUser("secret1")
        signIn(user, "secret1")
        showNavigation()
        compose.runOnUiThread { navigator.push(Route.Settings.ChangeEmail) }
        compose.awaitText("修改邮箱")
        val email = "new-${user.email}"
        field("请输入邮箱").performTextInput(email)
        compose.onNodeWithText("发送验证码").performClick()
        compose.awaitFrames { store.emailCode(email, "bind") != null }
        field("请输入验证码").performTextInput(store.emailCode(email, "bind")!!)
        compose.onNodeWithText("确定").performClick()
        // Route.Home.Main is the only entry below the pushed route, so going back lands there.
        compose.awaitFrames { navigator.backStack.last() == Route.Home.Main }
        assertEquals(email, user.email)
    }

    @Test
    fun sponsorPlanReachesAnUnpaidPayment() {
        val user = newUser("secret1")
        signIn(user, "secret1")
        // The sheet is hosted as the home entry and expanded fully at start, so the rows of both
        // plans are on screen.
        showNavigation {
            val sheet = rememberModalBottomSheetState()
            SponsorBottomSheet(sheet)
            LaunchedEffect(Unit) { sheet.animateTo(SheetDetent.FullyExpanded) }
        }
        compose.awaitText("年度赞助  ¥98")
        compose.onNodeWithText("月度赞助  ¥12").assertExists()
        compose.onNodeWithText("年度赞助  ¥98").performClick()
        compose.onNodeWithText("立即开通").performClick()
        compose.awaitText("支付尚未完成，请稍后再试")
        // single() fails unless the user has exactly one order, so the purchase created exactly
        // one.
        val order = store.orders.values.single { it.userId == user.id }
        // "year" is the product id of the plan that was clicked above.
        assertEquals("year", order.productId)
        compose.onNodeWithText("订单号：${order.tradeNo}").assertExists()
        // The payment page was handed to the app that opens it.
        assertEquals("${TestBackend.standIn.baseUrl}pay/${order.tradeNo}", shadowOf(compose.activity.application).nextStartedActivity.dataString)
    }
}
