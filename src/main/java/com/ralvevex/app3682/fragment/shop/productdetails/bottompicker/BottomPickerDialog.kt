package com.ralvevex.app3682.fragment.shop.productdetails.bottompicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.view.ItemPickerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

/**
 * Bottom sheet listing the product's dimensions that are in stock, one row per dimension with its
 * options as "name: value". A tap hands the dimension to the listener and closes the sheet.
 */
class BottomPickerDialog : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = BottomPickerDialog::class.java.simpleName
        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"

        @JvmStatic
        fun newInstance(productModel: ProductModel,
                        onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected): BottomPickerDialog {
            return BottomPickerDialog().apply {
                arguments = Bundle().apply { putParcelable(PRODUCT_EXTRA, productModel) }
                this.onDimensionItemSelected = onDimensionItemSelected
            }
        }
    }

    /**
     * Not kept across recreation; a recreated sheet closes on the first tap without a callback.
     */
    private var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val productModel = arguments!!.getParcelable<ProductModel>(PRODUCT_EXTRA)!!
        val dimensions = productModel.dimensions.orEmpty().filter { it.quantityValue > 0 }
        val labels = dimensions.map { dimension -> dimension.options.joinToString { "${it.name}: ${it.value}" } }
        return ListView(inflater.context).apply {
            adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, labels)
            setOnItemClickListener { _, _, position, _ ->
                Timber.d("onDimensionPicked, position $position")
                onDimensionItemSelected?.updatePrice(dimensions[position])
                dismiss()
            }
        }
    }
}
