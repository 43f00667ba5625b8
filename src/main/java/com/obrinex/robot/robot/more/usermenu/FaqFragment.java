/*
 * Lists FAQ entries for the robot and lets the user search them. onActivityCreated caches the
 * UserMenuActivity, binds the views and fills the adapter from the activity's preloaded FAQ data,
 * showing the empty view when there is none. Typing restarts a one-second delay on SearchHandler,
 * so a search fires only after the text stops changing; the send action or Enter searches at once.
 * Each search posts to an IoT endpoint and replaces the list contents with the result, switching
 * the empty view to a not-found message when nothing matches.
 */
package com.obrinex.robot.robot.more.usermenu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.language.LanguageUtils;
import logging.Logger;

import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.ecoiotnet.IotNetListener;
import com.obrinex.robot.ecoiotnet.IotRequest;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.ProductData;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends BaseFragment implements TextView.OnEditorActionListener, TextWatcher {
    private ListView list;
    private com.obrinex.robot.robot.more.usermenu.FaqAdapter adapter;
    private View emptyView;
    private TextView noFaqText;
    private ImageView noFaqImage;
    private EditText searchEdit;
    private final String TAG = "FaqFragment";

    /**
     * Message code for the delayed search; the handler runs a search for any message it receives.
     */
    private final int searchStart = 0;
    private List<ProductData> productList = new ArrayList<>();
    private Handler searchHandler = new SearchHandler();
    /**
     * Delay in milliseconds between the last text change and the search.
     */
    private final int searchDelay = 1000;
    private UserMenuActivity activity;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.more_v1_fragment_faq_list;
    }

    private void loadProductList() {
        // productList becomes the activity's own list object, so later searches clear and refill
        // that same list.
        productList = activity.getFaqHelp().productDatas;
        adapter = new com.obrinex.robot.robot.more.usermenu.FaqAdapter(activity);
        list.setAdapter(adapter);
        // With no data the empty view is attached and the adapter is left without data.
        if (productList == null || productList.size() == 0) {
            list.setEmptyView(emptyView);
        } else {
            adapter.setData(productList);
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        list = getView().findViewById(AppResources.id.list);
        emptyView = getView().findViewById(AppResources.id.empty);
        noFaqText = getView().findViewById(AppResources.id.tv_no_faq);
        noFaqImage = getView().findViewById(AppResources.id.iv_no_faq);
        searchEdit = getView().findViewById(AppResources.id.search_edit);
        searchEdit.setHint(MultiLangBuilder.getLoader().getString("manual_problem_search"));
        noFaqText.setText(MultiLangBuilder.getLoader().getString("usermanual_no_faq"));

        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);
    }

    private void searchFaq(String word) {
        // The default language is simplified Chinese only when the robot base reports country CN,
        // otherwise English. The app's current language code is sent separately as lang.
        Language lang = "CN".equals(RobotBaseManager.getInstance().getCountry()) ? Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : Language.IOTCLIENT_LANG_ENGLISH;
        IotRequest iotRequest = new IotRequest(getActivity());

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("lang", LanguageUtils.getLangCode());
        params.put("defaultLang", lang.getValue());
        params.put("searchText", word);
        params.put("mid", activity.robotClass);
        params.put("dataType", "faq");
        iotRequest.start("/api/pim/richtext/get", params, false, new IotNetListener<ArrayList<ProductData>>() {
            @Override
            public void onSuccess(ArrayList<ProductData> value) {
                // Drops results that arrive while the fragment is detached or being removed.
                if (isDetached() || isRemoving()) {
                    return;
                }
                // productList is null when the activity had no FAQ data.
                if (productList == null) {
                    productList = new ArrayList<>();
                }
                productList.clear();
                productList.addAll(value);
                adapter.setData(productList);
                adapter.notifyDataSetChanged();
                // An empty result switches the empty view to the not-found image and text. A later
                // non-empty result hides the view again, but its text stays the not-found message.
                if (productList.isEmpty()) {
                    noFaqImage.setImageResource(AppResources.drawable.com_global_no_faq);
                    noFaqText.setText(MultiLangBuilder.getLoader().getString("manual_search_nofound"));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int e, String err) {
                // A failure is only logged, and the list keeps its previous contents.
                Logger.logVerbose(TAG, String.format("error :%d, %s", e, err));
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (UserMenuActivity) getActivity();
        initViews();
        loadProductList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending delayed search so it cannot run after destruction.
        searchHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches immediately on the send action or any Enter key event, and returns true so the
        // editor does not handle it further.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        ) {
            String text = v.getText().toString();
            searchFaq(text);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change cancels the pending search and schedules a new one, so only the text present
        // one second after the last change is searched. For example, keys at 0 ms and 400 ms give
        // a single search at 1400 ms.
        searchHandler.removeCallbacksAndMessages(null);
        searchHandler.sendEmptyMessageDelayed(searchStart, searchDelay);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the fragment.
     */
    class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // searchEdit stays null until initViews runs.
            if (searchEdit != null) {
                searchFaq(searchEdit.getText().toString());
            }
        }
    }
}
