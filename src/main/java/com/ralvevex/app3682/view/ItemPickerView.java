/*
 * Titled list of product dimension options, backed by a DimensionsAdapter. setupPickerMode must
 * run first because it creates the adapter that updateAvailableValue, isAllOptionsSelected and
 * getSelectedDimension use. initPicker stores the product, the dimension list and an outer
 * callback. showPicker opens a bottom dialog, and the dimension picked there is passed to
 * updateAvailableValue. That method reloads the adapter, rebuilds the derived models, marks them
 * as selected and reports the resulting Dimension. isAllOptionsSelected checks every dimension
 * title against the names of the selected options.
 */
package com.ralvevex.app3682.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app3682.model.shop.DimensionsModel;
import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app3682.model.shop.productdetails.option.Option;
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app3682.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app3682.util.Utils;
import com.ralvevex.app3682.util.optionpicker.ProductDimensionsHelperKt;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends FrameLayout {

    private TextView mTitleTv;
    private RecyclerView mProductDimensionsRecycler;
    private DimensionsAdapter mDimensionsAdapter;
    /**
     * The same list is cleared and refilled on each update, so it never carries over entries from
     * a previous choice.
     */
    private ArrayList<DimensionsModel> mAvailableDimensionValues;
    private ProductModel mProductModel;
    private List<DimensionsModel> mDimensionsModels;
    private OnDimensionItemSelected mOnDimensionItemSelected;

    public ItemPickerView(Context context) {
        super(context);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = view.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = view.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored and the existing text stays.
        if (!Utils.isEmptyOrNullString(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getString(resId));
    }

    /**
     * Only stores the values; nothing is redrawn until updateAvailableValue runs.
     */
    public void initPicker(ProductModel productModel, List<DimensionsModel> dimensionsModels, OnDimensionItemSelected onDimensionItemSelected) {
        mProductModel = productModel;
        mDimensionsModels = dimensionsModels;
        mOnDimensionItemSelected = onDimensionItemSelected;
    }

    public void setupPickerMode(AbstractShopTemplate template) {
        RecyclerView.LayoutManager layoutManager = template.getDimensionsLayoutManager(getContext());

        mDimensionsAdapter = new DimensionsAdapter(template);
        // Declares that the list's size does not depend on adapter content changes.
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(layoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean isVisible) {
        mTitleTv.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void showPicker(FragmentManager fm) {
        // The dialog's listener sends the chosen dimension's options through updateAvailableValue,
        // so mOnDimensionItemSelected is reached only by that path.
        BottomPickerDialog.newInstance(mProductModel, new OnDimensionItemSelected() {
            @Override
            public void updatePrice(Dimension selectedDimension) {
                updateAvailableValue(selectedDimension.getOptions());
            }
        }).show(fm, BottomPickerDialog.Companion.getTAG());
    }

    /**
     * Order matters here: the adapter gets the options first, then models derived from the product
     * and those options are passed to it as the prior selection, and only then is the selected
     * dimension computed and reported.
     */
    public void updateAvailableValue(List<Option> chosenOptions) {
        mAvailableDimensionValues.clear();
        mDimensionsAdapter.addAll(chosenOptions);
        mAvailableDimensionValues.addAll(ProductDimensionsHelperKt.getDimensionsModels(mProductModel, chosenOptions));
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);
        if (mOnDimensionItemSelected != null) {
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    public boolean isAllOptionsSelected() {
        // Returns true when the dimension list is empty. Example: titles Size and Color with only
        // an option named Size selected returns false at Color.
        for (String options : getAllExistedOptions()) {
            if (!isOptionSelected(options)) {
                return false;
            }
        }
        return true;
    }

    private boolean isOptionSelected(String options) {
        for (Option selectedOption : mDimensionsAdapter.getSelectedOptions()) {
            // Matches an option's name to a dimension title using exact, case-sensitive equals.
            if (selectedOption.getName().equals(options)) {
                return true;
            }
        }
        return false;
    }

    private List<String> getAllExistedOptions() {
        List<String> temp = new ArrayList<>();
        for (DimensionsModel model : mDimensionsModels) {
            temp.add(model.getTitle());
        }
        return temp;
    }

    public Dimension getSelectedDimension() {
        // Resolves the Dimension from the product and the adapter's currently selected options.
        return ProductDimensionsHelperKt.getDimensionByOption(mProductModel, mDimensionsAdapter.getSelectedOptions());
    }

    public interface OnDimensionItemSelected {

        void updatePrice(Dimension selectedDimension);
    }
}
