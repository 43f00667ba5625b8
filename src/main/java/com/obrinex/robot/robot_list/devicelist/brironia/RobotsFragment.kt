/*
 * Hosts the robot pager and a row of page indicators, both driven by the activity-scoped
 * DeviceListViewModel. onViewCreated wires three sources: the loading flow toggles an error panel
 * over the pager, the devices LiveData feeds RobotPagesAdapter and rebuilds the indicator dots,
 * and the pager's page callback moves the highlight. Indicator children are kept in page order,
 * one dot per robot followed by the add indicator, so a child index equals a pager position.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.obrinex.robot.multilang.MultiLangBuilder
import com.obrinex.robot.robot_list.R
import com.obrinex.robot.robot_list.devicelist.entry.Device
import com.obrinex.robot.robot_list.databinding.FragmentRobotsBinding
import kotlinx.coroutines.launch

class RobotsFragment : Fragment() {
    companion object {
        fun createInstance(): RobotsFragment {
            return RobotsFragment()
        }
    }

    /**
     * Scoped to the activity, so this instance is shared with anything else that requests
     * DeviceListViewModel from the same activity.
     */
    private val viewModel: DeviceListViewModel by lazy {
        ViewModelProvider(requireActivity()).get(DeviceListViewModel::class.java)
    }

    private var binding: FragmentRobotsBinding? = null

    /**
     * Throws if read before onCreateView has set binding.
     */
    private val _binding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRobotsBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it returns
            // there, so the views are not touched while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collect { loading: Boolean ->
                    if (loading) {
                        _binding.networkErrorView.visibility = View.VISIBLE
                        _binding.errorIv.visibility = View.VISIBLE
                        _binding.robotsViewPager.visibility = View.INVISIBLE
                        MultiLangBuilder.getLoader().run {
                            _binding.networkErrorTv.text = getString("lang_200611_150806_6u5B")
                            _binding.plsCheckNetworkTv.text = getString("lang_200611_150806_83w1")
                        }
                    } else {
                        _binding.networkErrorView.visibility = View.GONE
                        _binding.errorIv.visibility = View.GONE
                        _binding.robotsViewPager.visibility = View.VISIBLE
                    }
                }
            }
        }
        val adapter = RobotPagesAdapter(this)
        _binding.robotsViewPager.adapter = adapter

        viewModel.devices.observe(viewLifecycleOwner) { newData: List<Device>? ->
            when (adapter.itemCount) {
                1 -> {
                    // Only the add page was shown: jump to the first robot once the list is applied
                    if (newData!!.isNotEmpty()) {
                        adapter.submitDevices(newData) {
                            _binding.robotsViewPager.post {
                                _binding.robotsViewPager.setCurrentItem(0, false)
                            }
                        }
                    } else {
                        adapter.submitDevices(newData)
                    }
                }
                else -> adapter.submitDevices(newData!!)
            }
            // Counts robots only; the add indicator is handled inside rebuildIndicators.
            rebuildIndicators(newData.size)
        }

        _binding.robotsViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                highlightIndicator(position)
            }
        })
    }

    /**
     * Recolours only GradientDrawable backgrounds, such as the dots built in rebuildIndicators,
     * and does nothing once the fragment has no context.
     */
    private fun setDrawableColor(drawable: Drawable, @ColorRes resId: Int) {
        if (drawable is GradientDrawable) {
            context?.run {
                drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(this, resId)))
            }
        }
    }

    /**
     * Only an ImageView child can take an icon; for any other view this does nothing.
     */
    private fun setIndicatorIcon(view: View, @DrawableRes resId: Int) {
        if (view is ImageView) {
            view.setImageResource(resId)
        }
    }

    private fun rebuildIndicators(robotCount: Int) {
        // The whole row is hidden when there are no robots, leaving only the extra page.
        _binding.pageIndicator.visibility = if (robotCount != 0) View.VISIBLE else View.GONE

        // The last child is the add indicator, the others are one dot per robot
        val currentCount = _binding.pageIndicator.childCount - 1
        // An unchanged count keeps the existing dots and their current highlight.
        if (currentCount == robotCount) {
            return
        }

        // Removes every robot dot and recreates robotCount of them; adding each at index 0 keeps
        // the add indicator last. Example: 2 dots plus the add indicator with 3 robots gives
        // currentCount 2, both dots removed, 3 added, 4 children.
        _binding.pageIndicator.removeViews(0, currentCount)
        for (i in 0 until robotCount) {
            val indicator = View(context)
            indicator.layoutParams = LinearLayout.LayoutParams(dpToPx(6), dpToPx(6))
            val shapeDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            indicator.context,
                            R.color.color_d1d1d1
                        )
                    )
                )
                // Half the 6 dp height, which rounds the ends.
                cornerRadius = dpToPx(3).toFloat()
            }
            indicator.background = shapeDrawable
            _binding.pageIndicator.addView(indicator, 0)
        }

        // New dots all start grey, so the current page has to be highlighted again.
        highlightIndicator(_binding.robotsViewPager.currentItem)
    }

    private fun highlightIndicator(position: Int) {
        val childCount = _binding.pageIndicator.childCount
        for (i in 0 until childCount) {
            val indicator = _binding.pageIndicator.getChildAt(i)
            // The selected robot dot widens to 12 dp and turns dark, and a selected add indicator
            // swaps to its highlighted icon; every other child goes back to the 6 dp grey dot or
            // the plain add icon.
            if (i == position) {
                if (i != childCount - 1) {
                    indicator.layoutParams = LinearLayout.LayoutParams(dpToPx(12), dpToPx(6))
                    setDrawableColor(indicator.background, R.color.color_212020)
                } else {
                    setIndicatorIcon(indicator, R.drawable.page_indicator_add_hl)
                }
            } else {
                if (i != childCount - 1) {
                    indicator.layoutParams = LinearLayout.LayoutParams(dpToPx(6), dpToPx(6))
                    setDrawableColor(indicator.background, R.color.color_d1d1d1)
                } else {
                    setIndicatorIcon(indicator, R.drawable.page_indicator_add)
                }
            }
        }
    }
}
