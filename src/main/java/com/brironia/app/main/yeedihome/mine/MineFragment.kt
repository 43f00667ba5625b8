/*
 * Shows the account sidebar page: avatar and name, a list of server-provided menu rows, and fixed
 * settings, help and profile entries. On every resume it asks the view model to reload account and
 * menu data. The LiveData observers registered in onViewCreated then redraw the header and menu
 * when results arrive. Menu rows are rebuilt from scratch below the first child of menuLl, and
 * each click reports an analytics event before opening a route path or a native jump. The help
 * item is visible only while the menu result has no data.
 */
package com.brironia.app.main.yeedihome.mine

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.collection.ArrayMap
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.obrinex.bigdata.BigDataReporter
import com.obrinex.econetwork.bean.UserAccountInfoBean
import com.obrinex.econetwork.bean.UserMenuGroup
import com.obrinex.econetwork.bean.UserMenuItem
import com.obrinex.global.app.databinding.FragmentMineBinding
import com.obrinex.nativepage.NativeJumpUtil
import com.obrinex.nativepage.bean.JumpAction
import com.obrinex.robot.multilang.MultiLangBuilder
import com.obrinex.route.router.Router
import com.obrinex.utils.RingTransform
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brironia.app.R
import com.brironia.app.main.base.BaseBindingFragment
import com.brironia.app.main.view.MineMenuItemView
import com.brironia.app.main.yeedihome.entity.Result2
import com.brironia.app.main.yeedihome.entity.hasData
import com.brironia.app.main.yeedihome.main.BrironiaMineViewModel

class MineFragment : BaseBindingFragment<FragmentMineBinding>() {

    private val viewModelLazy by viewModels<BrironiaMineViewModel>()

    private val viewModel get() = viewModelLazy

    /**
     * Observers are held as fields and forward each LiveData result to its handler; they are
     * attached to the view lifecycle in onViewCreated.
     */
    private val userInfoObserver: Observer<Result2<UserAccountInfoBean>> = Observer {
        onUserInfoChanged(it)
    }

    private val menuGroupsObserver: Observer<Result2<List<UserMenuGroup>>> = Observer {
        onMenuGroupsChanged(it)
    }

    companion object {
        fun newInstance() = MineFragment()
    }

    private fun onHelpClick(v: View) {
        openFeedbackHelp()
    }

    private fun bindTitle() {
        binding.helpItem.setText(MultiLangBuilder.getInstance().getString("lang_200508_093116_Zdj2"))
    }

    /**
     * Each group adds one Space spacer, then one MineMenuItemView per item. For example, groups of
     * 2 and 3 items append 1+2+1+3 = 7 children after the kept first child.
     */
    private fun bindMenuGroups(list: List<UserMenuGroup>) {
        // Keep the first child, rebuild all menu rows below it
        if (binding.menuLl.childCount > 1) {
            // Removes indices 1 to the end, so 8 children become 1. Without this, every reload on
            // resume would append a second copy of the rows.
            binding.menuLl.removeViews(1, binding.menuLl.childCount - 1)
        }
        for (group in list) {
            val space = Space(context)
            space.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            binding.menuLl.addView(space)
            for ((index, item) in group.menuItems.withIndex()) {
                val menuView = MineMenuItemView(context)
                menuView.setText(item.menuName)
                menuView.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                menuView.setIconUrl(item.menuIconUrl)
                // The last item of a group has no divider
                if (index == group.menuItems.lastIndex) {
                    menuView.setShowDivider(false)
                }
                menuView.setOnClickListener {
                    onMenuItemClick(item, it)
                }
                binding.menuLl.addView(menuView)
            }
        }
    }

    /**
     * Reports the menu id, then copies the item's click action and URI into a JumpAction for
     * NativeJumpUtil. Gson parses paramsJson as a map whose numeric values come back as Double.
     */
    private fun onMenuItemClick(item: UserMenuItem, v: View) {
        val reportParam = ArrayMap<String, Any>()
        reportParam["home_side_bar_menu_id"] = item.menuId
        BigDataReporter.getInstance().trackEventWithParams("SIDEBAR_MENU_BUTTON", reportParam)
        val jumpAction = JumpAction()
        jumpAction.clickAction = item.clickAction
        jumpAction.clickURL = item.clickUri
        val params = if (item.paramsJson != null) {
            val type = object : TypeToken<Map<String, Any>>() {}.type
            val map = Gson().fromJson<Map<String, Any>>(item.paramsJson, type)
            map
        } else {
            null
        }
        // The JumpAction always gets a non-null map, which is empty when paramsJson is null.
        val map: ArrayMap<String, Any> = ArrayMap()
        if (params != null) {
            map.putAll(params)
        }
        jumpAction.params = map

        NativeJumpUtil.jump(v.context, jumpAction)
    }

    private fun onMenuGroupsChanged(result: Result2<List<UserMenuGroup>>) {
        // The cast below relies on hasData being true only for a Success result.
        if (result.hasData()) {
            binding.helpItem.visibility = View.GONE
            bindMenuGroups((result as Result2.Success<List<UserMenuGroup>>).data)
        } else {
            binding.helpItem.visibility = View.VISIBLE
        }
    }

    private fun openFeedbackHelp() {
        BigDataReporter.getInstance().trackEvent("SIDERBAR_HELP_BUTTON")
        Router.INSTANCE.build(activity, "app/feedBackHelp").navigate()
    }

    private fun openPersonInfo() {
        BigDataReporter.getInstance().trackEvent("SIDEBAR_LOGINAME_BUTTON")
        Router.INSTANCE.build(activity, "account/personInfo").navigate()
    }

    /**
     * A result without data leaves the current avatar and name untouched. The avatar loads from
     * headIco with a placeholder, and RingTransform receives the y4 dimension in pixels.
     */
    private fun onUserInfoChanged(result: Result2<UserAccountInfoBean>) {
        if (result.hasData()) {
            val info = (result as Result2.Success<UserAccountInfoBean>).data
            Glide
                .with(requireActivity())
                .load(Uri.parse(info.headIco))
                .placeholder(R.mipmap.home_brironia)
                .transform(
                    RingTransform(
                        requireActivity(), requireActivity().resources.getDimensionPixelSize(
                            com.brironia.app.main.R.dimen.y4
                        )
                    )
                )
                .into(binding.avatarIv)
            // Falls back to loginName when nickname is null or empty.
            binding.accountTv.text =
                if (info.nickname.isNullOrEmpty()) info.loginName else info.nickname
        }
    }

    /**
     * Runs on every resume, so account and menu data reload each time the page returns to the
     * foreground. bindTitle also reapplies the localized help text.
     */
    override fun onResume() {
        super.onResume()
        bindTitle()
        viewModel.loadAccountInfo()
        viewModel.loadMenuInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so results
        // never reach a released binding.
        viewModel.getAccountInfo().observe(
            viewLifecycleOwner,
            userInfoObserver
        )

        viewModel.getMenus().observe(viewLifecycleOwner, menuGroupsObserver)
        bindClickListeners()
    }

    /**
     * The avatar, the account row and the id text all lead to the same person-info route.
     */
    private fun bindClickListeners() {
        binding.settingIv.setOnClickListener {
            onSettingsClick(it)
        }

        binding.avatarIv.setOnClickListener {
            onAvatarClick(it)
        }

        binding.accountLl.setOnClickListener {
            onAccountInfoClick(it)
        }

        binding.idTv.setOnClickListener {
            onAccountNameClick(it)
        }

        binding.helpItem.setOnClickListener {
            onHelpClick(it)
        }
    }


    private fun onSettingsClick(v: View) {
        BigDataReporter.getInstance().trackEvent("SIDEBAR_SETTING_BUTTON")
        Router.INSTANCE.build(activity, "app/settingsMainpage").navigate()
    }

    private fun onAvatarClick(v: View) {
        openPersonInfo()
    }

    private fun onAccountInfoClick(v: View) {
        openPersonInfo()
    }

    private fun onAccountNameClick(v: View) {
        openPersonInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
