/*
 * Drives the mop water-amount card: it shows four water levels, the mop mute and duster reminder
 * states, and a preference entry. initViews looks up every view and initArrays puts the four level
 * rows into parallel arrays, so the constructor must run them in that order. bindData receives
 * robot data and updateWaterLevel redraws the rows, playing an SVGA animation only on the active
 * level. A click on a level changes the stored WaterInfo and passes it to the listener. The card
 * does not redraw on a click; the display only changes when bindData receives the next WaterInfo.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.k750.R;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class MopWaterCard extends LoadingCard implements View.OnClickListener {
    private TextView waterTitle, prefText;
    private TextView lowText, midText, highText, veryHighText;
    private TextView waterValueText;
    private ImageView lowIcon, midIcon, highIcon, veryHighIcon;
    private ImageView muteIcon, dusterIcon;
    private LinearLayout lowLayout, midLayout, highLayout, veryHighLayout, prefLayout;
    private SVGAImageView lowSvga, midSvga, highSvga, veryHighSvga;
    private SVGAParser svgaLoader;

    /**
     * The four parallel arrays are indexed by water level minus one, from level 1 at index 0 to
     * level 4 at index 3, so updateWaterLevel can walk them together.
     */
    private ImageView iconArray[] = new ImageView[4];
    private SVGAImageView svgaArray[] = new SVGAImageView[4];
    private TextView textArray[] = new TextView[4];
    private String svgaFileNames[] = new String[4];

    /**
     * Both must be set through their setters before onReload or a click runs, because those
     * methods call them directly.
     */
    protected CommandSender controller;
    protected WaterInfoListener listener;
    /**
     * Holds the last WaterInfo from bindData; onClick changes the amount on this same object and
     * passes it on.
     */
    private WaterInfo waterInfo;
    private String region;

    public MopWaterCard(ViewHost owner) {
        super(owner);
        // initArrays copies the references that initViews fills, so calling it first would store
        // nulls in the arrays.
        initViews();
        initArrays();
    }

    /**
     * Only a running animation is stopped, passing true so its frame is cleared as well;
     * View.clearAnimation is called in every case.
     */
    private void stopSvga(SVGAImageView view) {
        if (view.isAnimating()) {
            view.stopAnimation(true);
        }
        view.clearAnimation();

    }

    /**
     * Must run after initViews. The parser is built from the owner's context and decodes the asset
     * files for playSvga.
     */
    private void initArrays() {
        svgaLoader = new SVGAParser(owner.getContext());

        iconArray[0] = lowIcon;
        iconArray[1] = midIcon;
        iconArray[2] = highIcon;
        iconArray[3] = veryHighIcon;

        svgaArray[0] = lowSvga;
        svgaArray[1] = midSvga;
        svgaArray[2] = highSvga;
        svgaArray[3] = veryHighSvga;

        textArray[0] = lowText;
        textArray[1] = midText;
        textArray[2] = highText;
        textArray[3] = veryHighText;

        svgaFileNames[0] = "water_low.svga";
        svgaFileNames[1] = "water_medium.svga";
        svgaFileNames[2] = "water_high.svga";
        svgaFileNames[3] = "water_very_high.svga";
    }

    private void initViews() {
        waterTitle = owner.getView().findViewById(R.id.mop_water);
        prefText = owner.getView().findViewById(R.id.mop_pref);
        lowText = owner.getView().findViewById(R.id.water_low_txt);
        midText = owner.getView().findViewById(R.id.water_mid_txt);
        highText = owner.getView().findViewById(R.id.water_high_txt);
        veryHighText = owner.getView().findViewById(R.id.water_very_high_txt);

        waterValueText = owner.getView().findViewById(R.id.mop_water_value);

        lowIcon = owner.getView().findViewById(R.id.water_icon_low);
        midIcon = owner.getView().findViewById(R.id.water_icon_mid);
        highIcon = owner.getView().findViewById(R.id.water_icon_high);
        veryHighIcon = owner.getView().findViewById(R.id.water_icon_very_high);

        dusterIcon = owner.getView().findViewById(R.id.dv3ss_mop_duster_remider);
        muteIcon = owner.getView().findViewById(R.id.dv3ss_mop_mop_mute);

        lowLayout = owner.getView().findViewById(R.id.water_low_lay);
        midLayout = owner.getView().findViewById(R.id.water_mid_lay);
        highLayout = owner.getView().findViewById(R.id.water_high_lay);
        veryHighLayout = owner.getView().findViewById(R.id.water_very_high_lay);
        prefLayout = owner.getView().findViewById(R.id.water_pref_lay);

        lowSvga = owner.getView().findViewById(R.id.water_low_svga);
        midSvga = owner.getView().findViewById(R.id.water_mid_svga);
        highSvga = owner.getView().findViewById(R.id.water_high_svga);
        veryHighSvga = owner.getView().findViewById(R.id.water_very_high_svga);

        // With one loop and no clear after stop, a played animation ends on its last frame and
        // keeps showing it until stopSvga clears it.
        lowSvga.setLoops(1);
        midSvga.setLoops(1);
        highSvga.setLoops(1);
        veryHighSvga.setLoops(1);

        lowSvga.setClearsAfterStop(false);
        midSvga.setClearsAfterStop(false);
        highSvga.setClearsAfterStop(false);
        veryHighSvga.setClearsAfterStop(false);

        waterTitle.setText(MultiLangBuilder.getInstance().getString("notice_wateryield_title"));
        prefText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143614_I63B"));

        lowText.setText(MultiLangBuilder.getInstance().getString("clean_water_leve_low"));
        midText.setText(MultiLangBuilder.getInstance().getString("clean_water_level_middle"));
        highText.setText(MultiLangBuilder.getInstance().getString("clean_water_level_large"));
        veryHighText.setText(MultiLangBuilder.getInstance().getString("clean_water_level_very_large"));

        // All five rows share this card as their listener, and onClick tells them apart by view
        // id.
        lowLayout.setOnClickListener(this);
        midLayout.setOnClickListener(this);
        highLayout.setOnClickListener(this);
        veryHighLayout.setOnClickListener(this);
        prefLayout.setOnClickListener(this);
    }

    /**
     * Levels 1 to 4 each map to a fixed label under "water_level" before ROBOT_WATER_CHANGE is
     * reported; any other level is still reported, with an empty map.
     */
    private void reportWaterLevel(int level) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        if(level == 1) {
            arrayMap.put("water_level", "低");
        } else if(level == 2) {
            arrayMap.put("water_level", "中");
        } else if(level == 3) {
            arrayMap.put("water_level", "高");
        } else if(level == 4) {
            arrayMap.put("water_level", "超高");
        }
        BigDataReporter.getInstance().onReportEvent("ROBOT_WATER_CHANGE", arrayMap);
    }

    /**
     * Shows the level's localized name and marks the matching row as active. For a level outside 1
     * to 4 the value text is empty, every animation is stopped and hidden, every icon is shown and
     * every label gets the inactive colour.
     */
    private void updateWaterLevel(int level) {
        String value = "";

        switch (level) {
            case 1:
                value = MultiLangBuilder.getInstance().getString("clean_water_leve_low");
                break;
            case 2:
                value = MultiLangBuilder.getInstance().getString("clean_water_level_middle");
                break;
            case 3:
                value = MultiLangBuilder.getInstance().getString("clean_water_level_large");
                break;
            case 4:
                value = MultiLangBuilder.getInstance().getString("clean_water_level_very_large");
                break;
        }

        waterValueText.setText(value);
        int index = 1;
        // index runs from 1 to 4 alongside the array, so svgaFileNames[level - 1] is read only
        // when level equals an index and always stays in range. Example: level 3 plays
        // water_high.svga in highSvga, and the other three animations are stopped and hidden.
        for(SVGAImageView view : svgaArray) {
            if(level == index) {
                view.setVisibility(View.VISIBLE);
                playSvga(svgaFileNames[level - 1], view);
            } else {
                stopSvga(view);
                view.setVisibility(View.GONE);
            }
            index++;
        }

        index = 1;
        // The active row hides its static icon so its animation takes that place; every other row
        // shows its icon.
        for(ImageView view : iconArray) {
            if(level == index) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            index++;
        }


        index = 1;
        // The active label gets one colour resource and every other label gets the second.
        for(TextView view : textArray) {
            if(level == index) {
                view.setTextColor(owner.getContext().getResources().getColor(R.color.color_005eb8));
            } else {
                view.setTextColor(owner.getContext().getResources().getColor(R.color.color_a4b3bf));
            }
            index++;
        }

    }

    /**
     * The asset is decoded again on every call, and the callback sets a new drawable before
     * starting it. A decode error is only logged, and the view keeps what it showed before.
     */
    private void playSvga(String filePath, SVGAImageView view) {
        svgaLoader.decodeFromAssets(filePath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                view.setImageDrawable(drawable);
                view.startAnimation();
            }

            @Override
            public void onError() {
                Log.e("SVGAERROR" , "onError: ");
            }
        });
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.mop_loadingView;
    }

    @Override
    protected void onReload() {
        // Requests fresh mop data; the answer arrives later through bindData.
        controller.sendCommand(CmdType.CMD_REFRESH_MOP);
    }

    @Override
    public void bindData(Object data) {
        if(data != null) {
            if(data instanceof WaterInfo) {
                waterInfo = (WaterInfo)data;
                Integer water = waterInfo.getAmount();
                waterInfo.getSweepType();
                waterInfo.getType();
                updateWaterLevel(water);
            }
            if(data instanceof MopMute) {
                MopMute mute = (MopMute)data;
                // Only an enable value of 1 selects the icon; any other value deselects it.
                muteIcon.setSelected(mute.getEnable() == 1);
            }
            if(data instanceof DusterRemind) {
                DusterRemind dusterRemind = (DusterRemind) data;
                dusterIcon.setSelected(dusterRemind.getEnable() == 1);
            }
        }
    }

    @Override
    public void setLoadingState(int state) {
        super.setLoadingState(state);
        // State -1 shows the content. Any other state hides it with INVISIBLE, which keeps its
        // space in the layout.
        if(state != -1) {
            owner.getView().findViewById(R.id.mop_lay).setVisibility(View.INVISIBLE);
        } else {
            owner.getView().findViewById(R.id.mop_lay).setVisibility(View.VISIBLE);
        }
    }

    public void setController(CommandSender controller) {
        this.controller = controller;
    }

    public void setListener(WaterInfoListener waterInfoListener) {
        this.listener = waterInfoListener;
    }

    public void setRegion(String region) {
        this.region = region;
        // A region string that contains "CN" anywhere hides the outer layout of the very-high
        // option; any other region shows it.
        owner.getView().findViewById(R.id.water_very_high_out_lay).setVisibility(region.contains("CN") ? View.GONE : View.VISIBLE);
    }

    private void resetWaterLevel(int level) {
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.water_low_lay) {
            waterInfo.setAmount(1);
            listener.onWaterInfoChanged(waterInfo);
            reportWaterLevel(1);
        } else if(v.getId() == R.id.water_mid_lay) {
            waterInfo.setAmount(2);
            listener.onWaterInfoChanged(waterInfo);
            reportWaterLevel(2);
        } else if(v.getId() == R.id.water_high_lay) {
            waterInfo.setAmount(3);
            listener.onWaterInfoChanged(waterInfo);
            reportWaterLevel(3);
        } else if(v.getId() == R.id.water_pref_lay) {
            controller.sendCommand(CmdType.CMD_MOP_PREF);
        } else if(v.getId() == R.id.water_very_high_lay) {
            waterInfo.setAmount(4);
            listener.onWaterInfoChanged(waterInfo);
            reportWaterLevel(4);
        }
    }
}
