package com.obrinex.base.ui;

/** SimpleTextWatcher under the name the account screens use. */
public class TextWatcherAdapter extends SimpleTextWatcher {
}
