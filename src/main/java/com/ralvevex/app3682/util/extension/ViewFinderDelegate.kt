/*
 * Resolves a view by id on every property read, choosing the lookup by the kind of owner the
 * property lives in, and throws when the lookup finds nothing. getValue does the lookup and stores
 * the result in a field before returning it. getErrorMessage uses the same owner to build the
 * failure text, showing the resource name when resources are reachable.
 */
package com.ralvevex.app3682.util.extension

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that looks up a view by id in the owning view, fragment,
 * activity, dialog or view holder, failing if the view is missing.
 */
class ViewFinderDelegate<T : View>(
    @IdRes private val id: Int
) : ReadOnlyProperty<Any, T> {
    /**
     * Overwritten on each read before it is returned, so a previous result is never handed back.
     */
    private var currentView: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // A fragment whose view is not created yet yields null here, which leads to the
        // NullPointerException below.
        currentView = when (thisRef) {
            is View -> thisRef.findViewById<View>(id)
            is Fragment -> thisRef.view?.findViewById<View>(id)
            is Activity -> thisRef.findViewById<View>(id)
            is Dialog -> thisRef.findViewById<View>(id)
            is RecyclerView.ViewHolder -> thisRef.itemView.findViewById<View>(id)
            else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
        } as T?

        return currentView ?: throw NullPointerException(getErrorMessage(thisRef))
    }

    private fun getErrorMessage(thisRef: Any): String {
        val resource = when (thisRef) {
            is View -> thisRef.resources
            is Fragment -> thisRef.view?.resources
            is Activity -> thisRef.resources
            is Dialog -> thisRef.context.resources
            is RecyclerView.ViewHolder -> thisRef.itemView.resources
            else -> null
        }

        // Without resources the message shows the raw int id; otherwise it shows the name from
        // getResourceName.
        return "View not found, " + if (resource == null) "id = $id" else "R.id." + resource.getResourceName(id)
    }
}
