/*
 * Shows the account list in a RecyclerView, taking the row layout and every view id from the
 * injected item provider, so one adapter can drive differently designed rows. The caller assigns
 * listData, which sets the row count and decides which row loses its divider. Each bound row shows
 * exactly one action: a current-login label, a switch button or a remove button. Taps on switch or
 * remove go straight to the constructor callbacks with that row's item.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.IImageLoader
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountSwitchProvider

class AccountSwitchAdapter(
    private val itemProvider: AccountSwitchProvider.IAccountSwitchItemProvider,
    private val switchClick: (item: UserRelativeAccountItem) -> Unit,
    private val removeClick: (item: UserRelativeAccountItem) -> Unit
) :
    RecyclerView.Adapter<AccountSwitchAdapter.AccountSwitchViewHolder>() {

    /**
     * Replaced as a whole by the caller; it starts empty, so no rows appear until it is set.
     */
    var listData: List<UserRelativeAccountItem> = mutableListOf<UserRelativeAccountItem>()

    /**
     * Looks up its views once per holder using the provider's ids, so the provider's layout has to
     * contain each of those ids.
     */
    inner class AccountSwitchViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val userIconView: ImageView = itemView.findViewById(itemProvider.userIconId())
        private val titleTextView: TextView = itemView.findViewById(itemProvider.titleTextId())
        private val subTitleTextView: TextView = itemView.findViewById(itemProvider.subTitleTextId())
        private val switchView: TextView = itemView.findViewById(itemProvider.switchButtonId())
        private val removeView: TextView = itemView.findViewById(itemProvider.removeButtonId())
        private val currentLoginView: TextView = itemView.findViewById(itemProvider.currentLoginButtonId())
        private val lineView: View = itemView.findViewById(itemProvider.lineId())
        // Picks the action by priority: an item that isLoginItem accepts gets the current-login
        // label even if loginStatus is also true; otherwise loginStatus true gives switch and
        // false gives remove. A null item leaves the recycled views as they were.
        fun bindViewHolder(itemData: UserRelativeAccountItem?, position: Int) {
            itemData?.apply {
                when {
                    UserRelativeAccountItem.isLoginItem(itemData) -> {
                        currentLoginView.visibility = View.VISIBLE
                        switchView.visibility = View.GONE
                        removeView.visibility = View.GONE
                    }

                    loginStatus -> {
                        currentLoginView.visibility = View.GONE
                        switchView.visibility = View.VISIBLE
                        removeView.visibility = View.GONE

                    }

                    else -> {
                        currentLoginView.visibility = View.GONE
                        switchView.visibility = View.GONE
                        removeView.visibility = View.VISIBLE
                    }
                }
                // Listeners are set again on every bind so a recycled holder reports its current
                // item, not the one it showed before; hidden buttons get them too.
                switchView.setOnSingleClickListener {
                    switchClick(itemData)
                }
                removeView.setOnSingleClickListener {
                    removeClick(itemData)
                }
                // Null texts become empty so a recycled row never keeps the previous account's
                // name or description.
                titleTextView.text = babyNickname ?: ""
                subTitleTextView.text = credentialDesc ?: ""
                // If AccountManager has no image loader, no avatar load is started.
                AccountManager.me.imageLoader?.loadImage(
                    userIconView,
                    babyAvatarUrl,
                    placeHolder = R.drawable.public_ic_avatar_default
                )
                // the divider is hidden under the last item
                if (position == listData.size-1) {
                    lineView.visibility = View.GONE
                } else {
                    lineView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountSwitchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemProvider.getLayoutId(), parent, false)
        return AccountSwitchViewHolder(view)
    }

    override fun getItemCount(): Int = listData.size

    override fun onBindViewHolder(holder: AccountSwitchViewHolder, position: Int) {
        // Positions beyond listData are skipped and that holder is left unbound.
        if (position < listData.size) {
            val item = listData[position]
            holder.bindViewHolder(item, position)
        }
    }

}
