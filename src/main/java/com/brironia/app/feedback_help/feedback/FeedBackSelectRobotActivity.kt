/*
 * Lets the user pick a robot product and returns the choice to the calling screen as an activity
 * result. onCreate inflates the binding, wires the back arrow and title, and hands the recycler to
 * ProductListController, which loads the products and reports taps back through bind. bind returns
 * the model and class in extras with RESULT_OK and finishes; leaving by back sets no result, so
 * the caller gets RESULT_CANCELED.
 */
package com.brironia.app.feedback_help.feedback

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.utils.StringUtils
import com.elnolor.lib_iot_client.IOTProductInfo
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.databinding.FeedbackSelectRobotBinding
import com.brironia.app.feedback_help.feedbackv2.vm.ProductInfoViewModel
import com.brironia.app.main.view.ItemBinder

class FeedBackSelectRobotActivity : AppCompatActivity(), ItemBinder<IOTProductInfo> {
    private lateinit var viewModel: ProductInfoViewModel
    private var binding: FeedbackSelectRobotBinding? = null
    /**
     * Valid only after onCreate has assigned binding; any earlier call throws.
     */
    private fun getBinding(): FeedbackSelectRobotBinding {
        return binding!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedbackSelectRobotBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        viewModel = ViewModelProviders.of(this).get(ProductInfoViewModel::class.java)

        getBinding().actionBar.setLeftImage(R.mipmap.icon_back) {
            onBackPressed()
        }
        getBinding().actionBar.setTitle(getText("feedback_select_robot_type_button"))

        val controller = ProductListController(this, getBinding().recyclerView, false)
        controller.setItemClickListener(this)
        controller.loadProductList()
    }

    fun getText(key: String?): String? {
        return StringUtils.trimNull(LanguageManager.getInstance().translations[key])
    }

    override fun bind(view: View?, iotProductInfo: IOTProductInfo?) {
        // 将数据返回
        val intent = Intent()
        // Both extras are null when the tapped product is null, so the receiver must allow them to
        // be missing.
        intent.putExtra("robotModel", iotProductInfo?.deviceName)
        intent.putExtra("robotClass", iotProductInfo?.classid)
        setResult(RESULT_OK, intent)
        finish()
    }
}
