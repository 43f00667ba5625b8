/*
 * Renders one robot as a page: its picture, display name, battery and online state, plus buttons
 * that send clean, go-charge, enter and menu actions to the grandparent DeviceActionListener.
 * newInstance stores the position and device in arguments, onCreate restores them, and
 * onViewCreated draws everything once through bindDevice. Later partial changes arrive through
 * applyPayloads, which reuses showNickName and updateStatus and takes any field the payload leaves
 * null from the stored device. updateStatus writes the online flag back into that device, so the
 * next payload sees it.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.obrinex.econetwork.RobotCtlUtil
import com.obrinex.robot.multilang.MultiLangBuilder
import com.obrinex.robot.robot_list.R
import com.obrinex.robot.robot_list.databinding.FragmentRobotPageBinding
import com.obrinex.robot.robot_list.devicelist.entry.Device
import kotlin.jvm.JvmStatic

class RobotPageFragment : Fragment() {
    private var position: Int? = null
    private var device: Device? = null
    private var binding: FragmentRobotPageBinding? = null
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(DeviceListViewModel::class.java)
    }
    /**
     * Resolved on first use. Throws if the grandparent fragment is missing or not an
     * DeviceActionListener.
     */
    private val listener by lazy {
        parentFragment?.parentFragment as DeviceActionListener
    }

    private fun translate(stringId: String): String? {
        return MultiLangBuilder.getInstance().translate(stringId)
    }

    private fun showNickName(nickname: String?, deviceName: String?) {
        // Empty, null or the literal text "null" in any letter case counts as no nickname. For
        // example, nickname "NULL" with deviceName "" shows "ROBOT", while nickname "" with
        // deviceName "R1" shows "R1".
        val showName = if (TextUtils.isEmpty(nickname) || "null".equals(nickname, ignoreCase = true)) {
            if (!TextUtils.isEmpty(deviceName)) {
                deviceName
            } else {
                "ROBOT"
            }
        } else {
            nickname
        }
        requireBinding.robotName.text = showName
    }

    /**
     * Called from bindDevice with the stored device's values and from applyPayloads with merged
     * values. The shared-from label is always decided from the stored device, not from the
     * arguments.
     */
    private fun updateStatus(
        isOnline: Boolean,
        battery: Int,
        appArchVer: String?
    ) {
        var battery = battery
        if (!TextUtils.isEmpty(device!!.sharedFrom)) {
            requireBinding.root.requireViewById<TextView>(R.id.sharedFromTv).visibility = View.VISIBLE
            // The "[mobile]" token in the translated template is replaced with the sharedFrom
            // value, and the translation is asserted non-null.
            val text = MultiLangBuilder.getInstance().translate("robot_share_from_account")!!.replace(
                "[mobile]",
                (if (TextUtils.isEmpty(device!!.sharedFrom)) "" else device!!.sharedFrom)!!
            )
            requireBinding.root.requireViewById<TextView>(R.id.sharedFromTv).text = text
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // between shared and own devices.
            requireBinding.root.requireViewById<TextView>(R.id.sharedFromTv).visibility = View.INVISIBLE
        }

        device?.isOnline = isOnline

        // Values outside 0..100 are clamped, for example -5 becomes 0 and 130 becomes 100, which
        // keeps the clip level set below within range.
        battery = battery.coerceIn(0..100)

        // Update battery, online status & online icons
        val batteryPercentageDrawable =
            (requireBinding.batteryFl.background as LayerDrawable).findDrawableByLayerId(R.id.battery_percentage) as ClipDrawable
        // These casts require the batteryFl background to be a LayerDrawable holding a
        // ClipDrawable layer with id battery_percentage, and the batteryAnode and enterBtn
        // backgrounds to be LevelListDrawables. Any other drawable type throws ClassCastException.
        val batteryBoltDrawable = requireBinding.batteryAnode.background as LevelListDrawable
        val onlineIconDrawable = requireBinding.enterBtn.background as LevelListDrawable
        // Reset to visible on every call because an earlier call may have set it GONE for an arch
        // 3.0 robot reported offline.
        requireBinding.onlineStateTv.visibility = View.VISIBLE

        // Offline styling, unless the robot runs app arch 3.0
        if (!isOnline && "3.0" != appArchVer) {
            // A ClipDrawable shows level/10000 of its image, so the offline level 1000 leaves a
            // fixed 10% sliver whatever the real charge is.
            batteryPercentageDrawable.level = 1000
            batteryBoltDrawable.level = 0
            requireBinding.batteryTv.text = ""
            requireBinding.onlineStateTv.text = translate("deviceList_robot_offline_text")
            requireBinding.onlineStateTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_7e7e7e))
            requireBinding.onlineStateTv.setBackgroundResource(R.drawable.bg_ic_offline)
            ImageViewCompat.setImageTintList(
                requireBinding.startIv,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_212020
                    )
                )
            )
            onlineIconDrawable.level = 0
            requireBinding.startBtn.alpha = 0.3f
            requireBinding.backBtn.alpha = 0.3f
        } else {
            // Maps percent to clip level: for example, 45 gives 4500 of 10000, so 45% of the bar
            // shows.
            batteryPercentageDrawable.level = battery * 100
            requireBinding.batteryTv.text = ""
            requireBinding.onlineStateTv.text = translate("deviceList_robot_online_text")
            requireBinding.onlineStateTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.online))
            requireBinding.onlineStateTv.setBackgroundResource(R.drawable.bg_ic_online)
            ImageViewCompat.setImageTintList(
                requireBinding.startIv,
                ColorStateList.valueOf(Color.parseColor("#ED1B23"))
            )

            onlineIconDrawable.level = 1
            requireBinding.startBtn.alpha = 1f
            requireBinding.backBtn.alpha = 1f

            // Hide the status text for arch 3.0 robots reported offline
            if (!isOnline) {
                requireBinding.onlineStateTv.visibility = View.GONE
            }
        }
    }

    /**
     * Glide loads device.icon asynchronously into robotImg. The click listeners capture this
     * device object, not later payload values.
     */
    private fun bindDevice(device: Device) {
        Glide.with(requireContext())
            .asDrawable()
            .load(device.icon)
            .into(requireBinding.robotImg)

        showNickName(device.nickName, device.deviceName)

        updateStatus(
            device.isOnline,
            device.battery,
            device.scode?.appArchVer
        )

        requireBinding.robotMenuIv.setOnClickListener {
            position?.let {
                RobotMenuDialogFragment.newInstance(it, device).show(parentFragmentManager, "robotmenu")
            }
        }

        requireBinding.enterBtn.setOnClickListener {
            listener.onDeviceLongClick(device)
        }

        requireBinding.startBtn.setOnClickListener {
            listener.onSendCommand(device, RobotCtlUtil.CMD.CLEAN)
        }

        requireBinding.backBtn.setOnClickListener {
            listener.onSendCommand(device, RobotCtlUtil.CMD.GOCHARGE)
        }
    }

    private val requireBinding: FragmentRobotPageBinding
        get() = binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            position = bundle.getInt(ARG_POSITION)
            device = bundle.getSerializable(ARG_DEVICE) as Device?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRobotPageBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Button labels are fetched again on every resume. The name and status texts change only
        // through bindDevice or applyPayloads.
        requireBinding.startTv.text = translate("lang_200611_150804_p928")
        requireBinding.returnTv.text = translate("lang_200108_123406_OO71")
        requireBinding.enterTv.text = translate("lang_210121_151339_Cw79")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a device in the arguments, the page stays unbound and its buttons get no
        // listeners.
        device?.let { bindDevice(it) }
    }

    /**
     * Each payload field is optional, and a null field falls back to the stored device's value.
     * Name and status are redrawn independently, and appArchVer alone does not trigger
     * updateStatus. For example, a payload carrying only battery 80 reuses device.isOnline and the
     * stored appArchVer. Only isOnline is written back to the device, through updateStatus.
     */
    fun applyPayloads(mergedPayloads: DeviceItemPayload) {
        // The helpers use requireBinding, so this still needs the view to exist.
        val device = device ?: return

        if (mergedPayloads.nickName != null || mergedPayloads.deviceName != null) {
            val newNickName = mergedPayloads.nickName ?: device.nickName
            val newDeviceName = mergedPayloads.deviceName ?: device.deviceName
            showNickName(newNickName, newDeviceName)
        }

        if (mergedPayloads.isOnline != null || mergedPayloads.battery != null) {
            val isOnline = mergedPayloads.isOnline ?: device.isOnline
            val battery = mergedPayloads.battery ?: device.battery
            val appArchVer = mergedPayloads.appArchVer ?: device.scode?.appArchVer
            updateStatus(isOnline, battery, appArchVer)
        }
    }

    companion object {
        const val ARG_POSITION = "ARG_POSITION"
        const val ARG_DEVICE = "ARG_DEVICE"

        @JvmStatic
        fun newInstance(
            position: Int,
            device: Device
        ): RobotPageFragment {
            val fragment = RobotPageFragment()

            val bundle = Bundle()

            bundle.apply {
                putInt(ARG_POSITION, position)
                putSerializable(ARG_DEVICE, device)
            }

            fragment.arguments = bundle

            return fragment
        }
    }
}
