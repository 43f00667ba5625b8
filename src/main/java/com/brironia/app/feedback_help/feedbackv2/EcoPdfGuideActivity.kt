/*
 * Shows a guide screen for an Instruction passed in the launching intent under "data", with a
 * localized title and a back button that finishes the activity; the binding and data are both set
 * in onCreate.
 */
package com.brironia.app.feedback_help.feedbackv2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.brironia.app.feedback_help.R
import com.brironia.app.feedback_help.databinding.ActivityPdfGuideBinding
import com.brironia.app.feedback_help.feedbackv2.bean.Instruction
import language.LanguageHelper

class EcoPdfGuideActivity : FragmentActivity() {
    private var binding: ActivityPdfGuideBinding? = null

    /**
     * A missing or non-Instruction extra makes the cast in onCreate throw.
     */
    lateinit var data: Instruction

    /**
     * Valid only after onCreate has inflated the binding.
     */
    private fun getBinding(): ActivityPdfGuideBinding {
        return binding!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        data = intent.getSerializableExtra("data") as Instruction
        binding = ActivityPdfGuideBinding.inflate(layoutInflater)
        setContentView(getBinding().getRoot())
        getBinding().actionbar.setTitle(LanguageHelper.getString("manual_instruction"))
        getBinding().actionbar.setLeftImage(R.mipmap.get_back) { this@EcoPdfGuideActivity.onBackClick(it) }

    }

    private fun onBackClick(view: View?) {
        finish()
    }
}
