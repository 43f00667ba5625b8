package com.brironia.app.main.view.bottomtabview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.R
import androidx.cardview.widget.CardView
import app.ui.listener.BottomTabListener
import app.ui.listener.DataChangeListener
import bottomtab.TabAdapter

/**
 * The background image is added first and the tab row second, so the tabs draw over the image.
 */
class BottomTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.cardViewStyle
) : CardView(context, attrs, defStyleAttr), DataChangeListener {

    private val container: LinearLayout
    /**
     * Not checked against the tab count.
     */
    private var selectedIndex = 0

    private var adapter: TabAdapter<*>? = null

    private var listener: BottomTabListener? = null

    init {
        val btnView = AppCompatImageView(context)
        btnView.setImageResource(com.obrinex.global.app.R.drawable.bg_brironia_btn)
        val btnLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.END
        )
        btnView.layoutParams = btnLayoutParams

        addView(btnView)

        container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        addView(container)
    }

    private fun populateTabs() {
        // Throws IllegalStateException when no adapter has been set.
        check(adapter != null)
        val tabAdapter = adapter!!
        container.removeAllViews()
        val count = tabAdapter.count()
        for (i in 0 until count) {
            val tabView = tabAdapter.createView(i, this)
            tabView.isDuplicateParentStateEnabled = true // Allow parent state to propagate
            // Zero width with weight 1 gives each tab an equal share: with 4 tabs each gets a
            // quarter of the row.
            tabView.layoutParams = LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1f
            )
            // The index is captured per view and stays valid until the tabs are rebuilt.
            tabView.setOnClickListener { view -> dispatchSelection(view, i) }
            container.addView(tabView)
            updateCheckedStates()
        }
    }

    private fun dispatchSelection(view: View, position: Int) {
        // Prevent re-selection if already clicked
        if (position == selectedIndex) {
            return
        }

        // The selection only changes when the listener accepts the click
        val handled = listener?.onItemClick(view, position, this) ?: false

        // With no listener the click counts as rejected, so the selection stays where it is.
        if (handled) {
            selectedIndex = position
            updateCheckedStates()
        }
    }

    private fun updateCheckedStates() {
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            val isSelected = (i == selectedIndex)

            // Checkable children are checked; other views get the activated state instead.
            if (child is Checkable) {
                child.isChecked = isSelected
            } else {
                child.isActivated = isSelected
            }
        }
    }

    /**
     * Returns true if the tab at the given position is currently selected.
     */
    fun isPositionSelected(position: Int): Boolean {
        return position == selectedIndex
    }

    /**
     * Selects a tab by its index as if it had been clicked; the listener decides whether the selection changes.
     *
     * @param position The index of the tab to select.
     */
    fun selectPosition(position: Int) {
        // Out-of-range positions are ignored; the current position also does nothing, because
        // dispatchSelection returns early.
        if (position >= 0 && position < container.childCount) {
            val view = container.getChildAt(position)
            dispatchSelection(view, position)
        }
    }


    /**
     * Gets the currently selected tab's index.
     */
    fun getSelectedPosition(): Int {
        return selectedIndex
    }

    /**
     * Called when the adapter's data set has changed.
     */
    override fun onDataChanged() {
        // Reset selection to the first tab whenever data changes
        selectedIndex = 0
        // The index is reset before rebuilding so the new views render with the first tab checked.
        populateTabs()
    }

    // --- Public API ---

    /**
     * Sets the adapter for the tab view and triggers a UI update.
     *
     * @param adapter The adapter to use.
     */
    fun setAdapter(adapter: TabAdapter<*>) {
        adapter.register(this)
        this.adapter = adapter
        // Keeps the current selectedIndex; if it is past the new tab count, no tab shows as
        // checked.
        populateTabs()
    }

    /**
     * Sets a listener to handle tab click events.
     *
     * @param listener The listener for click actions.
     */
    fun setOnItemClickListener(listener: BottomTabListener) {
        this.listener = listener
    }
}
