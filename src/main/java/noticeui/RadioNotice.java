/*
 * Shows a choice list as a white card pinned to the bottom of a dimmed full-screen overlay, which
 * is added to and removed from the caller's FrameLayout. Items are added in order and each
 * remembers its position. A tap checks the item, redraws every check mark and reports the index.
 * The button is appended to the card on the first show, and the showing flag keeps the overlay
 * from being added twice.
 */
package noticeui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A card over the screen's content listing choices with a radio mark each (one checked at a
 * time) and one button below. It is laid over the given container until dismissed.
 */
public class RadioNotice {
    protected final Activity activity;
    protected final FrameLayout container;
    protected final NoticeListener listener;
    protected final List<NoticeItem> items;
    protected final FrameLayout overlay;
    protected final LinearLayout card;
    protected final TextView button;
    protected int uncheckedRes;
    protected int checkedRes;
    /**
     * -1 means nothing is checked, so refreshChecks gives every item the unchecked image.
     */
    protected int checkedIndex = -1;
    protected boolean cancelable = true;
    protected boolean showing;

    public RadioNotice(Activity activity, FrameLayout container, NoticeListener listener, int itemCount) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.items = new ArrayList<>(itemCount);
        overlay = new FrameLayout(activity);
        // Translucent black scrim over the container's content.
        overlay.setBackgroundColor(0x99000000);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With cancelable false, the outside tap does nothing. Otherwise the notice closes
                // first and onClose follows.
                if (cancelable) {
                    dismiss();
                    if (RadioNotice.this.listener != null) {
                        RadioNotice.this.listener.onClose();
                    }
                }
            }
        });
        card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        // A clickable card takes the taps on itself, so they never reach the overlay's listener
        // and never close the notice.
        card.setClickable(true);
        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        overlay.addView(card, cardLp);
        button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xff1e6fd9);
        button.setTextSize(16);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only reports the tap; the notice stays up until the listener calls
                // dismiss.
                if (RadioNotice.this.listener != null) {
                    RadioNotice.this.listener.onConfirm();
                }
            }
        });
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setCheckDrawables(int unchecked, int checked) {
        this.uncheckedRes = unchecked;
        this.checkedRes = checked;
        refreshChecks();
    }

    /** Whether a tap outside the card closes the notice. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void addItem(final NoticeItem item) {
        // The index is the item's position at add time. It stays valid because items are never
        // removed.
        final int index = items.size();
        items.add(item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already checked item again still fires both callbacks,
                // onItemSelected before onItemClicked.
                checkedIndex = index;
                refreshChecks();
                if (listener != null) {
                    listener.onItemSelected(index);
                    listener.onItemClicked(index);
                }
            }
        });
        // Items added before show sit above the button. An item added after the first show is
        // appended below it.
        card.addView(item);
        refreshChecks();
    }

    protected void refreshChecks() {
        for (int i = 0; i < items.size(); i++) {
            // Until setCheckDrawables runs, both resource ids are 0.
            items.get(i).setCheckDrawable(i == checkedIndex ? checkedRes : uncheckedRes);
        }
    }

    public void show() {
        // Repeated calls are ignored, because adding the overlay a second time would fail: a view
        // can have only one parent.
        if (showing) {
            return;
        }
        if (button.getParent() == null) {
            card.addView(button);
        }
        container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void dismiss() {
        // Does nothing when the notice is not showing, and never calls onClose; only the outside
        // tap does that.
        if (showing) {
            container.removeView(overlay);
            showing = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }
}
