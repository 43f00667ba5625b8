/*
 * Shows a fixed, localized notice screen whose only way out is leaving the app: the quit button
 * and the back key both go to onBackPressed, which ends the process.
 */
package com.obrinex.account.activity.deregistration

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.obrinex.account.databinding.ActivityUserMailBinding
import com.obrinex.utils.ActivityStack
import language.LanguageHelper

class EcoUserMailActivity : FragmentActivity() {
    private var binding: ActivityUserMailBinding? = null
    private val mBinding: ActivityUserMailBinding
        get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserMailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.actionBar.setTitle(LanguageHelper.localize("lang_200429_150132_A74r"))
        mBinding.quit.text = LanguageHelper.localize("lang_200429_150130_PwTH")
        mBinding.quit.setOnClickListener { onBackPressed() }
        mBinding.dear.text = LanguageHelper.localize("lang_200429_150132_IQOR")
        // Two localized paragraphs separated by one blank line.
        mBinding.content.text = (LanguageHelper.localize("lang_200429_150132_2gmu") + "\n"
                + "\n"
                + LanguageHelper.localize("lang_200429_150132_p1VO"))
    }

    override fun onBackPressed() {
        ActivityStack.getInstance().exitApp(this)
        // Ends the process after ActivityStack.exitApp. super.onBackPressed is not called, so back
        // never returns to an earlier screen.
        System.exit(0)
    }
}
