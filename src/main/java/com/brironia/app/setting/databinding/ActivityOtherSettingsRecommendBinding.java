/*
 * Turns the activity_other_settings_recommend layout into a holder of typed references to its
 * action bar, two LinearLayouts, two TextViews and a PersonInfoStrip. Either inflate overload
 * builds the view tree from that layout and passes its root to bind. bind looks up each child by
 * id in a fixed order and stops at the first one it cannot find. On success it returns a holder
 * whose fields and getRoot never change; on failure it throws a NullPointerException naming the
 * missing view's resource.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.brironia.app.setting.AppResources;

public final class ActivityOtherSettingsRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final TextView recommendContent;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final PersonInfoStrip whole;

  private ActivityOtherSettingsRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull LinearLayout container,
      @NonNull LinearLayout llRecommend, @NonNull TextView recommendContent,
      @NonNull TextView recommendTitle, @NonNull PersonInfoStrip whole) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.container = container;
    this.llRecommend = llRecommend;
    this.recommendContent = recommendContent;
    this.recommendTitle = recommendTitle;
    this.whole = whole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherSettingsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherSettingsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view; adding happens only in the next step.
    View root = inflater.inflate(AppResources.layout.activity_other_settings_recommend, parent, false);
    if (attachToParent) {
      // This needs a non-null parent when attachToParent is true; the one-argument inflate passes
      // null and false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherSettingsRecommendBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the id that failed; for
    // example, a missing recommendTitle leaves id at AppResources.id.recommendTitle for the
    // message below.
    int id;
    missingId: {
      id = AppResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AppResources.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.id.ll_recommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = AppResources.id.recommendContent;
      TextView recommendContent = ViewBindings.findChildViewById(rootView, id);
      if (recommendContent == null) {
        break missingId;
      }

      id = AppResources.id.recommendTitle;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = AppResources.id.whole;
      PersonInfoStrip whole = ViewBindings.findChildViewById(rootView, id);
      if (whole == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, even after all six
      // children were found.
      return new ActivityOtherSettingsRecommendBinding((LinearLayout) rootView, actionbar,
          container, llRecommend, recommendContent, recommendTitle, whole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
