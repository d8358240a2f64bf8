/*
 * Loads the account settings for this device through the presenter and fills a notification
 * checkbox, a language spinner and a currency spinner from them. On save it rebuilds a settings
 * object from the widgets and sends it only when it differs from the stored one. The presenter
 * reports back through the onGetAccount and onSaveAccount callbacks. Save results are wrapped in a
 * pending task held in mPendingRunnable, which onPause cancels and onResume resubmits, so the
 * follow-up toast and navigation run only while the fragment is resumed.
 */
package com.ralvevex.app3682.fragment.account.mysettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.activity.menu.MenuController;
import com.ralvevex.app3682.base.fragment.BaseFragment;
import com.ralvevex.app3682.base.fragment.BasePresenter;
import com.ralvevex.app3682.model.account.AccountSettings;
import com.ralvevex.app3682.model.account.acountmodel.Account;
import com.ralvevex.app3682.model.settings.AccountLanguage;
import com.ralvevex.app3682.util.LanguageUtilsKt;
import com.ralvevex.app3682.util.PendingUIExecutor;
import com.ralvevex.app3682.util.ToolbarInitializerKt;
import com.ralvevex.app3682.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app3682.util.Utils;
import com.ralvevex.app3682.util.extension.android.ActivityKt;
import com.ralvevex.app3682.util.stylefactory.CheckboxStyleFactoryKt;
import com.ralvevex.app3682.util.toast.ShowToastHelperKt;
import com.ralvevex.app3682.util.toast.ToastType;
import com.ralvevex.app3682.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

/**
 *
 * This screen is for changing customer client side app settings.
 * The settings are:
 *  1) notifications;
 *  2) app locale;
 *  3) currency;
 *
 * When any of the settings is changed then the settings are sent to server.
 * When app locale is changed then app is recreated.
 */

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = MySettingsFragment.class.getSimpleName();

    /**
     * Created in onViewCreated; onResume, the refresh listener and the save path rely on that
     * having happened.
     */
    private MySettingsContract.Presenter mPresenter;
    private MenuController mMenuController;
    /**
     * Restored from the account manager once per view creation; when present, its settings are the
     * baseline a save is compared against.
     */
    private Account mAccount;
    /**
     * Settings last received from the server, with the language already replaced by the device
     * language in initView.
     */
    private AccountSettings mSettings;
    /**
     * Rebuilt from the widgets on every save request and read by the success task to decide
     * whether the activity must be recreated.
     */
    private AccountSettings mEditedSettings;
    private String mTitle;

    private Toolbar mToolbar;

    private Spinner mCurrencySpinner;
    private AppCompatCheckBox mNotificationCheck;
    private Spinner mLanguageSpinner;
    private SwipeRefreshLayout mRefreshLayout;
    private CircularProgressButton mSaveAccountButton;
    private LinearLayout mContentContainer;
    private View mLanguageDivider;
    private View mChooseLanguageLabel;
    private View mCurrencyLabel;

    private String mDeviceId;
    private AccountLanguage mInitialLanguage;
    /**
     * Runs the task that reports a save result.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    /**
     * The task is kept so it can be cancelled in onPause and resubmitted in onResume; the task
     * clears this field itself once it has run.
     */
    private Function0<Unit> mPendingRunnable;

    /**
     * Starts empty and is replaced by initLanguages before the first settings request, so
     * getDefaultLanguage and the language spinner see the full list.
     */
    @NonNull
    private List<AccountLanguage> mLanguages = new ArrayList<>();

    /**
     * The arguments are an empty bundle; the screen takes no input.
     */
    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public MySettingsFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // The host activity is obtained as a MenuController, which supplies the account manager,
        // brand colour, navigation and the presenter's dependency.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_my_settings, container, false);
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        View statusBar = view.findViewById(R.id.column2);
        mToolbar = view.<Toolbar>findViewById(R.id.products_toolbar);
        mContentContainer = view.<LinearLayout>findViewById(R.id.content_container);
        mNotificationCheck = view.<AppCompatCheckBox>findViewById(R.id.notification_check);
        mChooseLanguageLabel = view.findViewById(R.id.choose_language_label);
        mLanguageSpinner = view.<Spinner>findViewById(R.id.language_spinner);
        mLanguageDivider = view.findViewById(R.id.language_divider);
        mCurrencyLabel = view.findViewById(R.id.currency_label);
        mCurrencySpinner = view.<Spinner>findViewById(R.id.currency_spinner);
        mRefreshLayout = view.<SwipeRefreshLayout>findViewById(R.id.settings_swipe_refresh);
        mSaveAccountButton = view.<CircularProgressButton>findViewById(R.id.save_account);
        mTitle = getResources().getString(R.string.MY_SETTINGS);

        mSaveAccountButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Timber.d("onSaveAccountClicked");
                requestSaveAccount();
            }
        });

        ToolbarInitializerKt.initEssentialStyleToolbarAndStatusBar(mMenuController, mToolbar, statusBar);

        // The presenter is built before the first request below, and initLanguages runs before
        // that request so the language list exists when the response arrives.
        mPresenter = new MySettingsPresenter(this, mMenuController);
        mAccount = mMenuController.getAccountManager().restoreAccount();
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());

        StateListDrawable states = CheckboxStyleFactoryKt.roundCheckbox(getContext(), mMenuController.getBrandColor());
        mNotificationCheck.setButtonDrawable(states);
        // The same device id goes with the initial load, every refresh and every save.
        mDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());

        initLanguages();
        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        mLanguages = LanguageUtilsKt.getLanguageCodes();
    }

    /**
     * Pull-to-refresh reloads the settings; the refresh spinner is stopped in both the success and
     * the error callback.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    @Override
    public void onGetAccountSuccess(AccountSettings accountSettings,
                                    boolean showCurrencyHidden, boolean showCurrencyHiddenByFlag) {
        Timber.d("onGetAccountSuccess, " + accountSettings);
        mRefreshLayout.setRefreshing(false);
        mContentContainer.setVisibility(android.view.View.VISIBLE);

        mSettings = accountSettings;
        initView(showCurrencyHidden, showCurrencyHiddenByFlag);
    }

    @Override
    public void onGetAccountError(Integer errorId, String errorMsg) {
        Timber.e("onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
    }

    private void initView(boolean showCurrencyHidden, boolean showCurrencyHiddenByFlag) {
        mNotificationCheck.setChecked(mSettings.getShowNotifications());

        // The server language is replaced by the one matching the device locale whenever they
        // differ, so mInitialLanguage and mSettings both end up holding the device language. For
        // example, a server value for 'de' on a device set to 'en' becomes the 'en' language in
        // both.
        mInitialLanguage = mSettings.getLanguage();
        AccountLanguage defaultLanguage = getDefaultLanguage();
        if (!mInitialLanguage.equals(defaultLanguage)) {
            mInitialLanguage = defaultLanguage;
            mSettings.setLanguage(defaultLanguage);
        }
        initLanguageSpinner();

        // Either flag alone hides the currency controls.
        boolean hideCurrency = showCurrencyHidden || showCurrencyHiddenByFlag;
        if (hideCurrency) {
            mCurrencySpinner.setVisibility(android.view.View.GONE);
            mCurrencyLabel.setVisibility(android.view.View.GONE);
        }

        // The currency spinner is filled even when hidden, because updateAccountSettings still
        // reads its selected position on save.
        initCurrencySpinner(mSettings.getCurrencyId());
    }

    /**
     * Matches the short language code of the default locale, such as 'en', against mLanguages.
     */
    @NonNull
    private AccountLanguage getDefaultLanguage() {
        Locale locale = Locale.getDefault();
        String shortName = locale.getLanguage();
        return LanguageUtilsKt.getLanguageByShortName(shortName, mLanguages);
    }

    /**
     * Also called directly when nothing changed, so a save that never reached the server gets the
     * same toast and navigation.
     */
    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");
        // The button shows success at once, while the toast, the optional recreate and the
        // navigation home run later through the executor.
        mSaveAccountButton.setProgressSuccess();

        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);
                AccountLanguage newLocale = mEditedSettings.getLanguage();
                // Recreation is requested only when the saved language differs from the starting
                // one, and navigation home is still issued afterwards.
                if (!mInitialLanguage.equals(newLocale)) {
                    getActivity().recreate();
                }
                mMenuController.getNavigationController().goHomePage();

                // Clearing the field stops onResume from submitting the task again.
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);

    }

    @Override
    public void onSaveAccountError(final Integer errorId, final String errorMsg) {
        Timber.e("onSaveAccountError");
        // Unlike the success path, the button's error state is deferred into the task along with
        // the toast.
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mSaveAccountButton.setProgressError();
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        String serverTitle = mPresenter.serverScreenTitle();
        // A non-empty title from the server takes priority over the local settings title.
        mToolbar.setTitle(Utils.isEmptyOrNullString(serverTitle) ? mTitle : serverTitle);

        // Resubmits a save result that onPause cancelled.
        if (null != mPendingRunnable) mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        if (null != mPendingRunnable) mAfterMorphingExecutor.cancel();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * String adapter with the built-in single-line item layout; selection is a position in items.
     */
    private void initSpinnerAdapter(Spinner spinner, List<String> items, int selection) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, items);
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }

    /**
     * Language controls are shown only when the presenter allows changing the app locale;
     * otherwise no adapter is attached and their visibility is left as the layout sets it.
     */
    private void initLanguageSpinner() {
        if (mPresenter.canChangeAppLocale()) {
            mChooseLanguageLabel.setVisibility(android.view.View.VISIBLE);
            mLanguageSpinner.setVisibility(android.view.View.VISIBLE);
            mLanguageDivider.setVisibility(android.view.View.VISIBLE);

            AccountLanguageAdapter adapter = new AccountLanguageAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, mLanguages);
            mLanguageSpinner.setAdapter(adapter);
            // The selection is the starting language's index in mLanguages, which depends on
            // AccountLanguage equality.
            mLanguageSpinner.setSelection(mLanguages.indexOf(mInitialLanguage));
        }
    }

    /**
     * The presenter maps the currency id to a position in its currencyCodes list.
     */
    private void initCurrencySpinner(int selectedCurrencyId) {
        int selection = mPresenter.toSpinnerId(selectedCurrencyId);
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(), selection);
    }

    /**
     * Builds a fresh object instead of editing mSettings, so mSettings keeps the loaded values for
     * comparison.
     */
    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        mEditedSettings = new AccountSettings();
        // When the locale cannot change, the language spinner has no adapter, so the starting
        // language is kept.
        AccountLanguage userLanguage = mInitialLanguage;
        if (mPresenter.canChangeAppLocale()) {
            userLanguage = (AccountLanguage) mLanguageSpinner.getSelectedItem();
        }
        mEditedSettings.setShowNotifications(mNotificationCheck.isChecked());
        mEditedSettings.setLanguage(userLanguage);
        // The presenter turns the chosen position into a currency id, with the account's current
        // id as an extra input.
        int globalCurId = mSettings.getCurrencyId();
        int selectedCurId = mCurrencySpinner.getSelectedItemPosition();
        int userCurrencyId = mPresenter.toCurrencyId(globalCurId, selectedCurId);
        mEditedSettings.setCurrencyId(userCurrencyId);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");
        updateAccountSettings();
        // Progress starts before the comparison, so the button also animates when the save is
        // skipped.
        mSaveAccountButton.setProgressStart();
        AccountSettings compareSettings;
        // The restored account's settings, when present, take priority over the loaded ones as the
        // baseline for detecting changes.
        if (mAccount != null) compareSettings = mAccount.getAccountSettings();
        else compareSettings = mSettings;
        requestUpdateAccountSettingsIfNeed(compareSettings);
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings compareSettings) {
        // Depends on AccountSettings.equals; an equal object skips the network and goes straight
        // to the success path.
        if (!compareSettings.equals(mEditedSettings)) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        } else {
            onSaveAccountSuccess();
        }
    }

    /**
     * Shows each language by its full name in both the closed spinner and its drop-down. This
     * keeps the items as AccountLanguage objects, which updateAccountSettings casts back from
     * getSelectedItem.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {

        private final LayoutInflater mInflater;
        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(@NonNull Context context,
                               @LayoutRes int textViewResourceId, @NonNull List<AccountLanguage> objects) {
            super(context, textViewResourceId, 0, objects);
            mInflater = LayoutInflater.from(context);
            mResource = textViewResourceId;
            mItems = objects;
        }

        @Override
        public android.view.View getDropDownView(int position, @Nullable android.view.View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @NonNull
        @Override
        public android.view.View getView(int position, @Nullable android.view.View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        /**
         * Inflates a new row on every call, ignoring convertView, and fills the layout's standard
         * text1 view.
         */
        private android.view.View createItemView(int position, ViewGroup parent) {
            final android.view.View view = mInflater.inflate(mResource, parent, false);
            TextView textView = view.<TextView>findViewById(android.R.id.text1);
            AccountLanguage language = mItems.get(position);
            textView.setText(language.getLanguageFullName());
            return view;
        }
    }
}
