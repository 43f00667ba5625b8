/*
 * Shows a wifi signal map for a single robot map, opened with the screen position of an anchor
 * icon and the map info as arguments. onActivityCreated fills the labels, binds the grid map view
 * to a WifiMapData model, and places the wifi icon at the passed position once the first layout
 * pass is done; it then picks a presenter by robot type and asks it to load the map by id. The
 * load result arrives through the WifiMapCallback methods, where a loaded MapInfo goes into the
 * data model that the grid map draws. Tapping the icon pops the fragment, and onDestroy releases
 * the presenter and then tells the registered destroy listener.
 */
package com.obrinex.robot.robot.module.mapmanage.activity;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.wifimap.WifiGridMap;
import com.obrinex.robot.robot.more.wifimap.WifiMapCallback;
import com.obrinex.robot.robot.more.wifimap.WifiMapData;
import com.obrinex.robot.robot.more.wifimap.WifiMapPresenter;
import com.obrinex.robot.robot.more.wifimap.WifiMapRemotePresenter;
import com.obrinex.robot.robot.more.wifimap.WifiMapVM;
import com.obrinex.robot.robot.more.wifimap.WifiMapView;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.Robot;

import app.toast.ToastUtils;

public class WifiMapFragment extends BaseFragment implements View.OnClickListener,WifiMapCallback {

    public Robot robotManager;
    protected WifiMapView presenter;
    private WifiGridMap gridMap;
    private WifiMapData mapDataModel;
    private RobotMapInfo mapInfo;
    public interface OnDestroyListener {
        void onDestroy();
    }

    private String TAG = "WifiMapFragment";
    private String mid;

    /**
     * The anchor position from the "viewPosition" argument: [0] becomes the icon's left margin and
     * [1] is the y coordinate used to work out its bottom margin.
     */
    private int[] viewPosition;
    OnDestroyListener listener;

    /**
     * Returns 0 unless a navigation bar is detected and the SDK level is above 21; otherwise it
     * reads the system dimension "navigation_bar_height".
     */
    private int getNavigationBarHeight(){
        int height = 0;
        if(hasNavigationBar() && Build.VERSION.SDK_INT > 21){
            Resources resources = getActivity().getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    private void initPresenter() {
        robotManager = ((BaseActivity) getActivity()).robot;
        mid = ((BaseActivity) getActivity()).robotSn;
        // The module from the state helper is the default; the first of the three robot types that
        // matches replaces it with a presenter built for the serial number.
        presenter = (WifiMapView) robotManager.getStateHelper().getModule("mapmanage_wifimap__func");
        if (robotManager instanceof AbstractRobot) {
            presenter = new WifiMapVM(mid);
        } else if(robotManager instanceof RobotDeviceBase) {
            presenter = new WifiMapRemotePresenter(mid);
        }else if(robotManager instanceof AbstractRobotDevice){
            presenter = new WifiMapPresenter(mid);
        }
        if(presenter!=null){
            showConfirmDialog();
            // The numeric map id is turned into a string by concatenation before the load request.
            presenter.loadMapById(""+mapInfo.getMapInfo().mapId);
            presenter.setReadyListener(this);
        }
    }

    private void initViews() {
        final LinearLayout wifiMapLayout= getView().findViewById(R.id.rl_wifi_map);
        final ImageView wifiMapIcon= getView().findViewById(R.id.iv_wifi_map);
        final ImageView downIcon= getView().findViewById(R.id.iv_down);

        TextView routorText= getView().findViewById(R.id.routor_text);
        routorText.setText(MultiLangBuilder.getInstance().getString("common_router"));
        TextView wifiStreth= getView().findViewById(R.id.wifi_streth);
        wifiStreth.setText(MultiLangBuilder.getInstance().getString("wifi_strenth"));
        TextView strengh_strong= getView().findViewById(R.id.strengh_strong);
        strengh_strong.setText(MultiLangBuilder.getInstance().getString("wifi_strenth_strong"));
        TextView strengh_week= getView().findViewById(R.id.strengh_week);
        strengh_week.setText(MultiLangBuilder.getInstance().getString("wifi_strenth_week"));
        TextView deebt_ar= getView().findViewById(R.id.deebt_ar);
        deebt_ar.setText(MultiLangBuilder.getInstance().getString("robotlanid_10446"));

        gridMap= getView().findViewById(R.id.deebot_map);
        mapDataModel=new WifiMapData(getActivity());

        gridMap.setCleanMapData(mapDataModel);

        wifiMapIcon.setOnClickListener(this);

        // Margins depend on measured sizes, so they are set in the first global layout callback,
        // which then removes itself so it runs once. The bottom margin is decor height minus the
        // anchor y minus the navigation bar; for example, 2000 - 1500 - 120 gives 380. The down
        // arrow is indented by half the icon's width.
        final ViewTreeObserver vto = wifiMapLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams wifiIconLayoutParams= (LinearLayout.LayoutParams) wifiMapIcon.getLayoutParams();
                int measuredHeight= getActivity().getWindow().getDecorView().getHeight();
                wifiIconLayoutParams.setMargins(viewPosition[0],0,0,
                        measuredHeight-viewPosition[1]- getNavigationBarHeight());
                wifiMapIcon.setLayoutParams(wifiIconLayoutParams);


                LinearLayout.LayoutParams downIconParams= (LinearLayout.LayoutParams) downIcon.getLayoutParams();


                    downIconParams.setMargins(wifiMapIcon.getWidth()/2,0,0,0);

                downIcon.setLayoutParams(downIconParams);
                if (Build.VERSION.SDK_INT >= 16) {

                    vto.removeOnGlobalLayoutListener(this);
                } else {

                    vto.removeGlobalOnLayoutListener(this);
                }

            }
        });
    }


    public void goBack() {

        getActivity().getSupportFragmentManager().popBackStack();

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewPosition=getArguments().getIntArray("viewPosition");
        mapInfo= (RobotMapInfo) getArguments().getSerializable("map_info");

        initViews();
        initPresenter();
    }


    //判断底部是否有虚拟键
    public boolean hasNavigationBar( ) {
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            // 高度有差别，说明有虚拟按键
            if (realDisplaySize.y != displaySize.y) {
                return true;
            }
        } else {
            boolean menu = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!menu && !back) {
                return true;
            }
        }
        return false;
    }
    /**
     * The presenter is released before the listener hears of the destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        if (listener != null) {
            listener.onDestroy();
        }
    }

    public void setOnDestroyListener(OnDestroyListener listener) {

        this.listener = listener;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_map;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_wifi_map) {
            goBack();
        }

    }
    /********************* start WifiMapCallback **********************/

    @Override
    public void onReady() {
    }

    @Override
    public void onLoadingChanged(boolean hasnew) {
    }

    /**
     * The dialog closes even on a null map, and the model keeps whatever it held before.
     */
    @Override
    public void onMapLoaded(MapInfo mapInfo) {
        dismissConfirmDialog();
        if (mapInfo != null) {
            mapDataModel.setMapInfo(mapInfo);
        }
    }

    @Override
    public void onLoadFailed() {
        dismissConfirmDialog();
        // The failure can arrive after the fragment is detached, so the toast is skipped when
        // there is no activity.
        if (getActivity() != null) {
            ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getInstance().getString("hint_timeout_request"));
        }
    }
}
