/*
 * Builds and shows a modal agreement prompt. The companion show applies the caller's block to a
 * fresh Config, builds the dialog and shows it. The init block fills the title and button labels,
 * then turns the first match of each of three keywords in the content into a bold, red,
 * non-underlined link that calls its own callback. Either button dismisses the dialog before its
 * callback runs. Texts are copied into the views at construction, but callbacks are read from
 * config only when a click happens.
 */
package com.example.ruhun_verify

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * 运营商协议提示弹窗
 * 提供灵活的链式配置，方便宿主App动态设置文本和回调
 *
 * 使用示例:
 * ```
 * OperatorAgreementDialog.show(context) {
 *     title = "协议确认"
 *     content = "使用前请阅读并同意《用户协议》和《隐私政策》"
 *     termsKeyword = "《用户协议》"
 *     privacyKeyword = "《隐私政策》"
 *     agreeText = "同意并继续"
 *     disagreeText = "不同意"
 *     onAgree = { /* 用户同意 */ }
 *     onDisagree = { /* 用户不同意 */ }
 *     onTermsClick = { /* 打开用户协议 */ }
 *     onPrivacyClick = { /* 打开隐私政策 */ }
 * }
 * ```
 */
class OperatorAgreementDialog private constructor(
    context: Context,
    private val config: Config
) : Dialog(context) {

    /**
     * 配置类，用于协议弹窗设置
     */
    class Config {
        /**
         * Defaults apply to any field the show block leaves unset; each default keyword appears in
         * the default content, so all three links show up out of the box.
         */
        var title: String = "协议确认"
        var content: String = "使用前请您仔细阅读并同意以下协议《用户使用协议》、《隐私政策》和《运营商认证服务协议》。"
        var agreeText: String = "同意"
        var disagreeText: String = "拒绝"
        var termsKeyword: String = "《用户使用协议》"
        var privacyKeyword: String = "《隐私政策》"
        var carrierKeyword: String = "《运营商认证服务协议》"

        /**
         * Callbacks default to no-ops, so an unset handler leaves its link inert and its button
         * only dismissing.
         */
        var onAgree: () -> Unit = {}
        var onDisagree: () -> Unit = {}
        var onTermsClick: () -> Unit = {}
        var onPrivacyClick: () -> Unit = {}
        var onCarrierClick: () -> Unit = {}
    }

    init {
        // 加载布局
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operator_agreement, null)
        setContentView(view)

        window?.setBackgroundDrawableResource(R.drawable.bg_dialog_rounded)

        // 设置标题
        view.findViewById<TextView>(R.id.tv_title).text = config.title

        // 设置按钮
        val btnAgree = view.findViewById<Button>(R.id.btn_agree)
        btnAgree.text = config.agreeText
        btnAgree.background = ContextCompat.getDrawable(context, R.drawable.bg_button_rounded)

        val btnDisagree = view.findViewById<Button>(R.id.btn_disagree)
        btnDisagree.text = config.disagreeText
        btnDisagree.background = ContextCompat.getDrawable(context, R.drawable.bg_button2_rounded)

        // 处理富文本内容和点击事件
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        // ClickableSpan.onClick only fires on touch when this movement method is set; without it
        // the spans are drawn but do nothing.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // 移除默认的点击选中高亮，避免点击时出现背景色
        tvContent.highlightColor = Color.TRANSPARENT

        // Keywords are located with indexOf, so matching is exact and case-sensitive and only the
        // first occurrence of each becomes a link.
        val spannableString = SpannableString(config.content)

        // 设置 termsKeyword 点击
        val termsStart = config.content.indexOf(config.termsKeyword)
        // indexOf gives -1 when the keyword is absent, so no span is added and that part stays
        // plain text.
        if (termsStart != -1) {
            // End is exclusive: with the defaults, 《用户使用协议》 starts at index 16 and is 8 characters
            // long, so the span covers 16 to 24.
            val termsEnd = termsStart + config.termsKeyword.length
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    config.onTermsClick()
                }

                // Overrides the default link look; the color resource is resolved from the
                // dialog's context each time the span is drawn.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.red_600)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }
            }, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 设置 privacyKeyword 点击
        val privacyStart = config.content.indexOf(config.privacyKeyword)
        if (privacyStart != -1) {
            val privacyEnd = privacyStart + config.privacyKeyword.length
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    config.onPrivacyClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.red_600)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }
            }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 设置 carrierKeyword 点击
        val carrierStart = config.content.indexOf(config.carrierKeyword)
        if (carrierStart != -1) {
            val carrierEnd = carrierStart + config.carrierKeyword.length
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    config.onCarrierClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.red_600)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }
            }, carrierStart, carrierEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Assigned after all three spans are attached, so the TextView gets the finished styled
        // text.
        tvContent.text = spannableString

        // 设置点击事件
        view.findViewById<Button>(R.id.btn_agree).setOnClickListener {
            // Dismissal comes first, so the dialog is already closing when onAgree runs.
            dismiss()
            config.onAgree()
        }

        view.findViewById<Button>(R.id.btn_disagree).setOnClickListener {
            // A back press cancels the dialog without calling onDisagree, since no cancel listener
            // is set.
            dismiss()
            config.onDisagree()
        }
    }

    companion object {
        /**
         * 快捷方法，创建并显示协议弹窗
         *
         * @param context 上下文
         * @param block 配置代码块，使用 Config 接收器配置弹窗
         * @return 协议弹窗实例
         */
        fun show(context: Context, block: Config.() -> Unit): OperatorAgreementDialog {
            // apply runs the block with the new Config as receiver, so the caller's assignments
            // replace the defaults before the constructor reads them.
            val config = Config().apply(block)
            val dialog = OperatorAgreementDialog(context, config)
            // Shown at once; the returned instance lets the caller dismiss it later.
            dialog.show()
            return dialog
        }
    }
}
