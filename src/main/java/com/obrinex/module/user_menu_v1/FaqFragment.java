/*
 * Shows the FAQ product list that UserMenuActivity has already fetched, and debounces search
 * input. onActivityCreated binds the views, then loads the activity's FAQ data into a FaqAdapter,
 * or falls back to the empty view. Each text change cancels any pending search message and
 * schedules a new one a second later, so performSearch runs with the current text only after
 * typing pauses. Pressing send or Enter runs it at once. onDestroy drops any pending message so it
 * cannot fire after the fragment is gone.
 */
package com.obrinex.module.user_menu_v1;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.ProductData;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends Fragment implements TextView.OnEditorActionListener, TextWatcher {
    private final String TAG = "FaqFragment";
    private UserMenuActivity activity;
    private ListView listView;
    private View emptyView;
    private EditText searchEdit;
    private ImageView noFaqImage;
    private TextView noFaqText;
    private FaqAdapter adapter;
    private final int searchMessage = 0;
    /**
     * Debounce delay. With keystrokes at 0, 400 and 900 ms, each one resets the wait, so the
     * search fires once, at 1900 ms.
     */
    private final int searchDelayMs = 1000;
    private List<ProductData> productDatas = new ArrayList<>();
    private Handler searchHandler = new SearchDelayHandler();

    private void loadProducts() {
        // getFaqHelp never returns null, but the list inside it may still be null or empty, hence
        // the check below.
        productDatas = activity.getFaqHelp().productDatas;
        adapter = new FaqAdapter(activity);
        listView.setAdapter(adapter);
        // The adapter is set in both branches, so an empty list shows emptyView in place of rows.
        if (productDatas == null || productDatas.size() == 0) {
            listView.setEmptyView(emptyView);
        } else {
            adapter.setData(productDatas);
            adapter.notifyDataSetChanged();
        }
    }

    private void bindViews() {
        listView = getView().findViewById(ResourceIds.id.list);
        emptyView = getView().findViewById(ResourceIds.id.empty);
        noFaqText = getView().findViewById(ResourceIds.id.tv_no_faq);
        noFaqImage = getView().findViewById(ResourceIds.id.iv_no_faq);
        searchEdit = getView().findViewById(ResourceIds.id.search_edit);
        searchEdit.setHint(MultiLangBuilder.getLoader().getString("manual_problem_search"));
        noFaqText.setText(MultiLangBuilder.getLoader().getString("usermanual_no_faq"));
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);
    }


    private void performSearch(String message) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Matches the keyboard's send action or a hardware Enter key. The event is null for plain
        // IME actions, hence the null check. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            performSearch(v.getText().toString());
            return true;
        }
        return false;
    }

    class SearchDelayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != searchEdit) {
                // Reads the text when the message is delivered, not when the key was pressed, so
                // the search uses the latest input.
                performSearch(searchEdit.getText().toString());
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casts the host to UserMenuActivity. bindViews must run before loadProducts, which uses
        // listView and emptyView.
        activity = (UserMenuActivity) getActivity();

        bindViews();
        loadProducts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.more_fragment_faq_list_v1, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a delayed message could call performSearch after the fragment is
        // destroyed.
        searchHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing first keeps at most one search message pending.
        searchHandler.removeCallbacksAndMessages(null);
        searchHandler.sendEmptyMessageDelayed(searchMessage, searchDelayMs);
    }
}
