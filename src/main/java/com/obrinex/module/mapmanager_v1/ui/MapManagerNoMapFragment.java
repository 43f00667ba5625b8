/*
 * Screen shown while no map exists yet: it shows the build guide, a status text and tip chosen by
 * robot model, and a button that starts the ApkInstaller. When the installer completes, the
 * activity closes with RESULT_OK and trainFlag set to true. onActivityCreated binds views in
 * initViews and only then creates the MapPresenter in onPostInit, because the presenter needs
 * robotModel. Map info (code 1) and the charge position (code 11) arrive through onMapEvent and
 * are drawn on the activity's map view; failure code 0 shows the timeout dialog.
 */
package com.obrinex.module.mapmanager_v1.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.common_ui.progressbar.CircleProgressView;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.mapmanager_v1.AppResources;
import com.obrinex.module.mapmanager_v1.MapManagerActivity;
import com.obrinex.module.mapmanager_v1.MapManagerViewModel;
import com.obrinex.module.mapmanager_v1.bean.MapState;
import com.obrinex.module.mapmanager_v1.bean.Pos;
import com.obrinex.module.mapmanager_v1.presenter.MapPresenter;
import com.obrinex.module.mapmanager_v1.view.ApkInstaller;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.Objects;

public class MapManagerNoMapFragment extends BaseFragment {

    /**
     * Set in onActivityCreated by casting the host; initViews and every callback use it.
     */
    private MapManagerActivity activity;

    private MapManagerViewModel mapModel;

    private MapPresenter presenter;

    /**
     * Read from the view model in initViews and must be non-null there, because its progress is
     * read right away.
     */
    private MapState mapState;

    private void onPostInit() {
        // The map view lives in the activity layout: the map that the robot builds is drawn there.
        presenter = new MapPresenter((MapBaseLayout) activity.findViewById(AppResources.id.basic_map), robotModel);
    }

    /**
     * Three model groups. The four fixed identifiers hide the progress circle and show a tip under
     * their own title. The two other named identifiers also hide it and use a dark text color. Any
     * other model keeps the circle and sets only the progress text.
     */
    private void initViews() {
        mapModel = activity.getPresenter();
        robotModel = mapModel.getRobotId();
        TilteBarView titleBar = getView().findViewById(AppResources.id.tbv_head);
        RelativeLayout buildingLayout = getView().findViewById(AppResources.id.rl_buildingMap);
        TextView progress = getView().findViewById(AppResources.id.tv_build_progress);
        CircleProgressView progressView = getView().findViewById(AppResources.id.progress_circular);
        TextView buildTip = getView().findViewById(AppResources.id.tv_build_tip);
        ApkInstaller installer = new ApkInstaller(activity, robotModel);
        installer.setInstallListener(new ApkInstaller.InstallListener() {
            @Override
            public void onComplete() {
                Intent intent = new Intent();
                intent.putExtra("trainFlag", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                activity.closeActivity();
            }
        });

        TextView buildingGuide = getView().findViewById(AppResources.id.tv_building_guide);
        buildingGuide.setText(MultiLangBuilder.getLoader().getString("lang_200325_143618_Gl0Q"));
        buildingGuide.setOnClickListener(v -> installer.startInstall());

        titleBar.getTitleBack().setOnClickListener(this::onBackClick);

        mapState = activity.getPresenter().getMapState();
        buildingLayout.setVisibility(View.VISIBLE);
        if ("DK_850".equals(robotModel) || "DK_850_CN".equals(robotModel)|| "k850_cn_h_k850".equals(robotModel) || "k850_ww_h_k850".equals(robotModel)) {
            progressView.setVisibility(View.GONE);
            buildTip.setVisibility(View.VISIBLE);
            titleBar.setTitle(MultiLangBuilder.getLoader().getString("lang_200806_101913_0fI9"));
            progress.setText(MultiLangBuilder.getLoader().getString("lang_211021_103606_NX3I"));
            buildTip.setText(MultiLangBuilder.getLoader().getString("lang_210422_105626_pkO4"));
        } else if ("DK_781_PLUS_CN".equals(robotModel) || "DK_781_PLUS".equals(robotModel)) {//The prompt style changes for this particular model
            progressView.setVisibility(View.GONE);
            buildTip.setVisibility(View.VISIBLE);

            //The new style of color
            progress.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), AppResources.color.color_2D2D2D));
            buildTip.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), AppResources.color.color_2D2D2D));

            titleBar.setTitle(MultiLangBuilder.getLoader().getString("robotlanid_10004"));
            progress.setText(MultiLangBuilder.getLoader().getString("lang_210804_133044_54iF"));
            buildTip.setText(MultiLangBuilder.getLoader().getString("lang_210422_105626_pkO4"));
        } else {
            titleBar.setTitle(MultiLangBuilder.getLoader().getString("robotlanid_10004"));
            progress.setText(MultiLangBuilder.getLoader().getString("lang_200727_102025_iTLj"));
        }
        // Progress is set in all three branches, including those where the circle is hidden.
        progressView.setProgress(mapState.getProgress());
    }

    private void onBackClick(View view) {
        activity.closeActivity();
    }

    /**
     * The arguments bundle is empty; the fragment takes all its data from the activity's view
     * model.
     */
    public static MapManagerNoMapFragment newInstance() {
        Bundle bundle = new Bundle();
        MapManagerNoMapFragment fragment = new MapManagerNoMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MapManagerActivity) getActivity();
        // initViews must run first: it sets robotModel, which onPostInit passes to MapPresenter.
        initViews();
        onPostInit();
    }

    @Override
    public void onMapEvent(int msg) {
        // Code 1 dismisses the progress dialog and draws the map info; codes other than 1 and 11
        // are ignored.
        if (msg == 1) {
            activity.dismissProgressDialog();
            presenter.setMapInfo(activity.getPresenter().getMapInfoV2());
        } else if (msg == 11) {
            //Location of the Charging Base
            Pos pos = activity.getPresenter().getPos();
            // Only the first charge position is drawn, and only when the list is non-empty.
            if (pos!=null && pos.getChargePos() != null && pos.getChargePos().size()>0) {
                presenter.addPosition((SinglePos) pos.getChargePos().get(0));
            }
        }
    }

    @Override
    public void onMapFailure(int msg) {
        // Failure codes other than 0 are ignored.
        if (msg == 0) {
            activity.dismissProgressDialog();
            activity.showTimeoutDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.fragment_map_manager_no_map;
    }
}
