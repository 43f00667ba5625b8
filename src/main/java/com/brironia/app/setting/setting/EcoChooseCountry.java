/*
 * Lets the user pick a country or area from a sorted, searchable list with a letter sidebar, and
 * saves the choice. doBusiness creates the presenter, wires the sidebar, then calls loadAreaList,
 * which sends the cached area list's version to the server and hands the result (or a local
 * fallback) to bindCountryList. bindCountryList builds the sorted items with buildCountryList and
 * installs the adapter and the click and scroll listeners. Search text narrows the list into
 * filteredCountries. The save button either goes through presenter4.switchArea and changeArea,
 * which store the country and then restart or finish, or stores the country locally through
 * saveCountryPrefs.
 */
package com.brironia.app.setting.setting;

import com.obrinex.common_utils.utils.rxbus.EventBus;

import app.config3.DeviceInfo2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.RequestCallback;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.commonadapter.CommonAdapter;
import com.obrinex.base.ui.commonadapter.ViewHolder;
import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.common_ui.dialog.LoadingDialog;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.Area;
import com.obrinex.econetwork.bean.ChangeAreaBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.obrinex.globalapp.country.CountryItem;
import com.obrinex.globalapp.country.SideBar;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.utils.NetworkUtils;
import com.obrinex.utils.DeviceIdUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.StringUtils;
import com.obrinex.utils.DeviceUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.brironia.app.main.base.EcoBaseActivity;
import com.brironia.app.main.presenter.AppDataPresenter;
import com.brironia.app.setting.R;
import com.brironia.app.setting.R2;

import app.debuglog.DebugLog;
import com.obrinex.econetwork.retrofit.error.ApiError;
import app.events.EventMessage;
import app.errorlog.ErrorLog;
import analytics.EventTracker;
import scheduler.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * buildCountryList reads originalCountryCode, and on its server branch calls equalsIgnoreCase on
 * it, so initParams must have set it before any list is built.
 */
public class EcoChooseCountry extends EcoBaseActivity {

    /**
     * Created in doBusiness; the save button and changeArea both call through it, so they rely on
     * doBusiness having run first.
     */
    AppDataPresenter presenter4;

    @BindView(R2.id.settingsArea_state_text)
    EcoActionBar ecoActionBar;

    @BindView(R2.id.list)
    ListView list;

    @BindView(R2.id.sidebar)
    SideBar sidebar;

    @BindView(R2.id.search_box)
    SearchView searchView;

    @BindView(R2.id.tv_empty_hint)
    TextView tvEmptyHint;

    @BindView(R2.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Set by buildCountryList to the item matching originalCountryCode, and replaced on each row
     * click; while it is null, getSelectedCountryCode yields "".
     */
    private CountryItem selectedCountry;
    /**
     * Taken from the launch bundle, defaulting to LanguageManager's current code; on save it is
     * compared with the selection to decide whether any server call is needed.
     */
    private String originalCountryCode;
    /**
     * Only the value "app/settingsMainpage" sends a save through the server switch; any other
     * value, including null, saves locally.
     */
    private String chooseCountryType;

    private CommonAdapter<CountryItem> adapter;

    /**
     * Full sorted list; bindCountryList replaces the whole list each time it runs, and the adapter
     * shows it whenever the search box is empty.
     */
    private List<CountryItem> countries = new ArrayList<>();

    /**
     * Distinct first letters in list order, so index i here matches entry i of the sidebar's
     * letters set in buildCountryList.
     */
    private List<String> sideLetters;

    /**
     * Shows a loading dialog and asks the presenter to change area. On success it stores the
     * country with a "Y" or "N" relogin flag, then either restarts after 1.5 s or finishes. A null
     * bean or an error only dismisses the dialog and stores nothing.
     */
    private void changeArea(final String oldCode, final String areaKey, final boolean isNeedRestart) {
        LoadingDialog loadingDialog = LoadingDialog.newInstance();
        loadingDialog.showDialog(EcoChooseCountry.this);
        presenter4.changeArea(oldCode, areaKey,new RequestCallback<ChangeAreaBean>() {
            @Override
            public void onSuccess(ChangeAreaBean changeAreaBean) {
                if (changeAreaBean == null) {
                    loadingDialog.dismissAllowingStateLoss();
                    return;
                }
                // This check is case-sensitive, unlike the "Y" check on the save button; only an
                // exact "Y" also uploads device info through updateServerCountry.
                if (changeAreaBean.getIsNeedReLogin().equals("Y")) {
                    updateServerCountry();
                    //更新 国家信息
                    saveCountryPrefs("Y", isNeedRestart);
                } else {
                    saveCountryPrefs("N", isNeedRestart);
                }
                if (isNeedRestart) {
                    //延迟1.5s执行
                    restartAfterDelay(1500, loadingDialog);
                } else {
                    finish();
                }

                String lang = LanguageManager.getInstance().getUpperCaseLanguage();
                // True only when moving from a non-CN area into CN while the UI language is none
                // of ZH_CN, ZH_TW or EN. Example: oldCode "DE", areaKey "cn", lang "FR" gives
                // true; the same move with lang "EN" gives false. This runs after finish or the
                // delayed restart has already been scheduled.
                if (!"CN".equalsIgnoreCase(oldCode)
                        && "CN".equalsIgnoreCase(areaKey)
                        && (!"ZH_CN".equalsIgnoreCase(lang)
                        && !"ZH_TW".equalsIgnoreCase(lang)
                        && !"EN".equalsIgnoreCase(lang))) {
                    presenter4.acceptAgreement(lang, "ZH_CN", new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            // The language change is passed in lower case ("zh_cn"), while
                            // applyChineseLanguage is given the upper-case form.
                            LanguageManager.getInstance().changeLanguageAsync("ZH_CN".toLowerCase(), () -> {
                                applyChineseLanguage("ZH_CN");
                            });
                        }

                        // Switches the configuration to Locale.CHINA and stores "ZH_CN" in
                        // DeviceInfo2.deviceName, which buildCountryList checks to choose Chinese
                        // names. It then broadcasts Event_Change_Language and records the language
                        // name both on launcher and in preferences before finishing.
                        private void applyChineseLanguage(String language) {
                            setLocale(language);
                            DeviceInfo2.deviceName = language;
                            JSONObject object = new JSONObject();
                            try {
                                object.put("language", DeviceInfo2.deviceName);
                                EventBus.getInstance().post(new EventMessage("Event_Change_Language", object));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            launcher.putString("lang", "简体中文");
                            launcher.setResult(-1);
                            SpUtils.putString(EcoChooseCountry.this, "lang", "简体中文");
                            finish();
                        }

                        @Override
                        public void refresh(Void result) {

                        }

                        @Override
                        public void onError(ApiError error) {

                        }
                    }, true);
                }
            }

            @Override
            public void onError(ApiError error) {
                loadingDialog.dismissAllowingStateLoss();
            }

            @Override
            public void refresh(ChangeAreaBean result) {

            }
        });
    }

    /**
     * Clears the flag in both lists so that only the item clicked next stays marked. Filtered
     * entries are the same objects as those in countries, because filterCountries copies
     * references.
     */
    private void clearSelection() {
        for (int i = 0; i < filteredCountries.size(); i++) {
            filteredCountries.get(i).setSelected(false);
        }

        for (int i = 0; i < countries.size(); i++) {
            countries.get(i).setSelected(false);
        }
    }

    private boolean isChinaInvolved(String oldCode, String areaKey){
        return "CN".equalsIgnoreCase(oldCode) || "CN".equalsIgnoreCase(areaKey);
    }

    /**
     * Writes the selected code to DeviceInfo2.deviceId, to preferences and to LanguageManager's
     * country info. It then broadcasts Event_Change_Country with the restart flag and puts code
     * and name on launcher. An empty IsNeedLogin, as the local save path passes, leaves that key
     * out.
     */
    private void saveCountryPrefs(String IsNeedLogin, boolean isNeedRestart) {
        String countryCode = getSelectedCountryCode();
        DeviceInfo2.deviceId = countryCode;
        SpUtils.putString(this, "countryCode", countryCode);
        // getSelectedCountryName returns null when no item in countries is marked, and that null
        // is what gets stored.
        SpUtils.putString(this, "country_name", getSelectedCountryName());

        LanguageManager.getInstance().getCountryInfo().setCountryCode(countryCode);
        JSONObject object = new JSONObject();
        try {
            object.put("country", countryCode);
            object.put("isNeedRestart", isNeedRestart);
            EventBus.getInstance().post(new EventMessage("Event_Change_Country", object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        launcher.putString("countryCode", countryCode);
        launcher.putString("country_name", getSelectedCountryName());
        if (!TextUtils.isEmpty(IsNeedLogin)) {
            launcher.putString("IsNeedLogin", IsNeedLogin);
        }
        launcher.setResult(-1);
    }

    /**
     * With a null area, the entries come from LanguageManager as "code:name" strings, and every
     * entry needs a colon or infos[1] throws. Otherwise the entries come from the server list. The
     * item whose code matches originalCountryCode is pre-selected. Sorting the items also rebuilds
     * sideLetters and the sidebar letters as a side effect.
     */
    private List<CountryItem> buildCountryList(Area countryList) {
        ArrayList<CountryItem> countryItems = new ArrayList<>();
        if (countryList == null) {
            String[] codes = LanguageManager.getInstance().getAreaCodes(getHostActivity());
            for (int i = 0; i < codes.length; i++) {
                String[] infos = codes[i].split(":");
                CountryItem item = new CountryItem(infos[0], infos[1]);
                // The local branch matches codes case-sensitively; the server branch below ignores
                // case.
                if (infos[0].equals(originalCountryCode)) {
                    item.setSelected(true);
                    selectedCountry = item;
                }
                countryItems.add(item);
            }
        } else {
            for (Area.AreaItem info : countryList.getAreaList()) {
                // Chinese names are used only when deviceName is exactly "ZH_CN"; any other value
                // shows English names.
                CountryItem item = new CountryItem(info.getAreaKey(), "ZH_CN".equals(DeviceInfo2.deviceName) ?
                        info.getChsName() : info.getEnName());
                if (originalCountryCode.equalsIgnoreCase(info.getAreaKey())) {
                    item.setSelected(true);
                    selectedCountry = item;
                }
                countryItems.add(item);
            }
        }

        // When the left name starts with a Chinese character, only the pinyin of the two first
        // characters is compared; otherwise whole names are compared as plain Strings. Example:
        // "德国" vs "法国" compares "DE" with "FA" and gives a negative result. Every name must be
        // non-empty because charAt(0) is read.
        Collections.sort(countryItems, new Comparator<CountryItem>() {
            @Override
            public int compare(CountryItem lhs, CountryItem rhs) {
                if (Pinyin.isChinese(lhs.getName().charAt(0))) {
                    return Pinyin.toPinyin(lhs.getName().charAt(0)).compareTo(Pinyin.toPinyin(rhs.getName().charAt(0)));
                }
                return lhs.getName().compareTo(rhs.getName());
            }
        });

        sideLetters = new ArrayList<>();

        String l = null;
        // Only the first item of each run of equal letters gets showLetter, so each header appears
        // once. Example: Albania, Algeria, Belgium give letters A, A, B, sideLetters [A, B], and
        // headers on Albania and Belgium. Letters are case-sensitive, so "a" and "A" start
        // separate groups.
        for (int i = 0; i < countryItems.size(); i++) {
            CountryItem skuItem = countryItems.get(i);
            String letter;
            if (Pinyin.isChinese(skuItem.getName().charAt(0))) {
                letter = String.valueOf(Pinyin.toPinyin(skuItem.getName().charAt(0)).charAt(0));
            } else {
                letter = skuItem.getName().substring(0, 1);
            }
            skuItem.setLetter(letter);
            if (!TextUtils.equals(letter, l)) {
                sideLetters.add(letter);
                skuItem.setShowLetter(true);
            }
            l = letter;
        }

        sidebar.setaZ(sideLetters.toArray(new String[]{}));
        return countryItems;
    }

    /**
     * Reads the cached JSON under "areaList" and sends its currentVersion to the server, or ""
     * when there is no cache. A null result means the cache still applies, so the cache is bound.
     * A non-null result is bound and overwrites the cache. On error, the local code list is shown
     * rather than the cache.
     */
    private void loadAreaList() {
        Area result = null;
        String areaListStr = SpUtils.getString2(this, "areaList");
        String currentVersion = "";
        if (!StringUtils.isEmpty(areaListStr)) {
            result = new Gson().fromJson(areaListStr, Area.class);
            currentVersion = result.getCurrentVersion();
        }
        showLoadingDialogWithCancel(false);
        // Final copy so that the anonymous subscriber can read the cached value.
        final Area cached = result;
        ApiFactory.createNormalApi().getAreas(currentVersion)
                .map(new ResponseDataMapper<Area>())
                .compose(SchedulerProvider.provide())
                .subscribe(new ToastErrorSubscriber<Area>(this, false) {

                    @Override
                    public void showError(ApiError apiError) {
                        dismissLoadingDialog();
                        super.showError(apiError);
                        showAllCountries();
                    }

                    @Override
                    public void onSuccess(Area result) {
                        dismissLoadingDialog();
                        // If both the result and the cache are null, bindCountryList(null) falls
                        // back to the local code list.
                        if (result == null) {
                            bindCountryList(cached);
                        } else {
                            bindCountryList(result);
                            String gsonResult = new Gson().toJson(result);
                            SpUtils.edit2(getHostActivity()).putString("areaList", gsonResult).apply();
                        }
                        sidebar.invalidate();
                    }
                });
    }

    private String getSelectedCountryCode() {
        return selectedCountry != null ? selectedCountry.getCode() : "";
    }

    /**
     * Returns the name of the first marked item in countries, or null when none is marked.
     */
    private String getSelectedCountryName() {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).isSelected()) {
                return countries.get(i).getName();
            }
        }
        return null;
    }

    private List<CountryItem> filteredCountries = new ArrayList<>();

    /**
     * Matches names against the query by case-insensitive substring, using toUpperCase in the
     * default locale. Example: "ger" matches both "Germany" and "Algeria". An empty query restores
     * the full list and hides llEmpty, and a query with no match shows llEmpty. The early return
     * keeps the adapter untouched before any list exists.
     */
    private void filterCountries(String filterText) {
        if (countries == null || countries.size() == 0) {
            return;
        }
        if (StringUtils.isEmpty(filterText)) {
            adapter.setData(countries);
            llEmpty.setVisibility(View.GONE);
        } else {
            filteredCountries.clear();
            for (CountryItem country : countries) {
                if (country.getName().toUpperCase().contains(filterText.toUpperCase())) {
                    filteredCountries.add(country);
                }
            }
            adapter.setData(filteredCountries);
            llEmpty.setVisibility(filteredCountries.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void showAllCountries() {
        bindCountryList(null);
    }

    /**
     * Clears search focus, rebuilds countries and, if the result is non-empty, installs a new
     * adapter and fresh listeners; an empty result leaves the previous adapter in place.
     */
    private void bindCountryList(Area areaList) {
        if (searchView != null) {
            searchView.clearFocus();
        }
        countries = buildCountryList(areaList);
        if (countries == null || countries.size() == 0) {
            return;
        }
        adapter = new CommonAdapter<CountryItem>(this, countries,
                R.layout.choose_country_item, null) {
            @Override
            public void convert(ViewHolder holder, CountryItem o) {
                holder.setText(R.id.tv_country_name, o.getName());
                // INVISIBLE rather than GONE keeps the check mark's space, so row widths stay the
                // same.
                if (o.isSelected()) {
                    holder.setVisibility(R.id.iv_country_choose, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_country_choose, View.INVISIBLE);
                }
                if (o.isShowLetter()) {
                    holder.setVisibility(R.id.tv_lv_item_tag, View.VISIBLE);
                    holder.setText(R.id.tv_lv_item_tag, o.getLetter());
                } else {
                    holder.setVisibility(R.id.tv_lv_item_tag, View.GONE);
                }
            }
        };

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchView != null) {
                    searchView.clearFocus();
                }
                clearSelection();
                // The row position is taken from the same list that filterCountries handed to the
                // adapter: the filtered list while a query is typed, the full list otherwise.
                if (!TextUtils.isEmpty(searchView.getQuery().toString())) {
                    selectedCountry = filteredCountries.get(position);
                } else {
                    selectedCountry = countries.get(position);
                }
                selectedCountry.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Maps the first visible row to its letter and highlights that letter on the sidebar.
            // Any exception, such as an index past the list end or a null sideLetters, is
            // swallowed.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    CountryItem first = countries.get(firstVisibleItem);
                    if (first != null) {
                        DebugLog.debug(tag, "=== first " + first.getLetter() + " code " + first.getCode());
                    }
                    //更新字母导航条
                    if (sideLetters.contains(first.getLetter())) {
                        int index = sideLetters.indexOf(first.getLetter());
                        sidebar.setChoose(index);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Starts with the first sidebar letter highlighted.
        sidebar.setChoose(0);
    }

    // 设置右边的导航条上的点击事件
    private void setupSideBar() {
        // Touching a sidebar letter jumps the list to the first row of that group; -1 (no such
        // letter) leaves the list where it is.
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                int position = findPositionByCode(letter);
                if (position != -1) {
                    list.setSelection(position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_country;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initParams(Bundle bundle) {
        // bundle must be non-null here; a missing "countryCode" falls back to LanguageManager's
        // current country.
        originalCountryCode = bundle.getString("countryCode", LanguageManager.getInstance().getCountryInfo().getCountryCode());
        chooseCountryType = bundle.getString("chooseCountryTypeKey");
    }

    @Override
    public void initView(View view) {
        // Fills the @BindView fields through EcoChooseCountry_ViewBinding; every view access below
        // depends on this running first.
        ButterKnife.bind(this);
        ecoActionBar.setTitle(getLanguageString("settingsArea_state_text"));
        ecoActionBar.setLeftText(getLanguageString("settingsArea_cancel_button"));
        ecoActionBar.setRightText(getLanguageString("common_save"));

        TextView left = ecoActionBar.getTextView(EcoActionBar.Position.LEFT);
        TextView right = ecoActionBar.getTextView(EcoActionBar.Position.RIGHT);
        left.setTypeface(left.getTypeface(), Typeface.BOLD);
        right.setTypeface(right.getTypeface(), Typeface.BOLD);

        searchView.setQueryHint(getLanguageString("manual_problem_search"));
        TextView textView = searchView.findViewById(R.id.search_src_text);
        textView.setHintTextColor(getResources().getColor(R.color.c_cecece));
        textView.setTextColor(getResources().getColor(R.color.color_212020));
        searchView.setShowDividers(0);//去除底部的线
        searchView.setIconifiedByDefault(false);
    }

    @Override
    public void loadData() {
        ecoActionBar.setPositionClickListener(EcoActionBar.Position.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For the settings-mainpage type, a changed code goes to switchArea. A "Y" relogin answer
        // (any case) asks for confirmation before changeArea; otherwise changeArea runs at once,
        // and both use restart=false. An unchanged code just finishes. Other types store the
        // country locally with restart=true and finish without a server call.
        ecoActionBar.setPositionClickListener(EcoActionBar.Position.RIGHT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.with(EcoChooseCountry.this).event("settingsArea_save_button").send();
                if ("app/settingsMainpage".equals(chooseCountryType)) {
                    if (originalCountryCode != null && !originalCountryCode.equals(getSelectedCountryCode())) {
                        presenter4.switchArea(originalCountryCode, getSelectedCountryCode(), new RequestCallback<ChangeAreaBean>() {

                            @Override
                            public void onSuccess(ChangeAreaBean changeAreaBean) {
                                if (changeAreaBean == null) {
                                    return;
                                }
                                if ("Y".equalsIgnoreCase(changeAreaBean.getIsNeedReLogin())) {
                                    IosStyleDialog changeAreaTipDialog = new IosStyleDialog();
                                    changeAreaTipDialog.setMessage(getLanguageString("change_country_and_relogin"));
                                    changeAreaTipDialog.setLeftButton(getLanguageString("settings_changeArea_confirm_cancel"),
                                            getResources().getDimension(R.dimen.x46),
                                            ContextCompat.getColor(getHostActivity(), R.color.color_253746),
                                            null);
                                    changeAreaTipDialog.setCenterButton(getLanguageString("common_switch"),
                                            getResources().getDimension(R.dimen.x46),
                                            ContextCompat.getColor(getHostActivity(), R.color.color_005eb8),
                                            () -> {
                                                retryChangeArea();
                                            });
                                    changeAreaTipDialog.show2(EcoChooseCountry.this);
                                } else {
                                    changeArea(originalCountryCode, getSelectedCountryCode(), false);
                                }
                            }

                            private void retryChangeArea() {
                                changeArea(originalCountryCode, getSelectedCountryCode(), false);
                            }

                            @Override
                            public void refresh(ChangeAreaBean result) {

                            }

                            @Override
                            public void onError(ApiError error) {

                            }
                        });
                    } else {
                        finish();
                    }
                } else {
                    saveCountryPrefs("", true);
                    finish();
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        // Replaces the listener set just above; each change of text refilters the list, and
        // returning true marks the change as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterCountries(newText);
                return true;
            }
        });

        // Closing the search shows the full list again; returning false lets SearchView carry out
        // its default close behaviour.
        searchView.setOnCloseListener(() -> resetSearch());
    }

    private boolean resetSearch() {
        adapter.setData(countries);
        return false;
    }

    private void dismissAndRestart(LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        restartApp(EcoChooseCountry.this);
    }

    @Override
    public void refreshData() {

    }

    /**
     * The logout happens at once; the dialog dismissal and the app restart wait for delayMillis on
     * a Handler created on the calling thread.
     */
    private void restartAfterDelay(long delayMillis, LoadingDialog loadingDialog) {
        UserSessionManager.logout(this);
        new Handler().postDelayed(() -> dismissAndRestart(loadingDialog), delayMillis);
    }

    private String mappedCountryCode = null;

    /**
     * Maps a few area codes to other codes, held in a field so that the callback can read it. It
     * then fetches the IoTSmart country list and passes the first entry whose domainAbbreviation
     * matches, ignoring case, to setCountry. An empty list or a failure leaves the IoT country
     * unchanged.
     */
    private void syncIoTCountry(final IoTSmart.ICountrySetCallBack callBack) {
        // 将地区码映射为 IoT 平台使用的国家码
        mappedCountryCode = getSelectedCountryCode();
        if ("IC".equals(mappedCountryCode)) {
            mappedCountryCode = "ES";
        } else if ("CQ".equals(mappedCountryCode)) {
            mappedCountryCode = "GQ";
        } else if ("TP".equals(mappedCountryCode)) {
            mappedCountryCode = "TL";
        } else if ("UK".equals(mappedCountryCode)) {
            mappedCountryCode = "GB";
        } else if ("AN".equals(mappedCountryCode)) {
            mappedCountryCode = "NL";
        } else if ("DR".equals(mappedCountryCode)) {
            mappedCountryCode = "CG";
        }

        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onSucess(List<IoTSmart.Country> countries) {
                if (countries != null && countries.size() > 0) {
                    IoTSmart.Country countryN = null;
                    for (int i = 0; i < countries.size(); i++) {
                        countryN = countries.get(i);
                        // If no entry matches, the loop ends with countryN holding the last list
                        // element, and that element is what gets passed on.
                        if (countryN != null && mappedCountryCode.equalsIgnoreCase(countryN.domainAbbreviation)) {
                            break;
                        }
                    }
                    IoTSmart.setCountry(countryN, callBack);
                }
            }

            @Override
            public void onFail(String s, int i, String s1) {
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        presenter4 = new AppDataPresenter(this);
        // The sidebar listener is set before loadAreaList so that it is ready when the letters
        // arrive.
        setupSideBar();
        loadAreaList();
    }

    @Override
    public void finish() {
        DebugLog.debug("EcoChooseCountry", "EcoChooseCountry finish");
        super.finish();
    }

    @Override
    public void onLoginCancelled() {
        tvEmptyHint.setText(getLanguageString("manual_search_nofound"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the new configuration to the base context's resources so that later resource
        // lookups use the locale that setLocale chose.
        getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Builds a configuration that carries only a locale and passes it straight to
     * onConfigurationChanged, without going through the system.
     */
    private void setLocale(String language) {
        Configuration newConfig = new Configuration();
        // Only the exact strings "CN" or "ZH_CN" select Locale.CHINA; every other value gets Locale.US.
        if (language.equals("CN") || language.equals("ZH_CN")) {
            newConfig.locale = Locale.CHINA;
        } else {
            newConfig.locale = Locale.US;
        }
        onConfigurationChanged(newConfig);
    }

    /**
     * Starts the package's launch component as a new task, finishes every activity in the affinity
     * when given an Activity, then ends the process with status 0.
     */
    public static void restartApp(Context context) {
        Intent intent = Intent.makeRestartActivityTask(
                context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName())
                        .getComponent()
        );
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        Runtime.getRuntime().exit(0);

    }

    /**
     * 上报设备信息到服务器
     */
    public void updateServerCountry() {
        // Collects device identifiers and uploads them with an empty time zone and an empty last
        // argument; the response is ignored. An exception while gathering the values is logged and
        // nothing is sent.
        try {
            String androidId = DeviceUtils.getAndroidId(this);
            String netType = NetworkUtils.getNetworkTypeName(this);
            String unionId = DeviceIdUtils.getUnionDeviceId(this);
            String account = DeviceUtils.getAccount(this);
            String iccid = DeviceUtils.iccid == null ? "" : DeviceUtils.iccid;
            String model = DeviceUtils.getModel();
            String androidVersion = DeviceUtils.androidVersion;
            String timeZone = "";

            ApiFactory.createNormalApi().uploadDeviceInfo(androidId, netType, unionId, account, iccid, model, androidVersion, timeZone, "")
                    .compose(SchedulerProvider.provide())
                    .map(new ResponseDataMapper<Void>())
                    .subscribe(new ToastErrorSubscriber<Void>(this, false) {
                        @Override
                        public void onSuccess(Void result) {

                        }
                    });

        } catch (Exception e) {
            ErrorLog.error("eco", "error " + e.getMessage());
        }
    }

    /**
     * Returns the first index of the displayed list (filtered while a query is typed) whose letter
     * equals code. Example: [Albania A, Algeria A, Belgium B] with "B" returns 2; a letter that is
     * absent returns -1.
     */
    public int findPositionByCode(String code) {
        List<CountryItem> shown = TextUtils.isEmpty(searchView.getQuery()) ? countries : filteredCountries;
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getLetter() != null && shown.get(i).getLetter().equals(code)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops search focus when the screen is paused.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void destroy() {

    }
}
