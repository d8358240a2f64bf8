package com.ralvevex.app3682.fragment.account.editprofile

import android.net.Uri

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.db.model.feed.REditOwnerModel
import com.ralvevex.app3682.db.repository.feed.EditOwnerRepository
import com.ralvevex.app3682.model.account.acountmodel.Account

import org.joda.time.DateTime

import timber.log.Timber

/**
 * Loads and saves the account, uploads the profile and cover images and holds the birthday lists:
 * days 1-31, the twelve months and the last YEARS_COUNT years, newest first.
 */
class BaseEditProfilePresenter(private val view: BaseEditProfileContract.View,
                               menuController: MenuController) : BaseEditProfileContract.Presenter() {

    companion object {
        private const val YEARS_COUNT = 100
    }

    private val myAccountRepository = menuController.myAccountRepository
    private val fileRepository = menuController.fileRepository
    private val accountManager = menuController.accountManager

    private val days: List<Int> = (1..31).toList()
    private val months: List<Int> = (1..12).toList()
    private val years: List<Int> = DateTime.now().year.let { current -> (current downTo current - YEARS_COUNT + 1).toList() }

    private var isListsFilled = false

    override fun requestGetAccount() {
        Timber.d("requestGetAccount")
        myAccountRepository.getAccount(coroutineContext, {
            view.onAccountReceived(it)
            // The lists are handed over after the first account, so the view can select its
            // birthday in them.
            if (!isListsFilled) fillLists()
        }, view::showErrorToast)
    }

    private fun fillLists() {
        isListsFilled = true
        view.initBirthAdapters(getDayList(), getMonthList(), getYearList())
        view.onListsFilledSuccess()
    }

    override fun requestSaveAccount(account: Account) {
        Timber.d("requestSaveAccount")
        myAccountRepository.saveAccount(account, coroutineContext, {
            // Stored before the view reports success, so screens refreshed by the edit event read
            // the new account.
            accountManager.storeAccount(it)
            view.onAccountSaved(it)
        }, view::showErrorToast)
    }

    override fun requestChangeImage(isProfileImage: Boolean, imageUri: Uri) {
        Timber.d("requestChangeImage, isProfileImage $isProfileImage")
        fileRepository.uploadImage(imageUri, coroutineContext, { files ->
            files.firstOrNull()?.fileName?.let {
                if (isProfileImage) view.onProfileImageChanged(it) else view.onCoverImageChanged(it)
            }
        }, view::showErrorToast)
    }

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        Timber.d("requestChangePassword")
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
                { view.onPasswordChanged() }, view::showErrorToast)
    }

    /**
     * The news feed reads the stored model on its next resume to update the owner's posts.
     */
    override fun addEditedOwnerModel(model: REditOwnerModel) {
        EditOwnerRepository().apply {
            addCloseable(this)
            add(model)
        }
    }

    override fun isListsFilled(): Boolean = isListsFilled

    override fun getDayList(): List<CharSequence> = days.map { it.toString() }

    override fun getMonthList(): List<CharSequence> =
            months.map { DateTime.now().withDayOfMonth(1).withMonthOfYear(it).monthOfYear().asShortText }

    override fun getYearList(): List<CharSequence> = years.map { it.toString() }

    override fun getDayByPosition(position: Int): Int = days[position]

    override fun getMonthByPosition(position: Int): Int = months[position]

    override fun getYearByPosition(position: Int): Int = years[position]

    override fun getPositionByDay(date: DateTime): Int = days.indexOf(date.dayOfMonth)

    override fun getPositionByMonth(date: DateTime): Int = months.indexOf(date.monthOfYear)

    override fun getPositionByYear(date: DateTime): Int = years.indexOf(date.year)
}
