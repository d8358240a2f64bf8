/*
 * Lists the available login types for a RecyclerView, one LoginSocialViewHolder per entry. addAll
 * swaps in a fresh list and redraws everything. Every holder shares the same click callback, which
 * receives the bound LoginTypeModel.
 */
package com.ralvevex.app3682.recycler.adapter.login

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.model.network.LoginTypeModel
import com.ralvevex.app3682.util.extension.android.inflate

class LoginTypesAdapter(private val baseContract: BaseContract, private val onSocialLoginClicked: (LoginTypeModel) -> Unit) :
        RecyclerView.Adapter<LoginSocialViewHolder>() {

    private val loginTypes = mutableListOf<LoginTypeModel>()

    /**
     * addAll replaces rather than appends: calling it twice leaves only the second list.
     */
    fun addAll(loginTypes: List<LoginTypeModel>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    /**
     * By RecyclerView's contract the second argument is the view type. It is unused, so every row
     * inflates item_social_login.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): LoginSocialViewHolder {
        return LoginSocialViewHolder(
                itemView = viewGroup.inflate(R.layout.item_social_login),
                baseContract = baseContract,
                listener = onSocialLoginClicked
        )
    }

    override fun onBindViewHolder(holder: LoginSocialViewHolder, position: Int) {
        holder.bind(loginTypes[position])
    }

    override fun getItemCount() = loginTypes.size
}
