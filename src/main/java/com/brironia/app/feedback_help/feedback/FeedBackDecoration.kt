/*
 * Adds spacing around RecyclerView items: a left gap before position 0 only, and equal top and
 * bottom gaps on every item.
 */
package com.brironia.app.feedback_help.feedback

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FeedBackDecoration(leftRightSpace: Float, topBottomSpace: Float) : RecyclerView.ItemDecoration() {
    // 左右
    private val horizontalSpace: Int
    private val verticalSpace: Int
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = horizontalSpace
        }
        outRect.top = verticalSpace
        outRect.bottom = outRect.top
    }

    init {
        // toInt() truncates toward zero, so 12.7f becomes 12 px.
        horizontalSpace = leftRightSpace.toInt()
        verticalSpace = topBottomSpace.toInt()
    }
}
