/*
 * Sets up a RecyclerView as a two-column product grid and fills it from IOTClient. The constructor
 * runs setupRecyclerView at once, so the adapter exists before any other call. loadProductList
 * fetches products asynchronously, replaces productList, may append an "other robot" entry, then
 * hands the list to the adapter and refreshes it. The adapter holds this same list instance, so
 * changes to productList show up on the next redraw.
 */
package com.brironia.app.feedback_help.feedback

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.module_sdk.robotbase.LanguageProvider
import com.obrinex.utils.StringUtils
import com.elnolor.lib_iot_client.IOTClient
import com.elnolor.lib_iot_client.IOTProductInfo
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener
import com.brironia.app.main.view.ItemBinder

class ProductListController(
    private val mContext: Context,
    private val mRecyclerView: RecyclerView,
    private var showOtherRobot: Boolean
) {
    private var adapter: ProductListAdapter? = null
    private val productList: MutableList<IOTProductInfo> = ArrayList()
    /**
     * Returns the live list, not a snapshot; a later load clears and refills it.
     */
    fun getProducts(): List<Any> {
        return productList
    }
    fun getLocalizedText(key: String?): String = StringUtils.trimNull(
        LanguageManager.getInstance().translations[key]
    )

    init {
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // GridLayoutManager is a LinearLayoutManager, with 2 spans giving two cells per row.
        val layoutManager: LinearLayoutManager = GridLayoutManager(mContext, 2)
        layoutManager.isSmoothScrollbarEnabled = true
        mRecyclerView.layoutManager = layoutManager

        adapter = ProductListAdapter(mContext)
        // Tells the RecyclerView that content changes never change its own size.
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.adapter = adapter
    }

    fun setItemClickListener(productItemClick: ItemBinder<IOTProductInfo>) {
        if (adapter != null) {
            adapter!!.setItemClickListener(productItemClick)
        }
    }

    fun loadProductList() {
        IOTClient.getInstance(mContext, LanguageProvider.getClientConfig()).GetProductList(object : EcoRobotResponseListener<ArrayList<IOTProductInfo>> {

            // On error nothing changes, so the grid keeps whatever it showed before.
            override fun onErr(errorCode: Int, message: String) {

            }

            override fun onResult(iotProductInfos: ArrayList<IOTProductInfo>) {
                // Clearing first keeps repeated loads from duplicating entries.
                productList.clear()
                productList.addAll(iotProductInfos)
                if (showOtherRobot) {
                    // The extra entry has only deviceName set and is appended last, so it always
                    // sits at the end of the grid.
                    val productInfo = IOTProductInfo()
                    productInfo.deviceName = getLocalizedText("service_other_robot_text")
                    productList.add(productInfo)
                }
                refreshAdapter()
            }
        })
    }

    /**
     * Re-sets the list and calls notifyDataSetChanged, which rebinds every visible cell rather
     * than animating single changes.
     */
    fun refreshAdapter() {
        if (adapter != null) {
            adapter!!.setProductInfos(productList)
        }
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }
}
