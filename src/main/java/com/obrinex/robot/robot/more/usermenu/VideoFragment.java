/*
 * Video tab of the help screen. Once the activity exists it reads the video entries from
 * UserMenuActivity.getVideoHelp and either fills a VideoAdapter or shows the empty view with the
 * localized no-video text. A tap plays the entry: when the network type is 0 a confirmation dialog
 * comes first. Entries of type File play in VideoViewActivity; any other type goes to an
 * ACTION_VIEW intent on the URL.
 */
package com.obrinex.robot.robot.more.usermenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import analytics.Analytics;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.NetworkUtils;
import com.elnolor.lib_iot_client.ProductData;

import java.util.List;

public class VideoFragment extends BaseFragment {

	private ListView listView;

	private View emptyView;

	private TextView titleView;

	private VideoAdapter adapter;

	private List<ProductData> videos;

	/**
	 * Set by casting the host in onActivityCreated, so the fragment must be hosted by
	 * UserMenuActivity.
	 */
	private UserMenuActivity activity;

	/**
	 * Creates a fresh adapter each call and reads the entries at that moment; the empty view is
	 * set only when there are none.
	 */
	private void bindAdapter() {
		adapter = new VideoAdapter(activity);
		listView.setAdapter(adapter);
		videos = activity.getVideoHelp().productDatas;
		if (videos == null || videos.size() == 0) {
			listView.setEmptyView(emptyView);
		}
		else {
			adapter.setData(videos);
			adapter.notifyDataSetChanged();
		}
	}

	private void playVideo(int pos) {
		openVideo(videos.get(pos));
	}

	/**
	 * The cancel button has no action; continue calls playVideo with the tapped position.
	 */
	private void onItemClick(AdapterView<?> arg0, View arg1, final int pos, long arg3) {
		if (NetworkUtils.getNetworkType(activity) == 0) {
			final CommonDialog dialog = new CommonDialog(activity);
			dialog.setMessage(MultiLangBuilder.getLoader().getString("dialog_nonwifi_vedio_hint"));
			dialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), null);
			dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("usermanual_continue_play"), () -> playVideo(pos));
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
		else {
			openVideo(videos.get(pos));
		}
	}

	private void setListeners() {
		listView.setOnItemClickListener((al1, al2, i, il) -> onItemClick(al1, al2, i, il));
	}

	/**
	 * Logs the detail event on each open. The type test ignores case, so file or FILE also opens
	 * the in-app player.
	 */
	private void openVideo(ProductData vd) {
		Analytics.getInstance().logEvent("ROBOT_HELP_VEDIO_DETAIL");
		String videoType = vd.videoType;
		String videoUrl = vd.videoUrl;
		Intent intent = new Intent();
		if ("File".equalsIgnoreCase(videoType)) {
			intent.setClass(activity, VideoViewActivity.class);
			intent.putExtra("url", videoUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", videoUrl);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(videoUrl));
			startActivity(intent);
		}
	}

	/**
	 * getView must be non-null, so this runs only after onCreateView returns.
	 */
	public void findViews() {
		listView = getView().findViewById(AppResources.id.list);
		emptyView = getView().findViewById(AppResources.id.empty);
		titleView = getView().findViewById(AppResources.id.tv_no_video);
		titleView.setText(MultiLangBuilder.getLoader().getString("usermanual_no_video"));
		bindAdapter();
	}

	/**
	 * The layout is inflated in onCreateView rather than through this id.
	 */
	@Override
	protected int getLayoutId() {
		return 0;
	}

	/**
	 * activity is set first because findViews and bindAdapter read it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (UserMenuActivity) getActivity();
		findViews();
		bindAdapter();
		setListeners();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle savedInstanceState) {
		View rootView = inflater.inflate(AppResources.layout.more_v1_fragment_video_list, c, false);
		return rootView;
	}

	/**
	 * Reuses the entries read at bind time rather than asking the activity again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (videos == null || videos.size() == 0) {
			listView.setEmptyView(emptyView);
		}
		else {
			adapter.setData(videos);
			adapter.notifyDataSetChanged();
		}
	}
}
