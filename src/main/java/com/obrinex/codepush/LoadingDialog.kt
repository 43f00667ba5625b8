/*
 * Shows a frameless, non-cancelable dialog that reports download progress and lets the user cancel
 * or retry. The host drives it through updateProgress, showFailure and showFinish, which set the
 * state field. A click on the action button is routed by that state to the ActionListener. View
 * fields are assigned only in onViewCreated, so earlier updates change state and progress but no
 * text. All texts are looked up by key in LanguageManager translations.
 */
package com.obrinex.codepush

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.log.LogManager
import com.obrinex.base.ui.ShadowButton
import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.update.R
import com.obrinex.update.databinding.DialogLoadingBinding

class LoadingDialog : DialogFragment() {
    /**
     * Set in onCreateView; reading requireBinding before that throws IllegalStateException from
     * checkNotNull.
     */
    private var binding: DialogLoadingBinding? = null
    private val requireBinding: DialogLoadingBinding
        get() = checkNotNull(binding)
    var progressBar: ProgressBar? = null
    var percentText: TextView? = null
    var cancelButton: ShadowButton? = null
    var statusText: TextView? = null
    var tipText: TextView? = null
    var listener: ActionListener? = null
    /**
     * Starts at NONE, in which the action button ignores clicks until a non-negative progress or a
     * failure arrives.
     */
    var state = STATE.NONE
    /**
     * -1 means no percentage shown yet; updateProgress compares against it to skip repeated
     * values.
     */
    var progress = -1

    fun setActionListener(action: ActionListener?) {
        listener = action
    }

    fun updateProgress(totalBytes: Long, receivedBytes: Long) {
        LogManager.debug("LoadingDialog", "setProgress")
        // Percentage of the download received so far
        val progress = if (totalBytes > 0) (receivedBytes * 100 / totalBytes).toInt() else -1
        // Example: 500,000 of 2,000,000 bytes gives 500,000 * 100 / 2,000,000 = 25. A repeated whole
        // percent returns early without touching the views.
        if (this.progress == progress) {
            return
        }
        this.progress = progress
        LogManager.debug("LoadingDialog", "setProgress： ")
        // A zero or negative total gives -1, so texts and state stay as they are.
        if (progress >= 0) {
            state = STATE.DOWNLOADING
            statusText?.text = getLocalizedText("ota_downloading")
            percentText?.text = progress.toString() + "%"
            cancelButton?.text = getLocalizedText("popup_cancel")
            tipText?.text = getLocalizedText("lang_210817_134832_Qdhx")
        }
        // Also runs for -1, so the bar receives -1 when the total is unknown.
        progressBar?.progress = progress
    }

    /**
     * Does not dismiss; with state FAIL the next action-button click calls retry instead of
     * cancel.
     */
    fun showFailure() {
        state = STATE.FAIL
        cancelButton?.text = getLocalizedText("common_retry")
        statusText?.text = getLocalizedText("lang_200609_151655_0e1M")
        tipText?.text = getLocalizedText("lang_210817_113357_NX8n")
    }

    fun showFinish() {
        state = STATE.FINISH
        LogManager.debug("LoadingDialog", "downloadSuccess")
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_No_Frame)
        // Back presses and outside touches cannot close it; only the buttons or showFinish do.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dialog is null when the fragment is not shown as a dialog, so the title feature is
        // requested only if one exists.
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        binding = DialogLoadingBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusText = requireBinding.tvStatus
        progressBar = requireBinding.progressBar
        percentText = requireBinding.tvProgress
        cancelButton = requireBinding.btnAction
        tipText = requireBinding.tvTip
        statusText?.text = getLocalizedText("ota_downloading")
        tipText?.text = getLocalizedText("lang_210817_134832_Qdhx")
        cancelButton?.text = getLocalizedText("popup_cancel")
        cancelButton?.setOnClickListener { button: View -> onButtonClick(button) }
        requireBinding.btnClose.setOnClickListener { button: View -> onCancelClick(button) }
    }

    /**
     * Only DOWNLOADING dismisses here; after a failure the dialog stays open for the retry.
     */
    private fun onButtonClick(view: View) {
        when (state) {
            STATE.FAIL -> listener?.retry()
            STATE.DOWNLOADING -> {
                listener?.cancel()
                dismiss()
            }

            else -> {}
        }
    }

    /**
     * The close button cancels and dismisses in any state, including after a failure.
     */
    private fun onCancelClick(view: View) {
        listener?.cancel()
        dismiss()
    }

    interface ActionListener {
        fun retry()
        fun cancel()
    }

    enum class STATE {
        DOWNLOADING, FAIL, FINISH, NONE
    }

    companion object {
        fun newInstance(appcenter: Boolean): LoadingDialog {
            val dialog = LoadingDialog()
            val bundle = Bundle()
            // Kept in the fragment arguments under "appcenter", so the flag survives fragment
            // recreation.
            bundle.putBoolean("appcenter", appcenter)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Returns null for a key with no translation, and a TextView given null text shows nothing.
     */
    fun getLocalizedText(key: String?): String? {
        return LanguageManager.getInstance().translations[key]
    }
}
