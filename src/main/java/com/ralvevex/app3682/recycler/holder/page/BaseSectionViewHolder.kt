/*
 * Base row for a page section that shows a title, a description and an optional share toggle, and
 * hosts a nested list of the section's buttons. The constructor sets up the nested RecyclerView,
 * its spacing and the share toggle once. Bind then stores the item, fills the texts and calls the
 * subclass hook for photos before loading the buttons. Toggling share posts the new checked state
 * and the section id on the default EventBus.
 */
package com.ralvevex.app3682.recycler.holder.page

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.addon.TabSectionsItem
import com.ralvevex.app3682.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app3682.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app3682.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3682.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

abstract class BaseSectionViewHolder(itemView: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    protected val sectionNameTv: TextView = itemView.findViewById(R.id.section_name_tv)
    protected val sectionDescriptionTv: TextView = itemView.findViewById(R.id.section_description_tv)
    protected val buttonsRv: RecyclerView = itemView.findViewById(R.id.buttons_recycler_view)
    protected val shareBtn: CheckedTextView = itemView.findViewById(R.id.section_send_by_email_tv)
    /**
     * Only bind sets this, and the share click handler reads it. A click on the toggle before the
     * first bind throws on lateinit access.
     */
    protected lateinit var sectionItem: TabSectionsItem
    protected var sectionButtonsRecyclerAdapter: SectionButtonsRecyclerAdapter = SectionButtonsRecyclerAdapter(menuController)

    init {
        buttonsRv.adapter = sectionButtonsRecyclerAdapter
        buttonsRv.layoutManager = LinearLayoutManager(itemView.context)

        val verticalPadding = buttonsRv.resources.getDimension(R.dimen.bottom_page_recycler_item_button_padding).toInt()
        buttonsRv.addItemDecoration(SpaceAfterItemsDecoration(verticalPadding))

        menuController.mainTemplate.initAddonSendByEmailCheckBox(shareBtn, menuController)
        shareBtn.setOnClickListener {
            // The new state is worked out before posting, so the event carries the state the
            // toggle is about to show. The view is updated to match afterwards.
            val isChecked = !shareBtn.isChecked
            EventBus.getDefault().post(AddSectionToShareListEvent(isChecked, sectionItem.id))
            shareBtn.isChecked = isChecked
        }
    }

    fun bind(item: TabSectionsItem, isShowSharing: Boolean) = with(itemView) {
        sectionItem = item
        sectionNameTv.text = item.title
        sectionDescriptionTv.text = item.description
        shareBtn.setVisible(isShowSharing)

        initSectionPhotos(item)
        initSectionButtonsRecycler(item)
    }

    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)

    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) = with(sectionButtonsRecyclerAdapter) {
        isShowLinkAsButton = sectionsItem.displayButtonsAsLink
        addAll(sectionsItem.buttons)
    }
}
