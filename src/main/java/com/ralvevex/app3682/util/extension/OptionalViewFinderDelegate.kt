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
 * Like ViewFinderDelegate, but a view missing from the layout (or a fragment without a view)
 * reads as null instead of throwing.
 */
class OptionalViewFinderDelegate<T : View>(
    @IdRes private val id: Int
) : ReadOnlyProperty<Any, T?> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T? =
        when (thisRef) {
            is View -> thisRef.findViewById<View>(id)
            is Fragment -> thisRef.view?.findViewById<View>(id)
            is Activity -> thisRef.findViewById<View>(id)
            is Dialog -> thisRef.findViewById<View>(id)
            is RecyclerView.ViewHolder -> thisRef.itemView.findViewById<View>(id)
            else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
        } as T?
}
