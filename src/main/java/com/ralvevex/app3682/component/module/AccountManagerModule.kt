/*
 * Provides the app's single AccountManager, an anonymous implementation that keeps the access
 * token, refresh token and account in SharedPreferences under three fixed keys. The account is
 * stored as Gson JSON, so each field setter reads the whole account, changes it and writes it
 * back. removeAccount ties logout to other state by clearing the unread-message counter and
 * posting an event on the default EventBus.
 */
package com.ralvevex.app3682.component.module

import android.content.SharedPreferences
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.stat.UnreadMessagesConfig
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.eventbus.chat.UpdateMenuAdapterEvent
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.greenrobot.eventbus.EventBus

@Module
class AccountManagerModule {

    companion object {
        private const val ACCESS_TOKEN_PREF = "com.ralvevex.app3682::ACCESS_TOKEN_PREF"
        private const val REFRESH_TOKEN_PREF = "com.ralvevex.app3682::REFRESH_TOKEN_PREF"
        private const val ACCOUNT_PREF = "com.ralvevex.app3682::ACCOUNT_PREF"
    }

    @Provides
    @Singleton
    internal fun provideAccountManager(sharedPreferences: SharedPreferences, unreadMessagesConfig: UnreadMessagesConfig, gson: Gson): AccountManager {
        return object : AccountManager {

            /**
             * Both tokens go through one editor, so they are committed together. apply updates
             * memory at once and writes to disk in the background.
             */
            override fun storeToken(accessToken: String, refreshToken: String) {
                sharedPreferences.edit()
                    .putString(ACCESS_TOKEN_PREF, accessToken)
                    .putString(REFRESH_TOKEN_PREF, refreshToken)
                    .apply()
            }

            /**
             * Only the access token key is checked, so a stored refresh token on its own does not
             * count.
             */
            override fun isTokenExist(): Boolean {
                return sharedPreferences.contains(ACCESS_TOKEN_PREF)
            }

            override fun restoreAccessToken(): String? {
                return sharedPreferences.getString(ACCESS_TOKEN_PREF, null)
            }

            /**
             * Precondition: storeToken must have run first, otherwise getString returns null and
             * the !! throws.
             */
            override fun restoreRefreshToken(): String {
                return sharedPreferences.getString(REFRESH_TOKEN_PREF, null)!!
            }

            /**
             * Read-modify-write of the whole JSON account; when no account is stored, nothing is
             * saved.
             */
            override fun setAccountUserName(firstName: String, lastName: String) {
                val account: Account? = restoreAccount()
                account?.let {
                    account.firstName = firstName
                    account.lastName = lastName
                    storeAccount(account)
                }
            }

            override fun setAccountEmail(email: String) {
                val account: Account? = restoreAccount()
                account?.let {
                    account.email = email
                    storeAccount(account)
                }
            }

            override fun setAccountPhoneNumber(phoneNumber: String) {
                val account: Account? = restoreAccount()
                account?.let {
                    account.phoneNumber = phoneNumber
                    storeAccount(account)
                }
            }

            override fun storeAccount(account: Account) {
                val accountString = gson.toJson(account)
                sharedPreferences.edit().putString(ACCOUNT_PREF, accountString).apply()
            }

            override fun isAccountExist(): Boolean {
                return sharedPreferences.contains(ACCOUNT_PREF)
            }

            /**
             * When no JSON is stored the string is null and Gson returns null, which the setters
             * rely on to skip saving.
             */
            override fun restoreAccount(): Account? {
                val accountString = sharedPreferences.getString(ACCOUNT_PREF, null)
                return gson.fromJson(accountString, Account::class.java)
            }

            override fun removeAccount() {
                sharedPreferences.edit().remove(ACCESS_TOKEN_PREF)
                    .remove(REFRESH_TOKEN_PREF)
                    .remove(ACCOUNT_PREF)
                    .apply()
                // Any subscriber to UpdateMenuAdapterEvent on the default bus is notified after
                // the counter is reset.
                unreadMessagesConfig.clearUnreadCounter()
                EventBus.getDefault().post(UpdateMenuAdapterEvent())
            }
        }
    }
}
