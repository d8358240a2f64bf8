/*
 * Shows events on a calendar, with the panel height and the date label and empty-state view this
 * screen needs, on top of BaseEventCalendarFragment. On a picked day the date label is updated and
 * the presenter is asked for that day's events. The result comes back through onLoadEventsSuccess,
 * which switches the empty view before handing the list to the base class.
 */
package com.ralvevex.app3682.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app3682.util.getSpaceDate
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.joda.time.LocalDateTime
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {

        /**
         * Zero turns off the sliding panel's shadow.
         */
        private const val SLIDING_PANEL_SHADOW_HEIGHT = 0

        fun newInstance(): BlueberryEventCalendarFragment {
            return BlueberryEventCalendarFragment()
        }

    }

    override val headerFontPath: String
        get() = "fonts/montserrat_medium.ttf"

    override val textFontPath: String
        get() = "fonts/montserrat_regular.ttf"

    override val layoutRes = R.layout.fragment_event_calendar_blueberry

    private val statusBar by view<View>(R.id.statusBar)
    private val slidingLayout by view<SlidingUpPanelLayout>(R.id.sliding_layout)
    private val dateView by view<TextView>(R.id.date)
    private val containerEmpty by view<LinearLayout>(R.id.container_empty)

    /**
     * Lazy, so the adapter is built only when first read, after menuController can be reached.
     */
    override val recyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initSlidingLayout()
        // The label starts on the current date, before any day is picked.
        dateView.text = LocalDateTime.now().getSpaceDate()
    }

    private fun initSlidingLayout() {
        slidingLayout.setShadowHeight(SLIDING_PANEL_SHADOW_HEIGHT)
        // getDimension gives pixels as a float, and toInt cuts off the fraction.
        slidingLayout.setPanelHeight(slidingLayout.resources.getDimension(R.dimen.events_calendar_panel_height).toInt())
    }

    override fun initCalendarView() {
        super.initCalendarView()
        // The listener is set inside post, so it is added after the base setup has run and after
        // the view's pending layout work.
        calendarView.post {
            calendarView.setOnDateChangedListener { _, calendarDay, _ ->
                val selectedCalendar = Calendar.getInstance(Locale.getDefault())
                selectedCalendar.set(calendarDay.year, calendarDay.month, calendarDay.day)
                dateView.text = LocalDateTime.fromCalendarFields(selectedCalendar).getSpaceDate()
                presenter.loadEventsByDate(selectedCalendar.timeInMillis)
            }
        }
    }

    /**
     * The title argument is ignored, and the toolbar always shows the CALENDAR string.
     */
    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(getString(R.string.CALENDAR))
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        // The empty-state container is shown only when the list is empty. For example, zero events
        // make it visible and three events hide it.
        containerEmpty.setVisible(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }
}
