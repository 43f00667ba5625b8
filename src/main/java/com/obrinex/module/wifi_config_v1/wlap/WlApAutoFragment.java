/*
 * Fragment for the automatic connect step: it plays the connect Lottie animation and tells the
 * host WlApConfigMainActivity to advance when that animation ends after markStepDone has been
 * called. onCreate logs the start event. onActivityCreated binds the host, finds the view and
 * registers the end listener, in that order, since the listener uses both.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;

//连接  wifi——自动连接
public class WlApAutoFragment extends BaseFragment {
   private WlApConfigMainActivity mainActivity;
   private LottieAnimationView animationView;
   private int step = 0;

   private void setupAnimationListener() {
      animationView.addAnimatorListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // An end seen while step is still 0 is ignored; only after markStepDone does an end
            // move to the next fragment.
            if (step == 1) {
               mainActivity.goToNextFragment();
            }
         }

         @Override
         public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
         }
      });
   }

   private void initViews() {
      animationView = getView().findViewById(R.id.lottie_animation_connect);
   }

   public void markStepDone() {
      step = 1;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_auto_connect_wifi_config_v1;
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The host must be a WlApConfigMainActivity, or this cast throws.
      mainActivity = (WlApConfigMainActivity) getActivity();
      initViews();
      setupAnimationListener();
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
