/*
 * Shows booking categories in a list whose row layout comes from the menu controller's booking
 * template, so rows look different under each template. Each row binds one category. A tap asks
 * the navigation controller to open the booking services for that category's id and title.
 * setBookingCategories replaces the contents and redraws all rows.
 */
package com.ralvevex.app3682.recycler.adapter.booking.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.booking.BookingCategory
import com.ralvevex.app3682.recycler.holder.booking.category.BookingCategoryViewHolder

class BookingCategoryAdapter(
private val menuController: MenuController
) : RecyclerView.Adapter<BookingCategoryViewHolder>() {

    private val bookingCategories = ArrayList<BookingCategory>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(menuController.bookingTemplate.getBookingCategoryLayoutRes(),
                parent, false)
        return BookingCategoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories[position])

        holder.itemView.setOnClickListener {
            menuController.navigationController.goBookingServices(
                    bookingCategories[position].id,
                    bookingCategories[position].title
            )
        }
    }

    override fun getItemCount() = bookingCategories.size

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)
        notifyDataSetChanged()
    }
}
