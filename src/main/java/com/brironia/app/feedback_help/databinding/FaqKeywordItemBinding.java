/*
 * Wraps the faq_keyword_item layout, whose single root view is a TextView. inflate passes the
 * inflated view to bind, which rejects null and casts the root. Callers set the keyword text
 * through getRoot.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brironia.app.feedback_help.AppResourceIds;

public final class FaqKeywordItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FaqKeywordItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqKeywordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqKeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.faq_keyword_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqKeywordItemBinding bind(@NonNull View rootView) {
    // With no child ids to look up, a null root is the only error reported, and the message names
    // the parameter instead of a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout's root element is a TextView.
    return new FaqKeywordItemBinding((TextView) rootView);
  }
}
