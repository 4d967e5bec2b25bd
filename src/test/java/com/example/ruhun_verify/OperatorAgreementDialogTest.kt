/*
 * Robolectric tests for OperatorAgreementDialog, shown over the MainActivity that Dart builds and
 * resumes. The show helper sets each link callback to append a word to clicked, then runs the
 * test's own block, which can set texts or callbacks. The tests check the title and button words.
 * They check that each bracketed keyword in tv_content carries a ClickableSpan that fires its own
 * callback and draws in red_600. They check that agree and disagree close the dialog before their
 * callbacks run, and that a keyword missing from the content gets no span.
 */
package com.example.ruhun_verify

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.TextView
import com.ralbenia.gokuji.Dart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OperatorAgreementDialogTest {
    private val activity = Dart().activity.get()
    private val clicked = mutableListOf<String>()

    /**
     * block() runs after the three link callbacks are set, so anything a test's block sets wins
     * over them.
     */
    private fun show(block: OperatorAgreementDialog.Config.() -> Unit = {}) = OperatorAgreementDialog.show(activity) {
        onTermsClick = { clicked += "terms" }
        onPrivacyClick = { clicked += "privacy" }
        onCarrierClick = { clicked += "carrier" }
        block()
    }

    private fun spans(dialog: OperatorAgreementDialog): Array<ClickableSpan> {
        val text = dialog.findViewById<TextView>(R.id.tv_content).text as Spanned
        return text.getSpans(0, text.length, ClickableSpan::class.java)
    }

    @Test
    fun showsTitleAndButtonWords() {
        val dialog = show {
            title = "协议确认"
            agreeText = "同意并继续"
            disagreeText = "不同意"
        }
        assertTrue(dialog.isShowing)
        assertEquals("协议确认", dialog.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("同意并继续", dialog.findViewById<Button>(R.id.btn_agree).text)
        assertEquals("不同意", dialog.findViewById<Button>(R.id.btn_disagree).text)
    }

    @Test
    fun eachKeywordSpanCallsItsCallback() {
        val dialog = show()
        val text = dialog.findViewById<TextView>(R.id.tv_content).text as Spanned
        // Sorting by start offset puts the spans in text order, so they line up with the expected
        // keywords and with the terms, privacy, carrier order of clicked.
        val spans = spans(dialog).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户使用协议》", "《隐私政策》", "《运营商认证服务协议》"),
            spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        spans.forEach { it.onClick(dialog.findViewById(R.id.tv_content)) }
        assertEquals(listOf("terms", "privacy", "carrier"), clicked)

        val paint = TextPaint()
        spans[0].updateDrawState(paint)
        assertEquals(activity.getColor(R.color.red_600), paint.color)
    }

    @Test
    fun agreeAndDisagreeDismissBeforeTheirCallback() {
        // lateinit lets the callbacks refer to the dialog that show is still building; each one
        // reads isShowing at the moment it runs.
        lateinit var dialog: OperatorAgreementDialog
        dialog = show {
            onAgree = { clicked += "agree showing=" + dialog.isShowing }
            onDisagree = { clicked += "disagree showing=" + dialog.isShowing }
        }
        dialog.findViewById<Button>(R.id.btn_agree).performClick()
        // The agree click closed the dialog, so it is shown again so that disagree is tested on an
        // open dialog.
        dialog.show()
        dialog.findViewById<Button>(R.id.btn_disagree).performClick()
        assertEquals(listOf("agree showing=false", "disagree showing=false"), clicked)
    }

    @Test
    fun keywordMissingFromContentGetsNoSpan() {
        val dialog = show { content = "请阅读《用户使用协议》" }
        // The default content yields three spans in the test above; with only the terms keyword
        // left, one span remains.
        assertEquals(1, spans(dialog).size)
    }
}
