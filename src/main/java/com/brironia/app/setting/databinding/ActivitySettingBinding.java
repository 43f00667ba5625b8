/*
 * Binds the activity_setting layout to sixteen child views: thirteen PersonInfoStrip rows, an
 * EcoActionBar, a LinearLayout and a TextView, each held in a public final field. Either inflate
 * overload builds the tree from the layout and hands the root to bind, which must find every child
 * by id before it builds the holder. The first missing child ends the lookups and raises a
 * NullPointerException with that child's resource name, so a partly filled holder is never
 * returned. The root view is cast to LinearLayout, which getRoot then returns.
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

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersonInfoStrip aboutStrip;

  @NonNull
  public final PersonInfoStrip account;

  @NonNull
  public final PersonInfoStrip clearCacheStrip;

  @NonNull
  public final PersonInfoStrip countryStrip;

  @NonNull
  public final PersonInfoStrip languageStrip;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final PersonInfoStrip messageNotification;

  @NonNull
  public final PersonInfoStrip myAddressStrip;

  @NonNull
  public final PersonInfoStrip passwordStrip;

  @NonNull
  public final PersonInfoStrip pisNormalSet;

  @NonNull
  public final PersonInfoStrip privacy;

  @NonNull
  public final PersonInfoStrip protocol;

  @NonNull
  public final PersonInfoStrip rateApp;

  /**
   * Although the field name ends in Text, it holds an EcoActionBar found by the
   * settingsMainpage_setting_text id.
   */
  @NonNull
  public final EcoActionBar settingsMainpageSettingText;

  @NonNull
  public final PersonInfoStrip thirdAccountStrip;

  /**
   * Most parameters share the type PersonInfoStrip, so the argument order at the constructor call
   * in bind must match this list exactly; swapping two would still compile but put views in the
   * wrong fields.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull PersonInfoStrip aboutStrip, @NonNull PersonInfoStrip account,
      @NonNull PersonInfoStrip clearCacheStrip, @NonNull PersonInfoStrip countryStrip,
      @NonNull PersonInfoStrip languageStrip, @NonNull LinearLayout llLogout,
      @NonNull TextView logoutTv, @NonNull PersonInfoStrip messageNotification,
      @NonNull PersonInfoStrip myAddressStrip, @NonNull PersonInfoStrip passwordStrip,
      @NonNull PersonInfoStrip pisNormalSet, @NonNull PersonInfoStrip privacy,
      @NonNull PersonInfoStrip protocol, @NonNull PersonInfoStrip rateApp,
      @NonNull EcoActionBar settingsMainpageSettingText,
      @NonNull PersonInfoStrip thirdAccountStrip) {
    this.rootView = rootView;
    this.aboutStrip = aboutStrip;
    this.account = account;
    this.clearCacheStrip = clearCacheStrip;
    this.countryStrip = countryStrip;
    this.languageStrip = languageStrip;
    this.llLogout = llLogout;
    this.logoutTv = logoutTv;
    this.messageNotification = messageNotification;
    this.myAddressStrip = myAddressStrip;
    this.passwordStrip = passwordStrip;
    this.pisNormalSet = pisNormalSet;
    this.privacy = privacy;
    this.protocol = protocol;
    this.rateApp = rateApp;
    this.settingsMainpageSettingText = settingsMainpageSettingText;
    this.thirdAccountStrip = thirdAccountStrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the
    // three-argument overload is the one to use when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because the @Nullable parameter is dereferenced when
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the id under test, so when a break skips to the throw it still names the view that was
    // absent.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and that order decides which id is reported:
      // if both privacy and rateApp are missing, the error names privacy because it is checked
      // first.
      id = AppResources.id.aboutStrip;
      PersonInfoStrip aboutStrip = ViewBindings.findChildViewById(rootView, id);
      if (aboutStrip == null) {
        break missingId;
      }

      id = AppResources.id.account;
      PersonInfoStrip account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = AppResources.id.clearCacheStrip;
      PersonInfoStrip clearCacheStrip = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheStrip == null) {
        break missingId;
      }

      id = AppResources.id.countryStrip;
      PersonInfoStrip countryStrip = ViewBindings.findChildViewById(rootView, id);
      if (countryStrip == null) {
        break missingId;
      }

      id = AppResources.id.languageStrip;
      PersonInfoStrip languageStrip = ViewBindings.findChildViewById(rootView, id);
      if (languageStrip == null) {
        break missingId;
      }

      // ll_logout and logoutTv are separate required views, a LinearLayout and a TextView, and
      // each one is checked on its own.
      id = AppResources.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = AppResources.id.logoutTv;
      TextView logoutTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTv == null) {
        break missingId;
      }

      id = AppResources.id.messageNotification;
      PersonInfoStrip messageNotification = ViewBindings.findChildViewById(rootView, id);
      if (messageNotification == null) {
        break missingId;
      }

      id = AppResources.id.myAddressStrip;
      PersonInfoStrip myAddressStrip = ViewBindings.findChildViewById(rootView, id);
      if (myAddressStrip == null) {
        break missingId;
      }

      id = AppResources.id.passwordStrip;
      PersonInfoStrip passwordStrip = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrip == null) {
        break missingId;
      }

      id = AppResources.id.pis_normal_set;
      PersonInfoStrip pisNormalSet = ViewBindings.findChildViewById(rootView, id);
      if (pisNormalSet == null) {
        break missingId;
      }

      id = AppResources.id.privacy;
      PersonInfoStrip privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = AppResources.id.protocol;
      PersonInfoStrip protocol = ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      id = AppResources.id.rateApp;
      PersonInfoStrip rateApp = ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }

      id = AppResources.id.settingsMainpage_setting_text;
      EcoActionBar settingsMainpageSettingText = ViewBindings.findChildViewById(rootView, id);
      if (settingsMainpageSettingText == null) {
        break missingId;
      }

      id = AppResources.id.thirdAccountStrip;
      PersonInfoStrip thirdAccountStrip = ViewBindings.findChildViewById(rootView, id);
      if (thirdAccountStrip == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the cast to LinearLayout throws
      // ClassCastException if the layout's top element is some other type.
      return new ActivitySettingBinding((LinearLayout) rootView, aboutStrip, account,
          clearCacheStrip, countryStrip, languageStrip, llLogout, logoutTv, messageNotification,
          myAddressStrip, passwordStrip, pisNormalSet, privacy, protocol, rateApp,
          settingsMainpageSettingText, thirdAccountStrip);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as the id written in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
