package com.obrinex.k750.ui.k750.bottom_fram;

/** The view that holds the bottom panel's cards: each card looks its views up in it. */
public interface BottomCardHost extends ViewHost {
}
