/*
 * Shows the add-robot card: a looping robot animation and a translated caption, and a tap on the
 * card asks the grandparent fragment to refresh. The animation is configured once in
 * onViewCreated, started in onResume and paused in onPause. The caption text is fetched again on
 * every resume.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obrinex.robot.multilang.MultiLangBuilder
import com.obrinex.robot.robot_list.R
import com.obrinex.robot.robot_list.databinding.FragmentAddRobotBinding

/**
 * View that lets users add a device
 */
class AddRobotFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and cleared there so the fragment does
     * not keep the destroyed view tree.
     */
    private var binding: FragmentAddRobotBinding? = null

    /**
     * Throws NullPointerException outside that window, so only callbacks that run while the view
     * exists may use it.
     */
    private val requireBinding: FragmentAddRobotBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddRobotBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        requireBinding.robotAnim.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireBinding.addRobotTv.text = MultiLangBuilder.getInstance().translate("deviceList_add_robot_button")
        requireBinding.robotAnim.playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no grandparent fragment the click does nothing; a grandparent that is not an
        // DeviceActionListener throws ClassCastException.
        requireBinding.addRobotLl.setOnClickListener {
            (parentFragment?.parentFragment as DeviceActionListener?)?.onRefresh()
        }
        requireBinding.robotAnim.setAnimation(R.raw.lottie_home_robot)
        requireBinding.robotAnim.loop(true)
    }
}
