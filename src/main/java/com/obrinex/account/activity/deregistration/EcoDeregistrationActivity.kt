/*
 * Hosts a two-step account deletion flow in one container. Both step fragments are added at
 * creation with the second hidden, and steps are switched by showing one and hiding the other
 * instead of replacing them. StepOneFragment reads elnolorId from this activity and moves forward
 * to step two. The back button here returns to step one, or, from step one, records an event and
 * finishes.
 */
package com.obrinex.account.activity.deregistration

import analytics.EventTracker
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.obrinex.account.R
import com.obrinex.account.databinding.ActivityDeregistrationBinding
import com.obrinex.bigdata.EventId
import com.obrinex.utils.KeyboardUtils
import language.LanguageHelper

class EcoDeregistrationActivity : FragmentActivity() {
    private var binding: ActivityDeregistrationBinding? = null
    private val mBinding: ActivityDeregistrationBinding
        get() = binding!!

    lateinit var elnolorId: String
    val stepOneFragment: StepOneFragment = StepOneFragment()
    val stepTwoFragment: StepTwoFragment = StepTwoFragment()
    override fun onBackPressed() {
        if (stepTwoFragment.isVisible) {
            supportFragmentManager
                    .beginTransaction()
                    .show(stepOneFragment)
                    .hide(stepTwoFragment)
                    .commit()
        } else {
            EventTracker.create(this).event(EventId.Privacy.DELETE_RETURN_BUTTON.name).report()
            finish()
        }
        KeyboardUtils.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeregistrationBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.actionBar.setTitle(LanguageHelper.localize("lang_200429_150131_EC36"))
        // A missing "elnolorId" extra yields the text "null", since toString is called on the
        // nullable result.
        elnolorId = intent.extras?.getString("elnolorId").toString()
        supportFragmentManager
                .beginTransaction()
                .add(R.id.content, stepOneFragment)
                .add(R.id.content, stepTwoFragment)
                .hide(stepTwoFragment)
                .addToBackStack(null)
                .commit()
        mBinding.actionBar.setLeftImage(R.mipmap.icon_back) { onBackPressed() }
    }
}
