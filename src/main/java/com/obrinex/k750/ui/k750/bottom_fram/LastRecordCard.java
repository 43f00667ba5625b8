package com.obrinex.k750.ui.k750.bottom_fram;

/** The bottom panel's card of the last clean, under the panel's card type: the CleanRecordCard shows it. */
public class LastRecordCard extends BottomCard {
    protected final CleanRecordCard card;

    public LastRecordCard(BottomCardHost host) {
        super(host);
        card = new CleanRecordCard(host);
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
