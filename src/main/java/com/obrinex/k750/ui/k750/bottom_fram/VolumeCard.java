package com.obrinex.k750.ui.k750.bottom_fram;

/** The bottom panel's card of the voice and volume, under the panel's card type: the VoiceCard shows it. */
public class VolumeCard extends BottomCard {
    protected final VoiceCard card;

    public VolumeCard(BottomCardHost host) {
        super(host);
        card = new VoiceCard(host);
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

    public void setVolumeListener(BottomUiVolumeListener listener) {
        card.setVolumeListener(listener);
    }
}
