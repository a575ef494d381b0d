// Stand-in for the cj.mobile ad SDK's short-video feed parts that ShortVideoFragment and
// VideoAdapter use (the SDK is not served): the item bean, the playback callback and a
// one-page-at-a-time vertical layout manager.
package cj.mobile.content.shortvideo

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** A feed item: a plain video (address and id) or an ad view. */
class ShortVideoBean private constructor(val videoUrl: String?, val id: String?, val ad: View?) {
    constructor(videoUrl: String?, id: String?) : this(videoUrl, id, null)
    constructor(ad: View?) : this(null, null, ad)
}

interface ShortVideoListener {
    fun onStart(position: Int, isAd: Boolean)
    fun onCompletion(position: Int, isAd: Boolean)
    fun onPause(position: Int, isAd: Boolean)
    fun onResume(position: Int, isAd: Boolean)
}

interface OnViewPagerListener {
    fun onPageRelease(isNext: Boolean, view: View)
    fun onPageSelected(isNext: Boolean, view: View)
}

/** Snaps to one page at a time; tells the listener which page settled and which one left. */
class VerticalLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    private var lastDy = 0

    fun setOnViewPagerListener(listener: OnViewPagerListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(child: View) {}

            override fun onChildViewDetachedFromWindow(child: View) {
                listener?.onPageRelease(lastDy >= 0, child)
            }
        })
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            snapHelper.findSnapView(this)?.let { listener?.onPageSelected(lastDy >= 0, it) }
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        lastDy = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
