/*
 * Shows the screen confirming a web payment, and when its button is tapped it completes either a
 * purchase or a booking, based on a flag set at creation. newInstance stores the flag in the
 * arguments Bundle, and onCreate takes the host activity as the MenuController. The view setup
 * uses that controller to style the toolbar, status bar and button, and the click handler reads
 * the flag back.
 */
package com.ralvevex.app3682.fragment.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.activity.menu.PaymentCompletionHelper
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.stylefactory.filledRoundedButtonBg
import timber.log.Timber

class WebPaymentApprovedFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG: String = WebPaymentApprovedFragment::class.java.simpleName
        private const val EXTRA_FROM_SHOP: String = "EXTRA_FROM_SHOP"

        /**
         * The flag is kept in arguments, not in a field, so it survives when the system recreates
         * the fragment.
         */
        fun newInstance(fromShop: Boolean): WebPaymentApprovedFragment {
            val fragment: WebPaymentApprovedFragment = WebPaymentApprovedFragment()
            val args: Bundle = Bundle()
            args.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, which uses menuController. The cast throws if the
        // host activity is not a MenuActivity.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_payment_approved, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBarView = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBarView)

        val thanksBtn = requireView().findViewById<TextView>(R.id.thanksBtn)
        // The button background is a filled rounded shape in the controller's brand colour.
        thanksBtn.background = filledRoundedButtonBg(thanksBtn.resources, menuController.brandColor)
        thanksBtn.setOnClickListener { onThanksClicked() }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // The toolbar title is set again on every resume, not only once when the view is created.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.PAYMENT)
    }

    /**
     * Returns false, so the drawer option is off while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean = false

    private fun onThanksClicked() {
        Timber.d("onThanksClicked")

        // A missing Bundle and a missing key both give false. So newInstance(true) leads to
        // onPurchaseCompleted, while newInstance(false) or no arguments lead to
        // onBookingCompleted.
        if (arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false) {
            PaymentCompletionHelper.onPurchaseCompleted(menuController)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }
}
