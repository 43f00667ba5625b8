/*
 * Wraps a layout whose root is a single TextView and exposes it both as the root and as
 * codeGroupTv; inflate builds the view and passes it to bind, which casts it and constructs the
 * binding.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.account.AccountResources;

public final class ItemCodeGroupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final TextView codeGroupTv;

  private ItemCodeGroupBinding(@NonNull TextView rootView, @NonNull TextView codeGroupTv) {
    this.rootView = rootView;
    this.codeGroupTv = codeGroupTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCodeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AccountResources.layout.item_code_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCodeGroupBinding bind(@NonNull View rootView) {
    // Gives a named NullPointerException, since @NonNull is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView codeGroupTv = (TextView) rootView;

    return new ItemCodeGroupBinding((TextView) rootView, codeGroupTv);
  }
}
