/*
 * Binds adview_screen, a RelativeLayout root holding a LinearLayout (ad_skip), an ImageView
 * (adview_image) and a TextView (adview_time). inflate builds the tree, attaches it to a parent
 * only on request, and passes the root to bind. bind finds all three children by id in that order
 * and returns a binding with every field set, or throws naming the first missing id.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.global.app.R;

public final class AdviewScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout skipLayout;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView adTime;

  private AdviewScreenBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout skipLayout,
      @NonNull ImageView adImage, @NonNull TextView adTime) {
    this.rootView = rootView;
    this.skipLayout = skipLayout;
    this.adImage = adImage;
    this.adTime = adTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviewScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent;
    // the optional attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.adview_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still names the failed one; if
    // ad_skip and adview_time are both absent, ad_skip is reported.
    missingId: {
      id = R.id.ad_skip;
      // The generic lookup's result is cast to LinearLayout on assignment; a view with this id of
      // another type throws ClassCastException here.
      LinearLayout skipLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipLayout == null) {
        break missingId;
      }

      id = R.id.adview_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adview_time;
      TextView adTime = ViewBindings.findChildViewById(rootView, id);
      if (adTime == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the RelativeLayout cast of the root is
      // checked here and nowhere earlier.
      return new AdviewScreenBinding((RelativeLayout) rootView, skipLayout, adImage, adTime);
    }
    // For a missing adview_time, the message ends in id/adview_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
