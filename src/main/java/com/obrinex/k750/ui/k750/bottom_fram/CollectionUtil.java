package com.obrinex.k750.ui.k750.bottom_fram;

/** The bottom panel's card of the mop water amount, under the panel's card type: the MopWaterCard shows it. */
public class CollectionUtil extends BottomCard {
    protected final MopWaterCard card;

    public CollectionUtil(BottomCardHost host) {
        super(host);
        card = new MopWaterCard(host);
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

    /** The robot model (its logic id): a CN model has no very-high water level. */
    public void setRobot(String robot) {
        card.setRegion(robot);
    }

    public void setWaterInfoListener(BottomUiWaterInfoListener listener) {
        card.setListener(listener);
    }
}
