/*
 * Shows a tabbed "more" menu built from the module's JSON options, with one MoreListTabFragment
 * per item group and an optional first-run guide. onModuleLoaded parses the options into
 * moreLists, titles and guideItems. onCreate sets up the title bar and views, requests water-tank
 * info to prune items, schedules the guide and registers the reset-map receiver. onResume builds
 * the tabs the first time; on later resumes it requests water info again and refreshes each
 * fragment, unless a dismiss broadcast asked it to skip once. Fragments fetch their lists back
 * through getItemsForTitle, so they share the same ArrayList instances that filterItems edits in
 * place.
 */
package com.obrinex.module.more_list_v1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callback.ResponseCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.view.SmoothViewPagerV2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_ui.view.tabhost.SlidingTabLayout;
import com.obrinex.libs.guide.guide.script.ClipScriptGuide;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.module.more_list_v1.guide.GuideInfo;
import com.obrinex.module.more_list_v1.guide.MoreGuideManager;
import com.obrinex.module.more_list_v1.guide.MoreUIScriptBuilder;
import com.obrinex.module.more_list_v1.guide.ShownGuideInfo;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;

public class MoreActivity extends BaseModuleActivity implements ScriptGuide.Callback2 {

    /**
     * Broadcast action that makes ResetReceiver finish this activity.
     */
    private static final String ACTION_RESET_MAP_OK = "com.obrinex.global.app.RESET_MAP_OK";

    /**
     * Broadcast action that makes ResetReceiver set skipResume, so the next onResume does nothing.
     */
    private static final String ACTION_RESET_MAP_DIALOG_DISMISS = "com.obrinex.global.app.RESET_MAP_DIALOG_DISMISS";

    /**
     * Item groups keyed by tab title, in insertion order; each raw ArrayList holds MoreListItem
     * objects. onModuleLoaded replaces the map, and filterItems removes entries from its lists in
     * place.
     */
    private LinkedHashMap<String, ArrayList> moreLists = new LinkedHashMap<String, ArrayList>();

    /**
     * Tab titles from the options' "titles" array, passed to MoreListUtils.buildItemGroups.
     */
    private List<String> titles;

    /**
     * Created on the first setupTabs call and reused after that.
     */
    private MyPagerAdapter pagerAdapter;

    private SlidingTabLayout tabLayout;

    private SmoothViewPagerV2 viewPager;

    /**
     * One fragment per moreLists entry, in the same order; setupTabs rebuilds it and
     * MyPagerAdapter reads it directly.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<Fragment>();

    /*是否显示新手引导*/
    private boolean hasNewGuide = false;

    /**
     * Parsed from "newGuide.guides"; showGuides may insert a ShownGuideInfo marker at index 0 of
     * this same list.
     */
    private ArrayList<GuideInfo> guideItems = new ArrayList<GuideInfo>();

    private LottieAnimationView loadingAnimation;

    /**
     * Kept so that a tap while a run is still active is ignored.
     */
    private ValueAnimator locateAnimator;

    private ResetReceiver resetReceiver;

    private LocalBroadcastManager localBroadcastManager;

    private boolean skipResume; //重置地图弹窗关闭后跳过下一次onResume

    /**
     * Found by setTitleBarText; setupTabs calls it without a null check, so the lookup must
     * succeed before tabs are built.
     */
    private TilteBarView titleBar;

    private boolean  supportColumns;

    /**
     * Each fragment receives only its group title as an argument and later pulls its items through
     * getItemsForTitle. With one group the tab strip is hidden and the title bar's bottom line is
     * shown instead; with two or more groups the strip is shown. The adapter is set again on every
     * call so the pager reads the rebuilt tabFragments.
     */
    private void setupTabs(LinkedHashMap<String, ArrayList> moreLists) {
        tabFragments.clear();
        for (Map.Entry<String, ArrayList> entry : moreLists.entrySet()) {
            Fragment fragment = new MoreListTabFragment();
            final Bundle b = new Bundle();
            b.putString("title", entry.getKey());
            fragment.setArguments(b);
			tabFragments.add(fragment);
        }

        if (pagerAdapter == null) {
            pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        }
        if (moreLists.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            titleBar.setBottomLineVisible(false);
        } else {
            tabLayout.setVisibility(View.GONE);
            titleBar.setBottomLineVisible(true);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    private void sendPlaySoundCommand() {
        // Fire-and-forget request that asks the device to play a sound; both callbacks ignore the
        // result.
        ModuleObject moduleObject = new ModuleObject(new MQTTObject("playSound", ""));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

    /**
     * Asks for the cached water info and then prunes the menu; a failed request counts as no water
     * tank. For example, enable 1 with type 2 gives true, while enable 1 with type 1, or a missing
     * enable, gives false.
     */
    private void loadWaterInfo() {
        ModuleObject moduleObject = new ModuleObject(
                new ModuleDataObject("get_cache_data", "CALCED_waterinfo"));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                filterItems(false);
            }

            @Override
            public void onSuccess(String s) {
                WaterInfo waterInfo = new Gson().fromJson(s, WaterInfo.class);
                boolean isSupport = false;
                // Gson returns null for an empty response, and enable may be absent; both cases
                // leave isSupport false.
                if (waterInfo != null && waterInfo.getEnable() != null) {
                    isSupport = waterInfo.getEnable() == 1 && waterInfo.getType() != null &&
                            waterInfo.getType() == 2;
                }
                filterItems(isSupport);
            }
        });
    }

    /**
     * Removes at most the two keyed items from every group, through the iterator so the loop keeps
     * going after a removal. Removal is permanent for this activity: a later call with true does
     * not bring an item back. Fragments see the change on their next updateVisibleItems because
     * they hold these same lists.
     */
    private void filterItems(boolean hasWaterInfo) {
        //        无水箱过滤强效拖地模式
        String country = RobotBaseManager.getInstance().getCountry();
        for (Map.Entry<String, ArrayList> entry : moreLists.entrySet()) {
            // Unchecked use of the raw list; every element must be a MoreListItem.
            Iterator<MoreListItem> listIterator = entry.getValue().iterator();
            while (listIterator.hasNext()) {
                MoreListItem item = listIterator.next();
                if ("强效拖地模式".equals(item.key)) {
                    if (!hasWaterInfo) {
                        listIterator.remove();
                    }
                } else if ("adavance_mode".equals(item.key)) {
                    //CN 地区过滤高级模式
                    if ("CN".equals(country)) {
                        listIterator.remove();
                    }
                }
            }
        }
    }

	/**
	 * Binds the pager, tab strip and Lottie view, and wires the locate button to play the locate
	 * animation. The labeled loop stops at the first item routed to "findme" in any group.
	 */
	private void initViews() {
		tabLayout = findViewById(AppResources.id.pager_indic);
        viewPager = findViewById(AppResources.id.viewp);

        loadingAnimation = findViewById(AppResources.id.lottie_animation);
        loadingAnimation.setVisibility(View.GONE);
        // setCanScroll(false) is called on the pager here, before the tabs are built.
        viewPager.setCanScroll(false);
		findViewById(AppResources.id.locate_deebot).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    Analytics.getInstance().onEvent("ROBOT_FIND_DEVICE");
			    loadingAnimation.setVisibility(View.VISIBLE);
                playLocateAnimation(loadingAnimation);
			}
        });

		/*如果菜单中已有findme项，此按钮不用了*/
        OUTTER:
        for (Map.Entry<String, ArrayList> entry : moreLists.entrySet()) {
            for (MoreListItem item : (ArrayList<MoreListItem>) entry.getValue()) {
                if ("findme".equals(item.route)) {
                    findViewById(AppResources.id.locate_deebot).setVisibility(View.GONE);
                    break OUTTER;
                }
            }
        }
	}

    /**
     * One receiver instance serves both actions, so onDestroy can unregister it with a single
     * call.
     */
    private void registerResetReceiver() {
        resetReceiver = new ResetReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(resetReceiver, new IntentFilter(ACTION_RESET_MAP_OK));
        localBroadcastManager.registerReceiver(resetReceiver, new IntentFilter(ACTION_RESET_MAP_DIALOG_DISMISS));
    }

    /**
     * Returns early while a previous run is active, and in that case no sound command is sent. The
     * animator runs from 0 to 2 over twice the clip's duration, and each value is folded into 0..1
     * and applied as Lottie progress, so the clip plays twice. The view is hidden again when the
     * animator ends.
     */
    private void playLocateAnimation(LottieAnimationView lottieAnimation) {
        if (locateAnimator != null && locateAnimator.isRunning()) {
            return;
        }
        long dur = lottieAnimation.getDuration();
        //播放两遍动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 2F).setDuration(dur * 2L);
        locateAnimator = valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float mcurrentFloatPlayTime = (float) valueAnimator.getAnimatedValue();
                //将进度折算回 0~1 的区间
                while (mcurrentFloatPlayTime - 1 > 0) {
                    mcurrentFloatPlayTime = mcurrentFloatPlayTime - 1;
                }
                lottieAnimation.setProgress(mcurrentFloatPlayTime);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // This hides the loadingAnimation field, which is the same view that initViews
                // passes in.
                loadingAnimation.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();

        //sendPlaySound command
        sendPlaySoundCommand();
    }

    /*建议在initViews后调用，在oncreate中调用*/
    protected void showNewGuide() {
        // Runs only when onModuleLoaded found a non-empty guide list, and only if no guide has
        // been recorded as shown for the current robot's did.
        if (!hasNewGuide) {
            return;
        }
        if (!MoreGuideManager.isMoreGuideShown(this, LanguageProvider.getInstance().getRobotInfo().getDid())) {
            // After 500 ms the guide is built on the main thread. showGuides skips any guide whose
            // row has no view yet, so rows not laid out by then get no tip.
            new Handler(getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // This activity serves as both the context and the Callback2, whose
                            // onFinish records the guide as shown.
                            final ScriptGuide guide = new ClipScriptGuide(MoreActivity.this, MoreActivity.this);

                            MoreGuideManager tipManager = new MoreGuideManager(guide);

                            showGuides(tipManager, guideItems);

                            guide.start();
                        }
                    },
                    500);
        }
    }

    /**
     * Always looks in the first tab's fragment, whichever group the guide belongs to. It returns
     * null when there are no tabs, or when no view holder exists at that adapter position.
     */
    protected View getTabItemView(int item) {
        if (tabFragments == null || tabFragments.size() == 0) {
            return null;
        }
        final Fragment tabFrag = tabFragments.get(0);
        View view = null;
        if (tabFrag instanceof MoreListTabFragment) {
            view = ((MoreListTabFragment) tabFrag).getItemViewAt(item);
        }
        return view;
    }

    /**
     * With exactly one group, the title is ignored and that group is returned. Otherwise the title
     * is looked up in the map, giving null for an unknown title. The stored list itself is
     * returned, so callers see later edits from filterItems.
     */
    public ArrayList<MoreListItem> getItemsForTitle(String title) {
        if (moreLists.size() == 1) {
            return (ArrayList<MoreListItem>) moreLists.entrySet().iterator().next().getValue();
        }
        return moreLists.get(title);
    }


    /**
     * Makes sure a ShownGuideInfo marker sits at index 0, then marks the last marker (scanning
     * from the end) as shown. It then walks the list: each marker passes its shown flag to
     * tipManager.init, and each other item adds a tip for its row if that row's view exists.
     * Because the marker is inserted into guideItems itself, a second call finds it and adds no
     * second marker.
     */
    protected void showGuides(MoreGuideManager tipManager, ArrayList<GuideInfo> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        //是否包含标志项
        if (!(items.get(0) instanceof ShownGuideInfo)) {
            items.add(0, new ShownGuideInfo());
        }
        ShownGuideInfo guide = null;
        for (int i = items.size() - 1; i >= 0; i--) {
            GuideInfo item = items.get(i);
            if (item instanceof ShownGuideInfo) {
                guide = (ShownGuideInfo) item;
                guide.setShown(true);
                break;
            }
        }
        for (GuideInfo item : items) {
            if (item instanceof ShownGuideInfo) {
                //此信息只记录是否第一次显示
                tipManager.init(((ShownGuideInfo) item).isShown());
                continue;
            }
            // item.index is the guide's showIndex, used as an adapter position in the first tab.
            View view = getTabItemView(item.index);
            if (view != null) {
                tipManager.addTipWithFlag(item.index, view, MultiLangBuilder.getLoader().getText(item.text),
                        item.place, item.highlight);
            }
        }
    }

    /**
     * titleValue is a translation key. If the view is not found, titleBar is left null.
     */
    public void setTitleBarText(int viewId, String titleValue) {
        titleBar = findViewById(viewId);
        if (null == titleBar) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getLoader().getText(titleValue));
    }


    /**
     * Callback2 hook: records the guide as shown for the current robot's did, so showNewGuide
     * skips it next time, then leaves through onBackPressed.
     */
    @Override
    public void onFinish() {
        MoreGuideManager.setMoreGuideShown(this, LanguageProvider.getInstance().getRobotInfo().getDid(), true);
    	onBackPressed();
    }

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
         // setTitleBarText must run before any call to setupTabs, because setupTabs uses titleBar;
         // the tabs themselves are built later, in onResume.
         super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.more_activity_v1);
        setTitleBarText(AppResources.id.tbv_head, "common_more");
        initViews();
        loadWaterInfo();
        showNewGuide();
		registerResetReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that is destroyed before registerResetReceiver ran.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(resetReceiver);
        }
    }

    @Override
    protected void onResume() {
        // There are three cases. If a dismiss broadcast set skipResume, the flag is consumed and
        // nothing else happens. If no tabs exist yet, they are built. Otherwise water info is
        // requested again and every fragment refills its visible list.
        super.onResume();
        if (skipResume) {
            skipResume = false;
        } else if (tabFragments == null || tabFragments.size() == 0) {
            setupTabs(moreLists);
        } else {
            loadWaterInfo();
            for (Fragment fragment : tabFragments) {
                ((MoreListTabFragment) fragment).refreshItems();
            }
        }
    }

    @Override
	protected void onModuleLoaded() {
    	super.onModuleLoaded();
        String opt = module.getOptions();
        JsonParser parser = new JsonParser();
        JsonElement opElement = parser.parse(opt);
        if (opElement.isJsonObject()) {
            supportColumns = opElement.getAsJsonObject().get("supportColumns").getAsInt() == 1;
            JsonArray titlesJson = opElement.getAsJsonObject().getAsJsonArray("titles");
            titles = new ArrayList<>();
            for (JsonElement te : titlesJson) {
                titles.add(te.getAsString());
            }
            JsonArray moreListJson = opElement.getAsJsonObject().getAsJsonArray("moreList");
            if (moreListJson.isJsonArray()) {
                moreLists = MoreListUtils.buildItemGroups(moreListJson, titles);
            }
            if (moreLists == null) {
                moreLists = new LinkedHashMap<String, ArrayList>();
            }
            // A "newGuide" object with a non-empty "guides" array turns the guide on; otherwise
            // hasNewGuide is false.
            if (opElement.getAsJsonObject().has("newGuide")) {
                hasNewGuide = true;
                JsonArray guideJson = opElement.getAsJsonObject()
                        .getAsJsonObject("newGuide").getAsJsonArray("guides");
                if (guideJson != null && guideJson.size()>0) {
                    guideItems = new ArrayList<GuideInfo>();
                    for (int index = 0; index < guideJson.size(); index++) {
                        GuideInfo item = null;
                        JsonObject guideObject = guideJson.get(index).getAsJsonObject();
                        int showIndex = guideObject.get("showIndex").getAsInt();
                        int place = guideObject.get("position").getAsInt();
                        String locale = guideObject.get("guideTitle").getAsString();
                        // Position 0 maps to TOP and any other value to BOTTOM. The last flag is
                        // true only for the final entry: with three guides, only index 2 gets
                        // true.
                        item = new GuideInfo(showIndex, locale,
                                place == 0 ? MoreUIScriptBuilder.InfoPlace.TOP : MoreUIScriptBuilder.InfoPlace.BOTTOM,
                                index == guideJson.size() - 1);
                        guideItems.add(item);
                    }
                } else {
                    hasNewGuide = false;
                }
            } else {
                hasNewGuide = false;
            }
        }
	}
    
	@Override
	protected BaseModuleLauncher getModuleLauncher() {
    	return ModuleLauncher.getInstance();
	}

    /**
     * Closes the activity; the View parameter lets it serve as a click handler.
     */
    public void title_left(View v) {
        finish();
    }

    /**
     * Reads the outer tabFragments on every call, so it always reflects the list as setupTabs last
     * rebuilt it. Page titles are the group keys translated through MultiLangBuilder, with an
     * empty key if the argument is missing.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = tabFragments.get(position).getArguments().getString("title", "");

            return MultiLangBuilder.getLoader().getText(title);
        }
    }

    private class ResetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Intents without an action are ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (ACTION_RESET_MAP_OK.equals(intent.getAction())) {
                MoreActivity.this.finish();
            } else if (ACTION_RESET_MAP_DIALOG_DISMISS.equals(intent.getAction())) {
                skipResume = true;
            }
        }
    }
}
