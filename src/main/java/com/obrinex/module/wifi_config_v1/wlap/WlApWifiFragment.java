/*
 * Shows the Wi-Fi networks held in the hosting activity's scanResultList and lets the user pick
 * one before the setup moves on. When the activity is created, the views are looked up and given
 * localized text, click handlers are attached, and then either the error layout or the network
 * list is shown, depending on whether the shared list is empty; each outcome sends its own
 * analytics event. Choosing a network goes through setSelectedSsid, which enables the next button,
 * and onNextClick copies the choice into the activity before advancing. Retrying clears the shared
 * list, plays a looping search animation and calls ApConfigManager.getWifiList(true); showNoWifi
 * and showWifiList are public, so code outside this fragment can switch between the two states.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import analytics.Analytics;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.WifiScanResult;
import com.obrinex.module.wifi_config_v1.util.WifiPrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class WlApWifiFragment extends BaseFragment {
    private TextView noWifiText;
    private TextView noWifiHintText;
    private TextView titleText;
    private TextView wifiText;
    private TextView searchWifiText;
    private LottieAnimationView animationView;
    private LinearLayout wifiLayout;
    /**
     * Set in onActivityCreated. Every handler reads or writes shared setup state through it
     * (scanResultList, wifiName, loadingDialog), so no handler may run before that assignment.
     */
    private WlApConfigMainActivity activity;
    private RecyclerView wifiListView;
    private WifiInfoAdapter wifiAdapter;

    private RelativeLayout errorLayout;
    private TextView errorMessage;
    private Button retryButton;

    private Button nextButton;
    /**
     * Null until setSelectedSsid is called. initViews reads it to decide whether the next button
     * starts out enabled.
     */
    public String selectedSsid;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_wl_wifi_list_wifi_config_v1;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any other activity
        // type.
        activity = (WlApConfigMainActivity) getActivity();

        // Listeners attach to the views that initViews finds, so the two calls must stay in this
        // order.
        initViews();
        bindListeners();

        if (activity.scanResultList.size() == 0) {
            showNoWifi();
            Analytics.getInstance().trackEvent("ROBOT_WIFI_DISCOVER_FAIL_WLAP");
        } else {
            showWifiList();
            Analytics.getInstance().trackEvent("ROBOT_WIFI_DISCOVER_SUCCESS_WLAP");
        }
    }

    private void initViews() {
        noWifiText = getView().findViewById(AppResources.id.tv_no_wifi);
        noWifiHintText = getView().findViewById(AppResources.id.tv_no_wifi2);
        titleText = getView().findViewById(AppResources.id.tv_title);
        wifiText = getView().findViewById(AppResources.id.tv_wifi);
        errorLayout = getView().findViewById(AppResources.id.rl_error);
        errorMessage = getView().findViewById(AppResources.id.tv_error_msg);
        wifiLayout = getView().findViewById(AppResources.id.ll_wifi);
        retryButton = getView().findViewById(AppResources.id.btn_retry);
        nextButton = getView().findViewById(AppResources.id.next_step);
        searchWifiText = getView().findViewById(AppResources.id.tv_search_wifi);
        wifiListView = getView().findViewById(AppResources.id.wifi_list);
        animationView = getView().findViewById(AppResources.id.lottie_animation);

        errorMessage.setText(MultiLangBuilder.getLoader().getString("robotlanid_10378"));
        wifiText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10380"));
        searchWifiText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10382"));
        titleText.setText(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_title_text"));
        retryButton.setText(MultiLangBuilder.getLoader().getString("common_retry"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));

        // The two-argument Html.fromHtml overload exists only from API 24, and the one-argument
        // form is used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            noWifiText.setText(Html.fromHtml("<u>" + MultiLangBuilder.getLoader().getString("robotlanid_10379") + "<u/>", Html.FROM_HTML_MODE_LEGACY));
            noWifiHintText.setText(Html.fromHtml("<u>" + MultiLangBuilder.getLoader().getString("robotlanid_10379") + "<u/>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            noWifiText.setText(Html.fromHtml("<u>" + MultiLangBuilder.getLoader().getString("robotlanid_10379") + "<u/>"));
            noWifiHintText.setText(Html.fromHtml("<u>" + MultiLangBuilder.getLoader().getString("robotlanid_10379") + "<u/>"));
        }

        // When the view is rebuilt after a network was already chosen, the next button comes back
        // enabled instead of being reset to disabled.
        if (!TextUtils.isEmpty(selectedSsid)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        // RecyclerView shows no items until it has a layout manager.
        wifiListView.setLayoutManager(new LinearLayoutManager(activity));

        wifiAdapter = new WifiInfoAdapter(this);
        wifiListView.setAdapter(wifiAdapter);

        // Any loading dialog the activity left open is closed once this screen is ready, but not
        // while the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }


    /**
     * Runs as the listener for the asynchronously loaded composition. Cancelling and resetting
     * progress to 0 makes a repeated retry start from the first frame, and a repeat count of -1
     * loops until hideSearchAnimation cancels it.
     */
    private void playSearchAnimation(LottieComposition composition) {
        animationView.cancelAnimation();
        animationView.setProgress(0f);
        animationView.setComposition(composition);
        animationView.playAnimation();
        animationView.setRepeatCount(-1);
    }

    /**
     * Hiding both layouts leaves only the animation on screen. The shared list is cleared before
     * the new request is made.
     */
    private void onRetryClick(View v) {
        errorLayout.setVisibility(View.GONE);
        wifiLayout.setVisibility(View.GONE);
        startSearch();
        activity.scanResultList.clear();
        ApConfigManager.getInstance().getWifiList(true);
        Analytics.getInstance().trackEvent("ROBOT_WIFI_DISCOVER_FAIL_RETRY_WLAP");
    }

    /**
     * Clears returnedFromWifiSettings before advancing, so the next step does not treat this as a
     * return from system Wi-Fi settings.
     */
    private void onNextClick(View v) {
        activity.wifiName = selectedSsid;
        activity.returnedFromWifiSettings = false;
        activity.goToNextFragment();
    }

    /**
     * Bound to noWifiText. It opens the same bundled FAQ page with the same request code as
     * onFailNotFoundClick and differs only in the analytics event it sends.
     */
    private void onSuccessNotFoundClick(View v) {
        Intent intent = new Intent(activity, WifiFaqActivity.class);
        intent.putExtra("wififaq", "file:///android_asset/wififaq.html");
        activity.startActivityForResult(intent, 1011);
        Analytics.getInstance().trackEvent("ROBOT_WIFI_DISCOVER_SUCCESS_NOT_FIND_WLAP");
    }

    /**
     * Bound to noWifiHintText, which shows the same text as noWifiText.
     */
    private void onFailNotFoundClick(View v) {
        Intent intent = new Intent(activity, WifiFaqActivity.class);
        intent.putExtra("wififaq", "file:///android_asset/wififaq.html");
        activity.startActivityForResult(intent, 1011);
        Analytics.getInstance().trackEvent("ROBOT_WIFI_DISCOVER_FAIL_NOT_FIND_WLAP");
    }

    private void bindListeners() {
        retryButton.setOnClickListener(this::onRetryClick);
        nextButton.setOnClickListener(this::onNextClick);
        noWifiText.setOnClickListener(this::onSuccessNotFoundClick);
        noWifiHintText.setOnClickListener(this::onFailNotFoundClick);
    }

    /**
     * Puts back the default title that startSearch replaced with the searching text.
     */
    private void hideSearchAnimation() {
        animationView.cancelAnimation();
        animationView.setVisibility(View.GONE);
        titleText.setText(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_title_text"));
    }

    /**
     * Also hides the search animation, so this can be called directly after a retry to end the
     * search.
     */
    public void showNoWifi() {
        hideSearchAnimation();
        wifiLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The view becomes visible at once, but playback starts only when the raw resource has loaded
     * and playSearchAnimation receives the composition.
     */
    protected void startSearch() {
        animationView.setVisibility(View.VISIBLE);
        titleText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10377"));
        LottieCompositionFactory.fromRawRes(activity, AppResources.raw.search_wifi).addListener(this::playSearchAnimation);
    }

    /**
     * Nothing here disables the button again, so once any network is picked, next stays enabled.
     */
    public void setSelectedSsid(String ssid) {
        this.selectedSsid = ssid;
        nextButton.setEnabled(true);
        Analytics.getInstance().trackEvent("ROBOT_WIFI_DISCOVER_SUCCESS_CHOOSE_WLAP");
    }

    /**
     * Clears the searching state and the error layout before showing the list, so the same method
     * serves the first display and the end of a retry.
     */
    public void showWifiList() {
        hideSearchAnimation();
        errorLayout.setVisibility(View.GONE);
        wifiLayout.setVisibility(View.VISIBLE);
        // Drop entries without an SSID and move the recently used network to the top
        for (WifiScanResult result : activity.scanResultList) {
            if (TextUtils.isEmpty(result.getSsid())) {
                activity.scanResultList.remove(result);
                continue;
            }
            if (!TextUtils.isEmpty(WifiPrefs.getRecentWifi(activity)) && result.getSsid().equals(WifiPrefs.getRecentWifi(activity))) {
                activity.scanResultList.remove(result);
                activity.scanResultList.add(0, result);
            }
        }
        // The adapter gets the activity's own list object after the reordering above.
        wifiAdapter.setScanResults(activity.scanResultList);
    }
}
