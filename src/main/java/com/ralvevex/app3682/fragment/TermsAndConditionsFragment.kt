/*
 * Shows a dialog holding either the privacy policy or the terms text, chosen by a boolean
 * argument, with a single Cancel button. onCreateDialog builds a title-less AlertDialog around an
 * inflated text layout. onStart recolours the Cancel button after super.onStart has shown the
 * dialog, since getButton returns buttons only once an AlertDialog is shown.
 */
package com.ralvevex.app3682.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.ralvevex.app3682.R

import timber.log.Timber

class TermsAndConditionsFragment : DialogFragment() {

    companion object {
        val TAG: String = TermsAndConditionsFragment::class.java.simpleName

        private const val IS_POLICY_EXTRA = "IS_POLICY_EXTRA"

        fun newInstance(isPrivacyPolicy: Boolean): TermsAndConditionsFragment {
            return TermsAndConditionsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_POLICY_EXTRA, isPrivacyPolicy)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("onCreateDialog")
        // The assertion throws if the fragment is not attached to an activity.
        val builder = AlertDialog.Builder(activity!!).apply {
            setNegativeButton(R.string.CANCEL) { dialog, _ ->
                dialog.dismiss()
            }
        }
        val inflater = activity?.layoutInflater
        val view = inflater?.inflate(R.layout.fragment_terms_and_conditions, null)
        val textView = view?.findViewById<TextView>(R.id.terms_text)

        // A true flag sets the privacy text and yields true. A false flag or null arguments yield
        // false, and the terms text is set below.
        val fromPrivacy = arguments?.let {
            if (!it.getBoolean(IS_POLICY_EXTRA)) return@let false
            textView?.setText(R.string.PRIVACY_POLICY_TEXT)
            true
        } ?: false

        if (!fromPrivacy) textView?.setText(R.string.TERMS_AND_CONDITIONS_TEXT)
        builder.setView(view)
        return builder.create().apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * The cast holds because onCreateDialog always returns an AlertDialog.
     */
    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"))
    }
}
