/*
 * Turns the "no more records" row, a RelativeLayout root holding one text view, into a typed
 * binding. The inflate overloads hand the detached root to bind, which requires that text view and
 * throws, naming the missing ID, if it is absent.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brironia.app.feedback_help.AppResourceIds;

public final class ItemFeedbackRecordNomoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nomoreText;

  private ItemFeedbackRecordNomoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nomoreText) {
    this.rootView = rootView;
    this.nomoreText = nomoreText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackRecordNomoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row has no container layout parameters until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackRecordNomoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return this row's root, not the parent, so bind
    // inspects the right view.
    View root = inflater.inflate(AppResourceIds.layout.item_feedback_record_nomore, parent, false);
    // When attaching, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackRecordNomoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = AppResourceIds.id.feedback_reocrd_nomore;
      TextView nomoreText = ViewBindings.findChildViewById(rootView, id);
      if (nomoreText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException.
      return new ItemFeedbackRecordNomoreBinding((RelativeLayout) rootView, nomoreText);
    }
    // The message carries the resource name from getResourceName rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
