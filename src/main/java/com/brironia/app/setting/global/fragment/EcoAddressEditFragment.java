/*
 * Creates or edits a receiving address inside EcoAddressEditActivity. A null "address" argument
 * means add mode, which shows placeholders and hides delete; a non-null one means edit mode, which
 * fills the fields and copies the three area ids. Text watchers and the default switch set a
 * one-way edited flag that makes leaving ask for confirmation, while emptiness listeners and
 * isFormComplete drive saveEnabled and the save text colour. The area picker is built once, from
 * the selector presenter's callback, behind a loading dialog. Save and delete go through the
 * addresses presenter, and only their success callbacks finish the activity with RESULT_OK and an
 * Intent of results.
 */
package com.brironia.app.setting.global.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import analytics.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import callback.ResultCallback;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.obrinex.account.presenter.EcoAddressSelectorPresenter;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.obrinex.base.ui.SimpleTextWatcher;
import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.common_ui.dialog.LoadingDialog;
import com.obrinex.utils.ToolAlert;
import com.obrinex.econetwork.bean.AreaData;
import com.obrinex.econetwork.bean.UserReceiveInfoItem;
import com.obrinex.econetwork.bean.UserSaveReceiveInfoResp;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.StringUtils;
import com.suke.widget.SwitchButton;
import com.brironia.app.setting.R;
import com.brironia.app.setting.R2;
import com.brironia.app.setting.global.EcoAddressEditActivity;
import com.brironia.app.setting.global.presenter.MyAddressesPresenter;

import language.LanguageHelper;

import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

public class EcoAddressEditFragment extends Fragment {
    @BindView(R2.id.actionBar)
    EcoActionBar actionBar;
    @BindView(R2.id.receiverStrip)
    PersonInfoStrip receiverStrip;
    @BindView(R2.id.mobileStrip)
    PersonInfoStrip mobileStrip;
    @BindView(R2.id.areaStrip)
    PersonInfoStrip areaStrip;
    @BindView(R2.id.addressDetailLabelTv)
    TextView addressDetailLabelTv;
    @BindView(R2.id.addressDetailEt)
    EditText addressDetailEt;
    @BindView(R2.id.defaultTv)
    TextView defaultTv;
    @BindView(R2.id.switchButton)
    SwitchButton switchButton;
    @BindView(R2.id.deleteAddressTv)
    TextView deleteAddressTv;

    Unbinder unbinder;

    /**
     * Address being edited, read from the "address" argument in onCreate. Null means add mode,
     * which changes the title, analytics event names, delete visibility and whether the watchers
     * compare against original values.
     */
    private UserReceiveInfoItem receiveItem;
    private MyAddressesPresenter addressesPresenter;

    private EcoAddressSelectorPresenter selectorPresenter;

    private OptionsPickerView<AreaData> areaPicker;

    /**
     * Set by markEdited and never reset, so typing a field back to its original value still counts
     * as edited; cancel reads it to choose between finishing at once and asking to discard.
     */
    private boolean edited = false;
    /**
     * Tracks whether the form counts as complete; the save text stays clickable either way, and
     * save simply returns while this is false.
     */
    private boolean saveEnabled;

    private LoadingDialog loadingDialog;

    /**
     * Province, city and area ids, null until an existing item supplies them or the picker reports
     * a selection; isFormComplete needs all three to be non-null.
     */
    private String provinceId;
    private String cityId;
    private String areaId;


    /**
     * Presenters are created after onCreate has read the argument, and area data loading starts
     * here, before the area strip can be tapped.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addressesPresenter = new MyAddressesPresenter(getContext());
        selectorPresenter = new EcoAddressSelectorPresenter(getContext());

        selectorPresenter.loadAreaData();

    }

    /**
     * Hooks the host activity's back handling to cancel, so the system back key takes the same
     * discard-confirmation path as the action bar's back image; other hosts get no handler.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof EcoAddressEditActivity){
            ((EcoAddressEditActivity)context).setBackPressedHandler(this::onBackPressed);
        }
    }

    /**
     * Shared click handler for the four bound views. Tapping one person strip first commits the
     * other strip's open edit, so these clicks never leave both strips editing at once.
     */
    @OnClick(value={R2.id.receiverStrip,R2.id.mobileStrip,R2.id.areaStrip,R2.id.deleteAddressTv})
    void onClick(View view){
        int id = view.getId();
        if (id == R.id.receiverStrip){
            clearMobileError();

            receiverStrip.setEditing(true);
        }else if (id ==R.id.mobileStrip ){
            clearReceiverError();
            mobileStrip.setEditing(true);
        }else if (id == R.id.areaStrip){

            // Both text edits are committed and the keyboard hidden before the picker opens over
            // the form.
            clearErrorsAndHideKeyboard();

            showAreaPicker();
        }else if (id== R.id.deleteAddressTv){

            // Logs the delete tap before the confirmation dialog appears, so the event is recorded
            // even if the user then cancels.
            EventTracker.with(getContext()).event("EDITORADDRESS_CLICK_DELETE").commit();

            showDeleteDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            // Read here, before any view exists, because onViewCreated and showReceiveInfo branch
            // on it.
            receiveItem = bundle.getParcelable("address");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_edit,container,false);
        // The Unbinder is kept so onDestroyView can null the bound view fields and detach the
        // click listeners.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Mode decides the title and hides the delete button for a new address, so deleteAddress
        // is reachable only when receiveItem is set.
        if (null==receiveItem){
            actionBar.setTitle(LanguageHelper.getTextOrDefault("add_address","新增地址"));

            deleteAddressTv.setVisibility(View.GONE);
        }else {
            actionBar.setTitle(LanguageHelper.getTextOrDefault("edit_address","编辑地址"));

            deleteAddressTv.setVisibility(View.VISIBLE);
        }

        actionBar.setLeftImage(R.drawable.selector_actionbar_back_button, v -> {
            onBackClick(v);
        });
        actionBar.setRightTextWithClick(LanguageHelper.getTextOrDefault("common_save","保存"), v -> {
            onSaveClick(v);
        });

        receiverStrip.setLabel(LanguageHelper.getTextOrDefault("address_consignee","收货人"));
        mobileStrip.setLabel(LanguageHelper.getTextOrDefault("userInfoMainpage_mobile_text","手机号码"));

        areaStrip.setLabel(LanguageHelper.getTextOrDefault("address_region","所在地区"));
        addressDetailEt.setHint(LanguageHelper.getTextOrDefault("address_detail_explain","如街道、门牌号、小区、楼栋号、单元室等"));

        addressDetailLabelTv.setText(LanguageHelper.getTextOrDefault("address_detail","详细地址"));

        defaultTv.setText(LanguageHelper.getTextOrDefault("address_default","设为默认地址"));

        deleteAddressTv.setText(LanguageHelper.getTextOrDefault("address_delete_button","删除收货地址"));


        // Order matters: fields are filled before refreshSaveEnabled checks them, and listeners
        // are attached last, so the prefilled text neither calls markEdited nor fires the empty
        // watchers.
        showReceiveInfo();
        refreshSaveEnabled();

        bindListeners();
    }


    /**
     * In add mode the three strips show the placeholder and the switch is off. In edit mode
     * receiver and mobile get both content and editing text, the area strip shows pcaInfo, and the
     * ids and default flag are copied.
     */
    private void showReceiveInfo() {
        if (null== receiveItem){
            String placeholder = LanguageHelper.getTextOrDefault("info_please_setup","请设定");

            receiverStrip.setContent(placeholder);
            mobileStrip.setContent(placeholder);
            areaStrip.setContent(placeholder);

            switchButton.setChecked(false);
        }else {
            receiverStrip.setContentAndEditingText(receiveItem.getReceiverName());

            mobileStrip.setContentAndEditingText(receiveItem.getReceiverMobile());
            areaStrip.setContent(receiveItem.getPcaInfo());

            addressDetailEt.setText(receiveItem.getAddress());

            provinceId = receiveItem.getProvinceId();
            cityId = receiveItem.getCityId();
            areaId = receiveItem.getAreaId();

            switchButton.setChecked(receiveItem.isDefault());
        }
    }

    private void bindListeners() {

        addressDetailEt.setOnFocusChangeListener((v, hasFocus) -> onAddressDetailFocus(v,hasFocus));

        // Only reacts when the detail field switches between empty and non-empty
        addressDetailEt.addTextChangedListener(new SimpleTextWatcher() {

            // Taken when the watcher is created, after prefill. For example, a prefilled detail
            // "Room 3" gives false; clearing it flips the value to true and calls
            // updateSaveState(true), which disables save.
            boolean wasEmpty = addressDetailEt.length()==0;

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = s.length() ==0;

                if (wasEmpty!=isEmpty){
                    wasEmpty = isEmpty;

                    updateSaveState(isEmpty);
                }
            }
        });

        // Strips report emptiness changes straight to updateSaveState, which is the same path the
        // detail watcher uses.
        receiverStrip.setEmptyListener(this::updateSaveState);

        receiverStrip.addEditTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // In edit mode only text that differs from the stored name marks the form edited.
                // In add mode any change does.
                if (null==receiveItem || !s.toString().equals(receiveItem.getReceiverName())){

                    markEdited();
                }
            }
        });

        mobileStrip.setEmptyListener(this::updateSaveState);

        mobileStrip.addEditTextWatcher(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                if (null==receiveItem || !s.toString().equals(receiveItem.getReceiverMobile())){

                    markEdited();
                }
            }
        });

        addressDetailEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (null==receiveItem || !s.toString().equals(receiveItem.getAddress())){
                    markEdited();
                }
            }
        });

        // The switch is wired last. Its state was already set in showReceiveInfo, so that
        // setChecked does not reach onSwitchChanged.
        switchButton.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    /**
     * Looks only at editing text, not at the placeholder a strip may display. All three area ids
     * must be set and the detail must be non-empty.
     */
    private boolean isFormComplete(){
        return receiverStrip.getEditingText().length()>0
                && mobileStrip.getEditingText().length() >0
                && provinceId!=null
                && cityId!=null
                && areaId!=null
                && addressDetailEt.length()>0;
    }

    /**
     * Once built, the picker is reused. Before that, each call shows the loading dialog and
     * registers for the area lists, and the callback builds and shows the picker.
     */
    private void showAreaPicker() {
        if (null != areaPicker) {
            areaPicker.show();
            return;
        }

        // Created lazily and kept, so later calls reuse the same dialog instance.
        if (null == loadingDialog) {

            loadingDialog = LoadingDialog.newInstance();

        }

        if (null != getActivity()) {
            loadingDialog.showLoading(getActivity());
        }

        selectorPresenter.registerCallback((provinces, cities, districts) -> showAreaOptions(provinces, cities, districts));

    }

    /**
     * Indices are nested: option1 picks a province, option2 a city within it, and option3 a
     * district within that city. For example, (0,2,1) gives the first province's third city's
     * second district.
     */
    private void onAreaSelected(int option1, int option2, int option3, View v) {

        AreaData province = selectorPresenter.getProvince(option1);
        AreaData city = selectorPresenter.getCity(option1, option2);
        AreaData area = selectorPresenter.getDistrict(option1, option2, option3);

        provinceId = province.getAreaId();
        cityId = city.getAreaId();
        areaId = area.getAreaId();

        // The label joins the three AreaData values' string forms with spaces, and save later
        // sends this displayed text as pcaInfo.
        areaStrip.setContent(province+" "+city+" "+area);

        markEdited();

        // An area choice changes the ids without touching any text field, so completeness must be
        // recomputed here.
        refreshSaveEnabled();
    }

    private void showAreaOptions(List provinces, List cities, List districts) {
        // Closes the loading dialog opened in showAreaPicker before the picker replaces it.
        loadingDialog.dismissAllowingStateLoss();

        areaPicker = new OptionsPickerBuilder(getContext(), this::onAreaSelected)
                .setTitleText(LanguageHelper.getTextOrDefault("address_region","所在地区"))
                .build();

        // The three lists are passed in the order the presenter delivered them, matching the index
        // nesting used in onAreaSelected.
        areaPicker.setPicker(provinces,cities,districts);

        showPicker(areaPicker);
    }

    /**
     * Ignores a null or already showing picker, and hides the keyboard before showing.
     */
    void showPicker(OptionsPickerView<?> picker) {
        if (picker != null && !picker.isShowing()) {
            KeyboardUtils.hideKeyboard(getActivity());

            picker.show();
        }
    }

    private void onBackClick(View view) {
        cancel();
    }

    private void onBackPressed() {
        cancel();
    }

    private void onSaveClick(View view) {
        save();
    }

    private void onAddressDetailFocus(View v, boolean hasFocus) {
        if (hasFocus) {
            clearReceiverError();

            clearMobileError();

        }
    }

    /**
     * Any toggle counts as an edit, even one back to the original value. The analytics event name
     * depends on the mode.
     */
    private void onSwitchChanged(SwitchButton view, boolean isChecked) {


        if (receiveItem ==null){
            EventTracker.with(getContext()).event("ADDADDRESS_CLICK_SWITCH").commit();
        }else {
            EventTracker.with(getContext()).event("EDITORADDRESS_CLICK_SWITCH").commit();
        }

        markEdited();
    }

    /**
     * A null address is stored as a null parcelable, so onCreate reads null and the fragment opens
     * in add mode.
     */
    public static EcoAddressEditFragment newInstance(UserReceiveInfoItem address) {

        EcoAddressEditFragment addressEditFragment = new EcoAddressEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("address",address);
        addressEditFragment.setArguments(bundle);
        return addressEditFragment;
    }

    private void markEdited() {
        if (edited) {
            return;
        }

        edited = true;
    }

    private void clearErrorsAndHideKeyboard() {
        clearReceiverError();

        clearMobileError();

        KeyboardUtils.hideKeyboardFor(getActivity(), addressDetailEt);
    }

    /**
     * Acts only while the mobile strip's edit text is visible, handing commitEditingOr the
     * localized placeholder as its fallback.
     */
    private void clearMobileError() {
        if (mobileStrip.isEditTextVisible()) {
            String placeholder = LanguageHelper.getTextOrDefault("info_please_setup", "请设定");

            mobileStrip.commitEditingOr(placeholder);
        }
    }

    private void clearReceiverError() {

        if (receiverStrip.isEditTextVisible()) {

            String placeholder = LanguageHelper.getTextOrDefault("info_please_setup", "请设定");

            receiverStrip.commitEditingOr(placeholder);
        }
    }


    /**
     * When nothing was edited, this finishes with RESULT_CANCELED and no data. Otherwise a dialog
     * asks first: its left button does nothing and its right button finishes the same way.
     */
    public void cancel() {

        if (receiveItem ==null){
            EventTracker.with(getContext()).event("ADDADDRESS_CLICK_CANCEL").commit();
        }else {
            EventTracker.with(getContext()).event("EDITORADDRESS_CLICK_CANCEL").commit();
        }

        if (!edited) {
            finishWith(false);
        } else {
            IosStyleDialog iosStyleDialog = new IosStyleDialog();
            iosStyleDialog.setMessage(LanguageHelper.getTextOrDefault("discard_this_edit","确认放弃此次编辑"));

            iosStyleDialog.setLeftButton(LanguageHelper.getTextOrDefault("common_cannel","取消"), EcoAddressEditFragment::doNothing);

            iosStyleDialog.setRightButton(LanguageHelper.getTextOrDefault("common_confirm","确认"), this::onDiscardConfirmed);


            iosStyleDialog.show2(getActivity());
        }
    }

    private static void doNothing() {
    }

    private void onDeleteConfirmed() {
        deleteAddress();
    }

    private void onDiscardConfirmed() {
        finishWith(false);
    }

    private void showDeleteDialog() {
        IosStyleDialog iosStyleDialog = new IosStyleDialog();
        iosStyleDialog.setMessage(LanguageHelper.getTextOrDefault("delete_address","确认删除此收货地址"));

        iosStyleDialog.setLeftButton(LanguageHelper.getText("common_cannel"), null);

        iosStyleDialog.setRightButton(LanguageHelper.getText("common_confirm"), this::onDeleteConfirmed);


        iosStyleDialog.show2(getActivity());
    }


    /**
     * Ignored while incomplete. The checks short-circuit in the order receiver, phone, detail, so
     * only the first failure shows a toast.
     */
    private void save() {
        if (!saveEnabled) {
            return;
        }

        if (receiveItem ==null){
            EventTracker.with(getContext()).event("ADDADDRESS_CLICK_SAVE").commit();
        }else {
            EventTracker.with(getContext()).event("EDITORADDRESS_CLICK_SAVE").commit();
        }

        if (validateReceiver() && validatePhone() && validateAddressDetail()) {
            // The extras are read from the views now, while they are still bound.
            // pcaInfo is the area strip's displayed text.
            final Intent result = new Intent();
            result.putExtra("receiverName",receiverStrip.getEditingText().toString());
            result.putExtra("receiverMobile",mobileStrip.getEditingText().toString());
            result.putExtra("pcaInfo",areaStrip.getContentStr());
            result.putExtra("address",addressDetailEt.getText().toString());

            // The receive id is null for a new address and the existing id when editing; the
            // default flag comes from the switch. Nothing here finishes the activity unless
            // onSuccess runs.
            addressesPresenter.saveAddress(
                    receiveItem ==null?null: receiveItem.getReceiveId(),
                    switchButton.isChecked(),
                    receiverStrip.getEditingText().toString(),
                    mobileStrip.getEditingText().toString(),
                    provinceId,
                    cityId,
                    areaId,
                    addressDetailEt.getText().toString(),
                    new ResultCallback<UserSaveReceiveInfoResp>(){
                        @Override
                        public void onSuccess(UserSaveReceiveInfoResp userSaveReceiveInfoResp) {
                            // The receive id is added once saving succeeds.
                            result.putExtra("receiveId",userSaveReceiveInfoResp.getReceiveId());

                            finishWithResult(true,result);
                        }
                    }
            );
        }
    }

    private boolean validateReceiver() {
        if (StringUtils.hasIllegalCharacters(receiverStrip.getEditingText().toString())){
            ToolAlert.showToast(getContext(),LanguageHelper.getTextOrDefault("input_word_hint","仅支持文字输入"));

            return false;
        }

        return true;
    }

    /**
     * Length is checked before format. For example, "1381234567" has 10 characters and fails with
     * the length toast, so FormUtils is never asked.
     */
    private boolean validatePhone() {
        String phone = mobileStrip.getEditingText().toString();

        if (phone.length()<11){
            ToolAlert.showToast(getContext(),LanguageHelper.getText("input_phone_number"));
            return false;
        }else if (!FormUtils.isValidFormat(phone)){
            ToolAlert.showToast(getContext(),LanguageHelper.getText("input_phone_number_invalid"));
            return false;
        }

        return true;
    }

    private boolean validateAddressDetail() {
        if (StringUtils.hasIllegalCharacters(addressDetailEt.getText().toString())){
            ToolAlert.showToast(getContext(),LanguageHelper.getTextOrDefault("input_word_hint","仅支持文字输入"));

            return false;
        }

        return true;
    }

    /**
     * Stores the flag and shows it only through the save text colour: blue when enabled, grey when
     * disabled.
     */
    private void setSaveEnabled(boolean enable) {
        saveEnabled = enable;

        if (enable) {
            actionBar.setRightTextColor(ContextCompat.getColor(getContext(), R.color.color_005eb8));
        } else {
            actionBar.setRightTextColor(ContextCompat.getColor(getContext(), R.color.gray_9fa0a0));
        }
    }

    private void refreshSaveEnabled(){

        setSaveEnabled(isFormComplete());

    }

    private void finishWith(boolean changed) {
        finishWithResult(changed,null);
    }

    /**
     * Empty input disables save at once. Non-empty input re-runs the full check, since other
     * fields or the area may still be missing.
     */
    private void updateSaveState(boolean empty) {
        if (empty) {
            setSaveEnabled(false);
        } else {
            refreshSaveEnabled();
        }
    }

    /**
     * changed selects RESULT_OK or RESULT_CANCELED, and result may be null. When no activity is
     * attached, nothing is set or finished.
     */
    private void finishWithResult(boolean changed, Intent result) {
        if (null != getActivity()) {

            if (changed) {
                getActivity().setResult(Activity.RESULT_OK,result);
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED,result);
            }

            getActivity().finish();
        }
    }

    private void deleteAddress() {
        // On success the removed id is returned with RESULT_OK so the caller can tell which
        // address went away.
        addressesPresenter.removeAddress(receiveItem.getReceiveId(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Intent result = new Intent();
                result.putExtra("receiveId",receiveItem.getReceiveId());
                finishWithResult(true,result);
            }
        });
    }
}
