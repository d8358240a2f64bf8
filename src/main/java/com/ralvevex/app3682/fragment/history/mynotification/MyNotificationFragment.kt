/*
 * Shows the user's notifications as a divided list inside a card, and hides the card when the list
 * is empty. The fragment takes the host activity as a MenuController when attached and builds the
 * recycler and its adapter once the view exists. It then creates its presenter and asks it for the
 * list. Results come back through onNotificationReceived, which either fills the adapter or hides
 * the card.
 */
package com.ralvevex.app3682.fragment.history.mynotification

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
import com.ralvevex.app3682.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app3682.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import timber.log.Timber

class MyNotificationFragment : BaseFragment(), MyNotificationContract.View{

    companion object {
        fun newInstance(): MyNotificationFragment = MyNotificationFragment()
    }

    private lateinit var menuController: MenuController
    override lateinit var presenter: MyNotificationContract.Presenter
    private lateinit var recyclerAdapter: ProfileNotificationAdapter

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException
        // before onViewCreated uses the controller for the adapter and presenter.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The divider drawable is looked up in the recycler's own context, and the non-null
        // assertion throws if that context is absent.
        val drawable = ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(drawable))
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The presenter is created only after recyclerAdapter is assigned, so
        // onNotificationReceived always finds an initialized adapter; each new view gets a fresh
        // presenter.
        presenter = MyNotificationPresenter(this, menuController)
        presenter.requestMyNotificationList()
    }

    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {
        // An empty list only hides the card and leaves the adapter's earlier items in place; only
        // a non-empty list replaces them.
        if (notifications.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setNotification(notifications)
        } else {
            card.setVisible(false)
        }
    }
}
