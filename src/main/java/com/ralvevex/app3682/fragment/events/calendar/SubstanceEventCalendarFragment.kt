/*
 * Shows a month calendar of events with the Substance toolbar and fonts, and reloads the event
 * list whenever the user picks a day. The base calendar fragment does most of the work, and this
 * class supplies the layout, fonts, adapter and toolbar. The presenter is asked for events by
 * date. Each result either fills the list or reveals an image placeholder when no events come
 * back.
 */
package com.ralvevex.app3682.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class SubstanceEventCalendarFragment : BaseEventCalendarFragment() {

    override val headerFontPath: String
        get() = "fonts/avenir_black.ttf"

    override val textFontPath: String
        get() = "fonts/avenir_roman.ttf"

    /**
     * Built on first access, so menuController is only read once the base class first asks for the
     * adapter.
     */
    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override val layoutRes = R.layout.fragment_event_calendar_substance

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emptyView: ImageView by view(R.id.empty_view)

    /**
     * The Substance toolbar is set up from the shared toolbar before the base setup runs, so the
     * base sees an already configured toolbar.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()
        calendarView.apply {
            // Posting defers registering the listener to a later pass of the UI thread's message
            // queue, after the base calendar setup has finished.
            post {
                setOnDateChangedListener { _, date, _ ->
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    calendar.set(date.year, date.month, date.day)
                    presenter.loadEventsByDate(calendar.timeInMillis)
                }
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * The placeholder is visible exactly when the list is empty and hidden otherwise, so a later
     * non-empty load hides it again.
     */
    override fun onLoadEventsSuccess(events: List<Event>) {
        super.onLoadEventsSuccess(events)
        emptyView.setVisible(events.isEmpty())
    }

    companion object {

        val TAG: String = SubstanceEventCalendarFragment::class.java.simpleName

        fun newInstance(): SubstanceEventCalendarFragment {
            return SubstanceEventCalendarFragment()
        }
    }
}
