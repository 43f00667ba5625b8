/*
 * Binds the device popup layout, whose LinearLayout root holds delete, rename and share rows, each
 * paired with a TextView. inflate builds the view tree and hands it to bind. bind looks up all six
 * children by ID and either returns a binding holding them or throws, naming the first ID it could
 * not find.
 */
package com.obrinex.robot.robot_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.robot.robot_list.R;

public final class DevicePopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout llPopDelete;

  @NonNull
  public final LinearLayout llPopRename;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvPopDelete;

  @NonNull
  public final TextView tvPopRename;

  @NonNull
  public final TextView tvShare;

  private DevicePopupLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout llPopDelete,
      @NonNull LinearLayout llPopRename, @NonNull LinearLayout llShare,
      @NonNull TextView tvPopDelete, @NonNull TextView tvPopRename, @NonNull TextView tvShare) {
    this.root = root;
    this.llPopDelete = llPopDelete;
    this.llPopRename = llPopRename;
    this.llShare = llShare;
    this.tvPopDelete = tvPopDelete;
    this.tvPopRename = tvPopRename;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DevicePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the popup's root are not applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout params, and the view is added by
    // hand when asked. Requesting attachToParent with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.device_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // pointing at the view that was missing.
    missingId: {
      id = R.id.ll_pop_delete;
      LinearLayout llPopDelete = rootView.findViewById(id);
      if (llPopDelete == null) {
        break missingId;
      }

      id = R.id.ll_pop_rename;
      LinearLayout llPopRename = rootView.findViewById(id);
      if (llPopRename == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_pop_delete;
      TextView tvPopDelete = rootView.findViewById(id);
      if (tvPopDelete == null) {
        break missingId;
      }

      id = R.id.tv_pop_rename;
      TextView tvPopRename = rootView.findViewById(id);
      if (tvPopRename == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout fails with
      // a ClassCastException.
      return new DevicePopupLayoutBinding((LinearLayout) rootView, llPopDelete, llPopRename,
          llShare, tvPopDelete, tvPopRename, tvShare);
    }
    // getResourceName turns the numeric ID into its resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
