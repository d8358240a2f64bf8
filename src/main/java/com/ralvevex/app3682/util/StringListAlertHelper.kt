/*
 * Shows a list dialog of the given strings and passes the tapped string to the listener; the
 * dialog closes on selection.
 */
package com.ralvevex.app3682.util

import android.content.Context
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog

fun showAlertDialog(context: Context, stringList: List<String>, listener: (String) -> Unit) {
    val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, stringList)
    AlertDialog.Builder(context)
        .setAdapter(adapter) { _, which ->
            listener(adapter.getItem(which)!!)
        }.show()
}
