/*
 * Builds the whole dialog in onCreateDialog. It inflates the subclass layout, creates the
 * presenter, and shows and validates only the blocks for data the stored account lacks. Done sends
 * the visible fields to the presenter. On success onUserDataSaved closes the dialog and passes the
 * stored message to the callback. setRequest has to be called before the dialog is shown. The
 * activity must implement MenuController, because onAttach casts it and both onCreateDialog and
 * the subclasses read from it.
 */
package com.ralvevex.app3682.fragment.account.usernamephonesetter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.extension.android.trimmedText
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.validation.CellPhoneValidator
import com.ralvevex.app3682.util.validation.EmptyEditTextValidator
import com.ralvevex.app3682.util.validation.ValidationHelper
import com.ralvevex.app3682.view.AnimatedDialogFragment

import timber.log.Timber

/**
 * Asks for the user name and phone that the stored account still lacks, saves them, and then
 * runs the request it was given. Subclasses supply the layout and style its two buttons.
 */
abstract class BaseUserDataInputDialog : AnimatedDialogFragment(), UserDataInputContract.View {

    companion object {
        val TAG: String = BaseUserDataInputDialog::class.java.simpleName
    }

    /**
     * Protected so subclasses can read brand colours in initButtons; set in onAttach, which runs
     * before onCreateDialog.
     */
    protected lateinit var menuController: MenuController
    /**
     * Created in onCreateDialog and returned by getPresenter, so it cannot be read before the
     * dialog is built.
     */
    private lateinit var presenter: UserDataInputContract.Presenter

    /**
     * Set by setRequest before the dialog is shown; not kept across recreation.
     */
    private var message: String? = null
    private var makeRequestCallback: MakeRequestCallback? = null

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * Called once per dialog build, after both click listeners have been attached to these same
     * views.
     */
    abstract fun initButtons(cancelView: TextView, doneView: TextView)

    fun setRequest(message: String, makeRequestCallback: MakeRequestCallback) {
        this.message = message
        this.makeRequestCallback = makeRequestCallback
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("onCreateDialog")
        // Inflated without a parent because the AlertDialog receives the view through setView.
        val root = requireActivity().layoutInflater.inflate(getLayoutRes(), null)
        presenter = UserDataInputPresenter(this, menuController)

        val firstNameEdit = root.findViewById<EditText>(R.id.first_name_edit)
        val lastNameEdit = root.findViewById<EditText>(R.id.last_name_edit)
        val phoneEdit = root.findViewById<EditText>(R.id.phone_edit)
        val cancelView = root.findViewById<TextView>(R.id.cancel)
        val doneView = root.findViewById<TextView>(R.id.done)

        // Only the details the stored account lacks are asked for
        val account = menuController.accountManager.restoreAccount()
        // With no stored account both flags are true: the ?. calls give null, which isNullOrEmpty
        // counts as missing, so every field is asked for.
        val isUserNameVisible = account?.firstName.isNullOrEmpty() || account?.lastName.isNullOrEmpty()
        val isPhoneVisible = account?.phoneNumber.isNullOrEmpty()
        root.findViewById<View>(R.id.user_name_block).visibility = if (isUserNameVisible) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.phone_block).visibility = if (isPhoneVisible) View.VISIBLE else View.GONE

        // Only visible fields get validators, so a hidden field can never keep the done button
        // from submitting.
        val validator = ValidationHelper()
        if (isUserNameVisible) {
            validator.add(EmptyEditTextValidator(null, firstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION))
                    .add(EmptyEditTextValidator(null, lastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION))
        }
        if (isPhoneVisible) {
            validator.add(CellPhoneValidator(null, phoneEdit))
        }

        cancelView.setOnClickListener { dismiss() }
        doneView.setOnClickListener {
            if (validator.isValid()) {
                // A hidden field is sent as null, and the presenter then leaves that part of the
                // stored account untouched; the dialog stays open until onUserDataSaved.
                presenter.requestSaveUserData(
                        if (isUserNameVisible) firstNameEdit.trimmedText() else null,
                        if (isUserNameVisible) lastNameEdit.trimmedText() else null,
                        if (isPhoneVisible) phoneEdit.trimmedText() else null)
            }
        }
        initButtons(cancelView, doneView)

        val dialog = AlertDialog.Builder(requireActivity()).setView(root).create()
        // Removes the title bar; requestFeature must come before the window's content is set,
        // which for an AlertDialog happens when it is first shown.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onUserDataSaved() {
        Timber.d("onUserDataSaved")
        // Dismissed before the request runs; if setRequest was never called, or the dialog was
        // recreated, message is null and no request is made.
        dismiss()
        message?.let { makeRequestCallback?.makeRequest(it) }
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        showErrorToast(requireContext(), errorId, errorMsg)
    }
}
