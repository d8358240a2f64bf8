/*
 * A vertical address form that inflates a layout chosen by the subclass, binds a country spinner
 * and city, address and zip code fields, and checks them together. Construction inflates the
 * layout first, then fills the spinner and builds the validators over the bound fields. Country is
 * read and written as a spinner position shifted by one for the placeholder item. The getter
 * returns a country code, but the setter searches by country name. The text properties read
 * trimmed input and write text unchanged.
 */
package com.ralvevex.app3682.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app3682.R
import com.ralvevex.app3682.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app3682.util.getCountries
import com.ralvevex.app3682.util.getCountryCode
import com.ralvevex.app3682.util.extension.android.trimmedText
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.validation.CountrySpinnerValidator
import com.ralvevex.app3682.util.validation.EmptyEditTextValidator
import com.ralvevex.app3682.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Subclasses supply only the layout resource; every field below is looked up by id inside it.
 */
abstract class BaseAddressContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected lateinit var validationHelper: ValidationHelper
    protected val countryTv: TextView by view(R.id.country_label)
    protected val cityTv: TextView by view(R.id.city_label)
    protected val addressTv: TextView by view(R.id.address_label)
    protected val countriesSpn: AppCompatSpinner by view(R.id.countries_spinner)
    protected val zipCodeTv: TextView by view(R.id.zip_code_label)
    protected val cityTil: TextInputLayout by view(R.id.city_input_layout)
    protected val addressTil: TextInputLayout by view(R.id.address_input_layout)
    protected val zipCodeTil: TextInputLayout by view(R.id.zip_code_input_layout)
    protected val cityEt: TextInputEditText by view(R.id.city_et)
    protected val addressEt: TextInputEditText by view(R.id.address_et)
    protected val zipCodeEt: TextInputEditText by view(R.id.zip_code_et)
    /**
     * The order of its values sets spinner positions 1..n, and both the country getter and
     * getPositionByCountry index the values in that same order.
     */
    protected lateinit var availableCountries: Map<String, String>

    init {
        // getLayoutRes is abstract and called during superclass construction, so an override must
        // not rely on the subclass's own fields, which are not yet initialised at this point.
        inflate(context, getLayoutRes(), this)
        orientation = VERTICAL
        initViews()
    }

    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    private fun initViews() {
        availableCountries = getCountries()
        // The plain adapter holds only country names, and the wrapper below adds the prompt item
        // in front of them.
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, availableCountries.values.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countriesSpn.prompt = resources.getString(R.string.SELECT_YOUR_COUNTRY)
        countriesSpn.adapter = NothingSelectedSpinnerAdapter(
            adapter, R.layout.country_spinner_item, context, context.getString(R.string.SELECT_YOUR_COUNTRY)
        )

        // Validators are registered in this order: country spinner, then city, address and zip
        // code, each text check pairing an input layout with its field and error string.
        validationHelper = ValidationHelper()
            .add(CountrySpinnerValidator(countriesSpn, 0))
            .add(EmptyEditTextValidator(cityTil, cityEt, R.string.WRONG_CITY_VALIDATION))
            .add(EmptyEditTextValidator(addressTil, addressEt, R.string.WRONG_ADDRESS_VALIDATION))
            .add(EmptyEditTextValidator(zipCodeTil, zipCodeEt, R.string.WRONG_ZIPCODE_VALIDATION))
    }

    // Spinner position 0 is the "nothing selected" item, so countries start at 1
    var country: String?
        get() {
            val selectedIndex = countriesSpn.selectedItemPosition
            if (selectedIndex == NOTHING_SELECTED) {
                // Returns an empty string rather than null when no country is chosen.
                return ""
            }
            // Position p maps to values[p - 1]; for example, position 3 picks the third name,
            // which is then turned into a code.
            val countryName = availableCountries.values.toTypedArray()[selectedIndex - 1]
            return countryName.getCountryCode()
        }
        set(value) {
            // Expects a country name compared ignoring case, not the code the getter returns; a
            // null, empty or unknown value selects the placeholder.
            countriesSpn.setSelection(getPositionByCountry(value))
        }
    var city: String?
        get() = cityEt.trimmedText()
        set(value) {
            cityEt.setText(value)
        }
    var address: String?
        get() = addressEt.trimmedText()
        set(value) {
            addressEt.setText(value)
        }
    var zipCode: String?
        get() = zipCodeEt.trimmedText()
        set(value) {
            zipCodeEt.setText(value)
        }

    /**
     * Delegates to the helper built in initViews, so it covers the spinner and all three text
     * fields.
     */
    fun areInputsValid(): Boolean = validationHelper.isValid()

    private fun getPositionByCountry(countryToSearch: String?): Int {
        val countries = availableCountries.values.toTypedArray()
        if (countryToSearch == null || countryToSearch.isEmpty()) {
            return 0
        }
        for (i in countries.indices) {
            // Returns the index plus one to step past the placeholder; for example, a match at
            // index 2 gives position 3.
            if (countries[i].equals(countryToSearch, true)) {
                return i + 1
            }
        }
        return 0
    }

    companion object {
        const val NOTHING_SELECTED = 0
    }
}
