package com.obrinex.k750.ui.k750.bottom_fram;

/** The bottom panel's card of the clean controls, under the panel's card type: the ControlCard shows it. */
public class ClickClosure extends BottomCard {
    protected final ControlCard card;

    public ClickClosure(BottomCardHost host) {
        super(host);
        card = new ControlCard(host);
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
        card.setController(listener);
    }

    /** The recharge button empties the dust bin while the robot charges in its auto-empty mode. */
    public void setAutoEmptyCharging(boolean charging) {
        card.setAutoEmptyMode(charging);
    }
}
