package cyc.core.player.internal

/**
 * What libmpv reports back through MpvNative: observed properties (pause, speed, time-pos,
 * duration, demuxer cache time, paused-for-cache, video size, cache speed, display fps, loop-file)
 * and the file events (file loaded, seek, playback restart, end of file, error). Called on the
 * native event thread.
 */
interface MpvEventListener {
    fun onPause(paused: Boolean)
    fun onSpeed(speed: Double)
    fun onTimePosition(millis: Long)
    fun onDuration(millis: Long)
    fun onBufferedPosition(millis: Long)
    fun onBuffering(buffering: Boolean)
    fun onVideoSize(width: Int, height: Int)
    fun onCacheSpeed(bytesPerSecond: Long)
    fun onDisplayFps(fps: Double)
    fun onLoopFile(looping: Boolean)
    fun onFileLoaded()
    fun onSeek()
    fun onPlaybackRestart()
    fun onEndFile()
    fun onError(message: String)
}
