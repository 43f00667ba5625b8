/*
 * Shows the user agreement and privacy policy entries passed in through the intent extras "USER"
 * and "PRIVACY". initParams stores both responses, and doBusiness reads them to put a dot on each
 * entry whose force flag is "Y". If either entry is flagged, doBusiness opens a consent dialog.
 * Agreeing in the dialog submits both ids through AgreementSubmitter; on success the dots are
 * hidden and the result is set to RESULT_OK. Tapping a row routes to a web view page, and the TYPE
 * and extra key sent along match that row.
 */
package com.brironia.app.setting.global;

import analytics.EventTracker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.RequestCallback;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.common_ui.dialog.AgreementDialog;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.route.router.Router;
import com.brironia.app.main.base.EcoBaseActivity;
import com.brironia.app.setting.R;
import com.brironia.app.setting.R2;

import com.obrinex.econetwork.retrofit.error.ApiError;

import com.obrinex.globalapp.multilang.annotation.BindText;

public class AgreementListActivity extends EcoBaseActivity implements View.OnClickListener {

    @BindView(R2.id.actionbar)
    EcoActionBar actionBar;
    @BindView(R2.id.vw_user_agreement_dot)
    View userAgreementDot;
    @BindView(R2.id.vw_privacy_policy_dot)
    View privacyPolicyDot;

    @BindView(R2.id.tv_user_agreement)
    @BindText(idString = "tv_user_agreement", key = "aboutMainpage_protocol_text")
    TextView tv_user_agreement;

    @BindView(R2.id.tv_privacy_policy)
    @BindText(idString = "tv_privacy_policy", key = "aboutMainpage_policy_text")
    TextView tv_privacy_policy;
    /**
     * Each field is null when its extra is absent. doBusiness, onClick and onAgreeConfirmed all
     * read both fields.
     */
    private AgreementResponse userAgreement;
    private AgreementResponse privacyPolicy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_list;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Without both responses, no dot or dialog appears. Because the dialog opens only past
        // this guard, onAgreeConfirmed never reads a null response.
        if (userAgreement == null || privacyPolicy == null) {
            return;
        }
        boolean hasDot = false;
        // The literal comes first in the equals call, so a null force value counts as not forced.
        if ("Y".equals(userAgreement.getForce())) {
            userAgreementDot.setVisibility(View.VISIBLE);
            hasDot = true;
        }
        if ("Y".equals(privacyPolicy.getForce())) {
            privacyPolicyDot.setVisibility(View.VISIBLE);
            hasDot = true;
        }
        // A single dialog covers both entries. For example, user force "Y" and privacy force "N"
        // shows one dot, but the dialog still opens and agreeing submits both ids.
        if (hasDot) {
            showAgreementDialog();
        }
    }

    @Override
    public void initParams(Bundle intentParams) {
        userAgreement = (AgreementResponse) intentParams.getSerializable("USER");
        privacyPolicy = (AgreementResponse) intentParams.getSerializable("PRIVACY");
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this);
        // The back arrow only finishes this screen.
        actionBar.setLeftImage(R.drawable.selector_actionbar_back_button, this::onBackClicked);

    }

    /**
     * Both rows open the same route. The TYPE string tells the page which document to show, and
     * the serializable extra uses the same key as that TYPE value.
     */
    @OnClick({R2.id.ll_user_agreement, R2.id.ll_privacy_policy})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_user_agreement) {
            Router.INSTANCE
                    .build(getHostActivity(), "app/webViewWithUserPrivacy")
                    .withString("TYPE", "USER")
                    .withSerializable("USER", userAgreement)
                    .navigate();
        } else if (view.getId() == R.id.ll_privacy_policy) {
            Router.INSTANCE
                    .build(getHostActivity(), "app/webViewWithUserPrivacy")
                    .withString("TYPE", "PRIVACY")
                    .withSerializable("PRIVACY", privacyPolicy)
                    .navigate();
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void showAgreementDialog() {
        AgreementDialog dlg = AgreementDialog.newInstance();
        dlg.show(getSupportFragmentManager(), "AgreementDialog");
        dlg.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onUserProtocolClick() {
                EventTracker.with(getHostActivity())
                        .event("POP_USERAGREEMENT_BUTTON")
                        .send();
            }

            @Override
            public void onDisagree() {
                EventTracker.with(getHostActivity())
                        .event("POP_DISAGREE_BUTTON")
                        .send();
            }

            @Override
            public void onPrivacyClick() {
                EventTracker.with(getHostActivity())
                        .event("POP_POLICY_BUTTON")
                        .send();
            }

            // The ids are joined with a comma and no spaces; ids "12" and "34" become "12,34". The
            // analytics event is sent as soon as the request starts, whatever the request's
            // result.
            @Override
            public void onAgreeConfirmed(DialogFragment dialog) {
                String u = userAgreement.getId();
                String p = privacyPolicy.getId();
                submitAgreements(u + "," + p, dialog);
                EventTracker.with(getHostActivity())
                        .event("POP_AGREE_BUTTON")
                        .send();
            }
        });
    }

    /**
     * On failure nothing changes: the dots stay and the dialog stays open. On success both dots
     * are hidden, RESULT_OK is set for the calling screen, and the dialog is dismissed when one
     * was given.
     */
    private void submitAgreements(String ids, DialogFragment dlg) {
        AgreementSubmitter.submit(ids, new RequestCallback<Void>() {

            @Override
            public void refresh(Void data) {

            }

            @Override
            public void onSuccess(Void data) {
                userAgreementDot.setVisibility(View.GONE);
                privacyPolicyDot.setVisibility(View.GONE);
                setResult(RESULT_OK);
                if (dlg != null) {
                    dlg.dismiss();
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        });
    }

    @Override
    public void onLoginCancelled() {
        actionBar.setTitle(getLanguageString("aboutMainpage_agree_and_protocol"));
        tv_user_agreement.setText(getLanguageString("aboutMainpage_protocol_text"));
        tv_privacy_policy.setText(getLanguageString("aboutMainpage_policy_text"));
    }

}
