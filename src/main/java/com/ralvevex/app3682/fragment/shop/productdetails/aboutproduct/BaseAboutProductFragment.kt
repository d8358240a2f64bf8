/*
 * An abstract screen that shows a list of Description items, handed in through the fragment
 * arguments, in a vertical RecyclerView with an options menu and no drawer. Subclasses choose the
 * layout, the menu resource and where the title goes. getArgumentsBundle stores the list under a
 * private key, and onViewCreated reads it back before setting the title and building the list.
 * onCreate must run first: it keeps the host activity as menuController, which the adapter and the
 * cart counter both use.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.recycler.adapter.shop.AboutProductRecyclerAdapter
import com.ralvevex.app3682.util.extension.android.view
import timber.log.Timber

abstract class BaseAboutProductFragment : Fragment(), OnDrawerOptionEnabled {
    /**
     * Looked up by the about_product_recycler id through the view delegate, and only touched in
     * initRecycler, after the layout has been inflated.
     */
    private val aboutProductRv: RecyclerView by view(R.id.about_product_recycler)
    protected lateinit var menuController: MenuController
    /**
     * Null until onViewCreated runs; it stays null if there are no arguments or the key is
     * missing.
     */
    private var aboutProductModels: ArrayList<Description>? = null

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuId(): Int

    protected abstract fun setTitle(title: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // This cast throws ClassCastException unless the host is a MenuActivity; subclasses use
        // menuController in their own onViewCreated.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the list that getArgumentsBundle stored under DETAILS_LIST_PREF.
        aboutProductModels = arguments?.getParcelableArrayList(DETAILS_LIST_PREF)
        // The subclass decides which toolbar shows this title.
        setTitle(getString(R.string.DETAILS))
        initRecycler()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the subclass menu; onPrepareOptionsMenu then fills in its cart counter.
        inflater!!.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs each time the menu is prepared, so the cart count is refreshed whenever the menu is
        // shown again.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = AboutProductRecyclerAdapter(menuController)
        when {
            // With a null or empty list the RecyclerView gets no layout manager or adapter and
            // stays blank; a list of three descriptions is passed to the adapter whole.
            aboutProductModels != null && aboutProductModels!!.isNotEmpty() -> aboutProductRv.run {
                this.layoutManager = layoutManager
                this.adapter = adapter
                adapter.updateList(aboutProductModels!!)
            }
        }
    }

    protected fun getArgumentsBundle(aboutProductModels: List<Description>): Bundle {
        val bundle = Bundle()
        // putParcelableArrayList needs an ArrayList, so any List is copied into one.
        bundle.putParcelableArrayList(DETAILS_LIST_PREF, ArrayList(aboutProductModels))
        return bundle
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    companion object {
        val TAG: String = BaseAboutProductFragment::class.java.name
        private const val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"
    }
}
