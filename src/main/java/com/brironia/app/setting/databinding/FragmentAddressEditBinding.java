/*
 * Holds direct references to the views of the address edit layout so callers can reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout and
 * hands its root to bind, or from bind directly on a view that already holds this layout. bind
 * looks up each required child by id in a fixed order and stops at the first one not found, so a
 * returned binding never carries a null view. The layout root must be a ConstraintLayout, because
 * bind casts it.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.suke.widget.SwitchButton;
import com.brironia.app.setting.AppResources;

public final class FragmentAddressEditBinding implements ViewBinding {

  /**
   * Root of the layout, returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final EcoActionBar actionBar;

  @NonNull
  public final EditText addressDetailEt;

  @NonNull
  public final TextView addressDetailLabelTv;

  @NonNull
  public final PersonInfoStrip areaStrip;

  @NonNull
  public final RelativeLayout defaultRl;

  @NonNull
  public final TextView defaultTv;

  @NonNull
  public final TextView deleteAddressTv;

  @NonNull
  public final PersonInfoStrip mobileStrip;

  @NonNull
  public final PersonInfoStrip receiverStrip;

  @NonNull
  public final SwitchButton switchButton;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded.
   */
  private FragmentAddressEditBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EcoActionBar actionBar, @NonNull EditText addressDetailEt,
      @NonNull TextView addressDetailLabelTv, @NonNull PersonInfoStrip areaStrip,
      @NonNull RelativeLayout defaultRl, @NonNull TextView defaultTv,
      @NonNull TextView deleteAddressTv, @NonNull PersonInfoStrip mobileStrip,
      @NonNull PersonInfoStrip receiverStrip, @NonNull SwitchButton switchButton) {
    this.rootLayout = rootLayout;
    this.actionBar = actionBar;
    this.addressDetailEt = addressDetailEt;
    this.addressDetailLabelTv = addressDetailLabelTv;
    this.areaStrip = areaStrip;
    this.defaultRl = defaultRl;
    this.defaultTv = defaultTv;
    this.deleteAddressTv = deleteAddressTv;
    this.mobileStrip = mobileStrip;
    this.receiverStrip = receiverStrip;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not applied until a container later
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the parent only supplies
    // layout params and the returned view is the layout root rather than the parent; the view is
    // then added by hand.
    View root = inflater.inflate(AppResources.layout.fragment_address_edit, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so on a break id names the missing view; for
    // example, if areaStrip is absent, the three views before it were found and id holds the
    // areaStrip id when the block is left.
    missingId: {
      id = AppResources.id.actionBar;
      // findChildViewById searches the views beneath the root, not the root itself, and returns
      // null when nothing matches.
      EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = AppResources.id.addressDetailEt;
      EditText addressDetailEt = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailEt == null) {
        break missingId;
      }

      id = AppResources.id.addressDetailLabelTv;
      TextView addressDetailLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailLabelTv == null) {
        break missingId;
      }

      id = AppResources.id.areaStrip;
      PersonInfoStrip areaStrip = ViewBindings.findChildViewById(rootView, id);
      if (areaStrip == null) {
        break missingId;
      }

      id = AppResources.id.defaultRl;
      RelativeLayout defaultRl = ViewBindings.findChildViewById(rootView, id);
      if (defaultRl == null) {
        break missingId;
      }

      id = AppResources.id.defaultTv;
      TextView defaultTv = ViewBindings.findChildViewById(rootView, id);
      if (defaultTv == null) {
        break missingId;
      }

      id = AppResources.id.deleteAddressTv;
      TextView deleteAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteAddressTv == null) {
        break missingId;
      }

      id = AppResources.id.mobileStrip;
      PersonInfoStrip mobileStrip = ViewBindings.findChildViewById(rootView, id);
      if (mobileStrip == null) {
        break missingId;
      }

      id = AppResources.id.receiverStrip;
      PersonInfoStrip receiverStrip = ViewBindings.findChildViewById(rootView, id);
      if (receiverStrip == null) {
        break missingId;
      }

      id = AppResources.id.switchButton;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentAddressEditBinding((ConstraintLayout) rootView, actionBar,
          addressDetailEt, addressDetailLabelTv, areaStrip, defaultRl, defaultTv, deleteAddressTv,
          mobileStrip, receiverStrip, switchButton);
    }
    // Turns the missing id into its full resource name so the exception message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
