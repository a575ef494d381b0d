// Stand-in for the cj.mobile ad SDK's MBTI quiz parts that the quiz activity and question page
// use (the SDK is not served): the question bean, the answer callback and the result page.
package cj.mobile.content.mbti

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** One question: its index, the last index (all), the text, two options and their answer codes. */
class MBTIQuestionBean {
    var index = 0
    var all = 0
    var q: String? = null
    var a: String? = null
    var b: String? = null
    var ia: String? = null
    var ib: String? = null
}

/** A question page's answer: go on to the next question, or first watch a reward video. */
interface QuestionListener {
    fun next(index: Int, check: String?)
    fun reward(index: Int, check: String?)
}

/** The last page: it shows the collected answer codes (the SDK's own evaluation is not served). */
class CJMBTIResultFragment : Fragment() {
    private var option: String? = null

    fun setData(activity: Activity?, option: String?, nativeExpressId: String?) = apply { this.option = option }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = option }
}
