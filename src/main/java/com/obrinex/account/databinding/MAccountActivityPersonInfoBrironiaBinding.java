/*
 * Gives typed, final references to the views of the layout
 * AccountResources.layout.m_account_activity_person_info_brironia, whose root must be a
 * LinearLayout. A caller either calls inflate, which inflates that layout, optionally adds it to a
 * parent and then passes the new root to bind, or calls bind directly on a view tree it already
 * holds. bind looks up seventeen child views by id in a fixed order and builds the object only
 * when every one of them is found. The first id that cannot be found ends the lookup with a
 * NullPointerException naming that id, so a caller never receives a partly filled binding.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

/**
 * Instances come only from the static factories, because the constructor is private and only bind
 * calls it.
 */
public final class MAccountActivityPersonInfoBrironiaBinding implements ViewBinding {
  /**
   * This is the layout root that getRoot returns. bind fills it by casting the view it receives,
   * so a root of any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivHeaderArrow;

  @NonNull
  public final ImageView ivNickName;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlMoreInfo;

  @NonNull
  public final RelativeLayout rlNickName;

  @NonNull
  public final RelativeLayout rlBrironiaId;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvMoreInfo;

  @NonNull
  public final TextView tvMoreInfoContent;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvBrironiaId;

  @NonNull
  public final TextView tvBrironiaIdContent;

  @NonNull
  public final TextView tvBrironiaIdTips;

  /**
   * Typed only as View, so a caller that needs a specific subclass has to cast it.
   */
  @NonNull
  public final View viewMoreInfo;

  /**
   * Stores each reference as given, without checks. bind passes only references that it has
   * already tested for null.
   */
  private MAccountActivityPersonInfoBrironiaBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull EditText etNickName, @NonNull ImageView ivHeader,
      @NonNull ImageView ivHeaderArrow, @NonNull ImageView ivNickName,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlMoreInfo,
      @NonNull RelativeLayout rlNickName, @NonNull RelativeLayout rlBrironiaId,
      @NonNull TextView tvHeader, @NonNull TextView tvMoreInfo, @NonNull TextView tvMoreInfoContent,
      @NonNull TextView tvNickName, @NonNull TextView tvBrironiaId,
      @NonNull TextView tvBrironiaIdContent, @NonNull TextView tvBrironiaIdTips,
      @NonNull View viewMoreInfo) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.etNickName = etNickName;
    this.ivHeader = ivHeader;
    this.ivHeaderArrow = ivHeaderArrow;
    this.ivNickName = ivNickName;
    this.rlHeader = rlHeader;
    this.rlMoreInfo = rlMoreInfo;
    this.rlNickName = rlNickName;
    this.rlBrironiaId = rlBrironiaId;
    this.tvHeader = tvHeader;
    this.tvMoreInfo = tvMoreInfo;
    this.tvMoreInfoContent = tvMoreInfoContent;
    this.tvNickName = tvNickName;
    this.tvBrironiaId = tvBrironiaId;
    this.tvBrironiaIdContent = tvBrironiaIdContent;
    this.tvBrironiaIdTips = tvBrironiaIdTips;
    this.viewMoreInfo = viewMoreInfo;
  }

  /**
   * Returns the same LinearLayout that bind received, so adding it to a window or container shows
   * exactly the views held in the fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is attached
   * nowhere; the caller must place it.
   */
  @NonNull
  public static MAccountActivityPersonInfoBrironiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityPersonInfoBrironiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it. attachToRoot is false so
    // the call returns the layout's own root rather than parent, and bind then works on this
    // layout alone.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_person_info_brironia, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout and that holds all seventeen ids. Each id is
   * stored just before its lookup, so a null result leaves the block with exactly that id.
   * Example: if both et_nick_name and iv_header are absent, actionbar is checked first and
   * et_nick_name second, so the error names et_nick_name and iv_header is never looked up.
   */
  @NonNull
  public static MAccountActivityPersonInfoBrironiaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AccountResources.id.et_nick_name;
      EditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = AccountResources.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = AccountResources.id.iv_header_arrow;
      ImageView ivHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderArrow == null) {
        break missingId;
      }

      id = AccountResources.id.iv_nick_name;
      ImageView ivNickName = ViewBindings.findChildViewById(rootView, id);
      if (ivNickName == null) {
        break missingId;
      }

      id = AccountResources.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = AccountResources.id.rl_more_info;
      RelativeLayout rlMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlMoreInfo == null) {
        break missingId;
      }

      id = AccountResources.id.rl_nick_name;
      RelativeLayout rlNickName = ViewBindings.findChildViewById(rootView, id);
      if (rlNickName == null) {
        break missingId;
      }

      id = AccountResources.id.rl_brironia_id;
      RelativeLayout rlBrironiaId = ViewBindings.findChildViewById(rootView, id);
      if (rlBrironiaId == null) {
        break missingId;
      }

      id = AccountResources.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = AccountResources.id.tv_more_info;
      TextView tvMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInfo == null) {
        break missingId;
      }

      id = AccountResources.id.tv_more_info_content;
      TextView tvMoreInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInfoContent == null) {
        break missingId;
      }

      id = AccountResources.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = AccountResources.id.tv_brironia_id;
      TextView tvBrironiaId = ViewBindings.findChildViewById(rootView, id);
      if (tvBrironiaId == null) {
        break missingId;
      }

      id = AccountResources.id.tv_brironia_id_content;
      TextView tvBrironiaIdContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBrironiaIdContent == null) {
        break missingId;
      }

      id = AccountResources.id.tv_brironia_id_tips;
      TextView tvBrironiaIdTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBrironiaIdTips == null) {
        break missingId;
      }

      id = AccountResources.id.view_more_info;
      View viewMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreInfo == null) {
        break missingId;
      }

      // This point is reached only when all seventeen lookups returned a view; the cast is the
      // only check of the root's type.
      return new MAccountActivityPersonInfoBrironiaBinding((LinearLayout) rootView, actionbar,
          etNickName, ivHeader, ivHeaderArrow, ivNickName, rlHeader, rlMoreInfo, rlNickName,
          rlBrironiaId, tvHeader, tvMoreInfo, tvMoreInfoContent, tvNickName, tvBrironiaId,
          tvBrironiaIdContent, tvBrironiaIdTips, viewMoreInfo);
    }
    // Turns the numeric id into its resource name, of the form package:type/entry, so the message
    // names the view's id entry, such as tv_header, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
