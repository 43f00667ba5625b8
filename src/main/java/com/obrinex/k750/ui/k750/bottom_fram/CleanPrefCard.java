/*
 * Shows the on/off state of the robot's cleaning preferences as selectable icons and lets the user
 * open the preference screen. Protocol objects arrive one at a time through bindData; most set one
 * icon's selected state from an enable flag, while the clean-order icon needs both a cached
 * CleanSequence and a cached MapState. Commands go out through the CommandSender given to
 * setController, which must be set before a reload or a tap on the arrow row. setLoadingState
 * swaps the preference row against the loading view inherited from LoadingCard.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.k750.R;
import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class CleanPrefCard extends LoadingCard implements View.OnClickListener {
    private TextView cleanPrefText;
    private ImageView breakpointPref, dndPref, carpetPressPref, cleanOrderPref, autoEmptyPref;
    protected CommandSender controller;
    private boolean carpetVisible, autoEmptyVisible;
    /**
     * Cached because CleanSequence and MapState arrive in separate bindData calls and the
     * clean-order icon depends on both.
     */
    private CleanSequence cleanSequence;
    private MapState mapState;

    public CleanPrefCard(ViewHost host) {
        super(host);
        initViews();
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.clean_pref_loadingView;
    }

    @Override
    protected void onReload() {
        controller.sendCommand(CmdType.CMD_REFRESH_PREF);
    }

    @Override
    public void bindData(Object data) {
        if (data == null) return;
        if (data instanceof BreakPoint) {
            BreakPoint bp = (BreakPoint) data;
            // Only an enable value of exactly 1 selects the icon; 0 or any other value clears it.
            breakpointPref.setSelected(bp.getEnable() == 1);
        }
        if (data instanceof Block) {
            Block block = (Block) data;
            dndPref.setSelected(block.getEnable() == 1);
        }
        if (data instanceof CarpertPressure) {
            CarpertPressure carpet = (CarpertPressure) data;
            carpetPressPref.setSelected(carpet.getEnable() == 1);
        }

        if (data instanceof AutoEmpty) {
            AutoEmpty autoEmpty = (AutoEmpty) data;
            autoEmptyPref.setSelected(autoEmpty.getEnable() == 1);
        }
        if (data instanceof CleanSequence) {
            cleanSequence = (CleanSequence) data;
        }
        if (data instanceof MapState) {
            mapState = (MapState) data;
        }

        // Nothing changes until both values have arrived at least once. Example: a CleanSequence
        // with enable 1 arrives first and is only stored; when a MapState with state "built"
        // follows, the icon becomes selected, and a later MapState with any other state clears it.
        if (mapState != null && cleanSequence != null) {

            cleanOrderPref.setSelected(cleanSequence.getEnable() == 1 && mapState.getState().equals("built"));
        }
    }

    @Override
    public void setLoadingState(int state) {
        super.setLoadingState(state);
        // Any state other than -1 means the loading view is showing, so the row is hidden with
        // INVISIBLE, which keeps its space in the layout.
        if (state != -1) {
            owner.getView().findViewById(R.id.clean_pref_lay).setVisibility(View.INVISIBLE);
        } else {
            owner.getView().findViewById(R.id.clean_pref_lay).setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // owner is already set here because the LoadingCard constructor finishes before initViews
        // is called.
        cleanPrefText = owner.getView().findViewById(R.id.clean_pref);
        breakpointPref = owner.getView().findViewById(R.id.breakpoint_pref);
        dndPref = owner.getView().findViewById(R.id.dnd_pref);
        carpetPressPref = owner.getView().findViewById(R.id.carpet_press_pref);
        cleanOrderPref = owner.getView().findViewById(R.id.clean_order_pref);
        autoEmptyPref = owner.getView().findViewById(R.id.iv_auto_empty);
        owner.getView().findViewById(R.id.pref_arrow_lay).setOnClickListener(this);
        cleanPrefText.setText(MultiLangBuilder.getProvider().getText("lang_200325_143614_0vTl"));
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.pref_arrow_lay) {
            controller.sendCommand(CmdType.CMD_CLEAN_PREF);
        }
    }

    public void setAutoEmptyVisible(boolean autoEmptyVisible) {
        this.autoEmptyVisible = autoEmptyVisible;
        // GONE removes the icon from the layout so its neighbours can take its space, while
        // VISIBLE restores it.
        if (autoEmptyVisible) {
            autoEmptyPref.setVisibility(View.VISIBLE);
        } else {
            autoEmptyPref.setVisibility(View.GONE);
        }
    }

    public void setCarpetVisible(boolean carpetVisible) {
        this.carpetVisible = carpetVisible;
        if (carpetVisible) {
            carpetPressPref.setVisibility(View.VISIBLE);
        } else {
            carpetPressPref.setVisibility(View.GONE);
        }
    }

    public void setController(CommandSender controller) {
        this.controller = controller;
    }

}
