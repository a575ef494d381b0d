/*
 * Builds one Ktor HTTP client on a preconfigured OkHttp engine with custom DNS, debug-only body
 * logging, JSON and protobuf negotiation, 10-second timeouts and a user agent, and passes every
 * outgoing request through CycNet.putExtra. init() resolves a base URL once into baseUrlState. It
 * tries DNS TXT records fetched over HTTPS first, then probes a downloaded candidate list, and
 * falls back to CycNet.getStr(14). baseUrlState holds an empty string until init() emits a value.
 */
package top.calmetra.network.net

import android.util.Log
import buildconfig.BuildConfig
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.plugin
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.serialization.kotlinx.json.json
import io.ktor.serialization.kotlinx.protobuf.protobuf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import top.calmetra.common.util.getJson
import top.calmetra.network.util.CustomDns
import top.calmetra.network.util.CycNet
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

class CycNetwork : CoroutineScope {
    private val scope = CoroutineScope(Dispatchers.IO)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val httpClient: HttpClient
    private val loggingInterceptor: HttpLoggingInterceptor
    private val okHttpClient: OkHttpClient

    /**
     * An empty string means "not resolved yet"; init() checks this value to decide whether to run.
     */
    val baseUrlState = MutableStateFlow("")

    /**
     * okHttpClient must be assigned before httpClient is built, because configureEngine hands it
     * to Ktor as the preconfigured engine.
     */
    init {
        loggingInterceptor =
            HttpLoggingInterceptor(logger = ::logMessage).apply { level = HttpLoggingInterceptor.Level.BODY }

        okHttpClient = OkHttpClient.Builder()
            .apply {
                dns(CustomDns())
                if (BuildConfig.DEBUG) {
                    addInterceptor(loggingInterceptor)
                }
            }
            .build()

        httpClient = HttpClient(OkHttp) {
            configureHttpClient()
        }.apply {
            // This interceptor runs for each request this client sends, including the DoH queries
            // and candidate probes.
            plugin(HttpSend).intercept { request ->
                CycNet.putExtra(request)
                execute(request)
            }
        }
    }

    // ---- 公共 API ----

    /**
     * 初始化 baseUrl，如果已经初始化则跳过
     */
    suspend fun init() {
        // Once a non-empty URL is stored, later calls return without any network traffic.
        if (baseUrlState.value.isNotEmpty()) return
        baseUrlState.emit(getBaseUrl())
    }

    /**
     * 检查 URL 状态码，失败时返回 -1
     */
    suspend fun checkUrl(url: String): Int = runCatching {
        // Ktor does not throw on error statuses by default, so a 404 is returned as 404; only a
        // thrown error, such as a timeout, yields -1.
        httpClient.get(url).status.value
    }.getOrDefault(-1)

    // ---- BaseUrl 解析逻辑 ----

    private suspend fun getBaseUrl(): String = runCatching {
        getBaseUrlImpl()
    }.getOrElse { e ->
        if (e is CancellationException) throw e
        CycNet.getStr(14)
    }

    private suspend fun getBaseUrlImpl(): String {
        // 1. 优先通过 DoH 获取
        getDnsBaseUrl()?.let { url ->
            return url
        }
        // 2. 依次检查配置的候选域名，取第一个可用的
        val baseUrls = httpClient.get(CycNet.getStr(35)).body<List<String>>()

        // coroutineScope does not return until the flow's producer coroutine has finished or been
        // cancelled.
        val first = coroutineScope {
            val flow = channelFlow {
                // Probes run one after another in list order, so the earliest candidate that
                // answers wins. For example, with [a, b, c], if a fails and b passes, b is
                // returned and c is never tried.
                baseUrls.forEach { url ->
                    runCatching {
                        val response = httpClient.get(url)
                        // The body must equal "Hello World!" exactly, which is stricter than the
                        // case-insensitive check in checkDomainAvailability.
                        require(response.bodyAsText() == "Hello World!")
                    }.onFailure {
                        // Cancellation is rethrown so the producer stops once first() has its
                        // value or the timeout fires.
                        if (it is CancellationException) throw it
                    }.onSuccess {
                        send(url)
                    }
                }
            }
            // The 10-second limit covers all probes together; one hanging candidate can use up the
            // whole budget and make the result null.
            val winner = withTimeoutOrNull(10000L) {
                flow.first()
            }
            // Cancels this scope's children so no probe requests keep running once the first URL is
            // found or the 10-second limit passes.
            coroutineContext.cancelChildren()
            winner
        }
        // A null result, from a timeout or no passing candidate, falls back to CycNet.getStr(14).
        return first ?: CycNet.getStr(14)
    }

    private suspend fun getDnsBaseUrl(): String? {
        val domain = "app.cycapp.org"
        val dnsResolvers = listOf(
            "https://doh.pub/dns-query?name=$domain&type=txt",
            "https://dns.alidns.com/resolve?name=$domain&type=txt",
        )
        // Resolvers are tried in order, and the first TXT value that passes
        // checkDomainAvailability is returned.
        dnsResolvers.forEach { url ->
            try {
                val json = httpClient.get(url).body<JsonObject>()
                val status = json["Status"]?.jsonPrimitive?.content?.toIntOrNull()
                val answer = json["Answer"]?.jsonArray?.takeIf { it.isNotEmpty() } ?: return@forEach
                // In the DNS JSON format, Status 0 means the query succeeded; any other code skips
                // this resolver.
                if (status != 0) return@forEach
                val data =
                    answer[0].jsonObject["data"]?.jsonPrimitive?.content ?: return@forEach
                val baseUrl = data.trim { it == '"' }
                if (checkDomainAvailability(baseUrl)) {
                    return baseUrl
                }
            } catch (e: Exception) {
                // The error is logged and the loop moves on to the next resolver; null is returned
                // after all of them fail.
                Log.e("CycNetwork", "Failed to get DNS TXT from $url", e)
            }
        }

        return null
    }

    // Log output of the interceptor is discarded
    private fun logMessage(message: String) {
    }

    private suspend fun checkDomainAvailability(url: String): Boolean = try {
        val response = httpClient.get(url)
        val body = response.bodyAsText()
        // The match is case-insensitive and can appear anywhere in the body; any thrown error
        // gives false.
        body.contains("hello world", ignoreCase = true)
    } catch (e: Exception) {
        Log.e("CycNetwork", "Domain $url is not available", e)
        false
    }

    private fun HttpClientConfig<OkHttpConfig>.configureHttpClient() {
        engine { configureEngine() }
        install(ContentNegotiation) { configureContentNegotiation() }
        install(HttpTimeout) { configureTimeout() }
        install(UserAgent) { configureUserAgent() }
    }

    private fun UserAgentConfig.configureUserAgent() {
        agent = CycNet.getStr(57)
    }

    private fun HttpTimeoutConfig.configureTimeout() {
        connectTimeoutMillis = 10_000L
        socketTimeoutMillis = 10_000L
        // requestTimeoutMillis bounds the whole call, while the other two limit connecting and the
        // gaps between socket reads.
        requestTimeoutMillis = 10_000L
    }

    private fun ContentNegotiationConfig.configureContentNegotiation() {
        // The decoder is chosen by the response content type; JSON uses the shared configuration
        // from getJson().
        json(getJson())
        protobuf()
    }

    private fun OkHttpConfig.configureEngine() {
        preconfigured = okHttpClient
    }
}
