/*
 * Reads a color from the current theme, falling back to a color resource. It also turns the
 * agreement string into clickable user-agreement and privacy-policy links in a TextView.
 * setPrivacyText formats HTML from string resources and parses it, then replaces each recognised
 * link span with a PrivacyClickSpan chosen by the link target.
 */
package com.dravivio.module.base.util

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dravivio.module.base.R
import com.dravivio.module.base.simple.PrivacyClickSpan

object SmCompat {

    /**
     * Falls back to color resource 0; that lookup throwing is caught, and 0 is returned.
     */
    fun getThemeColor(context: Context, attr: Int): Int {
        return getThemeColor(context, attr, 0)
    }

    /**
     * The theme value is used only when the attribute resolves to a resource reference. An
     * attribute holding a literal color has resourceId 0, and so does one that is not found; both
     * fall through to defaultColorRes. Before Lollipop the theme is not read at all.
     */
    fun getThemeColor(context: Context, attr: Int, defaultColorRes: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val t = TypedValue()
            if (context.theme.resolveAttribute(attr, t, true) && t.resourceId != 0) {
                return ContextCompat.getColor(context, t.resourceId)
            }
        }
        try {
            return ContextCompat.getColor(context, defaultColorRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    fun setPrivacyText(view: TextView) {
        val context = view.context
        // The targets user and privacy are what the loop below compares with span.url, so a link
        // becomes clickable only if its target in the formatted HTML is exactly one of them.
        val privacy = context.getString(
            R.string.phone_login_agreement,
            "user", context.getString(R.string.user_tip),
            "privacy", context.getString(R.string.user_privacy_tip)
        )

        val spanned =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(privacy, Html.FROM_HTML_MODE_LEGACY)
            else
                Html.fromHtml(privacy)

        val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        val spannable = SpannableStringBuilder(spanned)
        val pcList = mutableListOf<PrivacyClickSpan>()
        spans.forEach { span ->
            // 0 = user agreement, 1 = privacy policy
            val pc = when (span.url) {
                "user" -> PrivacyClickSpan(
                    context,
                    0
                )
                "privacy" -> PrivacyClickSpan(
                    context,
                    1
                )
                else -> null
            }
            pc?.apply {
                start = spannable.getSpanStart(span)
                end = spannable.getSpanEnd(span)
                // A span with no position in the copy (-1) is skipped; return@apply leaves only
                // this lambda, not the forEach.
                if (start == -1 || end == -1) return@apply
                pcList.add(this)
            }
        }

        // This removes every span that fromHtml produced, including the link spans and any bold or
        // other styling, so only the PrivacyClickSpans added next remain.
        spannable.clearSpans()
        pcList.forEach { pc ->
            spannable.setSpan(pc, pc.start, pc.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        view.text = spannable
        // LinkMovementMethod routes touches on the text to clickable spans in it.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

}
