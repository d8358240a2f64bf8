/*
 * Declares the contract for the account settings screen. The presenter loads and saves
 * AccountSettings for a device id and maps between currency ids and spinner positions. The view
 * gets success or error callbacks, and on a successful load two flags that can each hide the
 * currency choice.
 */
package com.ralvevex.app3682.fragment.account.mysettings;

import androidx.annotation.StringRes;

import com.ralvevex.app3682.base.fragment.BasePresenter;
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app3682.model.account.AccountSettings;

import java.util.List;

public interface MySettingsContract {

    interface View extends OnDrawerOptionEnabled {
        void onGetAccountSuccess(AccountSettings accountSettings, boolean showCurrencyHidden,
                                 boolean showCurrencyHiddenByFlag);

        void onGetAccountError(@StringRes Integer errorId, String errorMsg);

        void onSaveAccountSuccess();

        void onSaveAccountError(@StringRes Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestGetAccountSettings(String deviceId);

        abstract void requestSaveAccountSettings(AccountSettings accountSettings, String deviceId);

        abstract List<String> currencyCodes();

        /**
         * Takes the account's current currency id as well as the chosen spinner position, so the
         * resulting id can depend on both.
         */
        abstract int toCurrencyId(int globalCurrencyId, int selectedCurrencyPos);

        abstract int toSpinnerId(int currencyId);

        abstract boolean canChangeAppLocale();

        abstract String serverScreenTitle();
    }
}
