/*
 * Shows a read-only wifi map for one map id, with its image placed at a screen position the caller
 * passes in. newInstance stores the position and map id as arguments. onActivityCreated reads
 * them, registers the fragment as a listener on the activity's view model, sets up the views and
 * only then builds the presenter, which issues the wifi map request. Callbacks arrive through
 * onRobotEvent and onRobotError, which handle only id 13, and both hide the loading indicator.
 * Tapping the map image pops the fragment off the back stack, and onDestroy unregisters the
 * listener.
 */
package com.obrinex.module.multimap_v1.ui;

import toast.ToastUtil2;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.module.multimap_v1.AppResources;
import com.obrinex.module.multimap_v1.MultimapCallback;
import com.obrinex.module.multimap_v1.MultiMapViewModel;
import com.obrinex.module.multimap_v1.MultimapActivity;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module.multimap_v1.presenter.MapLayoutManager;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class WifiMapFragment extends Fragment implements View.OnClickListener, MultimapCallback {
    protected MapBaseLayout mapLayout;
    private MultimapActivity activity;
    private MultiMapViewModel mapManager;
    /**
     * Screen position from the arguments: index 0 becomes the image's left margin, and index 1
     * feeds the bottom-margin calculation in initViews.
     */
    private int[] viewPosition;
    private String TAG = "WifiMapFragment";
    private MapLayoutManager presenter;
    /**
     * Key for getRobotMapInfos and the argument to requestWifiMapInfo, so both the request and the
     * reply refer to the same map.
     */
    private String mapId;

    /**
     * Returns the system navigation_bar_height dimension only when hasNavigationBar reports a bar
     * and the API level is above LOLLIPOP; otherwise it returns 0, so the bottom margin then
     * ignores the bar.
     */
    private int getNavigationBarHeight() {
        if (hasNavigationBar() && (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)) {
            Resources resources = getActivity().getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * The map here is read-only: scaling, dragging and editing are all switched off before the
     * wifi map is requested. The loading indicator shown first is hidden by onRobotError on
     * failure.
     */
    private void setupPresenter() {
        activity.showLoading();
        presenter = new MapLayoutManager(mapLayout);
        presenter.getMapData().getConfig().touchEnabled = false; // neither zoom nor drag
        presenter.getMapData().setEditable(false);
        // The request is sent only after presenter exists, because onRobotEvent passes the reply
        // straight to presenter.
        mapManager.requestWifiMapInfo(mapId);
    }


    private void initViews() {

        LinearLayout rlWifiMap = getView().findViewById(AppResources.id.rl_wifi_map);
        ImageView ivWifiMap = getView().findViewById(AppResources.id.iv_wifi_map);
        ImageView ivDown = getView().findViewById(AppResources.id.iv_down);
        CardView rlWifiMapBg = getView().findViewById(AppResources.id.rl_wifi_map_bg);

        TextView routor_text = getView().findViewById(AppResources.id.routor_text);

        TextView wifi_streth = getView().findViewById(AppResources.id.wifi_streth);

        TextView strengh_strong = getView().findViewById(AppResources.id.strengh_strong);

        TextView strengh_week = getView().findViewById(AppResources.id.strengh_week);

        TextView deebt_ar = getView().findViewById(AppResources.id.deebt_ar);


        // Label texts come from MultiLangBuilder keys, so the displayed language follows that
        // builder rather than the layout's own strings.
        routor_text.setText(MultiLangBuilder.getInstance().getString("common_router"));
        wifi_streth.setText(MultiLangBuilder.getInstance().getString("wifi_strenth"));
        strengh_strong.setText(MultiLangBuilder.getInstance().getString("wifi_strenth_strong"));
        strengh_week.setText(MultiLangBuilder.getInstance().getString("wifi_strenth_week"));
        deebt_ar.setText(MultiLangBuilder.getInstance().getString("robotlanid_10446"));


        // mapLayout must be assigned here, before setupPresenter wraps it in a MapLayoutManager;
        // this is why initViews runs first.
        mapLayout = getView().findViewById(AppResources.id.deebot_map);

        ivWifiMap.setOnClickListener(this);
        // View sizes and the decor height are known only after layout, so the margins are set in a
        // one-shot global layout listener.
        ViewTreeObserver vto = rlWifiMap.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivWifiMap.getLayoutParams();
                int decorViewH = getActivity().getWindow().getDecorView().getHeight();
                // Bottom margin = decor height − viewPosition[1] − navigation bar height; for
                // example, 2000 − 1200 − 100 gives 700.
                layoutParams.setMargins(viewPosition[0], 0, 0, decorViewH - viewPosition[1] - getNavigationBarHeight());
                ivWifiMap.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams depLayoutParams = (LinearLayout.LayoutParams) ivDown.getLayoutParams();
                // The arrow's left margin is half the image width, e.g. 60 for a 120 px wide
                // image.
                depLayoutParams.setMargins(ivWifiMap.getWidth() / 2, 0, 0, 0);
                ivDown.setLayoutParams(depLayoutParams);

                // Removed after the first pass, because setLayoutParams causes another layout pass
                // that would otherwise re-run this listener.
                vto.removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Arguments survive fragment recreation; the keys "viewPosition" and "mid" must match the ones
     * read in onActivityCreated.
     */
    public static WifiMapFragment newInstance(int[] viewPoition, String mapId) {
        Bundle bundle = new Bundle();
        WifiMapFragment fragment = new WifiMapFragment();
        bundle.putIntArray("viewPosition", viewPoition);
        bundle.putString("mid", mapId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onRobotEvent(int id) {
        // Only id 13 is acted on; every other id is ignored here.
        if (id == 13) {
            activity.hideLoading();
            RobotMapInfo mapInfo = mapManager.getRobotMapInfos().get(mapId);
            presenter.setMapInfo(mapInfo.wifiMap);
        }

    }

    @Override
    public void onRobotError(int id) {
        // The same id 13 on the error path hides the loading indicator and shows the
        // request-timeout hint instead of a map.
        if (id == 13) {
            activity.hideLoading();
            ToastUtil2.show(activity, MultiLangBuilder.getInstance().getString("hint_timeout_request"));
        }
    }

    public void closeFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the arguments set by newInstance, so the fragment must be created through that
        // method.
        viewPosition = getArguments().getIntArray("viewPosition");
        mapId = getArguments().getString("mid");
        activity = (MultimapActivity) getActivity();
        mapManager = activity.getDataManager();
        // The listener is registered before setupPresenter sends the request, so the reply can
        // reach this fragment.
        mapManager.addListener(this);
        initViews();
        setupPresenter();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.id.iv_wifi_map) {
            closeFragment();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.multimap_fragment_wifi_map, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onActivityCreated so the view model stops calling back
        // into a destroyed fragment.
        mapManager.removeListener(this);
    }

    /**
     * Compares the usable display size with the real size; any height difference counts as a
     * navigation bar, e.g. real 2340 vs usable 2214 returns true.
     */
    public boolean hasNavigationBar() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        Point realPoint = new Point();
        display.getSize(point);
        display.getRealSize(realPoint);
        if (realPoint.y != point.y)
            return true;
        else
            return false;
    }

}
