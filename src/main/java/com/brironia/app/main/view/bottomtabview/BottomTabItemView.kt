/*
 * Shows one bottom-navigation tab as an icon and a label that follow a checked state. setItem
 * chooses the icon source: bundled drawables driven by their selected state when either image URL
 * is missing, and otherwise Glide images that swap between the default and light URLs. setChecked
 * and toggle both end in updateAppearance, which recolors the label and updates the icon for the
 * new state.
 */
package com.brironia.app.main.view.bottomtabview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.obrinex.econetwork.bean.BottomNavigationInfoBean
import com.obrinex.global.app.R
import com.brironia.app.main.yeedihome.entity.BottomTab

class BottomTabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes), Checkable {

    private val icon: AppCompatImageView
    private val label: AppCompatTextView

    private var checked: Boolean = false
    private var item: BottomNavigationInfoBean? = null
    /**
     * True when either image URL is null or empty. A missing light URL alone is enough to fall
     * back to drawables.
     */
    private var useIconResource = false

    private var uncheckedColor: Int = Color.parseColor("#FFA6A6A6")
    private var checkedColor: Int = Color.parseColor("#FFFFFFFF")

    init {
        inflate(context, R.layout.item_bottom_navigation_view, this)

        // The !! requires item_bottom_navigation_view to contain both tv_title and iv_icon.
        label = findViewById(R.id.tv_title)!!
        icon = findViewById(R.id.iv_icon)!!
    }

    private fun updateAppearance() {
        if (checked) {
            label.setTextColor(checkedColor)
            if (useIconResource) {
                // In drawable mode the image is never reloaded; only its selected state changes.
                icon.isSelected = checked
            } else {
                Glide.with(context)
                    .load(item?.lightImgUrl)
                    .into(icon)
            }
        } else {
            label.setTextColor(uncheckedColor)
            if (useIconResource) {
                icon.isSelected = checked
            } else {
                Glide.with(context)
                    .load(item?.defaultImgUrl)
                    .into(icon)
            }
        }
    }

    // --- Checkable Interface Methods ---

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(isChecked: Boolean) {
        // Only a real change reaches toggle, so repeated setChecked calls with the same value do
        // not reload images.
        if (this.checked != isChecked) {
            toggle()
        }
    }

    override fun toggle() {
        // A disabled item ignores toggle, and therefore setChecked too, so it keeps its current
        // state and appearance.
        if (isEnabled) {
            checked = !checked
            updateAppearance()
        }
    }


    // --- Public Setup Method ---
    fun setItem(item: BottomNavigationInfoBean?) {
        this.item = item
        val selectArrResId = item?.defaultImgUrl
        val unselectArrResId = item?.lightImgUrl
        useIconResource = (selectArrResId.isNullOrEmpty() || unselectArrResId.isNullOrEmpty())

        label.text = item?.iconName
        label.setTextColor(uncheckedColor)

        if (useIconResource) {
           // Any other iconType keeps whatever image the icon already shows.
           if (item?.iconType == BottomTab.ROBOT.type) {
               icon.setImageResource(R.drawable.ic_bottom_tab_robot)
           } else if (item?.iconType == BottomTab.MINE.type) {
               icon.setImageResource(R.drawable.ic_bottom_tab_mine)
           }
        } else {
            Glide.with(context)
                .load(item?.defaultImgUrl)
                .into(icon)
            // Fetches the light image ahead of time so the first switch to checked can be served
            // from Glide's cache.
            Glide.with(context)
                .load(item?.lightImgUrl)
                .preload()
        }
    }
}
