/*
 * Builds the full-screen violet page for one category. Once the view exists, it sets up the action
 * bar and fills the header with the parent category's name and image. On each resume it empties
 * the toolbar title, so the name shows only in the header's title view.
 */
package com.ralvevex.app3682.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.util.initActionBar
import timber.log.Timber

class VioletFullScreenShopCategoryFragment : BaseShopCategoriesFragment() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casts the host to MenuActivity, so any other host activity makes this throw
        // ClassCastException. The assignment comes after super.onCreate.
        menuController = activity as MenuActivity
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initActionBar(menuController, requireView().findViewById(R.id.toolbar))
        // Comes after initActionBar, once the view exists, because initCategories looks up views
        // through requireView.
        initCategories()
    }
    
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Emptied on every resume, after super.onResume has run, so the toolbar shows no text.
        toolbar.title = ""
    }

    private fun initCategories() {
        // With no parent category nothing is filled in, and the title and image views keep their
        // layout defaults.
        parentCategory?.let {
            requireView().findViewById<TextView>(R.id.categoryTitle).text = it.name
            // The violet placeholder drawable stands in while the image named by imageName loads.
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                    it.imageName,
                    R.drawable.ic_violet_big_placeholder,
                    requireView().findViewById(R.id.categoryImage)
            )
        }
    }

    override fun getLayoutId() = R.layout.fragment_violet_full_screen_shop_category
    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart
    
    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(shopCategoryModel: ShopCategoryModel? = null) =
            VioletFullScreenShopCategoryFragment().apply {
                arguments = getArgumentsBundle(shopCategoryModel)
            }
    }
}
