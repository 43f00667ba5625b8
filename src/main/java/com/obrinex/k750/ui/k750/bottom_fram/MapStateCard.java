package com.obrinex.k750.ui.k750.bottom_fram;

/** The bottom panel's card of the tips and the map training, under the panel's card type: the TrainTipsPanel shows it. */
public class MapStateCard extends BottomCard {
    protected final TrainTipsPanel card;

    public MapStateCard(BottomCardHost host) {
        super(host);
        card = new TrainTipsPanel(host);
    }

    @Override
    protected int getLoadingViewId() {
        return 0;
    }

    @Override
    public void updateData(Object data) {
        card.bindData(data);
    }

    @Override
    protected void onReload() {
    }

    @Override
    public void setLoadingState(int state) {
        card.setLoadingState(state);
    }

    public void setBottomUiClickListener(BottomUiClickListener listener) {
        card.setCommandSender(listener);
    }

    public void setTips(String tips, boolean forceUpdate) {
        card.showTipsText(tips, false);
    }

    public void showMapBuiltGuide() {
        card.showFirstGuide();
    }
}
