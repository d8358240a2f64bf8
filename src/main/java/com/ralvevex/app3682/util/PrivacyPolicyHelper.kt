/*
 * Turns an agreement sentence from string resources into text with clickable spans for terms of
 * use, privacy policy and, optionally, business terms, and puts it in a TextView. The two public
 * builders share file-level state: each one computes span offsets, creates linkSpannableBuilder,
 * adds the links, sets the text and then clears the builder. Offsets come from string lengths: a
 * link starts at the length of a resource that ends just before its words and ends at the length
 * of one that ends just after them. Terms and privacy clicks open TermsAndConditionsFragment, and
 * the business link goes through NavigationController to a PDF view.
 */
package com.ralvevex.app3682.util

import android.content.res.Resources
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.NavigationController
import com.ralvevex.app3682.fragment.TermsAndConditionsFragment

/**
 * Non-null only while a builder call runs; the add helpers use ?. and do nothing when it is null.
 */
private var linkSpannableBuilder: LinkSpannableBuilder? = null
private var termsTextStart: Int = 0
private var termsTextEnd: Int = 0
private var privacyTextStart: Int = 0
private var privacyTextEnd: Int = 0
private var businessTermsTextStart: Int = 0
private var businessTermsTextEnd: Int = 0
private const val DEFAULT_TEXT_END_POSITION = 0
/**
 * Assigned in initEndpointsWithOwnerTerms; reading it before that throws
 * UninitializedPropertyAccessException.
 */
private lateinit var termsText: String

fun setPrivacySpannable(textView: TextView,
                        fragmentManager: FragmentManager,
                        colorBusinessTerms: Int,
                        termsOfUseFileName: String?,
                        termsOfUseText: String,
                        navigationController: NavigationController?) {
    val res = textView.resources
    // Order matters: this call sets defaults, and the next call overwrites either the privacy
    // offsets or the business end, depending on whether a business terms file is given.
    initSpannableEndpoints(res)
    initEndpointsWithOwnerTerms(termsOfUseFileName, termsOfUseText, res)
    linkSpannableBuilder = LinkSpannableBuilder(termsText, colorBusinessTerms)
    addPrivacyLink(fragmentManager)
    addTermsOfUseLink(fragmentManager)
    addBusinessLink(colorBusinessTerms, termsOfUseFileName, navigationController)
    setupTextView(textView)
    linkSpannableBuilder = null
}

fun setTermsAndPrivacySpannable(textView: TextView,
                                fragmentManager: FragmentManager,
                                linkableColor: Int) {
    val res = textView.resources
    // Uses the checkout strings and leaves the business offsets untouched, because no business
    // link is added here.
    initTermsAndPrivacySpannableEndpoints(res)
    linkSpannableBuilder = LinkSpannableBuilder(res.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT),
            linkableColor)
    addTermsOfUseLink(fragmentManager)
    addPrivacyLink(fragmentManager)
    setupTextView(textView)
    linkSpannableBuilder = null
}

private fun initTermsAndPrivacySpannableEndpoints(res: Resources) {
    // Example: if the prefix without the terms words is 15 characters and the one with them is 20,
    // the terms span covers offsets 15 until 20.
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS_IN_CHECKOUT).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS_IN_CHECKOUT).length
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_IN_CHECKOUT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT).length
}

private fun setupTextView(textView: TextView) {
    textView.text = linkSpannableBuilder!!.build()
    // Without LinkMovementMethod the spans are drawn but their clicks are not delivered; the
    // transparent highlight hides the tap background.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = Color.TRANSPARENT
}

private fun initSpannableEndpoints(res: Resources) {
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_SHORT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS).length
    businessTermsTextStart = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    businessTermsTextEnd = DEFAULT_TEXT_END_POSITION
}

private fun initEndpointsWithOwnerTerms(termsOfUseFileName: String?,
                                        termsOfUseText: String,
                                        res: Resources) {
    val defaultAgreeText = res.getString(R.string.SUBMIT_AGREE_LONG)
    val shortAgreeText = res.getString(R.string.SUBMIT_AGREE_SHORT)
    // Without a business file, the long sentence is shown and the privacy offsets are recomputed
    // against it; businessTermsTextEnd stays 0, but addBusinessLink skips this case.
    if (termsOfUseFileName.isNullOrEmpty()) {
        termsText = defaultAgreeText
        privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_LONG).length
        privacyTextEnd = defaultAgreeText.length
    } else {
        // With a file, termsOfUseText is appended to the short sentence, and the business link
        // spans exactly that appended part, from the short sentence's length to the end.
        termsText = shortAgreeText.plus(termsOfUseText)
        businessTermsTextEnd = termsText.length
    }
}

private fun addPrivacyLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(privacyTextStart, privacyTextEnd,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // true selects the privacy policy in the fragment; the terms link passes
                    // false.
                    showTermsAndConditions(fragmentManager, true)
                }
            })
}

private fun addTermsOfUseLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(termsTextStart, termsTextEnd,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showTermsAndConditions(fragmentManager, false)
                }
            })
}

private fun showTermsAndConditions(fragmentManager: FragmentManager,
                                   isPrivacyPolicy: Boolean) {
    TermsAndConditionsFragment.newInstance(isPrivacyPolicy)
            .show(fragmentManager, TermsAndConditionsFragment.TAG)
}

private fun addBusinessLink(colorBusinessTerms: Int,
                            termsOfUseFileName: String?,
                            navigationController: NavigationController?) {
    // Skipped for a null or empty file name, which matches the long-sentence layout where no
    // business end offset was set.
    if (!termsOfUseFileName.isNullOrEmpty()) {
        linkSpannableBuilder?.addLink(businessTermsTextStart, businessTermsTextEnd,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The title is read when the span is clicked, from the clicked view's
                        // resources.
                        val termsOfUseTitle = widget.resources
                                .getString(R.string.BUSINESS_TERMS_OF_USE)
                        showBusinessTermsOfUse(termsOfUseFileName,
                                termsOfUseTitle, navigationController)
                    }
                }, colorBusinessTerms)
    }
}

private fun showBusinessTermsOfUse(termsOfUseFileName: String,
                                   termsOfUseTitle: String,
                                   navigationController: NavigationController?) {
    // A click does nothing when no NavigationController was passed.
    navigationController?.goPdfView(termsOfUseFileName, termsOfUseTitle)
}

/**
 * JvmName is needed because this extension and the top-level setPrivacySpannable would otherwise
 * compile to the same JVM signature.
 */
@JvmName("setPrivacySpannableOf")
fun TextView.setPrivacySpannable(fragmentManager: FragmentManager,
                                 colorBusinessTerms: Int,
                                 termsOfUseFileName: String?,
                                 termsOfUseText: String,
                                 navigationController: NavigationController?) =
    setPrivacySpannable(this, fragmentManager, colorBusinessTerms, termsOfUseFileName, termsOfUseText, navigationController)
