/*
 * Shows the host activity's list of help videos and opens whichever one is tapped. When the
 * activity is created it looks up the views, binds a VideoAdapter to the host's productDatas list
 * or shows the empty view, and installs the item click handler; onResume pushes the same list
 * again. A click first checks the network type: type 0 asks for confirmation in a dialog, and any
 * other type opens the video at once. Videos whose type is "File" play in VideoViewActivity; all
 * others go out as an ACTION_VIEW intent on the URL.
 */
package com.obrinex.module.user_menu_v1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import analytics.Analytics;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.NetworkUtils;
import com.elnolor.lib_iot_client.ProductData;

import java.util.List;

public class VideoFragment extends Fragment {
    private View emptyView;
    private ListView listView;
    private TextView noVideoText;
    /**
     * Assigned in onActivityCreated by casting the host, so this fragment only works inside a
     * UserMenuActivity; any other host makes the cast throw.
     */
    private UserMenuActivity activity;
    private VideoAdapter adapter;
    /**
     * The same list reference the host holds, and list view positions index straight into it.
     */
    private List<ProductData> productList;

    private void setupListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> onVideoItemClick(parent, view, position, id));
    }

    private void bindAdapter() {
        adapter = new VideoAdapter(activity);
        listView.setAdapter(adapter);
        // With a null or empty list the adapter gets no data and the list view falls back to
        // emptyView.
        productList = activity.getVideoHelp().productDatas;
        if (productList == null || productList.size() == 0) {
            listView.setEmptyView(emptyView);
        } else {
            adapter.setData(productList);
            adapter.notifyDataSetChanged();
        }
    }

    private void playVideoAt(int position) {
        openVideo(productList.get(position));
    }

    private void onVideoItemClick(AdapterView parent, View view, int position, long id) {
        int networkType = NetworkUtils.getNetworkType(activity);
        // On network type 0 the user confirms before the video plays
        if (networkType != 0) {
            openVideo(productList.get(position));
        } else {
            // The positive-button lambda captures the position, so the row that was tapped is the
            // one that plays after confirmation; cancel passes no action.
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setMessage(MultiLangBuilder.getLoader().getString("dialog_nonwifi_vedio_hint"));
            dialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), null);
            dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("usermanual_continue_play"),
                    () -> playVideoAt(position));
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void openVideo(ProductData data) {
        Analytics.getInstance().logEvent("ROBOT_HELP_VEDIO_DETAIL");
        String type = data.videoType;
        String url = data.videoUrl;
        Intent intent = new Intent();
        // The match ignores case, so "file" or "FILE" also use the in-app player; a null videoType
        // fails the match and takes the else branch.
        if ("File".equalsIgnoreCase(type)) {
            intent.setClass(activity, VideoViewActivity.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.setAction(Intent.ACTION_VIEW);
            // The URL is handed to whichever app handles ACTION_VIEW for this URI.
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * getView() returns the layout inflated in onCreateView, so this must run after that method,
     * as it does from onActivityCreated.
     */
    public void initViews() {
        listView = getView().findViewById(R.id.list);
        emptyView = getView().findViewById(R.id.empty);
        noVideoText = getView().findViewById(R.id.tv_no_video);
        noVideoText.setText(MultiLangBuilder.getLoader().getString("usermanual_no_video"));
        bindAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (UserMenuActivity) getActivity();
        initViews();
        bindAdapter();
        setupListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.more_fragment_video_list_v1, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the list read in bindAdapter; if the host later assigns a new list object,
        // this still shows the old one, though changes made inside the same list are picked up.
        if (productList == null || productList.size() == 0) {
            listView.setEmptyView(emptyView);
        } else {
            adapter.setData(productList);
            adapter.notifyDataSetChanged();
        }
    }
}
