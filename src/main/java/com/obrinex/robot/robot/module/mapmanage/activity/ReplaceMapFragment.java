/*
 * Shows the backup maps of one robot map, lets the user mark one as the favourite (locked) map,
 * and asks the robot to restore the selected backup. onActivityCreated takes the robot from the
 * hosting activity and the "mid" argument, builds the views, then picks a model by robot type,
 * registers this fragment as its callback and starts downloading the backup list behind a wait
 * dialog. Results come back through onSuccess and onError, keyed by type codes, and these rebuild
 * the thumbnail row and pager or refresh the lock state. The pager, the thumbnail row, the lock
 * icon and the next button all share currentIndex, and highlightItem keeps the row and lock icon
 * in step with it.
 */
package com.obrinex.robot.robot.module.mapmanage.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_ui.view.shadowView.ShadowButton;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.mapmanage.model.ReplaceMapListener;
import com.obrinex.robot.robot.module.mapmanage.model.ReplaceMapModel;
import com.obrinex.robot.robot.module.mapmanage.model.ReplaceMapStub;
import com.obrinex.robot.robot.module.mapmanage.model.ReplaceMapVM;
import com.obrinex.robot.robot.module.mapmanage.view.FrameImageView;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.BackupMapList;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotmanager.Robot;
import com.elnolor.rxgallery.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import app.toast.ToastUtils;

import java.util.List;

public class ReplaceMapFragment extends BaseFragment implements View.OnClickListener, ReplaceMapListener {

    private Robot robotManager;
    private BaseMapManager robotInfo;
    private TilteBarView titleBar;
    private LinearLayout frameContainer;
    private ViewPager viewPager;
    private LottieAnimationView animationView;
    private MapPagerAdapter mapPagerAdapter;
    private ImageView lockIcon;
    private ShadowButton nextButton;
    /**
     * Stays null until the first successful list load; the pager adapter, the thumbnail row and
     * both click paths check it or read it.
     */
    private List<BackupMapList> backupMaps;
    private ReplaceMapModel presenter;
    private String mapId;
    private RelativeLayout guideLayout;
    private boolean guideShown;
    /**
     * Width of one thumbnail in pixels, computed once in initViews and reused for every thumbnail.
     */
    private float itemWidth;
    /**
     * Shared position in backupMaps and in the thumbnail row; it is written by thumbnail taps and
     * page changes, and read by the next button, the lock button and the favour result.
     */
    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_replace_map;
    }

    /**
     * Needs robotManager and mapId set first, so it runs after initViews in onActivityCreated.
     */
    private void initPresenter(){
        robotInfo = robotManager.getConfig();
        if (robotManager instanceof AbstractRobotDevice) {
            presenter = new ReplaceMapStub((AbstractRobotDevice) robotManager);
        } else if (robotManager instanceof RobotDeviceBase) {
            presenter = new ReplaceMapVM((RobotDeviceBase) robotManager);
        }
        // The callback is registered before the download starts so the list result reaches
        // onSuccess or onError.
        presenter.setCallback(this);
        presenter.downloadBackupList(getActivity(), mapId);
        // The wait dialog stays up until onSuccess or onError dismisses it.
        showConfirmDialog();
    }

    /**
     * Adds one FrameImageView per backup in list order, so child i of the row, backupMaps entry i
     * and pager page i are the same map; updateLockStates and highlightItem rely on that matching
     * order.
     */
    private void addMapThumbnails() {
        if (backupMaps != null && backupMaps.size() > 0) {
            int index = 0;
            for (BackupMapList backupMap : backupMaps) {
                FrameImageView frameImageView = new FrameImageView(getActivity());
                // The loop counter keeps changing, so each listener captures its own copy of the
                // position.
                final int finalIndex = index;
                frameImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentIndex = finalIndex;
                        // setCurrentItem fires onPageSelected when the page actually changes,
                        // which highlights the same item a second time.
                        viewPager.setCurrentItem(currentIndex);
                        highlightItem(finalIndex);
                    }
                });
                frameImageView.setStrokeColor(Color.parseColor("#b4d1f2"));
                frameImageView.setStrokeWidth((int) getResources().getDimension(R.dimen.x4));
                // The padlock on each thumbnail starts out from the backup's favour flag.
                frameImageView.setShowLock(backupMap.getFavor());
                Picasso.get().load(backupMap.getUrl()).into(frameImageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int)itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                frameImageView.setLayoutParams(params);
                frameContainer.addView(frameImageView);
                index++;
            }
        }
        // It is called even with an empty list; highlightItem then loops over no children.
        highlightItem(0);
    }

    private void initViews() {
        titleBar = getView().findViewById(R.id.tbv_head);
        getView().findViewById(R.id.title_back).setOnClickListener(this);
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("robotlanid_10289"));
        frameContainer = getView().findViewById(R.id.FrameImageViews);
        nextButton = getView().findViewById(R.id.next_step);
        animationView = getView().findViewById(R.id.animationView);
        animationView.setAnimation(R.raw.mapfavor_lock);
        lockIcon = getView().findViewById(R.id.iv_lock);
        viewPager = getView().findViewById(R.id.viewPage);
        mapPagerAdapter = new MapPagerAdapter();

        nextButton.setOnClickListener(this);
        viewPager.setAdapter(mapPagerAdapter);

        guideLayout= getView().findViewById(R.id.rL_guide);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored per device id, so once the guide is dismissed it is not shown
                // again for that robot.
                GuidePrefs.setFlag(getActivity(),robotManager.getInfo().deviceId,"key_sp_replace_map",true);
                guideLayout.setVisibility(View.GONE);
            }
        });
        guideShown= GuidePrefs.getFlagOrDefault(getActivity(),robotManager.getInfo().deviceId,"key_sp_replace_map",false);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                highlightItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        lockIcon.setOnClickListener(this);

        // Five thumbnails fit in the window width minus two x55 outer margins and four x10 gaps;
        // for example, a 1080 px width with x55=55 and x10=10 gives (1080-110-40)/5 = 186 px.
        itemWidth = (getActivity().getWindow().getDecorView().getWidth() -
                (getResources().getDimension(R.dimen.x55) * 2) -
                (getResources().getDimension(R.dimen.x10) * 4)) / 5.0f;
    }

    /**
     * Keeps at most one thumbnail locked: favouring index i shows the lock on child i and clears
     * every other child, while unfavouring clears only child i.
     */
    private void updateLockStates(int index, boolean isFavor) {
        // 只能有一把锁是激活状态
        if (isFavor) {
            for (int i = 0; i < frameContainer.getChildCount(); i++) {
                FrameImageView frameImageView = (FrameImageView) frameContainer.getChildAt(i);
                if (index == i) {
                    frameImageView.setShowLock(true);
                } else {
                    frameImageView.setShowLock(false);
                }
            }
        } else {
            FrameImageView frameImageView = (FrameImageView) frameContainer.getChildAt(index);
            frameImageView.setShowLock(isFavor);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            goBack();
        } else if (id == R.id.next_step) {
            // Ignores the tap until the list has loaded or when the index is out of range.
            if (backupMaps == null || currentIndex >= backupMaps.size()) {
                return;
            }
            BackupMapList selectedMap = backupMaps.get(currentIndex);
            RobotMapInfo robotMapInfo = new RobotMapInfo();
            robotMapInfo.setMid(mapId);
            robotMapInfo.setAct("restore");
            robotMapInfo.setReMid(selectedMap.getId());
            // The request names the current map (mid), the action "restore" and the chosen backup
            // id (reMid); the result returns through the callback.
            presenter.applyMapInfo(robotMapInfo);
            showConfirmDialog();
            ArrayMap<String, String> arrayMap4 = new ArrayMap<>();
            arrayMap4.put("map_id", selectedMap.getId());
            BigDataReporter.getInstance().onReportTag("ROBOT_MAP_MANAGEMENT_REPLACE_USE");
        } else if (id == R.id.iv_lock && backupMaps != null && currentIndex < backupMaps.size()) {
            toggleFavorAt(currentIndex);
        }
    }

    /**
     * Sends a new object holding just the id and the inverted favour flag, so the list entry keeps
     * its old flag until onSuccess re-reads the list; the "collection_type" value is "0" when the
     * map is currently a favourite and "1" when it is not.
     */
    private void toggleFavor(BackupMapList backupMap){
        showConfirmDialog();
        BackupMapList favorMap = new BackupMapList();
        favorMap.setId(backupMap.getId());
        favorMap.setFavor(backupMap.getFavor() == true ? false : true);
        presenter.updateFavor(getActivity(), favorMap);
        String value = backupMap.getFavor() ? "0" : "1";
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("collection_type", value);
        arrayMap.put("map_id", backupMap.getId());
        BigDataReporter.getInstance().onReportTag("ROBOT_MAP_MANAGEMENT_REPLACE_KEEP");
    }

    private void toggleFavorAt(int index){
        BackupMapList backupMap = backupMaps.get(index);
        toggleFavor(backupMap);
    }

    private void setLockIcon(boolean active) {
        int iconResId = active ? R.drawable.lock : R.drawable.unlock;
        lockIcon.setImageResource(iconResId);
    }

    /**
     * Old listeners are removed before adding the new one so repeated plays do not stack end
     * handlers; when the animation ends, the view is hidden again.
     */
    private void playLockAnimation() {
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                animationView.setVisibility(View.GONE);
                                animationView.cancelAnimation();
                            }
                        }
        );
    }

    /**
     * For 1000 the backup list has arrived, so it shows the guide if it has not been seen, then
     * builds the thumbnails and refreshes the pager; for 10001 it re-reads the list and syncs the
     * lock icon and padlocks to the entry at currentIndex, playing the lock animation only when
     * that entry is now a favourite; for 10002 it shows a toast.
     */
    @Override
    public void onSuccess(int type) {
        if (type == 1000) {
            //若未展示过引导，则展示此页面引导
            if(!guideShown) {
                guideLayout.setVisibility(View.VISIBLE);
            }
            dismissConfirmDialog();
            backupMaps = presenter.getBackupMapList();
            addMapThumbnails();
            mapPagerAdapter.notifyDataSetChanged();
        } else if (type == 10001) {
            dismissConfirmDialog();
            backupMaps = presenter.getBackupMapList();
            // Assumes the refreshed list still has an entry at currentIndex.
            BackupMapList currentMap = backupMaps.get(currentIndex);
            boolean isLocked = currentMap.getFavor();
            setLockIcon(isLocked);
            updateLockStates(currentIndex, isLocked);
            if (isLocked) {
                playLockAnimation();
            }
        } else if (type == 10002) {
            ToastUtils.showTextWithDuration(getActivity(),MultiLangBuilder.getInstance().getString("robotlanid_10045"),0);
            dismissConfirmDialog();
        }
    }

    /**
     * Each of the three known types only closes the wait dialog; any other type leaves it open.
     */
    @Override
    public void onError(int type) {
        if (type == 1000) {
            dismissConfirmDialog();
        } else if (type == 10001) {
            dismissConfirmDialog();
        } else if (type == 10002) {
            dismissConfirmDialog();
        }
    }

    public void goBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The selected thumbnail gets x55 margins on both sides and a frame; the others get an x10
     * right margin, and child 0 also gets an x10 left margin when not selected. For example, with
     * position 2 the margins are (10,0,10,0), (0,0,10,0) and (55,0,55,0) for children 0 to 2. The
     * lock icon takes the selected thumbnail's lock state.
     */
    public void highlightItem(int position) {
        int childCount = frameContainer.getChildCount();
        int leftMargin = (int) getResources().getDimension(R.dimen.x55);
        int regularMargin = (int) getResources().getDimension(R.dimen.x10);

        for (int i = 0; i < childCount; i++) {
            FrameImageView frameImageView = (FrameImageView) frameContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameImageView.getLayoutParams();

            if (i == position) {
                params.setMargins(leftMargin, 0, leftMargin, 0);
                frameImageView.setShowFrame(true);

                setLockIcon(frameImageView.isShowLock());
            } else {
                if (i == 0) {
                    params.setMargins(regularMargin, 0, regularMargin, 0);
                } else {
                    params.setMargins(0, 0, regularMargin, 0);
                }
                frameImageView.setShowFrame(false);
            }
            frameImageView.setLayoutParams(params);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be MapManageActivity and the arguments must carry "mid"; views are built
        // before the presenter because its callbacks touch them.
        robotManager = ((MapManageActivity) getActivity()).robot;
        mapId = getArguments().getString("mid");
        initViews();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Backs the large view with one PhotoView per backup, loaded from its URL; the count is 0
     * until the list loads, and onSuccess then calls notifyDataSetChanged.
     */
    class MapPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (backupMaps == null || backupMaps.size() == 0) {
                return 0;
            }
            return backupMaps.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the PhotoView itself, so identity comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String url = backupMaps.get(position).getUrl();
            PhotoView photoView = new PhotoView(container.getContext());
            Picasso.get().load(url).into(photoView);
            container.addView(photoView);

            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);

        }
    }

}
