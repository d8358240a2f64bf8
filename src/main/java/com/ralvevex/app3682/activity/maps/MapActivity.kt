/*
 * Shows a map screen in one of two modes, chosen by an intent extra: picking a location, where the
 * point at the camera's center is the choice, or showing a given location with a marker. onCreate
 * wires the buttons and asks the map fragment for the map asynchronously. onMapReady then styles
 * the map, installs the camera-idle listener and calls initMapMode, so all code that touches the
 * map runs after that callback. In pick mode the presenter handles permission and the device
 * position, then calls showCurrentLocation, which moves the camera and fills the address view
 * through the presenter. The send button returns the last centered coordinates and the shown
 * address text as a result intent, which getLocation reads back.
 */
package com.ralvevex.app3682.activity.maps

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseActivity
import com.ralvevex.app3682.model.Location
import com.ralvevex.app3682.model.about.Coordinates
import com.ralvevex.app3682.util.bitmapDescriptorFromVector
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.toast.showErrorToast
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

class MapActivity : BaseActivity(), MapContract.View {

    private lateinit var map: GoogleMap
    /**
     * Last point passed to showCurrentLocation. It stays null until the first camera idle or
     * location fix, and while it is null the send button does nothing.
     */
    private var currentLocation: LatLng? = null

    /**
     * Starts in pick mode and is overwritten from the intent in initMapMode, so isPickLocation
     * reports pick mode until the map is ready.
     */
    private var mode = PICK_LOCATION_MODE
    /**
     * Camera position at the last handled idle event. The idle listener compares against it to
     * skip idles that did not move the camera.
     */
    private var previousCameraPosition: CameraPosition? = null

    private lateinit var presenter: MapContract.Presenter

    override fun isPickLocation(): Boolean = mode == PICK_LOCATION_MODE

    companion object {
        private const val DEFAULT_ZOOM_LEVEL = 18f
        private const val PICK_LOCATION_MODE = 0
        private const val SHOW_LOCATION_MODE = 1

        /**
         * Extra keys shared by the launch helpers, the result intent built in
         * onSendLocationClicked and getLocation.
         */
        private const val MODE_PREF = "MODE_PREF"
        private const val LTD_PREF = "LTD_PREF"
        private const val LNG_PREF = "LNG_PREF"
        private const val ADDRESS_PREF = "ADDRESS_PREF"
        private const val LOCATION_PREF = "LOCATION_PREF"

        /**
         * The fragment receives the result under requestCode and can decode it with getLocation.
         */
        fun pickLocation(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, PICK_LOCATION_MODE)
            fragment.startActivityForResult(intent, requestCode)
        }

        fun showLocation(context: Context, location: Location) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, SHOW_LOCATION_MODE)
            intent.putExtra(LOCATION_PREF, location)
            context.startActivity(intent)
        }

        /**
         * Returns null only for a null intent. Missing coordinate extras default to 0.0, so an
         * intent without extras still yields a Location at 0,0 whose address is null.
         */
        fun getLocation(intent: Intent?): Location? {
            if (intent != null) {
                val latitude = intent.getDoubleExtra(LTD_PREF, 0.0)
                val longitude = intent.getDoubleExtra(LNG_PREF, 0.0)
                val address = intent.getStringExtra(ADDRESS_PREF)
                val coordinates = Coordinates(latitude, longitude)
                return Location(address, coordinates)
            }
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_ACTION_BAR)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_maps)
        findViewById<ImageView>(R.id.backButton).setOnClickListener({ onBackClicked() })
        findViewById<ImageView>(R.id.backButton).drawable.colorizeDrawable(Color.BLACK)
        findViewById<TextView>(R.id.sendLocationButton).setOnClickListener({ onSendLocationClicked() })
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map arrives later in onMapReady. Because map is lateinit, nothing that uses it may
        // run before that callback.
        mapFragment.getMapAsync(this)
        presenter = MapPresenter(this, this)
    }

    /**
     * Tints the pick-mode controls with brandColor; initMapMode calls it only in pick mode.
     */
    private fun initViews() {
        val sendLocationButton = findViewById<TextView>(R.id.sendLocationButton)
        // This array holds the start, top, end and bottom drawables, and empty slots are null,
        // hence the ?. call.
        sendLocationButton.compoundDrawablesRelative.forEach {
            it?.colorizeDrawable(brandColor)
        }
        sendLocationButton.setTextColor(brandColor)
        findViewById<ImageView>(R.id.markerImageView).drawable.colorizeDrawable(brandColor)
        findViewById<ImageView>(R.id.locationIcon).drawable.colorizeDrawable(brandColor)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))
        // Fires each time camera movement settles, including user drags, so in pick mode the
        // centered point becomes currentLocation and its address is looked up.
        map.setOnCameraIdleListener {
            val targetCameraPosition = map.cameraPosition
            // Only react to idle events where the zoom level or the target has changed
            if (previousCameraPosition == null || previousCameraPosition!!.zoom != targetCameraPosition.zoom ||
                    previousCameraPosition!!.target != targetCameraPosition.target) {
                // googleMap is the same object as map, so this stores the position that was just
                // compared.
                previousCameraPosition = googleMap.cameraPosition
                // The animateCamera in showCurrentLocation ends in another idle at the same position,
                // which the check above skips, so this call does not loop.
                showCurrentLocation(targetCameraPosition.target, false)
            }
        }
        // Mode setup runs here rather than in onCreate because both modes move the camera and show
        // mode adds a marker, all through map.
        initMapMode()
    }

    override fun goBack() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun showRootView() {
        findViewById<FrameLayout>(R.id.rootView).visibility = View.VISIBLE
    }

    override fun showPermissionToast() {
        showErrorToast(R.string.PERMISSION_LOCATION)
    }

    /**
     * Records the point and animates there, to zoom 18 when isZoom is true and at the current zoom
     * otherwise. The presenter's address lookup returns its text through onGetAddressSuccess
     * before this method ends.
     */
    override fun showCurrentLocation(latLng: LatLng, isZoom: Boolean) {
        currentLocation = latLng
        val cameraUpdate: CameraUpdate
        if (isZoom) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL)
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLng(latLng)
        }

        map.animateCamera(cameraUpdate)
        presenter.getAddressFromCoordinates(latLng)
    }

    override fun showLocationError() {
        showErrorToast(R.string.CANNOT_FIND_LOCATION)
    }

    /**
     * Both branches end with the view showing the given string; an empty address clears the view.
     */
    override fun onGetAddressSuccess(address: String) {
        if (address.isNotEmpty()) {
            findViewById<TextView>(R.id.addressTextView).text = address
        } else {
            findViewById<TextView>(R.id.addressTextView).text = ""
        }
    }

    /**
     * The presenter passes the result to the PermissionHelper created in attemptRequestLocation,
     * which runs its granted or denied listener.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onBackClicked() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Returns RESULT_OK with the latitude, the longitude and whatever the address view currently
     * shows, which may be empty.
     */
    private fun onSendLocationClicked() {
        currentLocation?.let {
            val intent = Intent()
            with(intent) {
                putExtra(LTD_PREF, it.latitude)
                putExtra(LNG_PREF, it.longitude)
                putExtra(ADDRESS_PREF, findViewById<TextView>(R.id.addressTextView).text.toString())
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun initMapMode() {
        // A mode value matching neither branch leaves the views as the layout defines them and
        // starts no location work.
        mode = intent.getIntExtra(MODE_PREF, PICK_LOCATION_MODE)
        when (mode) {
            PICK_LOCATION_MODE -> {
                showPickLocationViews()
                initViews()
                // The root view becomes visible only through the presenter's granted callback,
                // which calls showRootView.
                presenter.attemptRequestLocation(this)
            }
            SHOW_LOCATION_MODE -> {
                hidePickLocationsViews()
                showLocation()
            }
        }
    }

    /**
     * Without a LOCATION_PREF extra, the map gets no marker and no camera move. Otherwise the
     * camera zooms to 18 on the marker, and the first idle afterwards triggers one more lookup,
     * because previousCameraPosition is still null.
     */
    private fun showLocation() {
        val location: Location? = intent.getParcelableExtra(LOCATION_PREF)
        location?.apply {
            val latLng = LatLng(coordinates.latitude, coordinates.longitude)
            map.addMarker(MarkerOptions()
                    .position(latLng)
                    .icon(this@MapActivity.bitmapDescriptorFromVector(R.drawable.ic_event_location_pin)))
            showCurrentLocation(latLng, true)
        }
    }

    /**
     * Pick mode needs the centered marker image and the send button.
     */
    private fun showPickLocationViews() {
        findViewById<ImageView>(R.id.markerImageView).setVisible(true)
        findViewById<TextView>(R.id.sendLocationButton).setVisible(true)
    }

    /**
     * Show mode hides the pick controls, so the back button is the only way out.
     */
    private fun hidePickLocationsViews() {
        findViewById<ImageView>(R.id.markerImageView).setVisible(false)
        findViewById<TextView>(R.id.sendLocationButton).setVisible(false)
    }
}
