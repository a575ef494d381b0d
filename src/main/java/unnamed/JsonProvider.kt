package unnamed

import kotlinx.serialization.json.Json

/** The Json the stores encode their values with; unknown keys in stored text are skipped. */
object JsonProvider {
    private val json = Json { ignoreUnknownKeys = true }

    fun json(): Json = json
}
