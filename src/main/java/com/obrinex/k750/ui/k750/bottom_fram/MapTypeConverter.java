package com.obrinex.k750.ui.k750.bottom_fram;

/** The bottom panel's card of the suction level, under the panel's card type: the WindLevelPanel shows it. */
public class MapTypeConverter extends BottomCard {
    protected final WindLevelPanel card;

    public MapTypeConverter(BottomCardHost host) {
        super(host);
        card = new WindLevelPanel(host);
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
}
