/*
 * Wraps a calendar permission request around two content-provider jobs: inserting events for an
 * appointment and deleting them again. Both public calls go through requestCalendarPermission,
 * which builds a fresh PermissionHelper holding the action and onComplete. The fragment must then
 * pass its permission results on so that the helper runs the granted or the denied branch. Insert
 * and delete are tied together only by the description text, which is built from the reference
 * number.
 */
package com.ralvevex.app3682.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3682.util.permission.OnPermissionDeniedListener
import com.ralvevex.app3682.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3682.util.permission.PermissionHelper
import java.util.TimeZone

/**
 * Mirrors bookings in the device calendar: one event per booked service, found again by the
 * booking's reference number when the booking is declined. Without the calendar permission the
 * calendar is left alone; onComplete runs in every case. The fragment forwards its permission
 * results to onRequestCalendarPermissionsResult.
 */
class CalendarHelper(private val fragment: Fragment) {

    /**
     * Replaced on every request, so results are routed only to the most recent request.
     */
    private var permissionHelper: PermissionHelper? = null

    fun requestPermissionAndInsertToAndroidCalendar(appointment: AppointmentModel, onComplete: () -> Unit) {
        requestCalendarPermission(onComplete) { insertEvents(it, appointment) }
    }

    fun requestPermissionAndDeleteFromAndroidCalendar(appointment: AppointmentModel, onComplete: () -> Unit) {
        requestCalendarPermission(onComplete) { deleteEvents(it, appointment) }
    }

    fun onRequestCalendarPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Before any request the helper is null, and results are ignored.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestCalendarPermission(onComplete: () -> Unit, action: (Context) -> Unit) {
        val onGranted = OnPermissionGrantedListener {
            // If the fragment has no context the calendar work is skipped, but onComplete still
            // runs.
            fragment.context?.let(action)
            onComplete()
        }
        permissionHelper = PermissionHelper(CALENDAR_PERMISSIONS, onGranted, OnPermissionDeniedListener { onComplete() })
        // The PermissionHelper decides whether to prompt, and its listeners run the action and
        // onComplete.
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    private fun insertEvents(context: Context, appointment: AppointmentModel) {
        // When no visible calendar is found, no events are written.
        val calendarId = findCalendarId(context) ?: return
        // The device's current zone id is recorded as each event's time zone.
        val timeZone = TimeZone.getDefault().id
        // A null service list writes nothing. Two services write two events, each with its own
        // name, start and end.
        appointment.appointmentServices.orEmpty().forEach { service ->
            val values = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, service.name)
                put(CalendarContract.Events.DESCRIPTION, description(appointment))
                // Start and end are stored as millisecond values, the form CalendarContract uses
                // for these columns.
                put(CalendarContract.Events.DTSTART, service.startDate.toDateTime().millis)
                put(CalendarContract.Events.DTEND, service.endDate.toDateTime().millis)
                put(CalendarContract.Events.EVENT_TIMEZONE, timeZone)
            }
            context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
        }
    }

    private fun deleteEvents(context: Context, appointment: AppointmentModel) {
        // Removes every event whose description equals the appointment's text, whichever calendar
        // holds it.
        context.contentResolver.delete(CalendarContract.Events.CONTENT_URI,
            "${CalendarContract.Events.DESCRIPTION} = ?", arrayOf(description(appointment)))
    }

    /**
     * For reference number 4521 this gives "Booking #4521", the text that insert writes and delete
     * matches.
     */
    private fun description(appointment: AppointmentModel) = BOOKING_DESCRIPTION_PREFIX + appointment.referenceNumber

    /**
     * The first visible calendar, or null when the device has none.
     */
    private fun findCalendarId(context: Context): Long? =
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID), "${CalendarContract.Calendars.VISIBLE} = 1", null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else null }

    companion object {
        /**
         * Read and write are requested together, because the insert queries calendars and the two
         * jobs insert or delete events.
         */
        private val CALENDAR_PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        private const val BOOKING_DESCRIPTION_PREFIX = "Booking #"
    }
}
