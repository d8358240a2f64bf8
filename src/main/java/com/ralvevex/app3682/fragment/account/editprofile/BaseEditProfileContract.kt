/*
 * Ties an edit-profile screen to its presenter: the presenter loads, saves, uploads and changes
 * the password, and answers only through View callbacks. The view fills its birthday spinners from
 * the presenter's lists and converts between spinner positions and date parts through the
 * presenter's lookup methods.
 */
package com.ralvevex.app3682.fragment.account.editprofile

import android.net.Uri
import androidx.annotation.StringRes

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.db.model.feed.REditOwnerModel
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.account.acountmodel.Account

import org.joda.time.DateTime

interface BaseEditProfileContract {

    interface View : OnDrawerOptionEnabled {
        fun onAccountReceived(serverAccount: Account)
        fun onAccountSaved(account: Account)
        fun onProfileImageChanged(imageName: String)
        fun onCoverImageChanged(imageName: String)
        /**
         * Called once the birthday lists exist, after initBirthAdapters.
         */
        fun onListsFilledSuccess()
        /**
         * Either argument may be null; the presenter passes this method as the failure callback of
         * each repository request.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)

        /**
         * Only screens that edit the password in place or pick the birthday from spinners use
         * these two.
         */
        fun onPasswordChanged() {}
        fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {}
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestGetAccount()
        abstract fun requestSaveAccount(account: Account)
        abstract fun requestChangeImage(isProfileImage: Boolean, imageUri: Uri)
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
        abstract fun addEditedOwnerModel(model: REditOwnerModel)

        /**
         * Lets a screen tell whether the birthday lists were already handed over, which the shown
         * presenter does after the first account arrives.
         */
        abstract fun isListsFilled(): Boolean
        abstract fun getDayList(): List<CharSequence>
        abstract fun getMonthList(): List<CharSequence>
        abstract fun getYearList(): List<CharSequence>
        /**
         * Each takes a spinner position in the matching list and returns the day, the month number
         * (1-12) or the year at that position.
         */
        abstract fun getDayByPosition(position: Int): Int
        abstract fun getMonthByPosition(position: Int): Int
        abstract fun getYearByPosition(position: Int): Int
        /**
         * In BaseEditProfilePresenter these use indexOf, so a birthday year outside the listed
         * range gives -1.
         */
        abstract fun getPositionByDay(date: DateTime): Int
        abstract fun getPositionByMonth(date: DateTime): Int
        abstract fun getPositionByYear(date: DateTime): Int
    }
}
