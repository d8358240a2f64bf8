/*
 * Defines a two-button dialog shared by the shop's dialog variants: subclasses choose the layout
 * and style the buttons, and this base class wires both buttons to close the dialog and post a
 * navigation event on the default EventBus. The host activity is stored as a MenuController in
 * onCreate. The lifecycle runs onCreate before onViewCreated, so subclasses can read
 * menuController inside initButton. Every subclass layout must contain both buttons under the
 * shared ids.
 */
package com.ralvevex.app3682.fragment.shop.shoppingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app3682.model.shop.GoToCartEvent
import com.ralvevex.app3682.util.extension.android.view

import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {

    companion object {
        val TAG: String = BaseShoppingDialogFragment::class.java.name
    }

    protected lateinit var menuController: MenuController

    protected val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)
    protected val goToCartBtn: Button by view(R.id.go_to_cart_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the hosting activity is not a MenuActivity.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Subclass styling runs before the click listeners are attached.
     */
    private fun initView() {
        initButton()
        continueShoppingBtn.setOnClickListener { onContinueShoppingClicked() }
        goToCartBtn.setOnClickListener { onGoToCartClicked() }
    }

    /**
     * Posts GoToShopCategoriesEvent right after the dismiss call, and the cart button does the
     * same with GoToCartEvent.
     */
    private fun onContinueShoppingClicked() {
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }

    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun initButton()
}
