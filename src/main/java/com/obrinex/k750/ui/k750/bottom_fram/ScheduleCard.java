package com.obrinex.k750.ui.k750.bottom_fram;

/** The bottom panel's card of the next schedule, under the panel's card type: the NextSchedCard shows it. */
public class ScheduleCard extends BottomCard {
    protected final NextSchedCard card;

    public ScheduleCard(BottomCardHost host) {
        super(host);
        card = new NextSchedCard(host);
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
}
