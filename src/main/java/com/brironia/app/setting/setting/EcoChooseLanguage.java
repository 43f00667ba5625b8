/*
 * Shows a list of selectable languages and saves the user's choice. doBusiness fills the list from
 * string-array resources, using the cn_ pair when DeviceInfo2.deviceId matches China's country
 * code "CN", flags the row whose code equals the current language, and creates the presenter.
 * initView binds views and labels the action bar, and loadData wires its buttons. Tapping a row
 * moves the single flag. Save compares the flagged code with the current language and, when they
 * differ, calls presenter5.acceptAgreement, then changes the language asynchronously, applies it,
 * posts a change event, sets RESULT_OK and finishes.
 */
package com.brironia.app.setting.setting;

import com.obrinex.common_utils.utils.rxbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.config3.DeviceInfo2;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.RequestCallback;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.commonadapter.CommonAdapter;
import com.obrinex.base.ui.commonadapter.ViewHolder;
import com.obrinex.common_ui.dialog.LoadingDialog;
import com.obrinex.globalapp.multilang.setvalue.BindInfo;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.brironia.app.main.base.EcoBaseActivity;
import com.brironia.app.main.presenter.AppDataPresenter;
import com.brironia.app.setting.R;
import com.brironia.app.setting.R2;

import com.obrinex.econetwork.retrofit.error.ApiError;

import analytics.EventTracker;
import app.events.EventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EcoChooseLanguage extends EcoBaseActivity {

    @BindView(R2.id.actionbar_right_text)
    TextView actionbarRightText;
    @BindView(R2.id.settingsMultiLang_autoLanguage_text)
    EcoActionBar ecoActionBar;
    @BindView(R2.id.list)
    ListView list;
    /**
     * Null until doBusiness runs, so the save button relies on doBusiness having run before it is
     * tapped.
     */
    AppDataPresenter presenter5;
    /**
     * Each entry holds a code (action), a display name (key) and a selection flag, and after any
     * tap exactly one entry is flagged.
     */
    List<BindInfo> languages = new ArrayList<>();
    private CommonAdapter<BindInfo> adapter;

    /**
     * The loading dialog stays up until either the success chain or onError dismisses it.
     */
    private void saveLanguage(String oldLang, String lang, String regionName) {
        LoadingDialog ld = new LoadingDialog();
        ld.showDialog(this);
        presenter5.acceptAgreement(oldLang, lang, new RequestCallback<Void>() {
            private void onSuccess(String regionName, LoadingDialog ld) {
                // The display name is read before the language is applied and then stored under
                // "lang" for the result.
                String languageTmp = getSelectedName();
                applyLanguage(regionName);
                // deviceName receives the language code, which is also posted as the event
                // payload, for example {"language":"EN"}.
                DeviceInfo2.deviceName = regionName;
                JSONObject result = new JSONObject();
                try {
                    result.put("language", DeviceInfo2.deviceName);
                    EventBus.getInstance().post(new EventMessage("Event_Change_Language", result));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                launcher.putString("lang", languageTmp);
                launcher.setResult(Activity.RESULT_OK);
                ld.dismiss();
                finish();
            }

            @Override
            public void onSuccess(Void data) {
                // The language code is lower-cased for the manager, and the rest of the success
                // work runs only once the asynchronous change calls back.
                LanguageManager.getInstance().changeLanguageAsync(regionName.toLowerCase(), () -> onSuccess(regionName, ld));
            }

            @Override
            public void refresh(Void data) {

            }

            @Override
            public void onError(ApiError error) {
                // On error only the dialog closes, and the screen stays open with the user's
                // selection intact.
                ld.dismiss();
            }
        }, true);
    }

    private void clearSelection() {
        for (int i = 0; i < languages.size(); i++) {
            languages.get(i).setFlag(false);
        }
    }

    private String toLowerCaseCode(String code) {
        return code.toLowerCase();
    }

    /**
     * Returns the code of the first flagged entry, or null when nothing is flagged.
     */
    private String getSelectedCode() {
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).isFlag()) {
                return languages.get(i).getAction();
            }
        }
        return null;
    }

    private String getSelectedName() {
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).isFlag()) {
                return languages.get(i).getKey();
            }
        }
        return null;
    }

    private String getSelectedCodeLower() {
        return toLowerCaseCode(getSelectedCode());
    }

    private void loadLanguages() {
        String[] code;
        String[] name;
        // Locale.CHINA.getCountry() is "CN", and the comparison ignores case.
        if (Locale.CHINA.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId)) {
            code = getResources().getStringArray(R.array.cn_languages_code);
            name = getResources().getStringArray(R.array.cn_languages_name);
        } else {
            code = getResources().getStringArray(R.array.languages_code);
            name = getResources().getStringArray(R.array.languages_name);
        }
        // The name array must be at least as long as the code array, or name[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < code.length; i++) {
            BindInfo bindInfo = new BindInfo();
            // The match is case-sensitive against the upper-case current language, so a code "EN"
            // is pre-selected when the current language is "EN" but "en" would not be.
            languages.add(bindInfo.setAction(code[i]).setKey(name[i]).setFlag(code[i].equals(LanguageManager.getInstance().getUpperCaseLanguage())));
        }
    }

    private void setupListView() {
        // With no languages, no adapter or click listener is installed and the list stays empty.
        if (languages == null || languages.size() == 0) {
            return;
        }
        adapter = new CommonAdapter<BindInfo>(this, languages, R.layout.choose_language_item, null) {
            @Override
            public void convert(ViewHolder holder, BindInfo item) {
                holder.setText(R.id.tv_language_name, item.getKey());
                if (item.isFlag()) {
                    holder.setVisibility(R.id.iv_language_choose, View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the check icon's space, so every row keeps
                    // the same layout.
                    holder.setVisibility(R.id.iv_language_choose, View.INVISIBLE);
                }
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clearing all flags before setting the tapped one keeps the selection single.
                clearSelection();
                languages.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void applyLanguage(String action) {
        LanguageManager.getInstance().updateSystemLanguage(action);
        LanguageManager.getInstance().getLanguageInfo().setLanguageCode(action);
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        ecoActionBar.setPositionClickListener(EcoActionBar.Position.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().finish();
            }
        });
        ecoActionBar.setPositionClickListener(EcoActionBar.Position.RIGHT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.with(EcoChooseLanguage.this).event("settingsMultiLang_save_button").send();
                EventTracker.with(EcoChooseLanguage.this).event("SETTINGLANGUAGE_SAVE_BUTTON").send();

                // Because equalsIgnoreCase is used, picking "en" while the current language is
                // "EN" counts as no change and just closes the screen.
                String oldLang = LanguageManager.getInstance().getUpperCaseLanguage();
                String lang = getSelectedCode();
                // The region name passed on is the code itself, not the display name.
                String name = lang;
                // This covers the case where nothing is flagged, because getSelectedCode then
                // returns null.
                if (TextUtils.isEmpty(lang)) {
                    finish();
                    return;
                }
                if (!oldLang.equalsIgnoreCase(lang)) {
                    saveLanguage(oldLang, lang, name);
                } else {
                    getHostActivity().finish();
                }
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The list must be filled before the adapter is built, because setupListView returns early
        // when it is empty.
        loadLanguages();
        setupListView();
        presenter5 = new AppDataPresenter(this);
    }

    @Override
    public void initView(View view) {
        // The views must be bound before ecoActionBar is used on the following lines.
        ButterKnife.bind(this);
        ecoActionBar.setTitle(getLanguageString("lang_200429_150133_V1h4"));
        ecoActionBar.setRightText(getLanguageString("common_save"));
        ecoActionBar.setLeftText(getLanguageString("settingsMultiLang_cancel_button"));

        TextView tvLeft = ecoActionBar.getTextView(EcoActionBar.Position.LEFT);
        TextView tvRight = ecoActionBar.getTextView(EcoActionBar.Position.RIGHT);
        // Passing the current typeface keeps the font family and only adds bold.
        tvLeft.setTypeface(tvLeft.getTypeface(), Typeface.BOLD);
        tvRight.setTypeface(tvRight.getTypeface(), Typeface.BOLD);
    }

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_language;
    }
}
