/*
 * Shows a dialog that asks only for the account details still missing, showing or hiding the name,
 * phone and email blocks from the stored account. When Done is tapped, the four field values go to
 * PersonalInfoSetterPresenter. The contract's view methods let the presenter mark invalid fields,
 * show an error toast or report success. Success closes the dialog and posts FinalizePurchaseEvent
 * on the default EventBus. The host activity must implement MenuController, which supplies the
 * presenter's dependency, the brand color and the stored account.
 */
package com.ralvevex.app3682.fragment.account.personalinfosetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.activity.menu.MenuController;
import com.ralvevex.app3682.base.fragment.BasePresenter;
import com.ralvevex.app3682.model.account.acountmodel.Account;
import com.ralvevex.app3682.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app3682.util.Utils;
import com.ralvevex.app3682.util.extension.android.ActivityKt;
import com.ralvevex.app3682.util.extension.android.EditTextKt;
import com.ralvevex.app3682.util.toast.ShowToastHelperKt;
import com.ralvevex.app3682.view.AnimatedDialogFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements PersonalInfoSetterContract.View {

    public static final String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();

    /**
     * Block containers whose visibility is set once in onCreateDialog; the is*Visible methods read
     * it back, so it tells the presenter which fields were asked for.
     */
    private View mUserNameBlock;
    private View mPhoneBlock;
    private View mEmailBlock;
    private View mFirstNameInput;
    private View mLastNameInput;

    private TextView mCancelView;
    private TextView mDoneView;

    private EditText mFirstNameEdit;
    private EditText mLastNameEdit;
    private EditText mEmailEdit;
    private EditText mPhoneEdit;

    /**
     * Host activity cast in onAttach; onCreateDialog relies on it already being set, because it
     * reads the brand color and the account from it and passes it to the presenter.
     */
    private MenuController mMenuController;
    private PersonalInfoSetterContract.Presenter mPresenter;

    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment fragment = new PersonalInfoSetterDialogFragment();
        // An empty arguments bundle; the dialog reads no parameters from it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // Fails here if the host activity is not a MenuController, so every later use in
        // onCreateDialog can assume a non-null controller.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_personal_info_setter, null);
        mCancelView = rootView.findViewById(R.id.cancel);
        mDoneView = rootView.findViewById(R.id.done);

        mUserNameBlock = rootView.findViewById(R.id.user_name_block);
        mFirstNameInput = rootView.findViewById(R.id.first_name_input);
        mFirstNameEdit = rootView.findViewById(R.id.first_name_edit);
        mLastNameInput = rootView.findViewById(R.id.last_name_input);
        mLastNameEdit = rootView.findViewById(R.id.last_name_edit);

        mEmailBlock = rootView.findViewById(R.id.email_block);
        mEmailEdit = rootView.findViewById(R.id.email_edit);

        mPhoneBlock = rootView.findViewById(R.id.phone_block);
        mPhoneEdit = rootView.findViewById(R.id.phone_edit);

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onCancelClicked");
                closeDialog();
            }
        });

        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onDoneClicked");
                // Values from hidden blocks are sent too; the presenter can tell which fields were
                // actually shown through isUserNameVisible, isPhoneVisible and isEmailVisible.
                mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
            }
        });

        // Assigned before the dialog is built and shown, so the Done listener registered above
        // always finds a presenter when it fires.
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);

        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        // Only ask for the details the account is still missing
        Account account = mMenuController.getAccountManager().restoreAccount();
        // The name block is shown if either name is missing; for example, a stored first name with
        // an empty last name still shows the block and asks for both.
        boolean isUserNameVisible = Utils.isEmptyOrNullString(account.getFirstName()) || Utils.isEmptyOrNullString(account.getLastName());
        boolean isPhoneVisible = Utils.isEmptyOrNullString(account.getPhoneNumber());
        boolean isEmailVisible = Utils.isEmptyOrNullString(account.getEmail());

        setViewVisibility(mUserNameBlock, isUserNameVisible);
        setViewVisibility(mPhoneBlock, isPhoneVisible);
        setViewVisibility(mEmailBlock, isEmailVisible);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);

        AlertDialog dialog = builder.create();
        // Window features must be requested before content is set, so the title is dropped here,
        // before the dialog is first shown.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void setViewVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private String firstName() {
        // Both names pass through EditTextKt.trimmedText, while the phone and email getters below
        // return the field text exactly as typed.
        return EditTextKt.trimmedText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextKt.trimmedText(mLastNameEdit);
    }

    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Timber.d("closeDialog");
        // Dismisses the underlying dialog directly; the cancel button and a successful change both
        // close through this method.
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // True only when all three blocks are enabled; a single disabled block makes this false.
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    private void showEditTextError(EditText editText, @StringRes int errorResId) {
        // Resolves the message from resources, attaches it to the field and moves focus there, so
        // when several fields are invalid, focus ends on the last one reported.
        String errorMessage = getResources().getString(errorResId);
        editText.setError(errorMessage);
        editText.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        closeDialog();
        // Posted after the dialog is closed so that purchase handling continues once this dialog
        // is gone.
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorMessage(@StringRes Integer errorRes, String defaultError) {
        ShowToastHelperKt.showErrorToast(getActivity(), errorRes, defaultError);
    }
}
