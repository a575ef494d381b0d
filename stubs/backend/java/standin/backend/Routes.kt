// Part of the backend stand-in (see BackendStandIn.kt): the catalogue, search, comment, danmaku and DanDanPlay paths.
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.ByteArrayOutputStream

private val cardKeys = listOf("zone_id", "title", "description", "cover_url", "remarks", "area", "year", "version", "score", "hits", "total", "tags", "categories")

fun card(video: JsonObject) = buildJsonObject {
    put("video_id", video["id"]!!)
    cardKeys.forEach { key -> video[key]?.let { put(key, it) } }
}

/** One page of [items] with the pager the list DTOs read. */
fun Call.page(items: List<JsonObject>): JsonObject {
    val page = int("page", 1).coerceAtLeast(1)
    val size = int("page_size", 20).coerceIn(1, 100)
    return buildJsonObject {
        put("list", JsonArray(items.drop((page - 1) * size).take(size)))
        put("pager", buildJsonObject { put("page", page); put("page_size", size); put("total", items.size) })
    }
}

fun Call.commentJson(comment: Comment, withReplies: Boolean): JsonObject = buildJsonObject {
    val author = store.users[comment.userId]
    val replies = store.comments.filter { it.parentId == comment.id }
    put("id", comment.id)
    put("user_id", comment.userId)
    put("user_nickname", author?.nickname ?: "")
    put("user_avatar_url", "")
    put("video_id", comment.videoId)
    put("content", comment.content)
    comment.parentId?.let { put("parent_id", it) }
    put("reply_count", replies.size)
    put("pinned", comment.pinned)
    put("create_time", comment.createTime)
    if (withReplies) put("replies", JsonArray(replies.takeLast(3).map { commentJson(it, false) }))
}

fun danmakuJson(item: Danmaku) = buildJsonObject {
    put("id", item.id)
    put("user_id", item.userId)
    put("content", item.content)
    put("time_point", item.timePoint)
    put("color", item.color)
    put("create_time", item.createTime)
}

fun Call.comment(id: String): Comment = store.comments.firstOrNull { it.id == id.toInt() } ?: throw Fail(404, "评论不存在")

fun Call.admin(): User = user().also { if (!it.isAdmin) throw Fail(403, "没有权限") }

fun Call.videosMatching(): List<JsonObject> {
    fun JsonObject.has(key: String, value: String?) = value.isNullOrBlank() ||
        (this[key] as? JsonArray)?.any { it.jsonPrimitive.content == value } ?: (str(key) == value)
    val found = store.videos.filter { video ->
        (int("zone_id", 0) == 0 || video.str("zone_id") == str("zone_id")) &&
            (video.has("tags", str("tag")) || video.has("categories", str("tag"))) &&
            video.has("area", str("area")) && video.has("language", str("language")) && video.has("year", str("year"))
    }
    return when (str("order_by")) {
        "hits" -> found.sortedByDescending { it.str("hits").toLong() }
        "score" -> found.sortedByDescending { it.str("score").toDouble() }
        else -> found.sortedByDescending { it.str("update_time") }
    }
}

val routes by lazy { standardRoutes + accountRoutes + dandanplayRoutes + mediaRoutes }

private val standardRoutes = listOf(
    // base-URL discovery: the candidate list, and the probe's answer
    Route("GET", "/") { Reply(200, "Hello World!", "text/plain; charset=utf-8") },
    Route("GET", "/app/base_urls") { raw(buildJsonArray { add(JsonPrimitive(baseUrl)) }) },

    // app
    Route("GET", "/app/adverts") { ok(buildJsonObject { put("list", JsonArray(store.adverts.filter { it.str("position") == str("position") })) }) },
    Route("GET", "/pay/products") { ok(buildJsonObject { put("list", JsonArray(store.products)) }) },
    Route("GET", "/app/version") { ok(store.version) },
    Route("GET", "/notices") { ok(page(store.notices.sortedByDescending { it.str("pinned") == "true" })) },

    // catalogue
    Route("GET", "/zones") { ok(buildJsonObject { put("list", JsonArray(store.zones)) }) },
    Route("GET", "/index/recommend") {
        ok(buildJsonObject {
            put("list", JsonArray(store.recommend.map { group ->
                JsonObject(group + ("videos" to JsonArray(group.ints("video_ids").map { card(store.video(it)) })) - "video_ids")
            }))
        })
    },
    Route("GET", "/weekly") {
        val day = int("weekday", 0)
        ok(buildJsonObject { put("weekday", day); put("videos", JsonArray(store.videos.filter { it.str("weekday") == "$day" }.map(::card))) })
    },
    Route("GET", "/topics") {
        ok(buildJsonObject {
            put("list", JsonArray(store.topics.map { JsonObject(it + ("video_count" to JsonPrimitive(it.ints("video_ids").size)) - "video_ids") }))
        })
    },
    Route("GET", "/topics/(\\d+)/videos") { (id) ->
        val topic = store.topics.firstOrNull { it.str("id") == id } ?: throw Fail(404, "专题不存在")
        ok(page(topic.ints("video_ids").map { card(store.video(it)) }))
    },
    Route("GET", "/videos") { ok(page(videosMatching().map(::card))) },
    Route("GET", "/videos/(\\d+)") { (id) ->
        val video = store.video(id.toInt())
        val user = user
        val progress = user?.let { u -> store.history.lastOrNull { it.userId == u.id && it.videoId == video.str("id").toInt() } }
        ok(JsonObject(video - "weekday" - "play_from" + buildJsonObject {
            put("play_from", JsonArray(video["play_from"]!!.jsonArray.map {
                buildJsonObject { put("code", it.jsonObject["code"]!!); put("title", it.jsonObject["title"]!!); put("count", it.jsonObject["episodes"]!!.jsonArray.size) }
            }))
            progress?.let { put("watch_progress", buildJsonObject { put("progress", it.progress); put("duration", it.duration); put("update_time", it.updateTime) }) }
            user?.let { u -> store.favorites.firstOrNull { it.userId == u.id && it.videoId == id.toInt() }?.let { put("favorite_category", it.category) } }
        }))
    },
    Route("GET", "/videos/(\\d+)/recommend") { (id) ->
        val video = store.video(id.toInt())
        ok(buildJsonObject { put("list", JsonArray(store.videos.filter { it.str("zone_id") == video.str("zone_id") }.map(::card))) })
    },
    Route("GET", "/videos/(\\d+)/episodes") { (id) ->
        val source = store.video(id.toInt())["play_from"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it.str("code") == need("code") } ?: throw Fail(404, "播放源不存在")
        ok(JsonArray(source["episodes"]!!.jsonArray.mapIndexed { index, name ->
            buildJsonObject { put("name", name); put("url", "${baseUrl}play/$id/${source.str("code")}/$index"); put("need_parse", true) }
        }))
    },
    Route("GET", "/play/(\\d+)/(\\w+)/(\\d+)") { (id, code, index) -> ok(JsonPrimitive(baseUrl + mediaPath(store, id, code, index))) },
    Route("GET", "/img/(\\w+)\\.png") { (name) -> Reply(200, placeholderPng(name), "image/png") },
    Route("GET", "/parse") {
        val (id, code, index) = Regex("play/(\\d+)/(\\w+)/(\\d+)$").find(need("url"))?.destructured ?: throw Fail(404, "无法解析")
        raw(buildJsonObject { put("url", baseUrl + mediaPath(store, id, code, index)); put("code", 200) })
    },

    // search (the older API: bare paths, "pg"/"limit" paging, a "total" envelope)
    Route("GET", "/video/search_hot") { ok(store.hotKeywords) },
    Route("GET", "/video/search_suggest") {
        ok(JsonArray(store.videos.filter { it.str("title").contains(need("text"), true) }.take(10).map { it["title"]!! }))
    },
    Route("GET", "/v2/video/search") {
        val text = need("text")
        val found = store.videos.filter { it.str("title").contains(text, true) && (int("type_id", 0) == 0 || it.str("zone_id") == str("type_id")) }
        val limit = int("limit", 20)
        raw(buildJsonObject {
            put("code", 0); put("msg", "ok"); put("total", found.size)
            put("data", JsonArray(found.drop((int("pg", 1) - 1) * limit).take(limit).map {
                buildJsonObject {
                    put("vod_id", it["id"]!!); put("name", it["title"]!!); put("sub", it.str("subtitle")); put("pic", it["cover_url"]!!)
                    put("remarks", it.str("remarks")); put("blurb", it.str("description")); put("year", it.str("year"))
                    put("vod_hits", it["hits"]!!); put("categories", it["categories"] ?: JsonArray(emptyList())); put("content", it.str("description"))
                    put("episodeCount", it["total"] ?: JsonPrimitive(0))
                }
            }))
        })
    },

    // comments
    Route("GET", "/videos/(\\d+)/comments") { (id) ->
        val top = store.comments.filter { it.videoId == id.toInt() && it.parentId == null }
            .sortedWith(compareByDescending<Comment> { it.pinned }.thenByDescending { it.id })
        ok(page(top.map { commentJson(it, true) }))
    },
    Route("GET", "/comments/(\\d+)/replies") { (id) ->
        ok(page(store.comments.filter { it.parentId == id.toInt() }.map { commentJson(it, false) }))
    },
    Route("POST", "/comments") {
        val user = user()
        val videoId = need("video_id").toInt().also { store.video(it) }
        val parent = str("parent_id")?.toIntOrNull()?.also { comment("$it") }
        val comment = Comment(store.nextId(), videoId, user.id, need("content"), parent, false, store.now())
        store.comments += comment
        ok(commentJson(comment, true), "评论成功")
    },
    Route("POST", "/comments/(\\d+)/report") { (id) ->
        store.reports += Report(user().id, "comment", comment(id).id, store.now())
        ok(JsonPrimitive(true), "举报成功")
    },
    Route("POST", "/comments/(\\d+)/pin") { (id) ->
        admin()
        comment(id).pinned = str("pinned") != "false"
        ok(message = "操作成功")
    },
    Route("POST", "/comments/(\\d+)/delete") { (id) ->
        val user = user()
        val comment = comment(id)
        if (comment.userId != user.id && !user.isAdmin) throw Fail(403, "只能删除自己的评论")
        store.comments.removeAll { it.id == comment.id || it.parentId == comment.id }
        ok(message = "评论已删除")
    },
    Route("POST", "/comments/(\\d+)/delete_all") { (id) ->
        admin()
        val author = comment(id).userId
        store.comments.removeAll { it.userId == author }
        ok(message = "已删除")
    },

    // danmaku
    Route("GET", "/videos/(\\d+)/danmaku") { (id) ->
        val items = store.danmaku.filter { it.videoId == id.toInt() && it.section == int("section", 0) }.sortedBy { it.timePoint }
        ok(buildJsonObject { put("items", JsonArray(items.map(::danmakuJson))); put("count", items.size) })
    },
    Route("POST", "/danmaku") {
        val user = user()
        val videoId = need("video_id").toInt().also { store.video(it) }
        val item = Danmaku(store.nextId(), videoId, int("section", 0), user.id, need("content"), need("time_point").toDouble(), int("color", 0xFFFFFF), store.now())
        store.danmaku += item
        ok(danmakuJson(item), "发送成功")
    },
    Route("POST", "/danmaku/(\\d+)/report") { (id) ->
        val user = user()
        val item = store.danmaku.firstOrNull { it.id == id.toInt() } ?: throw Fail(404, "弹幕不存在")
        store.reports += Report(user.id, "danmaku", item.id, store.now())
        ok(message = "举报成功")
    },
    Route("POST", "/danmaku/(\\d+)/delete") { (id) ->
        val user = user()
        val item = store.danmaku.firstOrNull { it.id == id.toInt() } ?: throw Fail(404, "弹幕不存在")
        if (item.userId != user.id && !user.isAdmin) throw Fail(403, "只能删除自己的弹幕")
        store.danmaku.remove(item)
        ok(message = "弹幕已删除")
    },
)

/**
 * A plain placeholder picture: one solid colour, picked from the name. The PNG is written by hand:
 * AWT's image code, loaded in the tests' process, clashes with the Android host's native runtime.
 */
fun placeholderPng(name: String): ByteArray {
    val rgb = name.hashCode() and 0x7f7f7f or 0x606060
    val row = byteArrayOf(0) + ByteArray(160 * 3) { (rgb shr (16 - it % 3 * 8)).toByte() }
    val pixels = ByteArrayOutputStream().also { out -> java.util.zip.DeflaterOutputStream(out).use { z -> repeat(90) { z.write(row) } } }
    val bytes = ByteArrayOutputStream()
    val out = java.io.DataOutputStream(bytes)
    fun chunk(type: String, data: ByteArray) {
        out.writeInt(data.size)
        val body = type.toByteArray() + data
        out.write(body)
        out.writeInt(java.util.zip.CRC32().apply { update(body) }.value.toInt())
    }
    out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
    chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(160).putInt(90).put(8).put(2).put(0).put(0).put(0).array())
    chunk("IDAT", pixels.toByteArray())
    chunk("IEND", ByteArray(0))
    return bytes.toByteArray()
}

/** The DanDanPlay v2 API (search episodes, fetch comments) under its own prefix. */
val dandanplayRoutes = listOf(
    Route("GET", "/dandanplay/api/v2/search/episodes") {
        val animes = store.animes.filter { it.str("animeTitle").contains(need("anime"), true) }.map { anime ->
            val episodes = anime["episodes"]!!.jsonArray.filter { str("episode").isNullOrBlank() || it.jsonObject.str("episodeTitle").contains(str("episode")!!) }
            JsonObject(anime + ("episodes" to JsonArray(episodes)))
        }
        raw(buildJsonObject { put("hasMore", false); put("animes", JsonArray(animes)); put("errorCode", 0); put("success", true); put("errorMessage", "") })
    },
    Route("GET", "/dandanplay/api/v2/comment/(\\d+)") { (cid) ->
        val comments = store.thirdPartyComments[cid]?.jsonArray ?: JsonArray(emptyList())
        val from = int("from", 0)
        val shown = comments.filter { it.jsonObject["p"]!!.jsonPrimitive.content.substringBefore(',').toDouble() >= from }
        raw(buildJsonObject { put("count", shown.size); put("comments", JsonArray(shown)) })
    },
)
