/*
 * Binds the guide book fragment layout to typed fields. The layout has a RelativeLayout root, an
 * empty-state LinearLayout with a DownLoadProgress control and a "no guide" text view, and a
 * ProgressWebView. Inflation returns the detached root and passes it to bind. bind looks up empty,
 * progress_button, tv_no_guide and web_view in that order and builds the binding only when all
 * four are found. The first ID not found is named in the thrown exception, so every field of a
 * returned binding is non-null.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.robot.view.DownLoadProgress;
import com.obrinex.robot.view.ProgressWebView;
import com.brironia.app.feedback_help.AppResourceIds;

public final class MoreV1FragmentGuideBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its field name differs from the layout ID it comes from, which is empty.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final DownLoadProgress progressButton;

  @NonNull
  public final TextView noGuideText;

  /**
   * Found at the web_view ID, but it must be a ProgressWebView, not a plain WebView, for the
   * lookup's implicit cast to succeed.
   */
  @NonNull
  public final ProgressWebView guideWebView;

  private MoreV1FragmentGuideBookBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull DownLoadProgress progressButton,
      @NonNull TextView noGuideText, @NonNull ProgressWebView guideWebView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.progressButton = progressButton;
    this.noGuideText = noGuideText;
    this.guideWebView = guideWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreV1FragmentGuideBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreV1FragmentGuideBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the fragment's own root, which bind needs;
    // the parent only supplies layout parameters here.
    View root = inflater.inflate(AppResourceIds.layout.more_v1_fragment_guide_book, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreV1FragmentGuideBookBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = AppResourceIds.id.empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.progress_button;
      // DownLoadProgress and ProgressWebView are found like the platform views. A view of a
      // different class at the same ID throws ClassCastException at the assignment.
      DownLoadProgress progressButton = ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_no_guide;
      TextView noGuideText = ViewBindings.findChildViewById(rootView, id);
      if (noGuideText == null) {
        break missingId;
      }

      // If the three earlier views exist but web_view does not, id holds web_view's ID when the
      // loop breaks out, and the exception names it.
      id = AppResourceIds.id.web_view;
      ProgressWebView guideWebView = ViewBindings.findChildViewById(rootView, id);
      if (guideWebView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MoreV1FragmentGuideBookBinding((RelativeLayout) rootView, emptyLayout,
          progressButton, noGuideText, guideWebView);
    }
    // getResourceName gives the ID's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
