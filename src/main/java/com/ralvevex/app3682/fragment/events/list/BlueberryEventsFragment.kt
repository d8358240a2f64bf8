/*
 * Blueberry-styled events list screen that reuses the shared list behaviour of BaseEventsFragment
 * and only supplies its own layout, a toolbar and status bar styled through
 * initEssentialStyleToolbarAndStatusBar, vertical spacing between rows and a
 * BlueberryEventAdapter. Each hook is an override, so the base class decides when it runs.
 * onViewCreated and initRecycler call super first, so the shared setup is in place before the
 * blueberry styling is added on top of it.
 */
package com.ralvevex.app3682.fragment.events.list

import android.os.Bundle
import android.view.View
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3682.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app3682.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.view

class BlueberryEventsFragment : BaseEventsFragment() {

    companion object {
        val TAG: String = BlueberryEventsFragment::class.java.name

        fun newInstance(): BlueberryEventsFragment {
            return BlueberryEventsFragment()
        }
    }

    /**
     * Background view for the status bar, looked up by R.id.statusbar_bg through the view
     * delegate. It is passed to the styling helper together with the toolbar.
     */
    private val statusBar: View by view(R.id.statusbar_bg)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initRecycler() {
        super.initRecycler()
        // The spacing decoration is added after the base recycler setup has run, so it applies to
        // every row the adapter binds.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BlueberryEventAdapter {
        return BlueberryEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_events_blueberry
}
