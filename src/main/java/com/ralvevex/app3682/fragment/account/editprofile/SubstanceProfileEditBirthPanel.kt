/*
 * Bottom sheet that shows a list of character sequences in a horizontal RecyclerView and reports a
 * tapped position to a caller-supplied callback. The caller must call setData before the sheet's
 * view is created, because onViewCreated reads that list back out of the fragment arguments. The
 * caller must also call setOnPanelItemClickListener before any item can be tapped. A tap first
 * runs that callback with the item's position and then dismisses the sheet.
 */
package com.ralvevex.app3682.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app3682.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app3682.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubstanceProfileEditBirthPanel : BottomSheetDialogFragment() {

    private var menuController: MenuController? = null
    private val recyclerData by view<RecyclerView>(R.id.recycler_birth_data)
    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter
    /**
     * Lateinit, so a tap before setOnPanelItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onPanelItemClickListener : (position: Int) -> Unit

    companion object {
        private const val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"

        val TAG: String = SubstanceProfileEditBirthPanel::class.java.simpleName

        fun newInstance(): SubstanceProfileEditBirthPanel = SubstanceProfileEditBirthPanel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_profile_edit_birth_panel, container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setItems, since it is what assigns the lateinit recyclerAdapter.
        initRecyclerView()
        // Both non-null assertions throw if setData was never called, because the arguments or the
        // list would be missing.
        val data = arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA)!!
        recyclerAdapter.setItems(data)
    }

    private fun initRecyclerView(): RecyclerView {
        recyclerData.setHasFixedSize(true)
        recyclerData.layoutManager = LinearLayoutManager(recyclerData.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerAdapter = SubstanceProfileEditBirthAdapter { position ->
            onPanelItemClickListener(position)
            dismiss()
        }
        recyclerData.addItemDecoration(HorizontalSpaceItemDecoration(recyclerData.context))
        recyclerData.adapter = recyclerAdapter
        return recyclerData
    }

    fun setOnPanelItemClickListener(onPanelItemClickListener: (position: Int) -> Unit) {
        this.onPanelItemClickListener = onPanelItemClickListener
    }

    fun setData(values: List<CharSequence>) {
        val bundle = Bundle().apply {
            // The list is stored as an ArrayList so it can go into the Bundle, which means callers
            // must pass an ArrayList at runtime or this cast throws.
            putCharSequenceArrayList(EXTRA_LIST_DATA, values as ArrayList<CharSequence>)
        }
        arguments = bundle
    }
}
