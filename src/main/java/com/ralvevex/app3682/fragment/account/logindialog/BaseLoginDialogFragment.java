/*
 * Shows a modal dialog that switches between sign-up, login and forgot-password pages held in a
 * ViewFlipper, plus a horizontal list of social login types fetched through the presenter.
 * onCreateDialog inflates the subclass layout, wires one validator group per page and asks the
 * subclass to set up its three progress buttons before reading them back through the abstract
 * getters. Button clicks validate input, start the button's progress animation and forward to
 * LoginDialogContact.Presenter, which reports back through the View callbacks; most callbacks hand
 * their UI work to a shared PendingUIExecutor. Leaving the dialog, for a web social login or after
 * login completes, cancels it and replaces the fragment in content_container.
 */
package com.ralvevex.app3682.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.activity.base.BaseContract;
import com.ralvevex.app3682.base.fragment.BasePresenter;
import com.ralvevex.app3682.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app3682.model.about.TermsOfUse;
import com.ralvevex.app3682.model.eventbus.login.LogInEvent;
import com.ralvevex.app3682.model.network.LoginTypeModel;
import com.ralvevex.app3682.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app3682.util.PendingUIExecutor;
import com.ralvevex.app3682.util.PrivacyPolicyHelperKt;
import com.ralvevex.app3682.util.TextMandatoryUtilsKt;
import com.ralvevex.app3682.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app3682.util.extension.android.ActivityKt;
import com.ralvevex.app3682.util.toast.ShowToastHelperKt;
import com.ralvevex.app3682.util.toast.ToastType;
import com.ralvevex.app3682.util.validation.BaseValidator;
import com.ralvevex.app3682.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app3682.util.validation.EmailValidator;
import com.ralvevex.app3682.util.validation.PasswordValidator;
import com.ralvevex.app3682.util.validation.ValidationHelper;
import com.ralvevex.app3682.view.AnimatedDialogFragment;
import com.ralvevex.app3682.view.cpb.CircularProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Subclasses supply the layout and the three CircularProgressButtons; the abstract hooks are
 * package-private, so subclasses must live in this package.
 */
public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements
        LoginDialogContact.View {

    public static final String TAG = "BaseLoginDialogFragment";

    /**
     * Indices of the ViewFlipper children, so the layout must order its pages as sign-up, login,
     * forgot-password for each page switch and its title to match.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    /**
     * Host activity cast to BaseContract in onAttach. It supplies the brand colour, app config and
     * feed template, and is passed to the presenter and adapter, so it must be set before
     * onCreateDialog runs.
     */
    protected BaseContract mBaseContract;

    private LoginDialogContact.Presenter mPresenter;
    /**
     * One validator group per page, built in onCreateDialog; each click handler checks only its
     * own page's group, so fields on hidden pages do not block the shown one.
     */
    private BaseValidator mLoginValidationHelper;
    private BaseValidator mSignUpValidationHelper;
    private BaseValidator mEmailValidationHelper;

    /**
     * Kept so the callbacks and goToFragment can cancel the dialog; it is assigned only in
     * onCreateDialog.
     */
    @Nullable
    private AlertDialog mAlertDialog;
    // Delay so the button morphing animation can finish before the result is shown
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    private ViewFlipper mViewFlipper;

    private TextView mTitleTv;
    private TextView mLoginOrText, mGoToSignUpTvPrefix, mGoToSignUpTvSuffix;
    private TextInputLayout mEmailLayout, mPasswordLayout;
    private EditText mEmailEdit, mPasswordEdit;
    private TextInputLayout mSignUpEmailLayout, mSignUpPasswordLayout, mConfirmPasswordLayout;
    private EditText mSignUpEmailEdit, mSignUpPasswordEdit, mConfirmPasswordEt;
    private TextInputEditText mForgotPasswordEt;
    private TextInputLayout mForgotPasswordLayout;
    private TextView mForgotToSignInSuffixTv;

    private LinearLayout goToSignUpBtn, goToSignInBtn;
    private TextView mTermsTv, mGoToSignInPrefixTv, mGoToSignInSuffixTv;

    /**
     * Copies of the subclass buttons, read through the getters after initSignInButton; nullable
     * because a getter may return null, and every use checks for null.
     */
    @Nullable
    private CircularProgressButton mForgotPasswordBtn;
    @Nullable
    private CircularProgressButton mSignUpButton;
    @Nullable
    private CircularProgressButton mLoginButton;

    private RecyclerView rvSocialLogin;
    private LoginTypesAdapter loginTypesAdapter;

    /**
     * Fragment that was in content_container when the dialog was created; backToPreviousFragment
     * puts it back, or a new feed fragment if the container was empty.
     */
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cast once here so every later step can use mBaseContract.
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog becomes the view's container through
        // setView below.
        View dialogView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        initViews(dialogView);

        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);

        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailEdit, mEmailLayout))
                .add(new PasswordValidator(mPasswordEdit, mPasswordLayout));

        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailEdit, mSignUpEmailLayout))
                .add(new PasswordValidator(mSignUpPasswordEdit, mSignUpPasswordLayout))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit,
                        mConfirmPasswordEt));

        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordEt, mForgotPasswordLayout));

        // The manager this fragment was added with; goToFragment later replaces content_container
        // through it.
        mFragmentManager = getFragmentManager();
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.content_container);

        initGoToSignInUpBtn();
        // Must run before getResetButton, getSignUpButton and getSignInButton below, since a
        // subclass such as BlueberryLoginDialogFragment assigns its buttons only here.
        initSignInButton(dialogView);
        initRecycler();

        // Comes after initRecycler so loginTypesAdapter exists when the result reaches
        // onGetLoginTypesSuccess.
        mPresenter.requestLoginTypes();

        // Marks all six input layouts across the three pages as mandatory.
        TextMandatoryUtilsKt.showInputsLayoutAsMandatory(mForgotPasswordLayout, mEmailLayout, mSignUpEmailLayout,
                mPasswordLayout, mSignUpPasswordLayout, mConfirmPasswordLayout);

        mForgotPasswordBtn = getResetButton();
        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();

        initTermsText();
        setupViewFlipper();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(dialogView);

        mAlertDialog = dialogBuilder.create();
        // Removes the window title so the layout's own popup_title_tv is the only heading, and is
        // requested before the dialog is shown.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    private void initViews(View dialogView) {
        mViewFlipper = dialogView.findViewById(R.id.dialog_login_view_flipper);
        mTitleTv = dialogView.findViewById(R.id.popup_title_tv);
        mEmailLayout = dialogView.findViewById(R.id.email_layout);
        mEmailEdit = dialogView.findViewById(R.id.email_edit);

        mPasswordLayout = dialogView.findViewById(R.id.password_layout);
        mPasswordEdit = dialogView.findViewById(R.id.password_edit);

        mLoginOrText = dialogView.findViewById(R.id.login_or_text);
        goToSignUpBtn = dialogView.findViewById(R.id.go_to_sign_up_btn);
        mGoToSignUpTvPrefix = dialogView.findViewById(R.id.tv_go_to_sign_up_prefix);
        mGoToSignUpTvSuffix = dialogView.findViewById(R.id.tv_go_to_sign_up_suffix);

        rvSocialLogin = dialogView.findViewById(R.id.rv_login_types);

        mSignUpEmailLayout = dialogView.findViewById(R.id.sign_up_email_layout);
        mSignUpEmailEdit = dialogView.findViewById(R.id.sign_up_email_edit);
        mSignUpPasswordLayout = dialogView.findViewById(R.id.sign_up_password_layout);
        mSignUpPasswordEdit = dialogView.findViewById(R.id.sign_up_password_edit);
        mConfirmPasswordLayout = dialogView.findViewById(R.id.confirm_password_layout);
        mConfirmPasswordEt = dialogView.findViewById(R.id.confirm_password_edit);
        mTermsTv = dialogView.findViewById(R.id.terms_tv);

        goToSignInBtn = dialogView.findViewById(R.id.go_to_sign_in_btn);
        mGoToSignInPrefixTv = dialogView.findViewById(R.id.tv_go_to_sign_in_prefix);
        mGoToSignInSuffixTv = dialogView.findViewById(R.id.tv_go_to_sign_in_suffix);

        mForgotPasswordLayout = dialogView.findViewById(R.id.forgot_email_layout);
        mForgotPasswordEt = dialogView.findViewById(R.id.forgot_email_edit);

        mForgotToSignInSuffixTv = dialogView.findViewById(R.id.go_to_sign_in_dialog_suffix_tv);

        dialogView.findViewById(R.id.go_to_sign_in_btn_dialog)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Switches to the login page and restores its title.
                        mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                        mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
                    }
                });

        dialogView.findViewById(R.id.close_login_dialog_popup)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

        dialogView.findViewById(R.id.forgot_password_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each page switch also sets mTitleTv so the heading matches the page
                        // shown.
                        mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
                        mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
                    }
                });

        goToSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        goToSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
                mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
            }
        });
    }

    private void initRecycler() {
        // The Kotlin Function1 callback routes each tapped login type to socialClickHandler.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, new Function1<LoginTypeModel, Unit>() {
            @Override
            public Unit invoke(LoginTypeModel loginTypeModel) {
                return socialClickHandler(loginTypeModel);
            }
        });

        // Fixed size means RecyclerView does not re-measure itself when adapter contents change;
        // nested scrolling is off so the list does not pass scrolls to a scrolling parent.
        rvSocialLogin.setHasFixedSize(true);
        rvSocialLogin.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * An active type leaves the dialog: the activity title is set, goToFragment cancels the dialog
     * and swaps in the web login fragment, then the provider is loaded into it. An inactive type
     * only shows a coming-soon toast. Returns Unit because it backs a Kotlin Function1.
     */
    private Unit socialClickHandler(LoginTypeModel loginTypeModel) {
        if (loginTypeModel.isActive()) {
            WebSocialLoginFragment webSocialLoginFragment =
                    WebSocialLoginFragment.Companion.newInstance(BaseLoginDialogFragment.this);
            setToolbarTitle(R.string.SIGN_IN);
            goToFragment(webSocialLoginFragment);
            webSocialLoginFragment.loadSocialLogin(loginTypeModel.getProvider());
        } else {
            ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);
        }
        return Unit.INSTANCE;
    }

    /**
     * Fills the link texts between pages and tints their suffixes, and the forgot page's link back
     * to sign-in, with the host's brand colour.
     */
    private void initGoToSignInUpBtn() {
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);
        mTermsTv.setText(mTermsTv.getContext().getString(R.string.SUBMIT_AGREE));
        mGoToSignInPrefixTv.setText(mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));
        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());

        mGoToSignUpTvPrefix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());

        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    /**
     * Makes mTermsTv a spannable terms link from the configured terms file name and text, using
     * the activity's support fragment manager rather than mFragmentManager.
     */
    private void initTermsText() {
        TermsOfUse termsOfUse = mBaseContract.getAppConfigStorage().getTermsOfUse();

        PrivacyPolicyHelperKt.setPrivacySpannable(mTermsTv, getActivity().getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.text_business_terms),
                termsOfUse.getFileName(), termsOfUse.getText(), null);
    }

    /**
     * Only an in-animation is set, so the new page fades in while the old one leaves without
     * animation.
     */
    private void setupViewFlipper() {
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mViewFlipper.setInAnimation(fadeIn);
    }

    /**
     * Public so subclass click listeners can call it; the spinner starts only after validation
     * passes, so invalid input leaves the button idle.
     */
    public void onLoginButtonClicked() {
        if (mLoginValidationHelper.isValid()) {
            if (mLoginButton != null) {
                mLoginButton.setProgressStart();
            }
            login();
        }
    }

    public void onSignUpButtonClicked() {
        if (mSignUpValidationHelper.isValid()) {
            if (mSignUpButton != null) {
                mSignUpButton.setProgressStart();
            }
            registerUser();
        }
    }

    /**
     * The result comes back in onForgotRequestSuccess or onForgotRequestError.
     */
    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        if (mEmailValidationHelper.isValid()) {
            if (mForgotPasswordBtn != null) {
                mForgotPasswordBtn.setProgressStart();
            }
            String email = mForgotPasswordEt.getText().toString();

            mPresenter.requestForgotPassword(email);
        }
    }

    /**
     * Hides the keyboard and clears focus before the request so no field stays active while the
     * button animates; unlike login, sign-up also sends a device identifier.
     */
    private void registerUser() {
        FragmentActivity activity = getActivity();
        ActivityKt.hideKeyboard(activity);

        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();

        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();

        String deviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());

        mPresenter.registerUser(email, password, deviceId);
    }


    /**
     * Sets the host activity title for the web login screen; getActivity must be non-null here.
     */
    private void setToolbarTitle(@StringRes int title) {
        FragmentActivity activity = getActivity();
        ActivityKt.hideKeyboard(activity);

        activity.setTitle(title);
    }


    private void login() {
        FragmentActivity activity = getActivity();
        ActivityKt.hideKeyboard(activity);

        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();

        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();

        mPresenter.requestLogin(email, password);
    }

    /**
     * Called once in onCreateDialog after initSignInButton; a null return is tolerated because
     * every use is null-checked.
     */
    abstract CircularProgressButton getSignInButton();

    abstract CircularProgressButton getSignUpButton();

    abstract CircularProgressButton getResetButton();

    /**
     * Layout inflated for the dialog; it must contain every id looked up in initViews and in the
     * subclass's initSignInButton.
     */
    @LayoutRes abstract int getLayoutResId();

    /**
     * Receives the inflated view before the button getters are called; subclasses look up and wire
     * their buttons here.
     */
    abstract void initSignInButton(View dialogView);

    /**
     * Cancels the dialog first, then replaces content_container using the fragment's own tag,
     * which is null for a new fragment that was never added.
     */
    private void goToFragment(Fragment fragment) {
        mAlertDialog.cancel();

        mFragmentManager.beginTransaction()
                .replace(R.id.content_container, fragment, fragment.getTag())
                .commit();
    }

    /**
     * Morphs both buttons to success at once, but only when both exist; cancelling the dialog and
     * posting LogInEvent go through mAfterMorphingExecutor.
     */
    @Override
    public void onLoginSuccess() {
        if (mLoginButton != null && mSignUpButton != null) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                EventBus.getDefault().post(new LogInEvent());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Unlike success, the error morph and the toast both go through the executor; errorId may be
     * null and is passed with errorMsg to showErrorToast.
     */
    @Override
    public void onLoginError(@Nullable final @StringRes Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mLoginButton != null && mSignUpButton != null) {
                    mLoginButton.setProgressError();
                    mSignUpButton.setProgressError();
                }
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The button morphs at once, while the success toast and the return to the login page go
     * through the executor.
     */
    @Override
    public void onForgotRequestSuccess() {
        if (mForgotPasswordBtn != null) {
            mForgotPasswordBtn.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mForgotPasswordBtn != null) {
                    mForgotPasswordBtn.setProgressError();
                }
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Cancelling is handed to the executor, but backToPreviousFragment runs at once and itself
     * cancels the dialog and restores the previous or feed fragment.
     */
    @Override
    public void onLoginCompleted() {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                return Unit.INSTANCE;
            }
        });
        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        FragmentActivity activity = getActivity();
        ActivityKt.hideKeyboard(activity);
        super.onDismiss(dialogInterface);
    }

    /**
     * Restores the fragment captured in onCreateDialog; if there was none, shows a new feed
     * fragment from the host's feed template.
     */
    private void backToPreviousFragment() {
        if (null != mCurrentFragment) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> models) {
        Timber.d(": LoginTypes = %s", models);
        loginTypesAdapter.addAll(models);
    }

    @Override
    public void onGetLoginTypesError(Integer errorId, String errorMsg) {
        Timber.e(": onGetLoginTypesError");
        ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
    }
}
