/*
 * Receives the agree click from AgreementDialog, along with both agreements, the dialog itself and
 * the listener to pass the result to.
 */
package com.obrinex.account.privacy.ui;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.obrinex.account.privacy.PrivacyCallback;
import com.obrinex.econetwork.bean.AgreementResponse;

public interface AgreementCallback {

    void onConfirm(Context context, AgreementResponse privacyAgreement, AgreementResponse userAgreement,
                   DialogFragment dialog, PrivacyCallback listener);

}
