/*
 * Drives a profile-editing screen: it loads an account through a presenter, fills the form, lets
 * the user pick and crop a profile and a cover photo, and saves the result. onViewCreated wires
 * the listeners, then either restores saved state or asks the presenter for the account.
 * onAccountReceived keeps a snapshot of the name and image names before filling the views. A
 * picked photo goes from attemptMakingPhoto through the permission check, the picker, the crop
 * activity and compression into a file at a configured path. saveChanges uploads those files first
 * and sends the account only after the last upload returns; subclasses supply the layout, toolbar,
 * gender buttons, cover view and request-state UI.
 */
package com.ralvevex.app3682.fragment.account.editprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.Configuration
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.ImageCropActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.db.model.feed.REditOwnerModel
import com.ralvevex.app3682.model.account.AccountAddress
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.account.acountmodel.Gender
import com.ralvevex.app3682.model.account.acountmodel.userName
import com.ralvevex.app3682.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app3682.util.getCountryName
import com.ralvevex.app3682.util.getPhotoCameraFileUri
import com.ralvevex.app3682.util.PendingUIExecutor
import com.ralvevex.app3682.util.extension.toUri
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.hideKeyboard
import com.ralvevex.app3682.util.extension.android.isNetworkAvailable
import com.ralvevex.app3682.util.extension.android.isVisible
import com.ralvevex.app3682.util.extension.android.showSuccessToast
import com.ralvevex.app3682.util.extension.android.trimmedText
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.view.destroy
import com.ralvevex.app3682.util.permission.OnPermissionDeniedListener
import com.ralvevex.app3682.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3682.util.permission.PermissionHelper
import com.ralvevex.app3682.util.picker.getCompressedImageFromResultEditProfile
import com.ralvevex.app3682.util.picker.getPickImageIntent
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.validation.BaseValidator
import com.ralvevex.app3682.view.deliveryaddress.BaseAddressContainer

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import java.io.File

/**
 * Implements the view side of BaseEditProfileContract; the presenter calls back into
 * onAccountReceived, the image-changed methods, onSaveAccountSuccess and showErrorToast.
 */
abstract class BaseEditProfileFragment : BaseFragment(), BaseEditProfileContract.View {
    
    companion object {
        val TAG: String = BaseEditProfileFragment::class.java.simpleName
        /**
         * Target size handed to the compressor for the profile photo only; the cover photo is
         * compressed with a null size.
         */
        protected val USER_LOGO_SIZE = Point(400, 400)
        protected const val ACCOUNT_EXTRA = "ACCOUNT_EXTRA"
        protected const val PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA"
        protected const val PENDING_COVER_PHOTO_URI_EXTRA = "PENDING_COVER_PHOTO_URI_EXTRA"
        /**
         * Index of the ViewFlipper child holding the form, shown once an account or an error
         * arrives.
         */
        protected const val CONTENT_CHILD = 1
        /**
         * The picker and crop codes differ so onActivityResult can tell which step returned.
         */
        private const val REQUEST_IMAGE_CROP = 10
        protected const val REQUEST_IMAGE_PICKER = 1
    }

    /**
     * Set by onAccountReceived or by restoreState; until then onSaveInstanceState has to tolerate
     * it being uninitialized.
     */
    protected lateinit var account: Account

    protected lateinit var menuController: MenuController
    private val contentContainer: View by view(R.id.content_container)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val viewFlipper: ViewFlipper by view(R.id.edit_profile_view_flipper)
    protected val photoIv: ImageView by view(R.id.photo)
    private val removePhotoBtn: ImageView by view(R.id.photo_button_remove)
    protected val addressContainer: BaseAddressContainer by view(R.id.address_container)
    protected val firstNameEt: EditText by view(R.id.first_name)
    protected val lastNameEt: EditText by view(R.id.last_name)
    protected val emailEt: EditText by view(R.id.email)
    protected val phoneNumberEt: EditText by view(R.id.phone_number)
    protected val maleBtn: View by view(R.id.male_button)
    protected val femaleBtn: View by view(R.id.female_button)
    private val photoHolderView: View by view(R.id.photo_holder)

    /**
     * Holds the deferred success or error action; each action sets this back to null when it runs,
     * so onResume re-runs only an action that has not yet run.
     */
    private var pendingRunnable: (() -> Unit)? = null
    override lateinit var presenter: BaseEditProfileContract.Presenter
    protected val saveAccountBtn: View by view(R.id.save_account)

    /**
     * Runs pendingRunnable via runPending; onPause cancels it and onResume hands it over again, so
     * the toast and navigation survive a pause.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    private lateinit var permissionHelper: PermissionHelper

    /**
     * A non-null uri means a new photo is waiting to be uploaded; saveChanges and the
     * image-changed callbacks test exactly this.
     */
    private var pendingProfilePhoto: Uri? = null
    protected var pendingCoverPhoto: Uri? = null
    /**
     * Keeps the uri replaced by the last openImagePicker call so a cancelled pick or crop can put
     * it back.
     */
    private var previousPendingPhoto: Uri? = null

    /**
     * Both flags are reset at the start of every save and set by the matching upload callback.
     */
    private var isProfilePhotoSaved: Boolean = false
    private var isCoverPhotoSaved: Boolean = false

    /**
     * Records whether the last picker run targeted the profile photo (true) or the cover (false);
     * every result handler branches on it.
     */
    private var isLastChangedProfilePhoto: Boolean = false

    protected var selectedGender: Gender = Gender.MALE
    protected lateinit var userInfoValidator: BaseValidator

    /**
     * Snapshot taken from the server account, compared in checkFieldsForUpdate to find which owner
     * fields changed.
     */
    private lateinit var userName: String
    private var photoUrl: String? = null
    private var coverPhotoUrl: String? = null

    @get:LayoutRes
    abstract val layoutRes: Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)!!
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initToolbar()
        // The presenter is created before the refresh listener and the initial request below, both
        // of which call it.
        presenter = BaseEditProfilePresenter(this, menuController)
        refreshLayout.run {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener { presenter.requestGetAccount() }
        }
        maleBtn.setOnClickListener { setGender(Gender.MALE) }
        femaleBtn.setOnClickListener { setGender(Gender.FEMALE) }
        removePhotoBtn.run {
            // The remove listener is installed only if the network is up when the view is created;
            // otherwise tapping the button does nothing.
            if (context.isNetworkAvailable()) {
                setOnClickListener {
                    // Clearing both the image name and the pending uri means the next save uploads
                    // no photo and sends no image name.
                    account.imageName = null
                    pendingProfilePhoto = null
                    showPhotoPlaceholder()
                }
            }

            background.colorizeDrawable(menuController.brandColor)
        }
        photoHolderView.setOnClickListener { attemptMakingPhoto(isProfilePhoto = true) }
        saveAccountBtn.setOnClickListener { saveChanges() }

        // After recreation the saved bundle is used instead of a new network request.
        savedInstanceState?.let { restoreState(it) } ?: presenter.requestGetAccount()
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // State saved before any account arrived holds no account, so nothing is restored and the
        // account is requested again.
        if (!savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            presenter.requestGetAccount()
            return
        }

        // The restored account goes through onAccountReceived, so the name and image snapshot is
        // rebuilt from it as well.
        savedInstanceState.getParcelable<Account>(ACCOUNT_EXTRA)?.let { account ->
            this.account = account
            onAccountReceived(account)
        }
        // The pending uri is restored even if the file is gone; the preview is only drawn when the
        // compressed file still exists at the configured path.
        savedInstanceState.getParcelable<Uri>(PENDING_PHOTO_URI_EXTRA)?.let {
            pendingProfilePhoto = it
            val path: String? = Configuration.PICKED_USER_PIC_PATH
            if (!path.isNullOrEmpty()) {
                val photoFile = File(path)
                if (photoFile.exists()) {
                    photoIv.setImageBitmap(BitmapFactory.decodeFile(path))
                    showProfilePhoto()
                }
            }
        }
        savedInstanceState.getParcelable<Uri>(PENDING_COVER_PHOTO_URI_EXTRA)?.let {
            pendingCoverPhoto = it
            val path: String? = Configuration.PICKED_USER_COVER_PATH
            if (!path.isNullOrEmpty()) {
                val photoFile = File(path)
                if (photoFile.exists()) {
                    val bitmap = BitmapFactory.decodeFile(path)
                    setCoverPhoto(bitmap)
                }
            }
        }
    }

    override fun onAccountReceived(serverAccount: Account) {
        Timber.d("onAccountReceived, $serverAccount")
        account = serverAccount
        userName = serverAccount.userName()
        photoUrl = account.imageName
        coverPhotoUrl = account.coverImageName
        initViews()
    }

    /**
     * Puts the account into the form: a null or empty image name shows the placeholder, and a null
     * or empty email hides the email layout.
     */
    private fun initViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_CHILD
        contentContainer.isVisible = true
        account.imageName?.let {
            if (!it.isEmpty()) {
                menuController.imageDownloader.downloadArtyGeekImage(photoIv, it, R.drawable.image_placeholder)
                showProfilePhoto()
            } else {
                showPhotoPlaceholder()
            }
        } ?: showPhotoPlaceholder()
        firstNameEt.setText(account.firstName)
        lastNameEt.setText(account.lastName)
        account.email?.let {
            if (it.isNotEmpty()) {
                emailEt.setText(it)
            } else {
                hideEmailLayout()
            }
        } ?: hideEmailLayout()
        phoneNumberEt.setText(account.phoneNumber)
        setGender(account.gender)
        // Address fields are filled only when the account has an address; the country is converted
        // with getCountryName.
        account.accountAddress?.let {
            addressContainer.country = getCountryName(it.country)
            addressContainer.city = it.city
            addressContainer.address = it.address
            addressContainer.zipCode = it.zipCode
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.EDIT_PROFILE))
        // Re-runs an action that onPause cancelled before it ran.
        pendingRunnable?.let {
            afterMorphingExecutor.runPending(it)
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The executor is cancelled only when an action is waiting; it is handed back in onResume.
        if (pendingRunnable != null) {
            afterMorphingExecutor.cancel()
        }
        refreshLayout.destroy()
        activity?.hideKeyboard()
    }

    @CallSuper
    protected open fun showProfilePhoto() {
        removePhotoBtn.isVisible = true
    }

    @CallSuper
    protected open fun showPhotoPlaceholder() {
        removePhotoBtn.isVisible = false
    }

    abstract fun initToolbar()

    abstract fun setToolbarTitle(title: String)

    private fun openImagePicker(isProfilePhoto: Boolean) {
        // Both branches first remember the old uri, then point the pending uri at a new camera
        // file so a camera capture has a destination.
        isLastChangedProfilePhoto = isProfilePhoto
        val pickIntent: Intent?
        if (isProfilePhoto) {
            previousPendingPhoto = pendingProfilePhoto
            pendingProfilePhoto = getPhotoCameraFileUri()
            pickIntent = getPickImageIntent(context!!, pendingProfilePhoto!!)
        } else {
            previousPendingPhoto = pendingCoverPhoto
            pendingCoverPhoto = getPhotoCameraFileUri()
            pickIntent = getPickImageIntent(context!!, pendingCoverPhoto!!)
        }
        // If no pick intent is built, nothing starts, but the pending uri has already been
        // replaced.
        pickIntent?.let { startActivityForResult(pickIntent, REQUEST_IMAGE_PICKER) }
    }

    protected fun attemptMakingPhoto(isProfilePhoto: Boolean) {
        Timber.d("attemptMakingPhoto")
        // Both storage write and camera access are requested because the picker may offer the
        // camera, which writes to the pending file uri.
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val grantedListener = OnPermissionGrantedListener { openImagePicker(isProfilePhoto) }
        val deniedListener: OnPermissionDeniedListener =
            PermissionHelper.createToastOnDeniedListener(context!!, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
        // A new helper is built on each attempt; onRequestPermissionsResult forwards to whichever
        // helper is current.
        permissionHelper = PermissionHelper(permissions, grantedListener, deniedListener)
        permissionHelper.attemptRequestPermissions(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        // Guards against a permission result arriving before any helper was created.
        if (::permissionHelper.isInitialized) permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If the screen is saved before the account loads, the account key is left out, and
        // restoreState then requests the account again.
        try {
            outState.putParcelable(ACCOUNT_EXTRA, account)
        } catch (e: UninitializedPropertyAccessException) {
        }
        outState.run {
            putParcelable(PENDING_PHOTO_URI_EXTRA, pendingProfilePhoto)
            putParcelable(PENDING_COVER_PHOTO_URI_EXTRA, pendingCoverPhoto)
        }
    }

    @CallSuper
    protected open fun updateAccountObject() {
        Timber.d("updateAccountObject")
        account.firstName = firstNameEt.trimmedText()
        account.lastName = lastNameEt.trimmedText()
        account.email = if (emailEt.isVisible) emailEt.text.toString() else ""
        account.phoneNumber = phoneNumberEt.trimmedText()
        account.gender = selectedGender
        AccountAddress().apply {
            country = addressContainer.country
            city = addressContainer.city
            address = addressContainer.address
            zipCode = addressContainer.zipCode
            account.accountAddress = this
        }
        updateAccountSettings()
    }

    // Falls back to the first available currency when the account's currency is not offered
    private fun updateAccountSettings() {
        val accountSettings = account.accountSettings
        val availableCurrencies = menuController.appConfigStorage.availableCurrencies
        // Example: offered ids 3 and 7, account currency 5, so the currency becomes 3. If
        // accountSettings is null, no id matches and the null settings are written back. An empty
        // currency list makes index 0 throw.
        if (!availableCurrencies.any { it.id == accountSettings?.currencyId }) {
            accountSettings?.currencyId = availableCurrencies[0].id
            account.accountSettings = accountSettings
        }
    }

    private fun requestSaveAccount() {
        Timber.d("requestSaveAccount")
        updateAccountObject()
        presenter.requestSaveAccount(account)
    }

    private fun shouldChangeProfileImage(): Boolean {
        return pendingProfilePhoto != null
    }

    private fun shouldChangeCoverImage(): Boolean {
        return pendingCoverPhoto != null
    }

    @CallSuper
    protected open fun saveChanges() {
        Timber.d("saveChanges")
        // Invalid input stops here with no request and no UI change.
        if (userInfoValidator.isValid()) {
            startRequestAction()
            isProfilePhotoSaved = false
            isCoverPhotoSaved = false
            if (shouldChangeProfileImage()) {
                Timber.d("requestChangeImage profile image")
                // The upload reads the compressed file at the configured path, not the pending uri
                // itself.
                val photoPath = Configuration.PICKED_USER_PIC_PATH
                val uri = photoPath.toUri()
                presenter.requestChangeImage(true, uri)
            }
            if (shouldChangeCoverImage()) {
                Timber.d("requestChangeImage cover image")
                val coverPath = Configuration.PICKED_USER_COVER_PATH
                val uri = coverPath.toUri()
                presenter.requestChangeImage(false, uri)
            }
            // Example: with only a cover photo pending, one upload starts and onCoverImageChanged
            // saves the account; with no photos pending, the account is saved at once.
            if (!shouldChangeProfileImage() && !shouldChangeCoverImage()) {
                requestSaveAccount()
            }
        }
    }

    // The account is saved once every pending image upload has finished
    override fun onProfileImageChanged(imageName: String) {
        // Deletes the compressed file and clears the pending uri, so shouldChangeProfileImage
        // turns false. If a cover upload is still pending, nothing is saved yet, and
        // onCoverImageChanged then finds no profile change and saves.
        Timber.d("onImageChanged, imageName $imageName")
        val photoFile = File(Configuration.PICKED_USER_PIC_PATH)
        if (photoFile.exists()) photoFile.delete()
        isProfilePhotoSaved = true
        pendingProfilePhoto = null
        account.imageName = imageName
        if (shouldChangeCoverImage() && isCoverPhotoSaved) requestSaveAccount()
        else if (!shouldChangeCoverImage()) requestSaveAccount()
    }

    /**
     * Mirrors onProfileImageChanged for the cover: the file is deleted, the pending uri is
     * cleared, and the account is saved unless a profile upload is still pending.
     */
    override fun onCoverImageChanged(imageName: String) {
        Timber.d("onCoverImageChanged, imageName $imageName")
        val photoFile = File(Configuration.PICKED_USER_COVER_PATH)
        if (photoFile.exists()) photoFile.delete()
        isCoverPhotoSaved = true
        pendingCoverPhoto = null
        account.coverImageName = imageName
        if (shouldChangeProfileImage() && isProfilePhotoSaved) requestSaveAccount()
        else if (!shouldChangeProfileImage()) requestSaveAccount()
    }

    @CallSuper
    protected open fun onSaveAccountSuccess(account: Account?) {
        Timber.d("onSaveAccountSuccess")
        // Changed owner fields are reported before the deferred success action is queued.
        if (account != null) checkFieldsForUpdate(account)
        // The success toast, the profile-edit event and going back run through the executor, so
        // they can wait across a pause.
        pendingRunnable = {
            showSuccessToast(R.string.YOUR_SETTINGS_ARE_SAVED)
            EventBus.getDefault().post(ProfileEditEvent())
            menuController.navigationController.goBack()
            pendingRunnable = null
        }
        afterMorphingExecutor.runPending(pendingRunnable!!)
        successRequestAction()
    }

    // Only the changed owner fields are passed on; unchanged ones stay null
    private fun checkFieldsForUpdate(updatedAccount: Account) {
        // Example: snapshot name Ann Lee and saved first name Ann and last name Lee give a null
        // name, so only a changed image or cover name is reported. If all three are unchanged,
        // nothing is reported.
        val newNameValue = updatedAccount.firstName + " " + updatedAccount.lastName
        val userNameValue: String? =
            if (userName != newNameValue) newNameValue
            else null
        val photo: String? = if (photoUrl != updatedAccount.imageName) updatedAccount.imageName else null
        val coverPhoto: String? = if (coverPhotoUrl != updatedAccount.coverImageName) {
            updatedAccount.coverImageName
        } else null
        if (userNameValue == null && photo == null && coverPhoto == null) return
        val model = REditOwnerModel(updatedAccount.id, userNameValue, photo, coverPhoto)
        presenter.addEditedOwnerModel(model)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isResultOk = resultCode == Activity.RESULT_OK
        Timber.d("onActivityResult, isResultOk $isResultOk, requestCode $requestCode")
        if (isResultOk) {
            when (requestCode) {
                // Request codes separate the picker result from the crop result. A failed crop is
                // handled like a failed pick.
                REQUEST_IMAGE_PICKER -> onRequestImagePickerSuccess(data)
                REQUEST_IMAGE_CROP -> onRequestImageCropSuccess(data)
            }
        } else if (requestCode == REQUEST_IMAGE_PICKER || requestCode == REQUEST_IMAGE_CROP) {
            onRequestImagePickerFailed()
        }
    }

    // Without picked data the camera wrote the photo to the pending uri
    private fun onRequestImagePickerSuccess(data: Intent?) {
        // The returned data uri is used when the intent carries one, or when neither photo is
        // pending. Otherwise the path of the pending uri for the last target is used, and both go
        // on to cropping.
        val pickedPhotoUri = if (
            (pendingProfilePhoto == null && pendingCoverPhoto == null) || (data != null && data.data != null)
        ) {
            data!!.data
        } else if (isLastChangedProfilePhoto) {
            pendingProfilePhoto!!.path.toUri()
        } else {
            pendingCoverPhoto!!.path.toUri()
        }
        ImageCropActivity.startForResult(this, pickedPhotoUri!!, REQUEST_IMAGE_CROP)
    }

    private fun onRequestImagePickerFailed() {
        // Only the target chosen in the last openImagePicker call is rolled back.
        if (isLastChangedProfilePhoto) pendingProfilePhoto = previousPendingPhoto
        else pendingCoverPhoto = previousPendingPhoto
    }

    private fun onRequestImageCropSuccess(data: Intent?) {
        // A profile image is compressed to USER_LOGO_SIZE at PICKED_USER_PIC_PATH, and a cover
        // image with no size at PICKED_USER_COVER_PATH. The preview updates only if the returned
        // file exists.
        val croppedImage = ImageCropActivity.getResult(data!!).croppedImage
        if (isLastChangedProfilePhoto) {
            val fileName = getCompressedImageFromResultEditProfile(
                context!!, croppedImage, Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE
            )
            if (!fileName.isNullOrEmpty()) {
                val photoFile = File(fileName)
                if (photoFile.exists()) {
                    photoIv.setImageBitmap(BitmapFactory.decodeFile(fileName))
                    showProfilePhoto()
                }
            }
        } else {
            val fileName = getCompressedImageFromResultEditProfile(
                context!!, croppedImage,
                Configuration.PICKED_USER_COVER_PATH, null
            )
            if (!fileName.isNullOrEmpty()) {
                val photoFile = File(fileName)
                if (photoFile.exists()) {
                    val bitmap = BitmapFactory.decodeFile(fileName)
                    setCoverPhoto(bitmap)
                }
            }
        }
    }

    abstract fun setGender(gender: Gender)

    abstract fun setCoverPhoto(bitmap: Bitmap)

    /**
     * Shows the form at once, but resets the request UI, stops refreshing and shows the toast
     * through the executor, in the same way as the success path.
     */
    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        viewFlipper.displayedChild = CONTENT_CHILD
        pendingRunnable = {
            errorRequestAction()
            refreshLayout.isRefreshing = false
            context!!.showErrorToast(errorId, errorMsg)
            pendingRunnable = null
        }
        afterMorphingExecutor.runPending(pendingRunnable!!)
    }

    abstract fun hideEmailLayout()

    abstract fun startRequestAction()

    abstract fun successRequestAction()

    abstract fun errorRequestAction()

}
