/*
 * A StickyListHeadersListView with no behaviour of its own: both constructors pass straight to the
 * library's, so layouts can inflate the list under this name.
 */
package com.brironia.app.messagecenter.brironia.view;

import android.content.Context;
import android.util.AttributeSet;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The message centre's list with sticky day headers. */
public class EcoStickListHeadersListView extends StickyListHeadersListView {

    public EcoStickListHeadersListView(Context context) {
        super(context);
    }

    public EcoStickListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
