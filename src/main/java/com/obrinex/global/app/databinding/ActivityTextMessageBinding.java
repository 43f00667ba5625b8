/*
 * Binds activity_text_message, a LinearLayout root that holds an EcoActionBar and a TextView with
 * id tv_content. inflate creates the tree, optionally attaches it to a parent, and passes the root
 * to bind. bind finds both children by id and builds the binding only if both exist; otherwise it
 * throws.
 */
package com.obrinex.global.app.databinding;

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
import com.obrinex.global.app.R;

public final class ActivityTextMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionBar;

  @NonNull
  public final TextView contentText;

  private ActivityTextMessageBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionBar, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, not the parent.
    // The attach below runs only on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found;
    // actionbar is checked first and wins if both are absent.
    missingId: {
      id = R.id.actionbar;
      EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The root cast is checked only here, after both lookups succeeded; a non-LinearLayout root
      // throws ClassCastException at this point.
      return new ActivityTextMessageBinding((LinearLayout) rootView, actionBar, contentText);
    }
    // The message carries the full resource name, e.g. ending in id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
