/*
 * Screen that shows the robot's Wi-Fi signal map. It labels the legend, links a WifiMapData to the
 * WifiGridMap and chooses a presenter by the robot's type. The presenter loads the map and calls
 * back here, and onMapLoaded passes the map to the data object whose observer is the grid view. A
 * cancelable loading dialog covers the wait until a map or a failure arrives.
 */
package com.obrinex.robot.robot.more.wifimap;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.alipush.AliCollectionApi;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotmanager.LocalRobotManager;

import analytics.Analytics;
import toast.ToastUtil2;

public class WifiMapActivity extends BaseActivity implements WifiMapCallback {
	protected WifiMapView presenter;
	private WifiMapData cleanMapPresenter;
	private WifiGridMap mapView;

	@Override
	protected void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		setContentView(AppResources.layout.wifi_map);
		// With no robot the layout shows, but nothing loads and no analytics event is sent.
		if (this.robot == null) {
			return;
		}
		TilteBarView tilteBarView = this.findViewById(AppResources.id.tbv_head);
		tilteBarView.setTitle(MultiLangBuilder.getLoader().getString("wifi_map_name"));
		((TextView)findViewById(AppResources.id.wifi_streth)).setText(MultiLangBuilder.getLoader().getString("wifi_strenth"));
		((TextView)findViewById(AppResources.id.strengh_strong)).setText(MultiLangBuilder.getLoader().getString("wifi_strenth_strong"));
		((TextView)findViewById(AppResources.id.strengh_week)).setText(MultiLangBuilder.getLoader().getString("wifi_strenth_week"));
		((TextView)findViewById(AppResources.id.routor_text)).setText(MultiLangBuilder.getLoader().getString("common_router"));
		mapView = findViewById(AppResources.id.deebot_map);
		// The data object is attached to the view before any load starts, so the first map set on
		// it reaches the view's observer.
		cleanMapPresenter = new WifiMapData(this);
		mapView.setCleanMapData(cleanMapPresenter);
		showLoadingDialogCancelable(true);

		// If the robot is none of these types, presenter stays null, no load starts and the
		// loading dialog stays up until it is cancelled.
		if(robot instanceof LocalRobotManager){
			this.presenter = new WifiMapVM(robotSn);
		} else if(robot instanceof RobotDeviceBase){
			this.presenter = new WifiMapRemotePresenter(robotSn);
		} else if(robot instanceof AliCollectionApi){
			this.presenter = new WifiMapPresenter(robotSn);
		}

		if (this.presenter != null) {
			this.presenter.loadMap();
			// The activity itself is the listener. WifiMapVM casts it to WifiMapCallback, which this
			// class implements.
			this.presenter.setReadyListener(this);
		}



		Analytics.getInstance().trackEvent("ROBOT_DEVICE_INFO_WIFIMAP");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.release();
		}
	}

	@Override
	public void onMapLoaded(MapInfo info) {
		dismissLoadingDialog();
		if(info != null){
			// A null map still closes the dialog but leaves the earlier data unchanged.
			cleanMapPresenter.setMapInfo(info);
		}
	}

	public void title_left(View view) {
		finish();
	}

	@Override
	public void onReady() {

	}

	@Override
	public void onLoadingChanged(boolean status) {

	}

	@Override
	public void onLoadFailed() {
		dismissLoadingDialog();
		ToastUtil2.show(this,MultiLangBuilder.getLoader().getString("hint_timeout_request"));
	}
}
