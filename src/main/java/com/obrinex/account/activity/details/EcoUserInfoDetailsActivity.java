/*
 * Shows and edits a user's detailed profile: name, email, gender, birthday, location, home area,
 * house type, family members and hobbies. doBusiness fetches the profile through
 * UserDetailPresenter, builds the checkbox grids from its dictionaries and copies its values into
 * working fields; bindUserInfo then fills the strips from those values. The pickers, edit texts
 * and checkboxes change the working fields, and the first change calls markEdited, which recolors
 * the save text. Save and back first validate any open name or email edit. Save and back compare
 * or send the working state against the loaded profile. Clicks on the info strips, back and save
 * are each wrapped in a join point and handed to AspectManager.aroundClick before their static
 * bodies run.
 */
package com.obrinex.account.activity.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import analytics.EventTracker;
import callback.ResultCallback;
import language.LanguageHelper;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obrinex.account.AccountResources;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.EcoAddressSelectorPresenter;
import com.obrinex.account.presenter.UserDetailPresenter;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.obrinex.base.ui.TextWatcherAdapter;
import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.common_ui.dialog.LoadingDialog;
import com.obrinex.econetwork.bean.AreaData;
import com.obrinex.econetwork.bean.SaveUserDetailsResp;
import com.obrinex.econetwork.bean.UserDetailInfo;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.StringUtils;
import com.obrinex.utils.ToolAlert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Keeps the loaded profile in userInfo next to a working copy of the editable values. The working
 * values start as copies in bindUserInfo, and hasUnsavedChanges compares the two.
 */
public class EcoUserInfoDetailsActivity extends EcoAccountBaseActivity {

    /**
     * Views are filled by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(9090)
    EcoActionBar actionBar;
    @BindView(10000)
    PersonInfoStrip locationStrip;
    @BindView(9378)
    PersonInfoStrip birthdayStrip;
    @BindView(10132)
    PersonInfoStrip nameStrip;
    @BindView(9698)
    GridLayout familyMembersGl;
    @BindView(9764)
    GridLayout hobbiesGl;
    @BindView(9699)
    TextView familyMembersTv;
    @BindView(9821)
    TextView hobbiesTv;
    @BindView(10199)
    TextView otherLabelTv;
    @BindView(10266)
    TextView promptTv;
    @BindView(10198)
    EditText otherEt;
    @BindView(9087)
    PersonInfoStrip acreageStrip;
    @BindView(9774)
    PersonInfoStrip houseTypeStrip;
    @BindView(9680)
    PersonInfoStrip emailStrip;
    @BindView(9737)
    PersonInfoStrip genderStrip;

    /**
     * Created in doBusiness; the same presenter both fetches the profile and saves it.
     */
    private UserDetailPresenter userDetailsPresenter;
    private EcoAddressSelectorPresenter addressPresenter;
    /**
     * Created lazily on the first location click and dismissed in showAreaPicker once area data
     * arrives.
     */
    private LoadingDialog loadingDialog;

    /**
     * The profile as fetched; it is null until fetchUserDetail succeeds, so the checks against it
     * test for null first.
     */
    private UserDetailInfo userInfo;
    /**
     * Working gender token: the profile's value at first, then "MALE" or "FEMALE" once chosen in
     * the gender picker.
     */
    private String gender;
    /**
     * Working area ids; saveUserInfo sends "0" as null, and an empty id makes indexOfArea select
     * the first entry.
     */
    private String provinceId, cityId, areaId;
    /**
     * Holds the dictionary key, not the display text; the text shown goes to acreageStrip.
     */
    private String familyArea;
    private String houseType;

    /**
     * Option dictionaries from the profile; while null or empty, the matching picker does not
     * open.
     */
    private List<UserDetailInfo.DictionaryPOJO> familyAreaOptions, houseTypeOptions;

    /**
     * Each picker is built on its first use and reused after that.
     */
    private OptionsPickerView<String> genderPicker;
    private TimePickerView birthdayPicker;
    private OptionsPickerView<AreaData> locationPicker;
    private OptionsPickerView<UserDetailInfo.DictionaryPOJO> acreagePicker;
    private OptionsPickerView<UserDetailInfo.DictionaryPOJO> houseTypePicker;

    /**
     * Set to true by the first markEdited call and never reset here; the save click does nothing
     * while it is false.
     */
    private boolean edited;

    /**
     * Linear search by equals, used by isDelimitedValueChanged to look for one split token inside
     * the other list.
     */
    private boolean containsString(String[]aa,String s){
        for(String a:aa){
            if (a.equals(s))return true;
        }
        return false;
    }
    /**
     * Lets buildOptionPicker make single-column pickers for any item type: title gives the header,
     * fillOptions fills the shown list, and onOptionSelected receives the chosen index and the
     * item at that index.
     */
    interface OptionPickerCallback<T> {
        String title();

        void fillOptions(List<T> options);

        void onOptionSelected(int position, T item);
    }

    /**
     * The options list is created before the builder, so the selection lambda captures the same
     * instance that fillOptions fills and setPicker shows; an index from the picker therefore maps
     * to the item shown at that position.
     */
    private <T> OptionsPickerView<T> buildOptionPicker(OptionPickerCallback<T> callback) {
        final List<T> options = new ArrayList<>();
        OptionsPickerView picker = new OptionsPickerBuilder(this, (option1, option2, option3, v) ->
                onPickerOptionSelected(callback, options, option1, option2, option3, v))
                .setTitleText(callback.title())
                .setCancelText(getLanguageStringOrDefault("popup_cancel", "Cancel"))
                .setSubmitText(getLanguageStringOrDefault("common_save", "Save"))
                .build();
        // Filling happens after build but before setPicker, so the list is complete when it is
        // handed to the picker.
        callback.fillOptions(options);
        picker.setPicker(options);
        return picker;
    }

    /**
     * Returns null rather than an empty list for null or "", and addCheckBoxes treats null as
     * nothing checked; "a,b" gives ["a", "b"].
     */
    private List<String> splitToList(@Nullable String str) {
        return !TextUtils.isEmpty(str) ? Arrays.asList(str.split(",")) : null;
    }

    /**
     * Falls back to position 0 for an empty key and also for a key with no match, so the picker
     * opens on its first item. Example: keys [s, m, l] with key "m" give 1, and key "x" gives 0.
     */
    private int indexOfKey(List<UserDetailInfo.DictionaryPOJO> list, String key) {
        if (TextUtils.isEmpty(key)) return 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey().equals(key)) return i;
        }
        return 0;
    }

    /**
     * Copies the loaded ids and keys into the working fields and writes display text into the
     * strips; it does nothing before the fetch succeeds. Empty values show the placeholder through
     * showStripValue.
     */
    private void bindUserInfo() {
        if (this.userInfo == null) return;
        gender = this.userInfo.getGender();
        //未设置生日才可编辑
        if (!TextUtils.isEmpty(this.userInfo.getBirthday())) {
            birthdayStrip.setShowNextArrow(false);
            birthdayStrip.setClickable(false);
        }
        provinceId = this.userInfo.getProvinceId();
        cityId = this.userInfo.getCityId();
        areaId = this.userInfo.getAreaId();
        familyArea = this.userInfo.getFamilyArea();
        houseType = this.userInfo.getHouseType();
        showStripValue(nameStrip, this.userInfo.getName());
        showStripValue(genderStrip, this.userInfo.getGenderName());
        showStripValue(birthdayStrip, this.userInfo.getBirthday());
        showStripValue(locationStrip, this.userInfo.getLocation());
        showStripValue(emailStrip, this.userInfo.getEmail());
        showStripValue(acreageStrip, this.userInfo.getFamilyAreaInfo());
        showStripValue(houseTypeStrip, this.userInfo.getHouseTypeInfo());
        // Other hobbies are written only when present; an empty value leaves the edit text as it
        // is.
        if (!TextUtils.isEmpty(this.userInfo.getOtherHobbies()))
            otherEt.setText(this.userInfo.getOtherHobbies());
    }

    private void addFamilyMemberBoxes(List<UserDetailInfo.DictionaryPOJO> list, List<String> checked) {
        addCheckBoxes(familyMembersGl, list, checked);
    }

    /**
     * Lays boxes out four per row: item i goes to row i/4 and column i%4, so i=5 lands in row 1,
     * column 1. Zero width plus weight 1 on the column spec makes the four columns share the
     * width. A box starts checked when its dictionary key is in checked. Child order equals
     * dictionary order, which joinCheckedKeys relies on.
     */
    private void addCheckBoxes(GridLayout parent, List<UserDetailInfo.DictionaryPOJO> options, List<String> checked) {
        for (int i = 0; i < options.size(); i++) {
            CheckBox checkBox = new CheckBox(this);
            GridLayout.LayoutParams layoutParams =
                    new GridLayout.LayoutParams(GridLayout.spec(i / 4, 1f), GridLayout.spec(i % 4, 1f));
            layoutParams.width = 0;
            layoutParams.setGravity(Gravity.FILL_HORIZONTAL);
            checkBox.setText(options.get(i).getValue());
            checkBox.setOnClickListener(this::onCheckBoxClick);

            styleCheckBox(checkBox);
            if (checked != null && checked.contains(options.get(i).getKey()))
                checkBox.setChecked(true);
            parent.addView(checkBox, layoutParams);
        }
    }

    private void addHobbyBoxes(List<UserDetailInfo.DictionaryPOJO> list, List<String> checked) {
        addCheckBoxes(hobbiesGl, list, checked);
    }

    /**
     * Compares two delimited lists without regard to order. Equal strings, or both null, mean
     * unchanged. With one null, it counts as a change only if the other is non-empty, so null
     * against "" is unchanged. Different lengths mean changed. Otherwise the token counts must
     * match and each token of value1 must appear in value2. Example: "a,b" against "b,a" are both
     * length 3 with two tokens, both found, so the result is false.
     */
    private boolean isDelimitedValueChanged(String value1, String value2, String delimiter) {
        if (ObjectsCompat.equals(value1, value2))
            return false;
        if (value1 == null || value2 == null) {
            return !(TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2));
        } else if (value1.length() != value2.length()) {
            return true;
        } else {
            String[] split1 = value1.split(delimiter), split2 = value2.split(delimiter);
            if (split1.length != split2.length)
                return true;
            for(String a:split1)
                if (!containsString(split2,a))return true;
            return false;
        }
    }

    /**
     * Registered as the area-data callback once the picker exists; it moves the existing wheels to
     * the working ids, each level falling back to index 0.
     */
    private void resolveAreaPosition(List<AreaData> provinces, List<List<AreaData>> cities,
                                     List<List<List<AreaData>>> areas) {
        int indexProvince = indexOfArea(provinces, provinceId);
        int indexCity = indexOfArea(cities.get(indexProvince), cityId);
        int indexArea = indexOfArea(areas.get(indexProvince).get(indexCity), areaId);
        locationPicker.setSelectOptions(indexProvince, indexCity, indexArea);
    }

    /**
     * Reads all three levels at the chosen indices. Ids, strip text and the edited flag change
     * only when at least one id differs, so saving the same location again is not an edit. The
     * strip shows the three names joined by spaces.
     */
    private void onAreaSelected(List<AreaData> provinces, List<List<AreaData>> cities,
                                List<List<List<AreaData>>> areas, int indexProvince,
                                int indexCity, int indexArea, View v) {
        AreaData province = provinces.get(indexProvince);
        AreaData city = cities.get(indexProvince).get(indexCity);
        AreaData area = areas.get(indexProvince).get(indexCity).get(indexArea);
        if (!ObjectsCompat.equals(provinceId, province.getAreaId()) ||
                !ObjectsCompat.equals(cityId, city.getAreaId()) ||
                !ObjectsCompat.equals(areaId, area.getAreaId())) {
            provinceId = province.getAreaId();
            cityId = city.getAreaId();
            areaId = area.getAreaId();
            locationStrip.setContent(province.getAreaName() + " " + city.getAreaName() + " " + area.getAreaName());
            markEdited();
        }
    }

    /**
     * Area-data callback for the first location click. It dismisses the loading dialog shown by
     * showLocationPicker, builds the three-level picker, preselects the working location and shows
     * it. Cities are indexed by province, and areas by province then city.
     */
    private void showAreaPicker(List<AreaData> provinces, List<List<AreaData>> cities,
                                List<List<List<AreaData>>> areas) {
        loadingDialog.dismissAllowingStateLoss();
        locationPicker = new OptionsPickerBuilder(getHostActivity(), (indexProvince, indexCity, indexArea, v) ->
                onAreaSelected(provinces, cities, areas, indexProvince, indexCity, indexArea, v))
                .setTitleText(LanguageHelper.getString("popup_district", "所在地区"))
                .setCancelText(getLanguageStringOrDefault("district_cancel", "取消"))
                .setSubmitText(getLanguageStringOrDefault("common_save", "保存"))
                .build();
        locationPicker.setPicker(provinces, cities, areas);
        int indexProvince = indexOfArea(provinces, provinceId);
        int indexCity = indexOfArea(cities.get(indexProvince), cityId);
        int indexArea = indexOfArea(areas.get(indexProvince).get(indexCity), areaId);
        locationPicker.setSelectOptions(indexProvince, indexCity, indexArea);
        showPicker(locationPicker);
    }

    /**
     * Formats the picked date as yyyy-MM-dd, for example 1990-03-07, and asks for confirmation
     * before anything is stored.
     */
    private void onBirthdaySelected(Date date, View v) {
        final String birthday = DateFormat.format("yyyy-MM-dd", date).toString();
        showBirthdayConfirm(birthday);
    }

    /**
     * Left-button action of the birthday dialog; cancelling leaves the birthday unset.
     */
    private static void doNothing() {
    }

    /**
     * Runs only from the confirm dialog. It writes the date into the strip and locks it; since
     * onInfoStripClickAction opens the picker only while the strip text is empty, the date cannot
     * be picked again.
     */
    private void confirmBirthday(final String birthday) {
        birthdayStrip.setContentAndEditingText(birthday);
        birthdayStrip.setShowNextArrow(false);
        birthdayStrip.setClickable(false);
        //编辑生日的话也要打开保存按钮
        markEdited();
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Single-column pickers report only option1; option2 and option3 are ignored. Raw types let
     * one static method serve every item type.
     */
    private static void onPickerOptionSelected(OptionPickerCallback callback,
                                               List options,
                                               int option1,
                                               int option2,
                                               int option3,
                                               View v) {
        callback.onOptionSelected(option1, options.get(option1));
    }

    /**
     * Right-text handler installed in loadData. It builds a join point from actionBarStaticPart
     * and hands a closure over this activity, the view and the join point to
     * AspectManager.aroundClick. Any throwable is rethrown unchanged through sneakyThrow.
     */
    private void onActionBarClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(actionBarStaticPart, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new DetailsAdviceClosure3(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Describe the routed methods' signatures; they are filled once by the static initializer,
     * before any instance can receive a click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart backButtonStaticPart;
    private static JoinPoint.StaticPart actionBarStaticPart;

    static {
        createJoinPoints();
    }

    /**
     * Builds one method-execution static part for each routed handler: onClick and two lambda
     * signatures, all declared on this class and taking a single View.
     */
    private static void createJoinPoints() {
        Factory factory = new Factory("EcoUserInfoDetailsActivity.java", EcoUserInfoDetailsActivity.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.obrinex.account.activity.details.EcoUserInfoDetailsActivity",
                        "android.view.View",
                        "view",
                        "",
                        "void"),
                710);
        backButtonStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1002",
                        "lambda$initViewValue$4",
                        "com.obrinex.account.activity.details.EcoUserInfoDetailsActivity",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                666);
        actionBarStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1002",
                        "lambda$initListener$1",
                        "com.obrinex.account.activity.details.EcoUserInfoDetailsActivity",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                238);
    }

    /**
     * Tracks the save event on every tap, even when nothing changed. It then needs edited, and
     * runs the name, email and other-hobbies checks in that order; the first failure shows its
     * toast and stops the rest, and saving happens only when all three pass.
     */
    static final void onSaveClickAction(final EcoUserInfoDetailsActivity activity,
                                        View v,
                                        JoinPoint joinPoint) {
        EventTracker.with(activity.getHostActivity()).event("PERSONINFORMATION_SAVE_BUTTON").track();
        if (!activity.edited) return;
        if (!activity.validateNameField()
                && !activity.validateEmailField()
                && activity.isValidOtherHobbies()) {
            activity.saveUserInfo();
        }
    }

    /**
     * On IME done, the text is committed to the strip only if it is valid. It returns true either
     * way, so the action is consumed and an invalid field stays open. Other actions return false
     * and get default handling.
     */
    private boolean onNameEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (isValidName(nameStrip.getEditingText().toString())) {
                nameStrip.setContent(nameStrip.getEditingText().toString());
                nameStrip.setEditing(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Same flow as onNameEditorAction, using the email rules.
     */
    private boolean onEmailEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (isValidEmail(emailStrip.getEditingText().toString())) {
                emailStrip.setContent(emailStrip.getEditingText().toString());
                emailStrip.setEditing(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Back-arrow handler installed in onLoginCancelled; it routes the click the same way as
     * onActionBarClick, but with backButtonStaticPart.
     */
    private void onBackButtonClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(backButtonStaticPart, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new DetailsAdviceClosure2(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onBackClickAction(final EcoUserInfoDetailsActivity activity,
                                        View v,
                                        JoinPoint joinPoint) {
        activity.handleBackNavigation();
    }

    /**
     * Casts every child to CheckBox, so the grid must hold only the boxes that addCheckBoxes adds.
     * An empty grid counts as none checked.
     */
    private boolean noneChecked(ViewGroup checkBoxes) {
        for (int i = 0; i < checkBoxes.getChildCount(); i++) {
            if (((CheckBox) checkBoxes.getChildAt(i)).isChecked()) return false;
        }
        return true;
    }

    /**
     * Only the first call has an effect: it switches the save text from the gray set in initView
     * to the active color resource.
     */
    private void markEdited() {
        if (this.edited) return;
        this.edited = true;
        actionBar.setRightTextColor(ContextCompat.getColor(getHostActivity(), AccountResources.color.color_005eb8));
    }

    /**
     * Same fallback as indexOfKey: an empty id or an id with no match gives 0.
     */
    private int indexOfArea(List<AreaData> areas, String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        } else {
            for (int i = 0; i < areas.size(); i++) {
                if (areas.get(i).getAreaId().equals(id)) return i;
            }
            return 0;
        }
    }

    /**
     * Null before the profile loads; after that, the checked family-member keys joined with
     * commas.
     */
    private String getFamilyMembersValue() {
        if (userInfo == null) return null;
        return joinCheckedKeys(familyMembersGl, userInfo.getFamilyMembersDictionary());
    }

    private String getHobbiesValue() {
        if (userInfo == null) return null;
        return joinCheckedKeys(hobbiesGl, userInfo.getHobbiesDictionary());
    }

    /**
     * Child i is mapped to dictionary entry i. Example: with keys [k0, k1, k2] and children 0 and
     * 2 checked, the result is "k0,k2" once the trailing comma is removed. When no box is checked
     * the result is "", but a null or empty dictionary gives null.
     */
    private String joinCheckedKeys(GridLayout parent, List<UserDetailInfo.DictionaryPOJO> dictionary) {
        if (dictionary == null
                || dictionary.size() == 0) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (((CheckBox) parent.getChildAt(i)).isChecked()) {
                    builder.append(dictionary.get(i).getKey()).append(',');
                }
            }
            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
    }

    // Routed through the click aspect, which then runs onInfoStripClickAction
    @OnClick({9737, 9378, 10000, 9087, 9774})
    public void onClick(View v) {
        // Same join-point routing as the other click handlers, using onClickStaticPart for the
        // five strips listed.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new DetailsAdviceClosure1(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opening the email editor first commits a valid open name edit. An invalid name edit blocks
     * the email editor and stays open.
     */
    @OnClick(9680)
    public void onEmailStripClick(View v) {
        if (validateNameField()) return;
        emailStrip.setEditing(true);
    }

    /**
     * Mirrors onEmailStripClick: an invalid open email edit blocks the name editor.
     */
    @OnClick(10132)
    public void onNameStripClick(View v) {
        if (validateEmailField()) return;
        nameStrip.setEditing(true);
    }

    /**
     * A CheckBox has already toggled when its click listener runs, so isChecked is the new state.
     * While a name or email edit is invalid, the toggle is undone. In either grid, unchecking the
     * last checked box is also undone, so at least one stays checked; any other toggle marks the
     * form edited.
     */
    private void onCheckBoxClick(View v) {
        CheckBox cb = (CheckBox) v;
        if (validateNameField()
                || validateEmailField()) {
            cb.setChecked(!cb.isChecked());
            return;
        }
        if (v.getParent() == familyMembersGl) {
            //不允许一个不选
            if (!cb.isChecked() && noneChecked(familyMembersGl)) {
                cb.setChecked(true);
            } else {
                markEdited();
            }
        } else if (v.getParent() == hobbiesGl) {
            if (!cb.isChecked() && noneChecked(hobbiesGl)) {
                cb.setChecked(true);
            } else {
                markEdited();
            }
        }
    }

    /**
     * Sends the strips' edit text rather than their display content, plus the working ids and
     * keys. Ids equal to "0" are sent as null; the area id uses the inverted ternary with the same
     * effect. On success it shows a toast and finishes; no failure handling happens here.
     */
    private void saveUserInfo() {
        userDetailsPresenter.saveUserDetail(
                nameStrip.getEditingText().toString(), gender,
                birthdayStrip.getEditingText().toString(),
                "0".equals(provinceId) ? null : provinceId, "0".equals(cityId) ? null : cityId,
                !"0".equals(areaId) ? areaId : null, emailStrip.getEditingText().toString(),
                familyArea, houseType, getFamilyMembersValue(), getHobbiesValue(),
                otherEt.getText().toString(), new ResultCallback<SaveUserDetailsResp>() {
                    @Override
                    public void onSuccess(SaveUserDetailsResp content) {
                        ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault("common_save_success", "保存成功"));
                        EcoUserInfoDetailsActivity.this.finish();
                    }
                });
    }

    /**
     * Null or empty values get the localized placeholder and leave the edit text as it was. Other
     * values set both the content and the edit text, which save and hasUnsavedChanges read.
     */
    private void showStripValue(PersonInfoStrip strip, String value) {
        if (TextUtils.isEmpty(value)) {
            strip.setContent(getLanguageStringOrDefault("info_please_setup", "Please Setup"));
        } else {
            strip.setContentAndEditingText(value);
        }
    }

    /**
     * Returns true only when the email editor is open and its text is invalid, meaning the caller
     * must stop. Valid text is committed and the editor closed. A closed editor returns false
     * straight away; isValidEmail shows the toast.
     */
    private boolean validateEmailField() {
        if (!emailStrip.isEditTextVisible()) return false;
        if (isValidEmail(emailStrip.getEditingText().toString())) {
            emailStrip.setEditing(false);
            emailStrip.setContent(emailStrip.getEditingText().toString());
            return false;
        } else {
            emailStrip.setEditing(true);
            return true;
        }
    }

    /**
     * Same contract as validateEmailField, applied to the name editor and isValidName.
     */
    private boolean validateNameField() {
        if (!nameStrip.isEditTextVisible()) return false;
        if (isValidName(nameStrip.getEditingText().toString())) {
            nameStrip.setEditing(false);
            nameStrip.setContent(nameStrip.getEditingText().toString());
            return false;
        } else {
            nameStrip.setEditing(true);
            return true;
        }
    }

    /**
     * Replaces the default check mark with a selector drawable at the start edge. Both the
     * absolute and the relative setters are called, so the relative one decides the placement.
     */
    private void styleCheckBox(CheckBox checkBox) {
        //checkbox样式定制
        checkBox.setButtonDrawable(null);
        checkBox.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(AccountResources.dimen.x20));
        checkBox.setCompoundDrawablesWithIntrinsicBounds(AccountResources.drawable.m_account_sl_info_detail_item, 0, 0, 0);
        checkBox.setMaxEms(6);
        checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(AccountResources.drawable.m_account_sl_info_detail_item, 0, 0, 0);
        checkBox.setPaddingRelative(0, getResources().getDimensionPixelOffset(AccountResources.dimen.y30), 0, 0);
        //按压高度不改变
        checkBox.setStateListAnimator(null);
    }

    /**
     * Checks in order and stops at the first failure, each with its own toast: empty text, not an
     * email according to StringUtils.isEmail, then special characters.
     */
    private boolean isValidEmail(String email) {
        if (email.length() == 0) {
            ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault("iForgetPassword_email_placeholder", "请输入邮箱"));
            return false;
        } else if (!StringUtils.isEmail(email)) {
            ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault("iLogin_email_invalid", "邮箱格式不正确"));
            return false;
        } else if (StringUtils.containsSpecialCharacters(email)) {
            ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault("input_word_hint", "仅支持文字输入"));
            return false;
        }
        return true;
    }

    /**
     * Example: "" fails on the empty check, and "A" passes that but fails the length check with a
     * different toast.
     */
    private boolean isValidName(String name) {
        if (name.length() == 0) {
            ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault("input_name", "请输入姓名"));
            return false;
        } else if (name.length() < 2) {
            ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault("length_less_than_2", "至少包含两个字"));
            return false;
        } else if (StringUtils.containsSpecialCharacters(name)) {
            ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault("input_word_hint", "仅支持文字输入"));
            return false;
        }
        return true;
    }

    /**
     * Unlike name and email, the free-text hobbies have no length rule; only a special-character
     * match is rejected.
     */
    private boolean isValidOtherHobbies() {
        if (StringUtils.containsSpecialCharacters(otherEt.getText().toString())) {
            ToolAlert.showToast(getHostActivity(), LanguageHelper.getString("input_word_hint", "仅支持文字输入"));
            return false;
        }
        return true;
    }

    @Override
    public void initParams(Bundle arg) {

    }

    @Override
    public int getLayoutId() {
        return AccountResources.layout.m_account_activity_user_info_details;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Binding must come before any view access. The save text starts gray and markEdited
        // switches it.
        ButterKnife.bind(this);
        actionBar.setRightTextColor(ContextCompat.getColor(getHostActivity(), AccountResources.color.gray_9fa0a0));
    }

    @Override
    public void loadData() {
        // The right position of the action bar is the save text.
        actionBar.setPositionClickListener(EcoActionBar.Position.RIGHT, this::onActionBarClick);
        nameStrip.setOnEditorActionListener(this::onNameEditorAction);
        // Each watcher marks the form edited only when the text differs from the loaded value, so
        // writing back the loaded value does not count as an edit. Before the profile arrives, any
        // change counts.
        nameStrip.addEditTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (userInfo == null
                        || !s.toString().equals(userInfo.getName()))
                    markEdited();
            }
        });
        emailStrip.setOnEditorActionListener(this::onEmailEditorAction);
        emailStrip.addEditTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (userInfo == null
                        || !s.toString().equals(userInfo.getEmail()))
                    markEdited();
            }
        });
        otherEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (userInfo == null
                        || !s.toString().equals(userInfo.getOtherHobbies()))
                    markEdited();
            }
        });
    }

    @Override
    public void doBusiness(Context context) {
        // Area data starts loading here; showLocationPicker receives it later through
        // registerCallback.
        addressPresenter = new EcoAddressSelectorPresenter(getHostActivity());
        addressPresenter.loadAreaData();
        userDetailsPresenter = new UserDetailPresenter(getHostActivity());
        // Only the success path is handled; nothing here reacts to a failed fetch.
        userDetailsPresenter.fetchUserDetail(new ResultCallback<UserDetailInfo>() {
            @Override
            public void onSuccess(UserDetailInfo content) {
                userInfo = content;
                // The tips line is shown only when non-empty; otherwise promptTv keeps the
                // visibility from the layout.
                if (!TextUtils.isEmpty(userInfo.getCompleteTips())) {
                    promptTv.setVisibility(View.VISIBLE);
                    promptTv.setText(userInfo.getCompleteTips());
                }
                familyAreaOptions = content.getFamilyAreaDictionary();
                houseTypeOptions = content.getHouseTypeDictionary();
                // Each saved comma list is split into keys so the matching boxes start checked.
                addFamilyMemberBoxes(content.getFamilyMembersDictionary(), splitToList(content.getFamilyMembers()));
                addHobbyBoxes(content.getHobbiesDictionary(), splitToList(content.getHobbies()));
                bindUserInfo();
            }
        });
    }

    @Override
    public void refreshData() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onLoginCancelled() {
        // Sets the title, back arrow, save text and every label, and puts the placeholder into
        // each strip; bindUserInfo later replaces it wherever the profile has a value. The save
        // text is read without a fallback.
        actionBar.setTitle(getLanguageStringOrDefault("userInfoMainpage_user_info", "详细个人信息"));
        actionBar.setLeftImage(AccountResources.drawable.selector_actionbar_back_button, this::onBackButtonClick);
        actionBar.setRightText(getLanguageString("common_save"));
        nameStrip.setLabel(getLanguageStringOrDefault("info_nick_name", "姓名"));
        final String please_setup = getLanguageStringOrDefault("info_please_setup", "Please Setup");
        nameStrip.setContent(please_setup);
        genderStrip.setLabel(getLanguageStringOrDefault("info_sex", "性别"));
        genderStrip.setContent(please_setup);
        birthdayStrip.setLabel(getLanguageStringOrDefault("popup_birthday", "出生日期"));
        birthdayStrip.setContent(please_setup);
        locationStrip.setLabel(getLanguageStringOrDefault("info_district", "所在地区"));
        locationStrip.setContent(please_setup);
        emailStrip.setLabel(getLanguageStringOrDefault("userInfoMainpage_email_text", "邮箱"));
        emailStrip.setContent(please_setup);
        acreageStrip.setLabel(getLanguageStringOrDefault("info_home_area", "家庭面积"));
        acreageStrip.setContent(please_setup);
        houseTypeStrip.setLabel(getLanguageStringOrDefault("nfo_house_type", "家庭户型"));
        houseTypeStrip.setContent(please_setup);
        familyMembersTv.setText(getLanguageStringOrDefault("info_family_member", "家庭成员"));
        hobbiesTv.setText(getLanguageStringOrDefault("info_your_interests", "您对那些领域更有兴趣"));
        otherLabelTv.setText(getLanguageStringOrDefault("interest_other", "其他") + ":");
    }

    @Override
    public void destroy() {

    }

    /**
     * Does nothing for a null or already-showing picker; otherwise it hides the soft keyboard
     * first, so it does not cover the picker.
     */
    void showPicker(OptionsPickerView picker) {
        if (picker == null) return;
        if (!picker.isShowing()) {
            KeyboardUtils.hideSoftInput(EcoUserInfoDetailsActivity.this);
            picker.show();
        }
    }

    /**
     * Returns false before the profile loads. Otherwise it checks the working values against the
     * loaded ones and stops at the first difference. Edit-text strings are compared with the
     * loaded strings passed through StringUtils.emptyIfNull. Family members and hobbies use the
     * order-insensitive comparison.
     */
    private boolean hasUnsavedChanges() {
        if (userInfo == null) return false;
        return !ObjectsCompat.equals(nameStrip.getEditingText().toString(), StringUtils.emptyIfNull(userInfo.getName()))
                || !ObjectsCompat.equals(gender, userInfo.getGender())
                || !ObjectsCompat.equals(birthdayStrip.getEditingText().toString(), StringUtils.emptyIfNull(userInfo.getBirthday()))
                || !ObjectsCompat.equals(provinceId, userInfo.getProvinceId())
                || !ObjectsCompat.equals(cityId, userInfo.getCityId())
                || !ObjectsCompat.equals(areaId, userInfo.getAreaId())
                || !ObjectsCompat.equals(emailStrip.getEditingText().toString(), StringUtils.emptyIfNull(userInfo.getEmail()))
                || !ObjectsCompat.equals(familyArea, userInfo.getFamilyArea())
                || !ObjectsCompat.equals(houseType, userInfo.getHouseType())
                || !ObjectsCompat.equals(otherEt.getText().toString(), StringUtils.emptyIfNull(userInfo.getOtherHobbies()))
                || familyMembersChanged()
                || hobbiesChanged()
                ;
    }

    private boolean familyMembersChanged() {
        return isDelimitedValueChanged(getFamilyMembersValue(), userInfo.getFamilyMembers(), ",");
    }

    private boolean hobbiesChanged() {
        return isDelimitedValueChanged(getHobbiesValue(), userInfo.getHobbies(), ",");
    }

    /**
     * Returns without showing anything when there is no dictionary. A reused picker is reset to
     * the current key before it is shown, so a cancelled choice does not stay selected.
     */
    private void showAcreagePicker() {
        if (familyAreaOptions == null || familyAreaOptions.size() == 0) return;
        if (acreagePicker != null) {
            acreagePicker.setSelectOptions(indexOfKey(familyAreaOptions, familyArea));
            showPicker(acreagePicker);
            return;
        }
        acreagePicker = buildOptionPicker(new OptionPickerCallback<UserDetailInfo.DictionaryPOJO>() {
            @Override
            public String title() {
                return getLanguageStringOrDefault("popup_home_area", "家庭面积");
            }

            @Override
            public void fillOptions(List<UserDetailInfo.DictionaryPOJO> list) {
                collectDictionary(familyAreaOptions, list);
            }

            // The strip always shows the chosen text, but the key and the edited flag change only
            // when the key differs.
            @Override
            public void onOptionSelected(int index, UserDetailInfo.DictionaryPOJO dictionaryPOJO) {
                acreageStrip.setContent(dictionaryPOJO.getValue());
                if (!ObjectsCompat.equals(dictionaryPOJO.getKey(), familyArea)) {
                    familyArea = dictionaryPOJO.getKey();
                    markEdited();
                }
            }
        });
        acreagePicker.setSelectOptions(indexOfKey(familyAreaOptions, familyArea));
        showPicker(acreagePicker);
    }

    /**
     * The first click shows a loading dialog and registers showAreaPicker to build the picker.
     * Later clicks register resolveAreaPosition to reposition the existing picker, then show it.
     */
    private void showLocationPicker() {
        if (locationPicker != null) {
            addressPresenter.registerCallback(this::resolveAreaPosition);
            locationPicker.show();
        } else {
            if (loadingDialog == null) loadingDialog = LoadingDialog.newInstance();
            loadingDialog.showDialog(EcoUserInfoDetailsActivity.this);
            addressPresenter.registerCallback(this::showAreaPicker);
        }
    }

    /**
     * Only the year, month and day columns are shown. The range runs from the same day and month
     * 200 years ago up to today, and the picker opens on today. A reused picker is shown as is.
     */
    private void showBirthdayPicker() {
        if (birthdayPicker != null) {
            birthdayPicker.show();
            return;
        }
        Calendar startDate, endDate;
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        startDate.set(endDate.get(Calendar.YEAR) - 200, endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        birthdayPicker = new TimePickerBuilder(getHostActivity(), this::onBirthdaySelected)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getLanguageStringOrDefault("popup_birthday", "出生日期"))
                .setRangDate(startDate, endDate)
                .setCancelText(getLanguageStringOrDefault("birthday_cancel", "取消"))
                .setSubmitText(getLanguageStringOrDefault("common_save", "保存"))
                .setDate(endDate)
                .build();
        if (!birthdayPicker.isShowing()) {
            KeyboardUtils.hideSoftInput(EcoUserInfoDetailsActivity.this);
            birthdayPicker.show();
        }
    }

    /**
     * Index 0 means "MALE" and index 1 means "FEMALE", matching the order in fillOptions. The
     * preselection picks 1 for "FEMALE" and 0 for anything else, null included.
     */
    private void showGenderPicker() {
        if (genderPicker != null) {
            genderPicker.show();
            return;
        }
        genderPicker = buildOptionPicker(new OptionPickerCallback<String>() {
            @Override
            public String title() {
                return getLanguageStringOrDefault("info_sex", "性别");
            }

            @Override
            public void fillOptions(List<String> list) {
                list.add(getLanguageStringOrDefault("popup_sex_male", "男"));
                list.add(getLanguageStringOrDefault("popup_sex_female", "女"));
            }

            @Override
            public void onOptionSelected(int index, String gender) {
                // The strip shows the localized label, while the working field stores the fixed
                // token that is sent on save.
                genderStrip.setContent(gender);
                String genderValue = index == 0 ? "MALE" : "FEMALE";
                if (!ObjectsCompat.equals(genderValue, EcoUserInfoDetailsActivity.this.gender)) {
                    EcoUserInfoDetailsActivity.this.gender = genderValue;
                    markEdited();
                }
            }
        });
        genderPicker.setSelectOptions("FEMALE".equals(gender) ? 1 : 0);
        showPicker(genderPicker);
    }

    private void showHouseTypePicker() {
        if (houseTypeOptions == null || houseTypeOptions.size() == 0) return;
        if (houseTypePicker != null) {
            houseTypePicker.setSelectOptions(indexOfKey(houseTypeOptions, houseType));
            showPicker(houseTypePicker);
            return;
        }
        // Same pattern as showAcreagePicker, using the house-type dictionary and houseType key.
        houseTypePicker = buildOptionPicker(new OptionPickerCallback<UserDetailInfo.DictionaryPOJO>() {
            @Override
            public String title() {
                return getLanguageStringOrDefault("nfo_house_type", "家庭户型");
            }

            @Override
            public void fillOptions(List<UserDetailInfo.DictionaryPOJO> list) {
                collectDictionary(houseTypeOptions, list);
            }

            @Override
            public void onOptionSelected(int index, UserDetailInfo.DictionaryPOJO dictionaryPOJO) {
                houseTypeStrip.setContent(dictionaryPOJO.getValue());
                if (!ObjectsCompat.equals(dictionaryPOJO.getKey(), houseType)) {
                    houseType = dictionaryPOJO.getKey();
                    markEdited();
                }
            }
        });
        houseTypePicker.setSelectOptions(indexOfKey(houseTypeOptions, houseType));
        showPicker(houseTypePicker);
    }

    /**
     * The message has three centered lines: the not-changeable notice, the confirm prompt and the
     * chosen date. The center button stores the date; the left button does nothing.
     */
    private void showBirthdayConfirm(final String birthday) {
        final IosStyleDialog dialog = new IosStyleDialog();
        //内容
        dialog.setMessageGravity(String.format("%s\n%s\n%s",
                getLanguageStringOrDefault("birthday_unchangeable", "出生日期一经设定，不可修改"),
                getLanguageStringOrDefault("birthday_confirm", "请确认您的出生日期"),
                birthday),
                Gravity.CENTER);
        dialog.setCenterButton(getLanguageStringOrDefault("common_confirm", "确认"),
                () -> this.confirmBirthday(birthday));
        dialog.setLeftButton(getLanguageString("common_cannel"),
                EcoUserInfoDetailsActivity::doNothing);
        dialog.show2(getHostActivity());
    }

    /**
     * Tracks the return event on every back press. With unsaved changes it asks first: cancel has
     * no listener, and confirm calls finishActivity. Without changes it finishes directly.
     */
    private void handleBackNavigation() {
        EventTracker.with(getHostActivity()).event("PERSONINFORMATION_RETURN_BUTTON").track();
        if (hasUnsavedChanges()) {
            final IosStyleDialog dialog = new IosStyleDialog();
            dialog.applyButtonColors();
            //内容
            dialog.setMessage(LanguageHelper.getString("discard_this_edit", "确认放弃此次编辑"));
            //取消按钮
            dialog.setLeftButton(LanguageHelper.getString("common_cannel", "取消"),
                    null);
            //确定按钮
            dialog.setCenterButton(LanguageHelper.getString("common_confirm", "确认"),
                    this::finishActivity);
            dialog.show2(getHostActivity());
        } else {
            finish();
        }
    }

    /**
     * The validation gate runs first, so an invalid name or email edit blocks every picker. After
     * that it dispatches on the view id. The birthday picker opens only while the strip's edit
     * text is empty, which bindUserInfo and confirmBirthday both prevent once a date exists.
     */
    static final void onInfoStripClickAction(EcoUserInfoDetailsActivity activity, View v, JoinPoint joinPoint) {

        if (activity.validateNameField()
                || activity.validateEmailField()) return;

        if (v.getId() == AccountResources.id.genderStrip)
            activity.showGenderPicker();
        else if (v.getId() == AccountResources.id.birthdayStrip) {
            //生日一经设定不可更改
            if (TextUtils.isEmpty(activity.birthdayStrip.getEditingText()))
                activity.showBirthdayPicker();
        } else if (v.getId() == AccountResources.id.locationStrip)
            activity.showLocationPicker();
        else if (v.getId() == AccountResources.id.acreageStrip)
            activity.showAcreagePicker();
        else if (v.getId() == AccountResources.id.houseTypeStrip)
            activity.showHouseTypePicker();
    }

    /**
     * Skips null entries and entries whose key and value are both null. An entry with an empty
     * value gets its key as its value, so the picker has text to show; for example, key "k" with
     * value "" is listed as "k".
     */
    private void collectDictionary(List<UserDetailInfo.DictionaryPOJO> source, List<UserDetailInfo.DictionaryPOJO> target) {
        for (UserDetailInfo.DictionaryPOJO dictionaryPOJO : source) {
            if (dictionaryPOJO == null
                    || (dictionaryPOJO.getKey() == null
                    && dictionaryPOJO.getValue() == null)
            ) {
                continue;
            }
            if (TextUtils.isEmpty(dictionaryPOJO.getValue())) dictionaryPOJO.setValue(dictionaryPOJO.getKey());
            target.add(dictionaryPOJO);
        }
    }

    // Rethrows a checked throwable from the aspect call without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so any throwable passes through it. The
        // declared RuntimeException return lets callers write throw sneakyThrow(...), so their
        // code path ends there.
        throw (T) thrown;
    }

    // The woven click pieces call these bodies by these names.
    static void handleFieldClick(EcoUserInfoDetailsActivity target, View v, JoinPoint joinPoint) { onInfoStripClickAction(target, v, joinPoint); }
    static void handleBackClick(EcoUserInfoDetailsActivity target, View v, JoinPoint joinPoint) { onBackClickAction(target, v, joinPoint); }
    static void handleSaveClick(EcoUserInfoDetailsActivity target, View v, JoinPoint joinPoint) { onSaveClickAction(target, v, joinPoint); }
}
