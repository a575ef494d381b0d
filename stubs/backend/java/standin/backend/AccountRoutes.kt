// Part of the backend stand-in (see BackendStandIn.kt): account, collection, history and order paths.
package standin.backend

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.random.Random

private val emailPattern = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

private fun Call.checkPassword(password: String) {
    if (password.length < 6) throw Fail(400, "密码至少 6 位")
}

/** Accounts (register, login, e-mail codes, passwords), collections, watch history and orders. */
val accountRoutes = listOf(
    Route("POST", "/auth/email_code") {
        val email = need("email").trim()
        val scene = need("scene")
        if (!emailPattern.matches(email)) throw Fail(400, "邮箱格式不正确")
        val inUse = store.users.values.any { it.email.equals(email, true) }
        when (scene) {
            "register", "bind" -> if (inUse) throw Fail(400, "邮箱已被使用")
            "find_pass" -> if (!inUse) throw Fail(400, "邮箱未注册")
            else -> throw Fail(400, "未知的场景 $scene")
        }
        // The code is only stored under "scene:email", where tests read it through
        // Store.emailCode. No mail goes out, although the reply says the code was sent.
        store.emailCodes["$scene:$email"] = "%06d".format(Random.nextInt(1_000_000))
        ok(message = "验证码已发送")
    },
    Route("POST", "/auth/register") {
        val username = need("username").trim()
        val password = need("password")
        val email = need("email").trim()
        checkPassword(password)
        if (store.users.values.any { it.username.equals(username, true) }) throw Fail(400, "用户名已存在")
        store.useCode(email, "register", need("code"))
        val user = User(store.nextId(), username, Store.hash(password), username, email, 0, "普通用户")
        store.users[user.id] = user
        ok(user.json(), "注册成功")
    },
    Route("POST", "/auth/login") {
        val account = need("username").trim()
        val user = store.users.values.firstOrNull { it.username.equals(account, true) || it.email.equals(account, true) }
        if (user == null || user.passwordHash != Store.hash(need("password"))) throw Fail(400, "用户名或密码错误")
        ok(buildJsonObject {
            put("token", store.newToken(user.id))
            // The expiry is only reported. Sessions in the store carry no time, so a token stays
            // valid until a password change or reset removes that user's sessions.
            put("expires_at", Instant.now().plus(30, ChronoUnit.DAYS).toString())
            put("user", user.json())
        }, "登录成功")
    },
    Route("POST", "/auth/password/reset") {
        val email = need("email").trim()
        val password = need("password")
        checkPassword(password)
        val user = store.users.values.firstOrNull { it.email.equals(email, true) } ?: throw Fail(400, "邮箱未注册")
        store.useCode(email, "find_pass", need("code"))
        user.passwordHash = Store.hash(password)
        store.sessions.values.removeAll { it == user.id }
        ok(message = "密码已重置")
    },
    Route("GET", "/user/info") { ok(user().json()) },
    Route("POST", "/user/password") {
        val user = user()
        if (user.passwordHash != Store.hash(need("old_password"))) throw Fail(400, "原密码错误")
        val password = need("new_password")
        checkPassword(password)
        user.passwordHash = Store.hash(password)
        store.sessions.values.removeAll { it == user.id }
        ok(message = "密码已修改")
    },
    Route("POST", "/user/email") {
        val user = user()
        val email = need("email").trim()
        store.useCode(email, "bind", need("code"))
        user.email = email
        ok(message = "邮箱已绑定")
    },
    Route("GET", "/user/favorites") {
        val user = user()
        val mine = store.favorites.filter { it.userId == user.id }
        val shown = mine.filter { str("category").isNullOrBlank() || it.category == str("category") }
        ok(JsonObject(page(shown.map { favorite ->
            buildJsonObject {
                put("id", favorite.videoId); put("video_id", favorite.videoId); put("category", favorite.category)
                put("video", card(store.video(favorite.videoId)))
            }
        }) + ("counts" to buildJsonObject { mine.groupingBy { it.category }.eachCount().forEach { (k, n) -> put(k, n) } })))
    },
    Route("POST", "/user/favorites") {
        val user = user()
        val videoId = need("video_id").toInt().also { store.video(it) }
        store.favorites.removeAll { it.userId == user.id && it.videoId == videoId }
        str("category")?.takeIf { it.isNotBlank() }?.let { store.favorites += Favorite(user.id, videoId, it) }
        ok(message = "操作成功")
    },
    // one entry a video: its latest play, newest first
    Route("GET", "/user/history") {
        val mine = store.history.filter { it.userId == user().id }.sortedByDescending { it.updateTime }.distinctBy { it.videoId }
        ok(page(mine.map { h ->
            buildJsonObject {
                put("id", h.id); put("video_id", h.videoId); put("episode_index", h.episodeIndex); put("player_code", h.playerCode)
                put("section_title", h.sectionTitle); put("progress", h.progress); put("duration", h.duration); put("update_time", h.updateTime)
                put("video", card(store.video(h.videoId)))
            }
        }))
    },
    Route("POST", "/user/history") {
        val user = user()
        val videoId = need("video_id").toInt().also { store.video(it) }
        val index = int("episode_index", 0)
        val code = str("player_code").orEmpty()
        store.history.removeAll { it.userId == user.id && it.videoId == videoId && it.episodeIndex == index && it.playerCode == code }
        store.history += History(store.nextId(), user.id, videoId, index, code, need("progress").toLong(), need("duration").toLong(), need("update_time"), str("section_title").orEmpty())
        ok(message = "已同步")
    },
    Route("POST", "/user/history/delete") {
        val user = user()
        val ids = str("video_ids").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
        val all = str("all") == "true"
        // with "all", the ids are the ones kept
        store.history.removeAll { it.userId == user.id && (it.videoId in ids) != all }
        ok(message = "已删除")
    },
    Route("POST", "/pay/orders") {
        val user = user()
        val product = store.products.firstOrNull { it.str("id") == need("product_id") } ?: throw Fail(400, "商品不存在")
        need("pay_type")
        val order = Order("T${store.nextId()}", user.id, product.str("id"), product.str("amount"))
        store.orders[order.tradeNo] = order
        ok(buildJsonObject { put("trade_no", order.tradeNo); put("pay_url", "${baseUrl}pay/${order.tradeNo}"); put("amount", order.amount) })
    },
    // The stand-in takes no payments: every order stays unpaid.
    Route("GET", "/pay/orders/(\\w+)") { (tradeNo) ->
        val order = store.orders[tradeNo]?.takeIf { it.userId == user().id } ?: throw Fail(404, "订单不存在")
        ok(buildJsonObject { put("trade_no", order.tradeNo); put("status", "unpaid") })
    },
)

