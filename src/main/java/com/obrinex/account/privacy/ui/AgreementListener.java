/*
 * Single-method hook called when the agreements are accepted, receiving the context, the privacy
 * and user agreement responses, the dialog fragment and an AgreementCallback.
 */
package com.obrinex.account.privacy.ui;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.obrinex.account.agreement.AgreementCallback;
import com.obrinex.econetwork.bean.AgreementResponse;

public interface AgreementListener {
    void onAgreementAccepted(
            Context context,
            AgreementResponse privacyResponse,
            AgreementResponse userResponse,
            DialogFragment dialogFragment,
            AgreementCallback callback);
}
