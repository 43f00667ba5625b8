/*
 * A card placeholder that shows either a spinner or a reload prompt and reports taps on the prompt
 * through OnReloadListener. init inflates the layout into this view, builds the prompt from a
 * multilingual string, and routes clicks on the reload layout to onClick. setLoading swaps between
 * the two states, and setContent can replace the prompt text later.
 */
package com.obrinex.k750.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.k750.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * FileName: CardLoadingView
 */
public class CardLoadingView extends RelativeLayout implements View.OnClickListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_NONE = -1;

    private Context context;

    private ProgressBar loadingBar;
    private TextView refreshText;
    private LinearLayout reloadLayout;

    public interface OnReloadListener {
        void onReload(View view);
    }

    private OnReloadListener reloadListener;

    public CardLoadingView(Context context) {
        this(context, null);
    }

    public CardLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        // Attaching to this means the returned view is this layout itself, so the lookups search
        // its newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.card_loading_view, this, true);
        loadingBar = view.findViewById(R.id.card_loading_progress);
        refreshText = view.findViewById(R.id.card_loading_refresh_tv);
        reloadLayout = view.findViewById(R.id.card_loading_reload_lay);
        String label = MultiLangBuilder.getInstance().getText("lang_200325_143635_j05Z");
        CharSequence content = label;
        // the part after the full-width comma is shown highlighted
        if (label.contains("，")) {
            // Only the first two pieces are used. For example, "A，B，C" becomes "A，" followed by B
            // wrapped in a font color tag through Html.fromHtml, and C is dropped. A label with no
            // text after the comma splits into one piece and is shown unchanged.
            String[] strings = label.split("，");
            if (strings.length > 1)
                content = Html.fromHtml(strings[0] + "，<font color=\"#005eb8\">" + strings[1] + "</font>");
        }
        setContent(content);
        // Clicks go to onClick, which checks the id before notifying the listener.
        reloadLayout.setOnClickListener(this);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * After each call exactly one of the spinner and the reload layout is visible: true shows the
     * spinner, false shows the prompt.
     */
    public void setLoading(boolean isLoding) {
        if (isLoding) {
            loadingBar.setVisibility(VISIBLE);
            reloadLayout.setVisibility(GONE);
        } else {
            loadingBar.setVisibility(GONE);
            reloadLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Forwards only the reload layout's click and passes the whole CardLoadingView, not the
        // tapped child.
        if (view.getId() == R.id.card_loading_reload_lay) {
            if (reloadListener != null) {
                reloadListener.onReload(this);
            }
        }
    }

    /**
     * This replaces the whole prompt, including any highlight that init built.
     */
    public void setContent(CharSequence charSequence) {
        refreshText.setText(charSequence);
    }

    public void setOnReloadListener(CardLoadingView.OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }
}
