// Stand-in for the cj.mobile ad SDK's ring progress view (not served): a ring that fills
// clockwise with the progress, out of 10000.
package cj.mobile.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class CircularProgressView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        color = Color.WHITE
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        canvas.drawArc(inset, inset, width - inset, height - inset, -90f, progress * 360f / 10000, false, paint)
    }
}
