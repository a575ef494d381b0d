/*
 * Keeps a playback clock in nanoseconds. step() advances it by the real elapsed time, or by a
 * given delta, scaled by factor while not paused. seekTo and start reset the frame reference, so
 * the next step measures from that moment.
 */
package com.kuaishou.akdanmaku.utils

import kotlin.math.max

class DanmakuTimer {
  private var currentNanoTime = 0L
  var lastFrameTime: Long = 0
    private set
  var factor = 1.0f
  var deltaTimeSeconds: Float = 0f
  val currentTimeMs
    get() = currentNanoTime / 1_000_000L
  var paused = true

  companion object {
    private fun getSystemTime(): Long = System.nanoTime()
  }

  fun seekTo(time: Long) {
    currentNanoTime = max(0, time) * 1_000_000L
    lastFrameTime = getSystemTime()
    deltaTimeSeconds = 0f
  }

  fun start(
    time: Long = currentTimeMs,
    factor: Float = this.factor,
  ) {
    paused = false
    currentNanoTime = time * 1_000_000L
    this.factor = factor
    lastFrameTime = getSystemTime()
  }

  fun step(delta: Float? = null) {
    val thisFrameTime = getSystemTime()
    // Paused steps add zero, and a delta of 0.5 with factor 2 adds one second.
    val deltaTime = ((if (paused) 0L else delta?.let { (it * 1_000_000_000f).toLong() } ?: (thisFrameTime - lastFrameTime)) * factor).toLong()
    currentNanoTime += deltaTime
    deltaTimeSeconds = deltaTime / 1_000_000_000f
    lastFrameTime = thisFrameTime
  }
}
