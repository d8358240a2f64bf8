/*
 * Loads a booking calendar for a service and hands it to the view. If there are no additional
 * service ids, it uses a single-service calendar; otherwise it uses a combined calendar. The data
 * flows in a fixed order. First the appointment is fetched. Its group flag then feeds two
 * requests, recommended dates and the calendar, which are zipped into one result. That result is
 * stored in a lateinit field and pushed to the view. Subclasses supply pagination and use the
 * protected helpers, which turn sessions or combinations into CalendarItem slots. Those slots are
 * filtered by the staff id and calendar item the view selected, which are held here.
 */
package com.ralvevex.app3682.fragment.booking.calendar.presenter

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.AppConfigStorage
import com.ralvevex.app3682.component.MenuConfigStorage
import com.ralvevex.app3682.component.network.repository.BookingRepository
import com.ralvevex.app3682.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3682.model.booking.Appointment
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.booking.RecommendedDate
import com.ralvevex.app3682.model.booking.Staff
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app3682.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app3682.model.booking.single.DefaultCalendar
import com.ralvevex.app3682.model.booking.single.FullCalendar
import com.ralvevex.app3682.model.booking.single.Session
import com.ralvevex.app3682.model.booking.suggested.Combination
import com.ralvevex.app3682.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app3682.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.util.extension.zip

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

/**
 * The choice between the default and suggested paths depends only on whether additionalServiceIds
 * is empty. requestCalendar and requestPaginationCalendar both make that choice, so both take the
 * same path for the same instance.
 */
abstract class BaseBookingCalendarPresenter(private val view: BookingCalendarContract.View,
                                            menuController: MenuController,
                                            protected val serviceId: Int,
                                            private val additionalServiceIds: List<Int>) : BookingCalendarContract.Presenter() {

    /**
     * Assigned only in the success callback of the default path. Reading it earlier, for example
     * in getDefaultFreeTimeSet, throws UninitializedPropertyAccessException.
     */
    protected lateinit var fullCalendar: FullCalendar
    /**
     * Assigned only in the success callback of the suggested path. Subclasses must not read it
     * before the view has received onRequestSuggestedFullCalendarSuccess.
     */
    protected lateinit var fullSuggestedCalendar: FullSuggestedCalendar
    private var selectedCalendarItem: CalendarItem? = null
    protected val bookingRepository = menuController.bookingRepository
    protected val appConfigStorage = menuController.appConfigStorage
    protected val menuConfigStorage = menuController.menuConfigStorage

    /**
     * Stays at NO_SELECTED_STAFF_ID (-1) until the view sets a staff id. While it is -1,
     * applyFilterCondition does not filter by staff.
     */
    private var selectedStaffId = NO_SELECTED_STAFF_ID

    override fun requestCalendar() {
        Timber.d("requestCalendar")
        if (additionalServiceIds.isEmpty()) {
            requestDefaultFullCalendar()
        } else {
            requestSuggestedFullCalendar()
        }
    }

    /**
     * Each of these three helpers binds serviceId and returns whatever the repository returns
     * unchanged, so the result can be passed straight into zip.
     */
    protected fun getRecommendedDatesRequest(suggestedDatesRequestModel: SuggestedDatesRequestModel) =
            bookingRepository.getRecommendedDates(serviceId, suggestedDatesRequestModel)

    protected fun getDefaultCalendarRequest(calendarRequestModel: CalendarRequestModel) =
            bookingRepository.getCalendar(serviceId, calendarRequestModel)

    protected fun getSuggestedCalendarRequest(calendarRequestModel: CalendarRequestModel) =
            bookingRepository.getSuggestedCalendar(serviceId, calendarRequestModel)

    abstract fun requestDefaultPaginationCalendar()

    abstract fun requestSuggestedPaginationCalendar()

    override fun serverTitle() = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)

    override fun setSelectedStaffId(staffId: Int) {
        selectedStaffId = staffId
    }

    override fun getSelectedStaffId() = selectedStaffId

    override fun setSelectedCalendarItem(calendarItem: CalendarItem?) {
        selectedCalendarItem = calendarItem
    }

    override fun getSelectedCalendarItem() = selectedCalendarItem

    /**
     * Keeps a range whose end is equal to or after its start. For example, a session trimmed to
     * 10:00–09:45 fails, while 10:00–10:00 passes. When a staff id is selected, the range must
     * also belong to that staff member.
     */
    protected fun applyFilterCondition(staffId: Int, startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        return if (getSelectedStaffId() != NO_SELECTED_STAFF_ID) {
            (endTime.isAfter(startTime) || endTime.isEqual(startTime)) && staffId == getSelectedStaffId()
        } else {
            (endTime.isAfter(startTime) || endTime.isEqual(startTime))
        }
    }

    /**
     * Compares the time with only the first entry of each item's times. An item with an empty
     * times list makes first() throw NoSuchElementException.
     */
    protected fun isFreeDateTimeExists(items: List<CalendarItem>, time: LocalDateTime) =
            !items.isEmpty() && items.any { it.times.first().isEqual(time) }

    protected fun isFreeTimeExists(items: List<CalendarItem>, time: LocalTime) =
            !items.isEmpty() && items.any { it.times.first().toLocalTime().isEqual(time) }

    /**
     * Matches on year, month and day only, so 09:00 and 23:59 on the same date count as equal.
     */
    protected fun isDaysEquals(first: LocalDateTime, second: LocalDateTime): Boolean {
        return (first.year == second.year
                && first.monthOfYear == second.monthOfYear
                && first.dayOfMonth == second.dayOfMonth)
    }

    override fun requestPaginationCalendar() {
        if (additionalServiceIds.isEmpty()) {
            requestDefaultPaginationCalendar()
        } else {
            requestSuggestedPaginationCalendar()
        }
    }

    /*Default calendar*/

    private fun requestDefaultFullCalendar() {
        // The appointment is fetched first because its isGroupAppointment flag is needed in both
        // request models built next.
        bookingRepository.getAppointment(serviceId, coroutineContext,
                { appointment -> createDefaultCalendarRequest(appointment) },
                view::onRequestError)
    }

    private fun createDefaultCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(
                additionalServiceIds = additionalServiceIds,
                time = LocalDateTime.now(),
                group = appointment.isGroupAppointment)
        // Requests a window from the current moment to ONE_MONTH_QUANTITY (one) month ahead. Each
        // now() call is evaluated separately, so the two models can differ by a few milliseconds.
        val defaultCalendarRequestModel = CalendarRequestModel(
                startTime = LocalDateTime.now(),
                endTime = LocalDateTime.now().plusMonths(ONE_MONTH_QUANTITY),
                additionalServiceIds = additionalServiceIds,
                group = appointment.isGroupAppointment)
        // The success lambda receives a pair: first is the recommended dates, second is the
        // default calendar. The field is assigned before the view is notified, so the view's
        // callback can already read fullCalendar.
        zip(coroutineContext,
                getRecommendedDatesRequest(suggestedDatesRequestModel),
                getDefaultCalendarRequest(defaultCalendarRequestModel),
                { pair ->
                    fullCalendar = createFullCalendarModel(appointment, pair.first, pair.second)
                    view.onRequestDefaultFullCalendarSuccess(fullCalendar)
                },
                view::onRequestError)
    }

    private fun createFullCalendarModel(appointment: Appointment,
                                        recommendedDates: List<RecommendedDate>,
                                        calendar: DefaultCalendar): FullCalendar {
        return FullCalendar(
                appointment = appointment,
                recommendedDates = recommendedDates,
                calendar = calendar)
    }

    /**
     * Each session's end is moved back by the service duration, so that the last slot still
     * finishes inside the session. For example, a 10:00–12:00 session with a 30-minute service
     * ends at 11:30. With a 15-minute interval it then yields the slots 10:00, 10:15 … 11:30,
     * which is seven items. Slots from all sessions are merged and sorted by start time.
     * Duplicates across staff are kept.
     */
    protected fun getDefaultFreeTimeSet(sessions: List<Session>): List<CalendarItem> {
        val appointmentDuration = fullCalendar.appointment.serviceDuration

        return sessions.map { session ->
                session.copy(endTime =
                session.endTime.minusMinutes(appointmentDuration))
            }.filter { session ->
                applyFilterCondition(session.staff.id, session.startTime, session.endTime)
            }.flatMap { session ->
                fillDefaultFreeTimeListBySession(session)
            }
            .sortedBy { it.times.first() }
    }

    private fun fillDefaultFreeTimeListBySession(session: Session): List<CalendarItem> {
        // bookingInterval must be positive. With zero or a negative value, sessionStartTime never
        // passes endTime and the loop does not end.
        val timeStep = appConfigStorage.bookingConfig.bookingInterval
        val freeTimeList = mutableListOf<CalendarItem>()
        var sessionStartTime = session.startTime
        // The bound is inclusive, so a slot starting exactly at the trimmed end is still offered.
        // A session whose start equals its trimmed end yields exactly one slot.
        while (sessionStartTime <= session.endTime) {
            freeTimeList.add(CalendarItem(listOf(session.staff),
                    listOf(session.service),
                    listOf(sessionStartTime), true))
            sessionStartTime = sessionStartTime.plusMinutes(timeStep)
        }
        return freeTimeList
    }

    /*Calendar with suggestion*/

    private fun requestSuggestedFullCalendar() {
        // Same appointment-first order as the default path. Only the calendar request and the
        // stored model differ.
        bookingRepository.getAppointment(serviceId, coroutineContext,
                { appointment -> createSuggestionCalendarRequest(appointment) },
                view::onRequestError)
    }

    private fun createSuggestionCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(
                additionalServiceIds = additionalServiceIds,
                time = LocalDateTime.now(),
                group = appointment.isGroupAppointment)
        val suggestedCalendarRequestModel = CalendarRequestModel(
                startTime = LocalDateTime.now(),
                endTime = LocalDateTime.now().plusMonths(ONE_MONTH_QUANTITY),
                additionalServiceIds = additionalServiceIds,
                group = appointment.isGroupAppointment)
        // pair.second here is a SuggestedCalendar. The result goes into fullSuggestedCalendar
        // before the view is called back.
        zip(coroutineContext,
                getRecommendedDatesRequest(suggestedDatesRequestModel),
                getSuggestedCalendarRequest(suggestedCalendarRequestModel),
                { pair ->
                    fullSuggestedCalendar = createFullSuggestedCalendarModel(
                            appointment = appointment,
                            recommendedDates = pair.first,
                            calendar = pair.second)
                    view.onRequestSuggestedFullCalendarSuccess(fullSuggestedCalendar)
                },
                view::onRequestError)
    }

    private fun createFullSuggestedCalendarModel(appointment: Appointment,
                                                 recommendedDates: List<RecommendedDate>,
                                                 calendar: SuggestedCalendar): FullSuggestedCalendar {
        return FullSuggestedCalendar(
                appointment = appointment,
                recommendedDates = recommendedDates,
                calendar = calendar)
    }

    /**
     * Flattens every combination into slots, then keeps only the first slot for each start time,
     * in list order. For example, two combinations both starting at 14:00 leave just the earlier
     * one in the list. The result is sorted by start time.
     */
    protected fun getSuggestedTimeSet(combinations: List<Combination>): List<CalendarItem> {
        return combinations.flatMap { combination ->
            fillSuggestedFreeTimeListByCombination(combination)
        }.distinctBy { it.times.first() }.sortedBy { it.times.first() }
    }

    /**
     * Builds one CalendarItem per combination. The head combination comes first, followed by its
     * nested combinations in order. This keeps index i of the staff, service and time lists
     * referring to the same booked service, and times.first() is always the head's start time.
     */
    private fun fillSuggestedFreeTimeListByCombination(combination: Combination): List<CalendarItem> {
        val freeTimeList = mutableListOf<CalendarItem>()
        if (!isFreeDateTimeExists(freeTimeList, combination.startTime)) {
            val staffList = ArrayList<Staff>()
            val bookingServiceList = ArrayList<BookingService>()
            val startTimeList = ArrayList<LocalDateTime>()

            staffList.add(combination.staff)
            bookingServiceList.add(combination.service)
            startTimeList.add(combination.startTime)
            combination.combinations.forEach {
                staffList.add(it.staff)
                bookingServiceList.add(it.service)
                startTimeList.add(it.startTime)
            }
            freeTimeList.add(CalendarItem(staffList, bookingServiceList, startTimeList, true))
        }

        return freeTimeList
    }

    companion object {
        /**
         * A public sentinel meaning "no staff chosen". Any real staff id must differ from -1.
         */
        const val NO_SELECTED_STAFF_ID = -1
        /**
         * The number of months added to the current moment to set the end of the requested
         * calendar window.
         */
        private const val ONE_MONTH_QUANTITY = 1
    }
}
