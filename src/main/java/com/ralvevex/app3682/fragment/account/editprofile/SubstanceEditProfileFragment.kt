/*
 * Edit-profile screen that builds on the base edit-profile fragment. It paints the save button and
 * gender selectors with the brand gradient and validates the form. Clicking the month, day or year
 * field records which field is targeted in panelEntity and opens one shared bottom panel filled
 * from a presenter list. A pick stores its list position and shows readable text in that field.
 * updateAccountObject later turns the stored positions back into numbers through the presenter and
 * writes the birthday into the account. Request callbacks block the save button while a save is in
 * flight.
 */
package com.ralvevex.app3682.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.account.acountmodel.Gender
import com.ralvevex.app3682.model.account.acountmodel.birthdayDate
import com.ralvevex.app3682.model.account.acountmodel.setBirthday
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.util.validation.AddressContainerValidator
import com.ralvevex.app3682.util.validation.CellPhoneValidator
import com.ralvevex.app3682.util.validation.EmptyEditTextValidator
import com.ralvevex.app3682.util.validation.ValidationHelper
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import org.joda.time.DateTime
import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {

    companion object {
        fun newInstance() : SubstanceEditProfileFragment {
            return SubstanceEditProfileFragment()
        }
    }

    private val substanceTb: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emailTv: TextView by view(R.id.email_label)
    private val monthEt: EditText by view(R.id.month)
    private val dayEt: EditText by view(R.id.day)
    private val yearEt: EditText by view(R.id.year)
    private val maleRadio: View by view(R.id.male_radio)
    private val femaleRadio: View by view(R.id.female_radio)
    private val changePasswordTv: View by view(R.id.change_password_label)

    /**
     * Created once in onViewCreated and reused for all three birth fields, so only its data and
     * panelEntity change between openings.
     */
    private lateinit var bottomPanel: SubstanceProfileEditBirthPanel
    private var panelEntity: PanelEntity? = null
    /**
     * Each of these is an index into the presenter's year, month or day list. Null means no pick
     * has been made, and updateAccountObject then keeps that part of the existing birthday.
     */
    private var lastYearPosition: Int? = null
    private var lastMonthPosition: Int? = null
    private var lastDayPosition: Int? = null

    enum class PanelEntity {
        MONTH, DAY, YEAR
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        saveAccountBtn.background = resources.substanceButtonBg(menuController.brandGradient)
        // This replaces the inherited validator. Names and all three birth fields must be
        // non-empty, and the phone and address are checked by their own validators.
        userInfoValidator = ValidationHelper()
            .add(EmptyEditTextValidator(null, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
            .add(EmptyEditTextValidator(null, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
            .add(EmptyEditTextValidator(null, monthEt, R.string.WRONG_MONTH_VALIDATION))
            .add(EmptyEditTextValidator(null, dayEt, R.string.WRONG_DAY_VALIDATION))
            .add(EmptyEditTextValidator(null, yearEt, R.string.WRONG_YEAR_VALIDATION))
            .add(CellPhoneValidator(null, phoneNumberEt))
            .add(AddressContainerValidator(addressContainer))
        bottomPanel = SubstanceProfileEditBirthPanel.newInstance()
        // Clicks on any panel item come back through onPanelItemClick, which sends them to the
        // field chosen by the last opening click.
        bottomPanel.setOnPanelItemClickListener(this::onPanelItemClick)
        changePasswordTv.setOnClickListener(this::onChangePasswordClicked)
        dayEt.setOnClickListener(this::onDayEditClicked)
        monthEt.setOnClickListener(this::onMonthEditClicked)
        yearEt.setOnClickListener(this::onYearEditClicked)
    }

    private fun onChangePasswordClicked(view: View) {
        Timber.d("onChangePasswordClicked " + view)
        menuController.navigationController.goChangePassword()
    }

    /**
     * Each open handler sets panelEntity before showing the panel, so the next pick updates this
     * field.
     */
    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<" + this + "> fragmentManager<" + fragmentManager + "> " + view)
        panelEntity = PanelEntity.DAY
        showDialog(presenter.getDayList())
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<" + this + "> fragmentManager<" + fragmentManager + "> " + view)
        panelEntity = PanelEntity.MONTH
        showDialog(presenter.getMonthList())
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<" + this + "> fragmentManager<" + fragmentManager + "> " + view)
        panelEntity = PanelEntity.YEAR
        showDialog(presenter.getYearList())
    }

    /**
     * When the fragment has no fragmentManager, nothing is shown and panelEntity stays changed.
     * Otherwise the panel is shown first and receives its data afterwards.
     */
    private fun showDialog(data: List<CharSequence>) {
        fragmentManager?.let {
            bottomPanel.show(it, SubstanceProfileEditBirthPanel.TAG)
            bottomPanel.setData(data)
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceTb.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceTb, toolbar)
    }

    /**
     * Both selectors are first reset to colour 0 for fill and stroke. Then the chosen one gets the
     * brand gradient and the other gets a fixed outline colour, so only one ever looks selected.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender
        maleRadio.colorizeBackgroundShape(0)
        maleRadio.colorizeBackgroundStroke(0)
        femaleRadio.colorizeBackgroundStroke(0)
        femaleRadio.colorizeBackgroundShape(0)

        when (gender) {
            Gender.MALE -> {
                maleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                femaleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            Gender.FEMALE -> {
                femaleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                maleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
        }
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoIv.setImageResource(R.color.image_placeholder)
    }

    override fun hideEmailLayout() {
        emailEt.setVisible(false)
        emailTv.setVisible(false)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
    }

    /**
     * Fills the birth fields from the stored birthday once the presenter lists are ready. With no
     * birthday the fields stay as they are. Months show as short text, such as "Mar" in an English
     * locale.
     */
    override fun onListsFilledSuccess() {
        account.birthdayDate()?.apply {
            monthEt.setText(monthOfYear().asShortText)
            dayEt.setText(dayOfMonth().asText)
            yearEt.setText(year().asText)
        }
    }

    override fun updateAccountObject() {
        super.updateAccountObject()

        // If any birth field is empty, the account's birthday is left unchanged.
        if (!monthEt.text.isNullOrEmpty() && !dayEt.text.isNullOrEmpty() && !yearEt.text.isNullOrEmpty()) {
            // The base date is the saved birthday, or now when there is none. Each part with no
            // pick keeps the base value.
            var dateTime = account.birthdayDate() ?: DateTime.now()
            lastYearPosition?.let {
                val currentYear = presenter.getYearByPosition(it)
                dateTime = dateTime.withYear(currentYear)
            }
            // The year is applied before the month, and the day comes last. This way the day's
            // maximum reflects the final month and year.
            lastMonthPosition?.let {
                val currentMonth = presenter.getMonthByPosition(it)
                dateTime = dateTime.withMonthOfYear(currentMonth)
            }
            // For example, February in a non-leap year has maxDay 28, so a picked day of 30 is
            // stored as 28.
            lastDayPosition?.let {
                val currentDay = presenter.getDayByPosition(it)
                // Clamp the picked day to the length of the chosen month
                val maxDay = dateTime.dayOfMonth().maximumValue
                dateTime = dateTime.withDayOfMonth(if (currentDay > maxDay) maxDay else currentDay)
            }
            account.setBirthday(dateTime)
        }
    }

    /**
     * The position is kept for updateAccountObject. The field text shown here is only for display.
     */
    private fun onPanelItemClick(position: Int) {
        // A single panel instance serves all three fields, and panelEntity decides which one
        // receives the click. When it is null, the click is ignored.
        when (panelEntity) {
            PanelEntity.MONTH -> {
                lastMonthPosition = position
                val month = presenter.getMonthByPosition(position)
                // Today's date serves only as a carrier for the month's short name. For example,
                // month 3 shows "Mar" in an English locale.
                monthEt.setText(DateTime.now().withMonthOfYear(month).monthOfYear().asShortText)
            }
            PanelEntity.DAY -> {
                lastDayPosition = position
                val day = presenter.getDayByPosition(position)
                dayEt.setText(day.toString())
            }
            PanelEntity.YEAR -> {
                lastYearPosition = position
                val year = presenter.getYearByPosition(position)
                yearEt.setText(year.toString())
            }
            null -> {}
        }
    }

    /**
     * Saving is reported back by passing the saved account to the base success handling.
     */
    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        onSaveAccountSuccess(account)
    }

    override val layoutRes: Int = R.layout.fragment_edit_profile_substance

    /**
     * Makes the save button unclickable while a request is running, which blocks repeated saves.
     */
    override fun startRequestAction() {
        saveAccountBtn.isClickable = false
    }

    /**
     * On success the button becomes clickable again only after 2000 ms. On error (below) it is
     * re-enabled at once.
     */
    override fun successRequestAction() {
        with(saveAccountBtn) {
            postDelayed({ isClickable = true }, 2000)
        }
    }

    override fun errorRequestAction() {
        saveAccountBtn.isClickable = true
    }
}
