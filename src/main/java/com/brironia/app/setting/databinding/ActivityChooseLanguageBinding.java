/*
 * Binds the language chooser layout, which is a list plus an action bar, into two typed fields
 * next to the root. inflate hands the inflated root to bind, which checks both ids in order and
 * throws with the missing one's name if either lookup fails. Instances come only from bind.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.setting.AppResources;

public final class ActivityChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  /**
   * Holds the view under the settingsMultiLang_autoLanguage_text id, cast to EcoActionBar.
   */
  @NonNull
  public final EcoActionBar settingsMultiLangAutoLanguageText;

  /**
   * Private, so both views reaching here have passed bind's null checks.
   */
  private ActivityChooseLanguageBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull EcoActionBar settingsMultiLangAutoLanguageText) {
    this.rootView = rootView;
    this.list = list;
    this.settingsMultiLangAutoLanguageText = settingsMultiLangAutoLanguageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The add happens below when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If list is missing, the break happens before the second id
    // is ever assigned or searched.
    missingId: {
      id = AppResources.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = AppResources.id.settingsMultiLang_autoLanguage_text;
      EcoActionBar settingsMultiLangAutoLanguageText = (EcoActionBar) ViewBindings.findChildViewById(rootView, id);
      if (settingsMultiLangAutoLanguageText == null) {
        break missingId;
      }

      // Both lookups succeeded, and the root must be a LinearLayout for the cast.
      return new ActivityChooseLanguageBinding((LinearLayout) rootView, list,
          settingsMultiLangAutoLanguageText);
    }
    // The message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
