/*
 * Lists every product of every product series as a tappable strip, and a tap opens the robot
 * detail screen for that product. onCreate inflates the binding, hides the support action bar,
 * sets the title and back button, gets ProductInfoViewModel and then starts observing
 * fetchProductSeries. Each SUCCESS state rebuilds the robotList container from the series data.
 * ERROR goes to an empty handler, and other statuses are ignored. binding must be assigned before
 * anything reads getBinding, and onCreate does that first.
 */
package com.brironia.app.feedback_help.feedbackv2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.obrinex.base.ui.PersonInfoStrip
import com.obrinex.econetwork.bean.feedback.EcoProductSeries
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.databinding.ActivityAllRobotBinding
import com.brironia.app.feedback_help.feedbackv2.ld.StateData
import com.brironia.app.feedback_help.feedbackv2.vm.ProductInfoViewModel
import language.LanguageHelper

class AllRobotActivity: AppCompatActivity() {

    private lateinit var productInfoViewModel: ProductInfoViewModel

    private var binding: ActivityAllRobotBinding? = null
    /**
     * Throws NullPointerException if read before onCreate assigns binding.
     */
    private val getBinding
        get() = binding!!


    private fun observeProductInfo() {
        // Every emitted state is routed through handleProductState, with this activity registered
        // as the owner.
        productInfoViewModel.fetchProductSeries().observe(this) {
            handleProductState(it)
        }
    }

    private fun handleProductState(state: StateData<*>) {
        when (state.status) {
            StateData.DataStatus.SUCCESS -> {
                // The state is star-projected, so data is cast here; a null data value reaches
                // showProductSeries, which returns early.
                val productSeries = state.data as EcoProductSeries?
                showProductSeries(productSeries)
            }
            StateData.DataStatus.ERROR -> {
                showLoadError()
            }
            else -> {

            }
        }
    }

    private fun showLoadError() {

    }

    private fun showProductSeries(productSeries: EcoProductSeries?) {
        // Returns when the series or its list is null. An empty list is skipped below, so it
        // leaves the current cards on screen.
        val seriesList = productSeries?.productSeriesList ?: return
        if (!seriesList.isNullOrEmpty()) {
            // Cleared before adding, so a second SUCCESS emission replaces the cards instead of
            // adding duplicates.
            getBinding.robotList.removeAllViews()
            seriesList.forEach {series->
                series.productList.forEach {product->
                    val card = PersonInfoStrip(this)
                    val lp = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    // The same margin goes on both sides, converted from a dimension to pixels by
                    // truncating with toInt.
                    lp.leftMargin = resources.getDimension(R.dimen.feedback_list_item_margin).toInt()
                    lp.rightMargin = lp.leftMargin
                    card.setShowNextArrow(false)
                    card.setLabel(product.marketName)
                    card.setOnClickListener {
                        openRobotDetail(product, it)
                    }
                    getBinding.robotList.addView(card, lp)
                }
            }
        }
    }

    private fun openRobotDetail(product: EcoProductSeries.EcoProduct, view: View) {
        val intent = Intent(this, EcoRobotDetail::class.java)
        // The extra keys are plain strings, so they must match the names the detail screen reads.
        intent.putExtra("fromFeedback", true)
        intent.putExtra("materialNo", product.materialNo)
        intent.putExtra("title", product.marketName)
        startActivity(intent)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllRobotBinding.inflate(layoutInflater)
        setContentView(getBinding.root)

        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        getBinding.actionBar.setTitle(LanguageHelper.getStringOrDefault("lang_200110_140404_jB2U", "全部机器"))
        getBinding.actionBar.setLeftImage(R.mipmap.icon_back) {
            onBackClicked(it)
        }

        // ViewModelProviders.of(this) scopes the view model to this activity, so it survives
        // configuration changes.
        productInfoViewModel = ViewModelProviders.of(this).get(ProductInfoViewModel::class.java)

        observeProductInfo()
    }
}
