/*
 * Displays social links, with each row inflated from a fixed item layout. Each holder is given the
 * base contract along with its link. addAll swaps the whole list and refreshes every row.
 */
package com.ralvevex.app3682.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.model.about.SocialLink
import com.ralvevex.app3682.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class SocialLinkRecyclerAdapter(private val baseContract: BaseContract): RecyclerView.Adapter<ItemSocialLinkViewHolder>() {

    private val socialLinks = ArrayList<SocialLink>()

    /**
     * The list is cleared first, so an empty list removes every row shown.
     */
    fun addAll(socialLinks : List<SocialLink>) {
        this.socialLinks.clear()
        this.socialLinks.addAll(socialLinks)
        notifyDataSetChanged()
    }

    /**
     * The second parameter holds the view type despite its name. It is ignored, so every row
     * shares one layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemSocialLinkViewHolder {
        return ItemSocialLinkViewHolder(viewGroup.inflate(R.layout.item_social_link), baseContract)
    }

    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        itemSocialLinkViewHolder.bind(socialLinks[position])
    }

    override fun getItemCount(): Int {
        return socialLinks.size
    }
}
