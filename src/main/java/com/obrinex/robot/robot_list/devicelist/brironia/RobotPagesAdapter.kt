/*
 * Feeds a ViewPager2 with one page per device plus a trailing extra page, and patches existing
 * robot pages in place when a new list arrives. submitDevices hands the list to an
 * AsyncListDiffer, which matches devices by did and reports each kept device as changed, with a
 * DeviceItemPayload. Page ids come from did hash codes, with CodeHolder.getCode() for the extra
 * page, and containsItem answers from the same two sources.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.obrinex.robot.robot_list.devicelist.entry.Device

class RobotPagesAdapter(private val parentFragment: Fragment) : FragmentStateAdapter(parentFragment) {

    private val diffCallback = object : DiffUtil.ItemCallback<Device>() {
        override fun areItemsTheSame(oldItem: Device, newItem: Device): Boolean {
            return oldItem.did == newItem.did
        }

        override fun areContentsTheSame(oldItem: Device, newItem: Device): Boolean {
            // This is never equal, so every device present in both lists is dispatched as a change
            // and gets a payload from getChangePayload.
            return false
        }

        override fun getChangePayload(oldItem: Device, newItem: Device): Any {
            return DeviceItemPayload(
                newItem.isOnline,
                newItem.battery,
                newItem.nickName,
                newItem.deviceName,
                newItem.scode?.appArchVer,
            )
        }
    }

    private val differ: AsyncListDiffer<Device> = AsyncListDiffer(this, diffCallback)

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: List<Any?>,
    ) {
        super.onBindViewHolder(holder, position, payloads)

        // An empty payload list means a full bind, which the superclass has already handled; only
        // partial updates go on to patch the live fragment.
        if (payloads.isEmpty()) {
            return
        }

        // The tag matches the one FragmentStateAdapter gives its fragments, "f" plus the item id;
        // if that page has no fragment yet, nothing is patched. Every payload is cast to
        // DeviceItemPayload. Example: a payload with isOnline=true followed by one with battery=80
        // merges into one carrying both.
        parentFragment.childFragmentManager.findFragmentByTag("f${holder.itemId}")
            ?.let { fragment ->
                if (fragment is RobotPageFragment) {
                    // Newer non-null values win over the values of earlier payloads
                    val mergedPayload = payloads
                        .map { it as DeviceItemPayload }
                        .reduce { acc, payload ->
                            DeviceItemPayload(
                                payload.isOnline ?: acc.isOnline,
                                payload.battery ?: acc.battery,
                                payload.nickName ?: acc.nickName,
                                payload.deviceName ?: acc.deviceName,
                                payload.appArchVer ?: acc.appArchVer,
                            )
                        }
                    fragment.applyPayloads(mergedPayload)
                }
            }
    }

    override fun containsItem(itemId: Long): Boolean {
        return if (itemId == CodeHolder.getCode()) {
            true
        } else {
            differ.currentList.find { it.did.hashCode().toLong() == itemId } != null
        }
    }

    override fun createFragment(position: Int): Fragment {
        // A position equal to the list size is the extra page, so with 3 devices pages 0 to 2 are
        // robots and page 3 is AddRobotFragment.
        return if (position == differ.currentList.size) {
            AddRobotFragment()
        } else {
            RobotPageFragment.newInstance(position, differ.currentList[position])
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size + 1
    }

    override fun getItemId(position: Int): Long {
        // These ids must agree with containsItem, since FragmentStateAdapter uses them to decide
        // which saved fragments to keep or drop.
        return if (position >= differ.currentList.size) {
            CodeHolder.getCode()
        } else {
            differ.currentList[position].did.hashCode().toLong()
        }
    }

    fun submitDevices(devices: List<Device>, submitCallback: Runnable? = null) {
        differ.submitList(devices, submitCallback)
    }
}
