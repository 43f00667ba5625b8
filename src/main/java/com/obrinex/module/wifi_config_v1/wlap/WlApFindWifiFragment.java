/*
 * Fragment shown while searching for the home Wi-Fi. Once its views exist it logs the discover
 * event and loads the search animation from a raw resource, playing it with repeat count -1,
 * Lottie's infinite repeat, when the composition is ready. It reuses the auto-connect layout and
 * logs the same start event in onCreate as WlApAutoFragment.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import analytics.Analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;

public class WlApFindWifiFragment extends BaseFragment {
   private WlApConfigMainActivity mainActivity;

   private LottieAnimationView animationView;

   private void initViews() {
      animationView = getView().findViewById(R.id.lottie_animation);
      Analytics.getInstance().onEvent("ROBOT_WIFI_DISCOVER_HOME_WIFI_WLAP");
      loadAnimation(R.raw.search_wifi, -1);
   }

   private void playAnimation(int repeatCount, LottieComposition lottieComposition) {
      // 加载动画结束
      if (animationView == null) {
         return;
      }
      // Stopping and rewinding first makes a new composition start from frame zero even if another
      // one was playing.
      animationView.cancelAnimation();
      animationView.setProgress(0.0F);
      animationView.setComposition(lottieComposition);
      animationView.playAnimation();
      animationView.setRepeatCount(repeatCount);
   }

   protected void loadAnimation(int rawRes, final int repeatCount) {
      // Loading is asynchronous; playAnimation runs from the listener once the composition is
      // ready.
      LottieCompositionFactory.fromRawRes(
            mainActivity,
            rawRes
      ).addListener(lottieComposition -> {
         playAnimation(repeatCount, lottieComposition);
      });
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_auto_connect_wifi_config_v1;
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      mainActivity = (WlApConfigMainActivity) getActivity();
      initViews();
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Analytics.getInstance().onEvent("ROBOT_WIFI_GUIDE_START_CONNECTING_WLAP");
   }

   @Override
   public void onPause() {
      super.onPause();
   }
}
