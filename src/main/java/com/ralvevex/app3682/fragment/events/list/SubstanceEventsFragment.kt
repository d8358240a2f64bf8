/*
 * Substance-styled events list screen built on BaseEventsFragment. It supplies its own layout, a
 * SubstanceToolbarLayout that shows the title, divider lines between rows, and a
 * SubstanceEventAdapter wired with the four item click listeners it is given. The base class
 * drives the lifecycle and calls these overrides. onViewCreated and initRecycler run super first,
 * so the shared setup exists before the substance styling is applied.
 */
package com.ralvevex.app3682.fragment.events.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3682.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

class SubstanceEventsFragment : BaseEventsFragment() {

    companion object {
        val TAG: String = SubstanceEventsFragment::class.java.name

        fun newInstance(): SubstanceEventsFragment {
            return SubstanceEventsFragment()
        }
    }

    /**
     * Custom toolbar layout found by R.id.substance_toolbar. setToolbarTitle writes the screen
     * title here instead of to the plain toolbar.
     */
    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // The orientation argument 1 is DividerItemDecoration.VERTICAL, so a divider is drawn
        // between rows stacked from top to bottom.
        recyclerView.addItemDecoration(DividerItemDecoration(context, 1))
    }

    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): SubstanceEventAdapter {
        return SubstanceEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_events_substance
}
