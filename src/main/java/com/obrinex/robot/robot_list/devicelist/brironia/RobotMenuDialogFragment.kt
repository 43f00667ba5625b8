/*
 * Bottom-anchored dialog that offers rename, share and unbind actions for one device. newInstance
 * packs the position and the device into arguments, and onCreate reads them back. onStart
 * stretches the window along the bottom edge, and onViewCreated sets translated labels. Each
 * button first dismisses the dialog and then forwards to the grandparent DeviceActionListener.
 * RobotPageFragment shows it through its own parent's child manager, so this grandparent is the
 * same fragment that the page uses as its listener.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.obrinex.robot.multilang.MultiLangBuilder
import com.obrinex.robot.robot_list.databinding.FragmentRobotMenuDialogBinding
import com.obrinex.robot.robot_list.devicelist.entry.Device
import kotlin.jvm.JvmStatic

class RobotMenuDialogFragment : DialogFragment() {
    private var binding: FragmentRobotMenuDialogBinding? = null

    private val requireBinding: FragmentRobotMenuDialogBinding
        get() = binding!!
    /**
     * Null only when no arguments were set; getInt yields 0 if the key is absent.
     */
    private var position: Int? = null
    private var device: Device? = null
    /**
     * Resolved on the first click. The cast is non-null, so a missing grandparent or one that is
     * not an DeviceActionListener throws at that point.
     */
    private val listener by lazy {
        parentFragment?.parentFragment as DeviceActionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            position = bundle.getInt(ARG_POSITION)
            // The cast accepts a missing entry as null, but onViewCreated dereferences device with
            // !!, so the fragment has to be created through newInstance.
            device = bundle.getSerializable(ARG_DEVICE) as Device?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRobotMenuDialogBinding.inflate(inflater, container, false)

        return requireBinding.root
    }

    // Show the dialog full-width at the bottom of the screen
    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                val decorView = decorView
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                val dm = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(dm)
                // Color 0 is fully transparent, so only the inflated layout's own background is
                // drawn. Together with zero padding and a minimum width equal to the display width
                // in pixels, this lets the content span the screen.
                decorView.setBackgroundColor(0)
                decorView.minimumWidth = dm.widthPixels
                decorView.setPadding(0, 0, 0, 0)
                decorView.layoutParams = WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                decorView.invalidate()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.robotMenuTv.text = MultiLangBuilder.getInstance().translate("robotlanid_10310")
        requireBinding.renameBtn.text = MultiLangBuilder.getInstance().translate("rename")
        requireBinding.shareBtn.text = MultiLangBuilder.getInstance().translate("robot_share_add")
        requireBinding.unbindBtn.text = MultiLangBuilder.getInstance().translate("lang_200108_123422_qB6V")

        requireBinding.renameBtn.setOnClickListener {
            dismiss()
            listener.onRenameDevice(device)
        }

        requireBinding.shareBtn.setOnClickListener {
            dismiss()
            listener.onShareDevice(device)
        }

        requireBinding.unbindBtn.setOnClickListener {
            dismiss()
            // Unbind also needs the list position. If position is null nothing is sent, though the
            // dialog still closes.
            position?.let { listener.onDeleteDevice(device, it) }
        }

        // A device with a non-empty sharedFrom hides the share action. Both branches set
        // visibility explicitly.
        if (!TextUtils.isEmpty(device!!.sharedFrom)) {
            requireBinding.shareBtn.visibility = View.GONE
        } else {
            requireBinding.shareBtn.visibility = View.VISIBLE
        }
    }

    companion object {
        const val ARG_POSITION = "ARG_POSITION"
        const val ARG_DEVICE = "ARG_DEVICE"

        @JvmStatic
        fun newInstance(
            position: Int,
            device: Device
        ): RobotMenuDialogFragment {
            val fragment = RobotMenuDialogFragment()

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
