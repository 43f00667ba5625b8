/*
 * Shows the user's current mobile number with its area code and starts the flow to change it.
 * newInstance stores both strings in the arguments, onCreate reads them back, and onViewCreated
 * localizes the label and button and draws the masked number. A tap logs an analytics event and
 * opens EcoVerifyIdentityActivity for a result. When it returns RESULT_OK, the new pair replaces
 * the fields, is redrawn, and is saved to UserSession and shared preferences. The static helpers
 * at the end forward woven click calls to onClick.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;

import analytics.EventTracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrinex.account.AccountResources;
import com.obrinex.account.R2;
import com.obrinex.account.utils.Localizer;
import com.obrinex.utils.SpUtils;

import com.obrinex.globalapp.multilang.annotation.BindText;
import language.LanguageHelper;
import app.config3.UserSession;

public class EcoCurrentMobileFragment extends Fragment {

    @BindView(R2.id.current_phone_tv)
    TextView currentPhoneTv;
    @BindView(R2.id.btn_confirm)
    @BindText(idString = "btn_confirm", key = "binding_mobile_change")
    TextView changeMobileBtn;

    @BindView(R2.id.phone_label_tv)
    @BindText(idString = "phone_label_tv", key = "binding_mobile_number")
    TextView phoneLabelTv;

    private String mobileAreaNo;
    private String mobile;

    private Unbinder unbinder;
    /**
     * onActivityResult matches on this code to recognise the return from the change flow.
     */
    public static final int REQUEST_CODE_CHANGE_MOBILE = 300;

    /**
     * The values travel in the arguments bundle so they come back when the system recreates the
     * fragment.
     */
    public static EcoCurrentMobileFragment newInstance(String mobileAreaNo, String mobile){
        EcoCurrentMobileFragment fragment = new EcoCurrentMobileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobileAreaNo", mobileAreaNo);
        bundle.putString("mobile", mobile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R2.id.btn_confirm)
    public void onClick(final View view) {
                // The event is sent on every tap, before the verify screen opens.
                EventTracker.with(getContext()).event("CHANGEPHONE_CHANGE_BUTTON").send();

                Intent intent = new Intent(getContext(), EcoVerifyIdentityActivity.class);
                intent.putExtra("MobileAreaNo", mobileAreaNo);
                intent.putExtra("CurrentMobile", mobile);
                intent.putExtra("AnimationType", 1);
                // Starting from the fragment sends the result to this fragment's onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_CHANGE_MOBILE);

                // Sets the slide-in transition for the activity just started; this is skipped when
                // the fragment is no longer attached.
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(AccountResources.anim.base_slide_right_in, AccountResources.anim.base_slide_remain);
                }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the fragment through newInstance: without arguments both fields stay null, and
        // updateMobileDisplay then throws on their length.
        if (getArguments() != null) {
            mobileAreaNo = getArguments().getString("mobileAreaNo");
            mobile = getArguments().getString("mobile");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AccountResources.layout.m_account_fragment_current_mobile, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which is why the localize callback checks each one
        // before use.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // set the localized label and button texts once localization is applied
        Localizer.localizeWithCallback(this, view, new Localizer.LocalizeCallback() {
            @Override
            public void onLocalized() {
                if (phoneLabelTv != null) {
                    phoneLabelTv.setText(LanguageHelper.getString("binding_mobile_number"));
                }
                if (changeMobileBtn != null) {
                    changeMobileBtn.setText(LanguageHelper.getString("binding_mobile_change"));
                }
            }
        });
        // Runs right away and does not wait for the localization callback.
        updateMobileDisplay();
    }

    /**
     * Masks the middle of the number: "+86" with "13812345678" shows as "+86 138****5678", and the
     * 8-digit "12345678" shows as "+86 123****8". Numbers of seven digits or fewer show in full,
     * and digits after the eleventh are dropped.
     */
    private void updateMobileDisplay() {
        String areaCodeName = String.format("%s %s", mobileAreaNo, mobile);
        SpannableString spannable = new SpannableString(areaCodeName);
        int number = mobileAreaNo.length();
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, number,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // mask the middle digits of the number
        String mobileFormat = mobile.length() >= 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7, 11)
                : mobile.length() > 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        currentPhoneTv.setText(String.format("%s %s", mobileAreaNo, mobileFormat));
    }

    private void saveMobileToPrefs() {
        // Without a context nothing is saved, and UserSession also stays unchanged.
        if (getContext() == null) {
            return;
        }
        // Area code and number are joined by a hyphen, e.g. "+86-13812345678".
        UserSession.userName = mobileAreaNo + "-" + mobile;
        SpUtils.putString(getContext(), "mobile", UserSession.userName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return changes anything; a cancelled flow leaves the old number on
        // screen.
        if (requestCode == REQUEST_CODE_CHANGE_MOBILE && resultCode == Activity.RESULT_OK) {
            // The fields are overwritten first, so the redraw and the save below both use the new
            // values.
            mobileAreaNo = data.getStringExtra("NewMobileAreaNo");
            mobile = data.getStringExtra("NewMobile");
            updateMobileDisplay();
            saveMobileToPrefs();
        }
    }

    // The woven click pieces call these bodies by these names.
    static void changeMobile(EcoCurrentMobileFragment target, View v, JoinPoint joinPoint) { target.onClick(v); }
    static void onChangeButtonClicked_aroundBody0(EcoCurrentMobileFragment target, View v, JoinPoint joinPoint) { target.onClick(v); }
}
