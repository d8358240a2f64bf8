/*
 * Shows the user's loyalty entries as a list with dividers inside a card, and hides the card when
 * there are none. onAttach must run before onViewCreated, because both the adapter and the
 * presenter are built from the MenuController taken from the host. onViewCreated sets up the list,
 * then creates the presenter and starts the request. Results come back through onLoyaltyReceived.
 */
package com.ralvevex.app3682.fragment.history.myloyalty

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.model.account.MyLoyaltyModel
import com.ralvevex.app3682.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(), MyLoyaltyContract.View {

    companion object {

        fun newInstance() = MyLoyaltyFragment()

    }

    private lateinit var menuController: MenuController
    override lateinit var presenter: MyLoyaltyContract.Presenter
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        recycler.run {
            addItemDecoration(LineDividerItemDecorator(
                    ContextCompat.getDrawable(context!!, R.drawable.recycler_profile_line_divider)))
            layoutManager = LinearLayoutManager(activity)
            recyclerAdapter = ProfileLoyaltyAdapter(menuController)
            adapter = recyclerAdapter
        }
        // The presenter is created after recyclerAdapter is assigned, because onLoyaltyReceived
        // writes to that lateinit adapter.
        presenter = MyLoyaltyPresenter(this, menuController).apply {
            requestMyLoyaltyList()
        }
    }

    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        // An empty list hides the whole card instead of showing an empty list. The adapter is not
        // touched in that case, so it keeps any earlier items.
        if (!loyalties.isNullOrEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setLoyalties(loyalties)
        } else {
            card.setVisible(false)
        }
    }

}
