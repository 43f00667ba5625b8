/*
 * Binds EcoChooseLanguage's action bar, right text and list fields to views found by id, either in
 * the activity's decor view or in a given source view. unbind clears those fields and the stored
 * target, and a second unbind throws IllegalStateException.
 */
package com.brironia.app.setting.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.setting.R;

public class EcoChooseLanguage_ViewBinding implements Unbinder {
	private EcoChooseLanguage target;

	@UiThread
	public EcoChooseLanguage_ViewBinding(EcoChooseLanguage target) {
		// Without an explicit source, the lookup covers the whole window's view tree.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public EcoChooseLanguage_ViewBinding(EcoChooseLanguage target, View source) {
		this.target = target;
		// findRequiredViewAsType throws when the id is absent or the view has the wrong type,
		// naming the field in its message.
		target.ecoActionBar = Utils.findRequiredViewAsType(source, R.id.settingsMultiLang_autoLanguage_text, "field \'ecoActionBar\'",
				EcoActionBar.class);
		target.actionbarRightText = Utils.findRequiredViewAsType(source, R.id.actionbar_right_text,
				"field \'actionbarRightText\'", TextView.class);
		target.list = Utils.findRequiredViewAsType(source, R.id.list, "field \'list\'", ListView.class);
	}

	@Override  // butterknife.Unbinder
	@CallSuper
	public void unbind() {
		EcoChooseLanguage target = this.target;
		if(target == null) {
			// The cleared target doubles as the marker that unbind has already run.
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;
		target.ecoActionBar = null;
		target.actionbarRightText = null;
		target.list = null;
	}
}
