/*
 * Looks up the action bar, the length prompt and the nickname field under a root view and assigns
 * them to EcoNickNameActivity's fields, failing if an id is missing or a view has another type;
 * unbind nulls them once. Clicks are not bound here.
 */
package com.obrinex.account.activity.setnickname;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public class EcoNickNameActivity_ViewBinding implements Unbinder {
  private EcoNickNameActivity target;

  @UiThread
  public EcoNickNameActivity_ViewBinding(EcoNickNameActivity target) {
    // With no root given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoNickNameActivity_ViewBinding(EcoNickNameActivity target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, AccountResources.id.actionBar, "field 'actionBar'", EcoActionBar.class);
    target.lengthPromptTv = Utils.findRequiredViewAsType(source, AccountResources.id.lengthPromptTv, "field 'lengthPromptTv'", TextView.class);
    target.nickEt = Utils.findRequiredViewAsType(source, AccountResources.id.nickEt, "field 'nickEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoNickNameActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.lengthPromptTv = null;
    target.nickEt = null;
  }
}
