/*
 * Provides an edit-profile screen on top of BaseEditProfileFragment, adding a collapsing toolbar,
 * a cover photo, birthday spinners and an optional password change. onViewCreated builds two
 * validator chains: the inherited userInfoValidator for profile fields, and a password chain that
 * is consulted only while the change-password checkbox is ticked. On save, saveChanges checks the
 * password chain first and then defers to the base save. When the base reports the account saved,
 * onAccountSaved either asks the presenter to change the password, which ends in
 * onPasswordChanged, or finishes directly through onSaveAccountSuccess. Each birthday spinner
 * holds a "nothing selected" entry at position 0, so presenter indices are shifted by one in both
 * directions.
 */
package com.ralvevex.app3682.fragment.account.editprofile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.account.acountmodel.Gender
import com.ralvevex.app3682.model.account.acountmodel.birthdayDate
import com.ralvevex.app3682.model.account.acountmodel.setBirthday
import com.ralvevex.app3682.util.initCollapsingToolbar
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.showSuccessToast
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.stylefactory.roundCheckbox
import com.ralvevex.app3682.util.validation.AddressContainerValidator
import com.ralvevex.app3682.util.validation.BaseValidator
import com.ralvevex.app3682.util.validation.CellPhoneValidator
import com.ralvevex.app3682.util.validation.ConfirmPasswordValidator
import com.ralvevex.app3682.util.validation.EmptyEditTextValidator
import com.ralvevex.app3682.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app3682.util.validation.PasswordValidator
import com.ralvevex.app3682.util.validation.ValidationHelper
import com.ralvevex.app3682.view.cpb.CircularProgressButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Most overrides here are callbacks from the base fragment or presenter; the birthday spinners are
 * selected only once both the account and the presenter's day, month and year lists are available,
 * whichever arrives last.
 */
class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    private val appBar: AppBarLayout by view(R.id.appbar)
    private val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)

    private val photoFl: FrameLayout by view(R.id.photo_holder)
    private val photoBtn: ImageView by view(R.id.photo_button)

    private val coverPhotoIv: ImageView by view(R.id.cover_photo)
    private val coverCancelIv: ImageView by view(R.id.cover_cancel)
    private val captureCoverIv: ImageView by view(R.id.capture_cover)

    private val firstNameTi: TextInputLayout by view(R.id.first_name_layout)
    private val lastNameTi: TextInputLayout by view(R.id.last_name_layout)

    private val emailTi: TextInputLayout by view(R.id.email_layout)

    private val phoneTi: TextInputLayout by view(R.id.phone_layout)

    private val monthSpn: AppCompatSpinner by view(R.id.month_spinner)
    private val daySpn: AppCompatSpinner by view(R.id.day_spinner)
    private val yearSpn: AppCompatSpinner by view(R.id.year_spinner)

    private val changePasswordChk: AppCompatCheckBox by view(R.id.change_password_check)
    private val currentPasswordTi: TextInputLayout by view(R.id.current_password_layout)
    private val newPasswordTi: TextInputLayout by view(R.id.new_password_layout)
    private val confirmNewPasswordTi: TextInputLayout by view(R.id.confirm_new_password_layout)
    private val changePasswordContainer: View by view(R.id.change_password_container)
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val confirmNewPasswordEt: EditText by view(R.id.confirm_new_password)

    private lateinit var saveAccountCircularButton: CircularProgressButton

    private lateinit var changePasswordValidationHelper: BaseValidator

    /**
     * Records whether the photo holder is scaled down, so each crossing of the offset threshold
     * starts only one animation rather than one per offset event.
     */
    private var isPhotoHidden: Boolean = false

    override val layoutRes = R.layout.fragment_edit_profile_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // Checked in the order added: names, then the month, day and year spinners (rejecting
        // position 0), then phone and address.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(firstNameTi, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTi, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(NothingSelectedSpinnerValidator(monthSpn, R.string.WRONG_MONTH_VALIDATION))
                .add(NothingSelectedSpinnerValidator(daySpn, R.string.WRONG_DAY_VALIDATION))
                .add(NothingSelectedSpinnerValidator(yearSpn, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(phoneTi, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))

        // Each password field is checked on its own, and then the confirmation is compared with
        // the new password; the chain is evaluated only when shouldChangePassword() is true.
        changePasswordValidationHelper = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt, currentPasswordTi))
                .add(PasswordValidator(newPasswordEt, newPasswordTi))
                .add(PasswordValidator(confirmNewPasswordEt, confirmNewPasswordTi))
                .add(ConfirmPasswordValidator(newPasswordTi, newPasswordEt, confirmNewPasswordEt))

        // Clearing both the account's cover name and the pending bitmap means a later save carries
        // no cover image.
        coverCancelIv.setOnClickListener {
            account.coverImageName = null
            pendingCoverPhoto = null
            showCoverPlaceholder()
        }
        captureCoverIv.setOnClickListener { attemptMakingPhoto(false) }

        changePasswordChk.buttonDrawable = roundCheckbox(changePasswordChk.context, menuController.brandColor)
        changePasswordChk.setOnCheckedChangeListener { _, isChecked -> toggleChangePasswordInputs(isChecked) }

        photoBtn.background.colorizeDrawable(menuController.brandColor)

        // The layout must supply a CircularProgressButton for saveAccountBtn; otherwise this cast
        // throws ClassCastException. start/success/errorRequestAction all depend on this field.
        saveAccountCircularButton = saveAccountBtn as CircularProgressButton
        saveAccountCircularButton.setIndeterminateProgressMode(true)
        saveAccountCircularButton.setFilledStyle(menuController.brandColor)

        maleBtn.background.colorizeDrawable(menuController.brandColor)
        femaleBtn.background.colorizeDrawable(menuController.brandColor)

        initPasswordsFields()
    }

    override fun onStart() {
        super.onStart()
        // After a restart the holder may be showing at full scale, so the flag is reset; the
        // offset listener hides it again on the next event if the bar is still collapsed.
        isPhotoHidden = false
    }

    private fun toggleChangePasswordInputs(isVisible: Boolean) {
        Timber.d("toggleChangePasswordInputs $isVisible")
        // Hides the keyboard before the password fields appear or disappear.
        activity?.hideKeyboard()
        changePasswordContainer.setVisible(isVisible)
    }

    private fun initPasswordsFields() {
        // Without a context the typeface is null, and the fields fall back to their default font.
        val typeface = context?.let { ResourcesCompat.getFont(it, R.font.montserrat_regular) }
        currentPasswordEt.typeface = typeface
        newPasswordEt.typeface = typeface
        confirmNewPasswordEt.typeface = typeface
        currentPasswordTi.typeface = typeface
        newPasswordTi.typeface = typeface
        confirmNewPasswordTi.typeface = typeface
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses. Pull-to-refresh is enabled only at 0, so it does not compete with scrolling.
        // With a threshold of -100, an offset of -150 shrinks the photo, and -50 restores it.
        appBar.addOnOffsetChangedListener({ _, verticalOffset ->
            refreshLayout.isEnabled = verticalOffset == 0
            if (verticalOffset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
                photoFl.animate().scaleX(0f).scaleY(0f).start()
                isPhotoHidden = true
            } else if (verticalOffset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                photoFl.animate().scaleX(1f).scaleY(1f).start()
                isPhotoHidden = false
            }
        })
    }

    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {
        Timber.d("initBirthAdapters $days $months $years")
        daySpn.adapter = createSpinnerAdapter(days, R.string.DAY)
        monthSpn.adapter = createSpinnerAdapter(months, R.string.MONTH)
        yearSpn.adapter = createSpinnerAdapter(years, R.string.YEAR)
    }

    private fun createSpinnerAdapter(data: List<CharSequence>, @StringRes nothingItemStringId: Int): NothingSelectedSpinnerAdapter? {
        // When the fragment is detached this returns null, and assigning null leaves the spinner
        // without an adapter.
        val context = this.context ?: return null

        val arrayAdapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, data)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val itemName = getString(nothingItemStringId)
        // Wraps the array adapter so that position 0 shows the given label; real items begin at
        // position 1.
        return NothingSelectedSpinnerAdapter(arrayAdapter, R.layout.country_spinner_item, context, itemName)
    }

    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)
        val coverImageName = serverAccount.coverImageName
        // Only a non-empty cover name triggers a download; null and "" both show the placeholder.
        if (!coverImageName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(coverPhotoIv, coverImageName!!, R.drawable.image_placeholder)
            showCoverPhoto()
        } else {
            showCoverPlaceholder()
        }

        // If the presenter's lists are not filled yet, onListsFilledSuccess performs the selection
        // once they are.
        if (presenter.isListsFilled()) {
            if (serverAccount.birthday != null) {
                selectSpinnerItems(serverAccount)
            }
        }
    }

    private fun selectSpinnerItems(account: Account) {
        val birthday = account.birthdayDate()

        // Position 0 of each spinner is the "nothing selected" item
        if (birthday != null) {
            // The +1 skips the "nothing selected" entry; for example, a month index of 2 from the
            // presenter selects spinner position 3.
            monthSpn.setSelection(presenter.getPositionByMonth(birthday) + 1)
            daySpn.setSelection(presenter.getPositionByDay(birthday) + 1)
            yearSpn.setSelection(presenter.getPositionByYear(birthday) + 1)
        }
    }

    /**
     * Covers the other ordering, where the lists arrive after the account has been received.
     */
    override fun onListsFilledSuccess() {
        if (account.birthday != null) {
            selectSpinnerItems(account)
        }
    }

    override fun hideEmailLayout() {
        emailTi.setVisible(false)
    }

    private fun showCoverPlaceholder() {
        coverPhotoIv.setImageResource(R.drawable.background_profile_toolbar)
        captureCoverIv.setVisible(true)
        coverCancelIv.setVisible(false)
    }

    private fun showCoverPhoto() {
        captureCoverIv.setVisible(false)
        coverCancelIv.setVisible(true)
    }

    override fun updateAccountObject() {
        super.updateAccountObject()

        // If any spinner is still on position 0, the birthday already stored on the account is
        // left unchanged.
        if (monthSpn.selectedItemPosition != 0 && daySpn.selectedItemPosition != 0
                && yearSpn.selectedItemPosition != 0) {
            val now = DateTime.now()
            val curYear = presenter.getYearByPosition(yearSpn.selectedItemPosition - 1)
            val curMonth = presenter.getMonthByPosition(monthSpn.selectedItemPosition - 1)
            var curDay = presenter.getDayByPosition(daySpn.selectedItemPosition - 1)

            // Built from the current time, so the time-of-day fields come from now. Joda's
            // withYear and withMonthOfYear clamp an invalid day, so a date of Mar 31 becomes Feb
            // 28 or 29 here.
            val nowDateTime = now.withYear(curYear).withMonthOfYear(curMonth)
            // Clamp the day to the length of the selected month
            if (curDay > nowDateTime.dayOfMonth().maximumValue) {
                curDay = nowDateTime.dayOfMonth().maximumValue
            }

            val birthdayTime = nowDateTime.withDayOfMonth(curDay)

            account.setBirthday(birthdayTime)
        }
    }

    override fun setGender(gender: Gender) {
        selectedGender = gender
        // Any other Gender value records the selection but leaves both button alphas unchanged.
        when (gender) {
            Gender.MALE -> {
                maleBtn.alpha = 1f
                femaleBtn.alpha = 0.5f
            }
            Gender.FEMALE -> {
                maleBtn.alpha = 0.5f
                femaleBtn.alpha = 1f
            }
            else -> {}
        }
    }

    private fun shouldChangePassword(): Boolean = changePasswordChk.isChecked

    override fun showProfilePhoto() {
        super.showProfilePhoto()
        photoBtn.setVisible(false)
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoBtn.setVisible(true)
        // Runs after the base placeholder logic, so this image replaces whatever the base set on
        // photoIv.
        photoIv.setImageResource(R.drawable.placeholder_user_image)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        coverPhotoIv.setImageBitmap(bitmap)
        showCoverPhoto()
    }

    override fun startRequestAction() {
        saveAccountCircularButton.setProgressStart()
    }

    override fun successRequestAction() {
        saveAccountCircularButton.setProgressSuccess()
    }

    override fun errorRequestAction() {
        saveAccountCircularButton.setProgressError()
    }

    /**
     * An invalid password chain stops the entire save, including the profile fields; with the box
     * unticked, the password fields are ignored.
     */
    override fun saveChanges() {
        if (shouldChangePassword()) {
            if (!changePasswordValidationHelper.isValid()) {
                return
            }
        }
        super.saveChanges()
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)

        // The inputs are cleared and the box is unticked, which also hides the container through
        // the checked-change listener.
        currentPasswordEt.text.clear()
        newPasswordEt.text.clear()
        confirmNewPasswordEt.text.clear()
        changePasswordChk.isChecked = false

        // Passes null because this path finishes after the password request rather than with a
        // returned account.
        onSaveAccountSuccess(null)
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        if (shouldChangePassword()) {
            // The chain is validated again here; if it now fails, the password step is skipped and
            // the profile save alone is reported as success.
            if (changePasswordValidationHelper.isValid()) {
                requestChangePassword()
                return
            }
        }
        onSaveAccountSuccess(account)
    }

    companion object {

        /**
         * The threshold is compared directly with AppBarLayout's verticalOffset, which is given in
         * pixels, so the point where the photo hides depends on screen density.
         */
        private val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(): BlueberryEditProfileFragment = BlueberryEditProfileFragment()
    }
}
