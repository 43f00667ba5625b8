/*
 * Shows three suction-level options, numbered 0, 1 and 2, and keeps their highlight in step with
 * the level reported back through bindData. A click only sends the matching speed command, logs an
 * analytics event and sets the parsering flag. The on-screen selection changes when a Speed object
 * later reaches bindData and updateLevel runs. If that update follows a click, the chosen option
 * plays a one-shot SVGA animation decoded from assets; otherwise it shows a static selected icon.
 * setLoadingState hides the option row for any state but -1, and onReload asks for the speed again
 * through the CommandSender.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.k750.R;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 风量折叠类
 */
public class WindLevelPanel extends LoadingCard implements View.OnClickListener {

    protected CommandSender commandSender;
    private TextView windStrandTxt;
    private TextView windMidTxt;
    private TextView windStrongTxt;
    private LinearLayout windStrandLay;
    private LinearLayout windMidLay;
    private LinearLayout windStrongLay;
    private TextView windTxt;
    private TextView windValueTxt;
    private SVGAImageView windStrandSvga;
    private SVGAImageView windMidSvga;
    private SVGAImageView windStrongSvga;
    private SVGAParser svgaParser;

    private Integer level;

    /**
     * Set by each click and cleared by the next updateLevel call for a level from 0 to 2, so only
     * one reported update after a click animates; a level outside 0 to 2 leaves the flag set.
     */
    private boolean parsering = false;

    public WindLevelPanel(ViewHost owner) {
        super(owner);
        initViews();
    }

    private void initViews() {
        windTxt = owner.getView().findViewById(R.id.wind);
        windStrandTxt = owner.getView().findViewById(R.id.wind_stand_txt);
        windMidTxt = owner.getView().findViewById(R.id.wind_mid_txt);
        windStrongTxt = owner.getView().findViewById(R.id.wind_strong_txt);
        windValueTxt = owner.getView().findViewById(R.id.wind_value);

        windStrandLay = owner.getView().findViewById(R.id.wind_stand_lay);
        windMidLay = owner.getView().findViewById(R.id.wind_mid_lay);
        windStrongLay = owner.getView().findViewById(R.id.wind_strong_lay);

        windStrandSvga = owner.getView().findViewById(R.id.wind_svga_stand);
        windMidSvga = owner.getView().findViewById(R.id.wind_svga_mid);
        windStrongSvga = owner.getView().findViewById(R.id.wind_svga_strong);

        // The parser is built from the host context at construction, so getContext() must already
        // be usable when the panel is created.
        svgaParser = new SVGAParser(owner.getContext());

        // Each animation plays once, and because clearing after stop is turned off, its last frame
        // stays on screen as the selected look.
        windStrandSvga.setLoops(1);
        windStrandSvga.setClearsAfterStop(false);
        windMidSvga.setLoops(1);
        windMidSvga.setClearsAfterStop(false);
        windStrongSvga.setLoops(1);
        windStrongSvga.setClearsAfterStop(false);
        windStrandLay.setOnClickListener(this);
        windMidLay.setOnClickListener(this);
        windStrongLay.setOnClickListener(this);

        windTxt.setText(MultiLangBuilder.getInstance().getString("lang_200325_143614_gi3Y"));
        windStrandTxt.setText(MultiLangBuilder.getInstance().getString("clean_suction_standard"));//标准
        windMidTxt.setText(MultiLangBuilder.getInstance().getString("clean_suction_strong"));//强力
        // The third label uses the same key as the level 2 value text and its analytics value.
        windStrongTxt.setText(MultiLangBuilder.getInstance().getString("robotlanid_10185"));
    }


    /**
     * Maps 0 and 1 to the standard and strong labels and any other value to the third label.
     * Values are localized strings, so the reported text depends on the current language. Example:
     * reportWindLevel(2) sends ROBOT_WIND_CHANGE with wind_level set to the robotlanid_10185 text.
     */
    private void reportWindLevel(int windLevel) {

        ArrayMap<String, String> properties = new ArrayMap<>();
        if (windLevel == 0) {
            properties.put("wind_level", MultiLangBuilder.getInstance().getString("clean_suction_standard"));
        } else if (windLevel == 1) {
            properties.put("wind_level", MultiLangBuilder.getInstance().getString("clean_suction_strong"));

        } else {
            properties.put("wind_level", MultiLangBuilder.getInstance().getString("robotlanid_10185"));
        }
        BigDataReporter.getInstance().onReportEvent("ROBOT_WIND_CHANGE", properties);
    }

    /**
     * Colours the label for the matching level blue and the others gray, sets the value text, and
     * resets the other two icons to their normal drawables. Resources are fetched again on each
     * call. A level outside 0 to 2 turns all three labels gray and leaves the icons and the value
     * text unchanged.
     */
    private void updateLevel(Integer level) {
        this.level = level;
        int blue = owner.getContext().getResources().getColor(R.color.color_005eb8);
        int gray = owner.getContext().getResources().getColor(R.color.color_a4b3bf);

        Drawable standBitmapNormal = owner.getContext().getResources().getDrawable(R.drawable.wind_standard_normal);
        Drawable strongBitmapNormal = owner.getContext().getResources().getDrawable(R.drawable.wind_strong_normal);
        Drawable midBitmapNormal = owner.getContext().getResources().getDrawable(R.drawable.wind_mid_normal);

        Drawable standBitmapSelect = owner.getContext().getResources().getDrawable(R.drawable.wind_standard_normal_select);
        Drawable strongBitmapSelect = owner.getContext().getResources().getDrawable(R.drawable.wind_strong_normal_select);
        Drawable midBitmapSelect = owner.getContext().getResources().getDrawable(R.drawable.wind_mid_normal_select);


        windStrandTxt.setTextColor(level == 0 ? blue : gray);
        windMidTxt.setTextColor(level == 1 ? blue : gray);
        windStrongTxt.setTextColor(level == 2 ? blue : gray);
        if (level == 0) {
            windValueTxt.setText(MultiLangBuilder.getInstance().getString("clean_suction_standard"));
            windStrongSvga.setImageDrawable(strongBitmapNormal);
            windMidSvga.setImageDrawable(midBitmapNormal);
            // The flag is cleared before decoding, so later updates for the same level show the
            // static selected icon instead of decoding again. Decoding is asynchronous: the
            // animation replaces the icon only when onComplete runs, and on error only a log line
            // is written while the icon keeps its previous drawable.
            if (parsering){
                parsering = false;
                svgaParser.decodeFromAssets("wind_low.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        windStrandSvga.setImageDrawable(drawable);
                        windStrandSvga.startAnimation();
                    }

                    @Override
                    public void onError() {
                        Log.e("SVGAERROR", "onError: ");
                    }
                });
            }else {
                windStrandSvga.setImageDrawable(standBitmapSelect);
            }
        } else if (level == 1) {
            windValueTxt.setText(MultiLangBuilder.getInstance().getString("clean_suction_strong"));
            windStrandSvga.setImageDrawable(standBitmapNormal);
            windStrongSvga.setImageDrawable(strongBitmapNormal);
            // Same pattern as level 0, using the medium asset on the middle icon.
            if (parsering){
                parsering = false;
                svgaParser.decodeFromAssets("wind_medium.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        windMidSvga.setImageDrawable(drawable);
                        windMidSvga.startAnimation();

                    }

                    @Override
                    public void onError() {
                        Log.e("SVGAERROR", "onError: ");
                    }
                });
            }else {
                windMidSvga.setImageDrawable(midBitmapSelect);
            }
        } else if (level == 2) {
            windValueTxt.setText(MultiLangBuilder.getInstance().getString("robotlanid_10185"));
            windStrandSvga.setImageDrawable(standBitmapNormal);
            windMidSvga.setImageDrawable(midBitmapNormal);
            // Same pattern again, using the high asset on the third icon.
            if (parsering){
                parsering = false;
                svgaParser.decodeFromAssets("wind_high.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        windStrongSvga.setImageDrawable(drawable);
                        windStrongSvga.startAnimation();
                    }

                    @Override
                    public void onError() {
                        Log.e("SVGAERROR", "onError: ");
                    }
                });
            }else {
                windStrongSvga.setImageDrawable(strongBitmapSelect);
            }
        }


    }

    @Override
    protected int getLoadingViewId() {
        return R.id.speed_loadingView;
    }

    @Override
    protected void onReload() {
        // Asks for the current speed again; commandSender must have been set first.
        commandSender.sendCommand(CmdType.CMD_REFRESH_SPEED);

    }

    @Override
    public void bindData(Object data) {
        // Only Speed payloads reach updateLevel; anything else, including null, is ignored.
        if (data instanceof Speed) {
            Speed speed = (Speed) data;
            if (speed != null) {
                updateLevel(speed.getSpeed());
            }
        }
    }

    @Override
    public void setLoadingState(int state) {
        // The superclass handles the state first. The option row is then hidden but keeps its
        // space for every state except -1, which shows it again.
        super.setLoadingState(state);
        if (state != -1) {
            owner.getView().findViewById(R.id.speed_lay).setVisibility(View.INVISIBLE);
        } else {
            owner.getView().findViewById(R.id.speed_lay).setVisibility(View.VISIBLE);
        }
    }

    public void setCommandSender(CommandSender commandSender) {
        this.commandSender = commandSender;
    }

    @Override
    public void onClick(View v) {

        // Each option sends its command and reports its level but leaves the highlight alone; the
        // highlight changes only when a Speed arrives through bindData. Example: tapping the
        // middle option sets parsering, sends CMD_SPEED_MID and reports level 1.
        int id = v.getId();
        if (id == R.id.wind_stand_lay) {
            parsering = true;
            commandSender.sendCommand(CmdType.CMD_SPEED_STANDARD);
            reportWindLevel(0);
        } else if (id == R.id.wind_mid_lay) {
            parsering = true;
            commandSender.sendCommand(CmdType.CMD_SPEED_MID);
            reportWindLevel(1);
        } else if (id == R.id.wind_strong_lay) {
            parsering = true;
            commandSender.sendCommand(CmdType.CMD_SPEED_STRONG);
            reportWindLevel(2);
        }

    }
}
