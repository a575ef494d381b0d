package cyc.core.player.internal

import android.view.Surface
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/*
 * Stand-in for the JNI bridge to libmpv (a native renderer that can't be had here). It decodes and
 * draws nothing. It keeps the state the engine reads: the loaded media and its duration (an HLS
 * playlist's EXTINF sum, else the file's or HTTP resource's length at the rate of the backend
 * stand-in's media, 24 KiB for 8 minutes, so that a downloaded episode lasts as long as online),
 * a time position that runs with the wall clock times the speed while not paused, pause, speed,
 * seek, loop-file, buffering and end of file; it reports them through MpvEventListener from its
 * own event thread, as libmpv does.
 */
internal object MpvNative {
    private const val NOMINAL_BYTES_PER_MINUTE = 3_072L
    private const val TICK_MS = 100L

    private class Instance(val listener: MpvEventListener) {
        val thread = Executors.newSingleThreadScheduledExecutor { task -> Thread(task, "mpv-event").apply { isDaemon = true } }
        @Volatile var loaded = false
        var durationMs = 0L
        var baseMs = 0L
        var anchorNanos = 0L
        var paused = true
        var speed = 1.0
        var loop = false

        fun positionMs(): Long =
            if (paused || !loaded) baseMs
            else (baseMs + (System.nanoTime() - anchorNanos) / 1_000_000.0 * speed).toLong().coerceAtMost(durationMs)

        fun moveTo(ms: Long) {
            baseMs = ms
            anchorNanos = System.nanoTime()
        }
    }

    private val instances = ConcurrentHashMap<Long, Instance>()
    private val nextHandle = AtomicLong(1)

    fun create(listener: MpvEventListener): Long {
        val handle = nextHandle.getAndIncrement()
        val instance = Instance(listener)
        instances[handle] = instance
        instance.thread.scheduleWithFixedDelay({ instance.tick() }, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS)
        return handle
    }

    fun destroy(handle: Long) {
        instances.remove(handle)?.thread?.shutdownNow()
    }

    /** The media the last load was given (libmpv's "path"). */
    @Volatile var path: String? = null
        private set

    fun isMediaLoaded(handle: Long): Boolean = instances[handle]?.loaded == true

    fun load(
        handle: Long,
        url: String,
        startSeconds: Double,
        extraOptions: Map<String, String>,
        autoPlay: Boolean,
        decoderOptions: Map<String, String>,
        cacheOptions: Map<String, String>,
        networkOptions: Map<String, String>,
    ) = onEventThread(handle) {
        loaded = false
        path = url
        listener.onBuffering(true)
        val length = runCatching { mediaDurationMs(url) }.getOrElse { failure ->
            listener.onBuffering(false)
            listener.onError("Failed to open $url: ${failure.message}")
            return@onEventThread
        }
        durationMs = length
        paused = !autoPlay
        moveTo((startSeconds * 1000).toLong().coerceIn(0, durationMs))
        loaded = true
        listener.onFileLoaded()
        listener.onDuration(durationMs)
        listener.onTimePosition(baseMs)
        listener.onBufferedPosition(durationMs)
        listener.onPause(paused)
        listener.onBuffering(false)
    }

    /** The commands the engine sends: `set <property> <value>` and `seek <seconds> absolute+exact`. */
    fun command(handle: Long, args: Array<String>) = onEventThread(handle) {
        when (args[0]) {
            "set" -> setProperty(args[1], args[2])
            "seek" -> if (loaded) {
                listener.onSeek()
                moveTo((args[1].toDouble() * 1000).toLong().coerceIn(0, durationMs))
                listener.onTimePosition(baseMs)
                listener.onPlaybackRestart()
            }
        }
    }

    /** Reports the whole state again, as after the surface was recreated. */
    fun syncState(handle: Long) = onEventThread(handle) {
        listener.onPause(paused)
        listener.onSpeed(speed)
        listener.onDuration(durationMs)
        listener.onTimePosition(positionMs())
    }

    /** Nothing is drawn, so the surface is not kept. */
    fun setSurface(handle: Long, surface: Surface?) = Unit

    fun setStatsVisible(handle: Long, visible: Boolean) = Unit

    private fun onEventThread(handle: Long, block: Instance.() -> Unit) {
        val instance = instances[handle] ?: return
        instance.thread.execute { instance.block() }
    }

    /** Other properties (volume, shaders, aspect, surface size) only change what is drawn. */
    private fun Instance.setProperty(name: String, value: String) {
        when (name) {
            "pause" -> if ((value == "yes") != paused) {
                moveTo(positionMs())
                paused = value == "yes"
                listener.onPause(paused)
            }
            "speed" -> {
                moveTo(positionMs())
                speed = value.toDouble()
                listener.onSpeed(speed)
            }
            "loop-file" -> {
                loop = value != "no"
                listener.onLoopFile(loop)
            }
        }
    }

    private fun Instance.tick() {
        if (!loaded || paused) return
        val position = positionMs()
        when {
            position < durationMs -> listener.onTimePosition(position)
            loop -> {
                moveTo(0)
                listener.onTimePosition(0)
            }
            else -> {
                moveTo(durationMs)
                paused = true
                listener.onTimePosition(durationMs)
                listener.onPause(true)
                listener.onEndFile()
            }
        }
    }

    private fun mediaDurationMs(url: String): Long {
        val connection = (if ("://" in url) URL(url) else File(url).toURI().toURL()).openConnection()
        connection.connectTimeout = 15_000
        connection.readTimeout = 15_000
        val isPlaylist = url.substringBefore('?').endsWith(".m3u8", ignoreCase = true) ||
            connection.contentType.orEmpty().contains("mpegurl", ignoreCase = true)
        return connection.getInputStream().use { input ->
            if (isPlaylist) {
                val seconds = input.bufferedReader().lineSequence()
                    .filter { line -> line.startsWith("#EXTINF:") }
                    .sumOf { line -> line.removePrefix("#EXTINF:").substringBefore(',').trim().toDouble() }
                (seconds * 1000).toLong()
            } else {
                val bytes = connection.contentLengthLong.takeIf { it >= 0 } ?: input.readBytes().size.toLong()
                bytes * 60_000 / NOMINAL_BYTES_PER_MINUTE
            }
        }
    }
}
