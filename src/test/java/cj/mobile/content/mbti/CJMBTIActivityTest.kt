/*
 * Robolectric test of the MBTI question activity. It builds and sets up the activity, runs the
 * main looper until idle, and checks the first question and option A texts. It then recreates the
 * activity and checks that the first question shows again.
 */
package cj.mobile.content.mbti

import android.os.Looper
import android.widget.TextView
import cj.ad.ly.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import top.calmetra.cycapp.AppHostRule

@RunWith(RobolectricTestRunner::class)
class CJMBTIActivityTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @Test
    fun opensOnTheFirstQuestionAlsoWhenRecreated() {
        val controller = Robolectric.buildActivity(CJMBTIActivity::class.java).setup()
        // Idling the main looper runs the posted work, so the question views are filled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()

        // With no question server, the built-in set is used; its first question is shown 1-based.
        assertEquals("1/12. 按照程序表做事", controller.get().findViewById<TextView>(R.id.tv_question)?.text.toString())
        assertEquals("合你心意", controller.get().findViewById<TextView>(R.id.rb_optionA)?.text.toString())

        // A rotation starts the questions again.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1/12. 按照程序表做事", controller.get().findViewById<TextView>(R.id.tv_question)?.text.toString())
    }
}
