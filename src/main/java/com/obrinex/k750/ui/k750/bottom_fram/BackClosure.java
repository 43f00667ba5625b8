/*
 * Passes the panel's card calls on to a CleanPrefCard built on the same host: the data to bind,
 * the loading state, the click listener and whether the auto-empty and carpet options show.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

/** The bottom panel's card of the clean preferences, under the panel's card type: the CleanPrefCard shows it. */
public class BackClosure extends BottomCard {
    protected final CleanPrefCard card;

    public BackClosure(BottomCardHost host) {
        super(host);
        card = new CleanPrefCard(host);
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

    /**
     * Shows or hides the card's auto-empty option; setHasCarpetPress does the same for the carpet
     * option.
     */
    public void setHasAutoEmpty(boolean hasAutoEmpty) {
        card.setAutoEmptyVisible(hasAutoEmpty);
    }

    public void setHasCarpetPress(boolean hasCarpetPress) {
        card.setCarpetVisible(hasCarpetPress);
    }
}
