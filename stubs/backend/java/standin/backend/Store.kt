// Part of the backend stand-in (see BackendStandIn.kt): its storage, seeded from backend-seed.json.
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.security.MessageDigest
import java.time.Instant
import java.util.UUID

class User(val id: Int, var username: String, var passwordHash: String, var nickname: String, var email: String, val groupId: Int, val groupName: String) {
    val isAdmin get() = groupId == 1

    fun json() = buildJsonObject {
        put("user_id", id)
        put("user_name", username)
        put("user_nick_name", nickname)
        put("user_email", email)
        put("user_portrait", "")
        put("user_group", buildJsonObject { put("group_id", groupId); put("group_name", groupName); put("end_time", 0) })
    }
}

class Comment(val id: Int, val videoId: Int, val userId: Int, val content: String, val parentId: Int?, var pinned: Boolean, val createTime: String)

class Danmaku(val id: Int, val videoId: Int, val section: Int, val userId: Int, val content: String, val timePoint: Double, val color: Int, val createTime: String)

class Favorite(val userId: Int, val videoId: Int, val category: String)

class History(val id: Int, val userId: Int, val videoId: Int, val episodeIndex: Int, val playerCode: String, val progress: Long, val duration: Long, val updateTime: String, val sectionTitle: String = "")

class Report(val userId: Int, val kind: String, val targetId: Int, val createTime: String)

class Order(val tradeNo: String, val userId: Int, val productId: String, val amount: String)

/** The stand-in's storage: the seeded catalogue, and the users, sessions and posts it keeps. */
class Store(seed: JsonObject) {
    val users = mutableMapOf<Int, User>()
    val sessions = mutableMapOf<String, Int>()
    /** Codes "sent" by e-mail, by "scene:email"; tests read them through [emailCode]. */
    val emailCodes = mutableMapOf<String, String>()
    val comments = mutableListOf<Comment>()
    val danmaku = mutableListOf<Danmaku>()
    val favorites = mutableListOf<Favorite>()
    val history = mutableListOf<History>()
    val reports = mutableListOf<Report>()
    val orders = mutableMapOf<String, Order>()
    private var lastId = 1000

    val videos: List<JsonObject> = seed.list("videos")
    val zones: List<JsonObject> = seed.list("zones")
    val topics: List<JsonObject> = seed.list("topics")
    val recommend: List<JsonObject> = seed.list("recommend")
    val adverts: List<JsonObject> = seed.list("adverts")
    val products: List<JsonObject> = seed.list("products")
    val notices: List<JsonObject> = seed.list("notices")
    /** The latest app version it offers; a test may offer a newer one. */
    var version: JsonObject = seed["version"]!!.jsonObject
    val hotKeywords: JsonElement = seed["hot_keywords"]!!
    val animes: List<JsonObject> = seed.list("dandanplay_animes")
    val thirdPartyComments: JsonObject = seed["dandanplay_comments"]!!.jsonObject

    init {
        seed.list("users").forEach {
            val user = User(it.int("id"), it.str("username"), hash(it.str("password")), it.str("nickname"), it.str("email"), it.int("group_id"), it.str("group_name"))
            users[user.id] = user
        }
        seed.list("comments").forEach {
            comments += Comment(it.int("id"), it.int("video_id"), it.int("user_id"), it.str("content"), it["parent_id"]?.jsonPrimitive?.content?.toIntOrNull(), it.str("pinned") == "true", it.str("create_time"))
        }
        seed.list("danmaku").forEach {
            danmaku += Danmaku(it.int("id"), it.int("video_id"), it.int("section"), it.int("user_id"), it.str("content"), it.str("time_point").toDouble(), it.int("color"), it.str("create_time"))
        }
        seed.list("favorites").forEach { favorites += Favorite(it.int("user_id"), it.int("video_id"), it.str("category")) }
        seed.list("history").forEach {
            history += History(it.int("id"), it.int("user_id"), it.int("video_id"), it.int("episode_index"), it.str("player_code"), it.str("progress").toLong(), it.str("duration").toLong(), it.str("update_time"))
        }
    }

    fun nextId(): Int = ++lastId

    fun now(): String = Instant.now().toString()

    /**
     * A session is just a random token mapped to a user id, with no expiry. It ends only when the
     * password routes remove every token of that user.
     */
    fun newToken(userId: Int): String = UUID.randomUUID().toString().also { sessions[it] = userId }

    fun video(id: Int): JsonObject = videos.firstOrNull { it.int("id") == id } ?: throw Fail(404, "视频不存在")

    /** The last code sent to [email] for [scene] (register, find_pass, bind), or null. */
    fun emailCode(email: String, scene: String): String? = synchronized(this) { emailCodes["$scene:$email"] }

    /** Checks and uses up the code sent to [email] for [scene]. */
    fun useCode(email: String, scene: String, code: String) {
        if (emailCodes["$scene:$email"] != code) throw Fail(400, "验证码错误")
        emailCodes.remove("$scene:$email")
    }

    companion object {
        fun hash(password: String): String =
            MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

fun JsonObject.list(key: String): List<JsonObject> = (this[key] as? JsonArray)?.map { it.jsonObject }.orEmpty()

fun JsonObject.int(key: String): Int = this[key]!!.jsonPrimitive.int

fun JsonObject.str(key: String): String = this[key]?.jsonPrimitive?.content.orEmpty()

fun JsonObject.ints(key: String): List<Int> = this[key]?.jsonArray?.map { it.jsonPrimitive.int }.orEmpty()
