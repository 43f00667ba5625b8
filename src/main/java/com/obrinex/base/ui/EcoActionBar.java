/*
 * A title bar view that inflates the layout returned by getLayout, configures its left, right and
 * title slots from ActionBar XML attributes, and offers setters to change them later. Every
 * constructor runs initView, which finds the child views, reads the attributes, and adds the
 * inflated root as a child sized from layout_width and layout_height. initView ends by calling
 * onInflated so subclasses can look up their own views. The left and right slots each hold an icon
 * and a text view inside a clickable FrameLayout. The setters toggle which of the two is visible
 * and route container clicks through helpers that check for a null listener. On Android 15 and
 * later the title bar is pushed below the status bar by a posted top margin.
 */
package com.obrinex.base.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.base.R;

public class EcoActionBar extends RelativeLayout {
  /**
   * Used to read the raw layout_width and layout_height from the AttributeSet, since this view
   * sizes its inflated root itself.
   */
  private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
  private ImageView leftIcon;
  private TextView leftText;
  private ImageView rightIcon;
  private TextView rightText;
  protected TextView titleView;
  private ImageView titleImage;
  private FrameLayout leftContainer;
  private FrameLayout rightContainer;
  private RelativeLayout titleBar;
  private Context context;

  public EcoActionBar(Context context) {
    super(context);
    initView(context, null, 0, 0);
  }

  public EcoActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs, 0, 0);
  }

  public EcoActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs, defStyleAttr, 0);
  }

  /**
   * The four-argument View constructor exists only from API 21.
   */
  @TargetApi(21)
  public EcoActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Instance initializers run after super() returns and before initView in the constructor body,
   * so these sizes are ready when initView reads them.
   */
  private int titleFontSize = getResources().getDimensionPixelSize(R.dimen.action_title_font);
  private int otherFontSize = getResources().getDimensionPixelSize(R.dimen.action_other_font);

  @SuppressLint({"ObsoleteSdkInt", "InflateParams"})
  private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    this.context = context;
    // The layout is inflated without a parent, so the root's own layout params are dropped; the
    // params passed to addView below replace them.
    View view = View.inflate(context, getLayout(), null);
    leftIcon = view.findViewById(R.id.actionbar_left);
    leftText = view.findViewById(R.id.actionbar_left_text);
    rightIcon = view.findViewById(R.id.actionbar_right);
    rightText = view.findViewById(R.id.actionbar_right_text);
    titleView = view.findViewById(R.id.actionbar_title);
    titleImage = view.findViewById(R.id.actionbar_image_title);
    leftContainer = view.findViewById(R.id.fl_left_container);
    rightContainer = view.findViewById(R.id.fl_right_container);
    titleBar = view.findViewById(R.id.titleBarRl);
    // This call must follow the titleBar lookup because it posts work on titleBar.
    adjustForStatusBar();
    // With attrs, only the values written on the tag are read. Without attrs, theme defaults are
    // read through obtainStyledAttributes. defStyleAttr and defStyleRes are not applied here.
    TypedArray typedArray = attrs != null
            ? getResources().obtainAttributes(attrs, R.styleable.ActionBar)
            : context.obtainStyledAttributes(null, R.styleable.ActionBar);
    // A colour of 0 means the attribute is absent, so the layout's own background is kept.
    int backgroundColor = typedArray.getColor(R.styleable.ActionBar_bar_background, 0);
    if (backgroundColor != 0) {
      view.setBackgroundColor(backgroundColor);
    }
    String titleText = typedArray.getString(R.styleable.ActionBar_title_text);
    // When no title text is given, the image title is shown with the title_image resource, or with
    // an empty image if that resource is 0.
    if (titleText != null) {
      titleView.setText(titleText);
    } else {
      int titleImageRes = typedArray.getResourceId(R.styleable.ActionBar_title_image, 0);
      titleImage.setVisibility(View.VISIBLE);
      titleImage.setImageResource(titleImageRes);
    }
    // The default is action_title_font in pixels, and it is applied in px units so no scaling
    // happens twice.
    float titleTextSize = typedArray.getDimension(R.styleable.ActionBar_title_text_size, titleFontSize);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    int titleTextColor = typedArray.getColor(R.styleable.ActionBar_title_text_color, Color.parseColor("#ff253746"));
    titleView.setTextColor(titleTextColor);
    // The title is bold unless title_text_bold is explicitly false.
    boolean isBoldTitle = typedArray.getBoolean(R.styleable.ActionBar_title_text_bold, true);
    if (isBoldTitle) {
      titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
    }
    String leftTextString = typedArray.getString(R.styleable.ActionBar_left_text);
    int leftImage = typedArray.getResourceId(R.styleable.ActionBar_left_image, 0);
    int leftTextSize = typedArray.getDimensionPixelSize(R.styleable.ActionBar_left_text_size, otherFontSize);
    int leftTextColor = typedArray.getColor(R.styleable.ActionBar_left_text_color, 0);
    boolean showBackButton = typedArray.getBoolean(R.styleable.ActionBar_show_back_button, true);
    // Text takes precedence over the image on the left: a left text colour alone is enough to show
    // leftText, even with null text.
    if (leftTextColor != 0 || leftTextString != null) {
      leftText.setVisibility(View.VISIBLE);
      leftText.setText(leftTextString);
      leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
      leftText.setTextColor(leftTextColor);
    } else if (leftImage != 0) {
      leftIcon.setVisibility(View.VISIBLE);
      leftIcon.setImageResource(leftImage);
    } else {
      // INVISIBLE hides the empty slot but keeps its space in the layout.
      leftContainer.setVisibility(INVISIBLE);
    }
    // Applied after the branch above, so show_back_button=false hides the icon even when
    // left_image is set.
    if (!showBackButton) {
      leftIcon.setVisibility(View.GONE);
    }
    int rightImage = typedArray.getResourceId(R.styleable.ActionBar_right_image, 0);
    String rightTextString = typedArray.getString(R.styleable.ActionBar_right_text);
    int rightTextSize = typedArray.getDimensionPixelSize(R.styleable.ActionBar_right_text_size, otherFontSize);
    int rightTextColor = typedArray.getColor(R.styleable.ActionBar_right_text_color, 0);
    // The right side uses the opposite precedence: the image wins over the text.
    if (rightImage > 0) {
      rightIcon.setVisibility(View.VISIBLE);
      rightIcon.setImageResource(rightImage);
    } else if (rightTextColor != 0 || rightTextString != null) {
      rightText.setVisibility(View.VISIBLE);
      rightText.setText(rightTextString);
      rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
      rightText.setTextColor(rightTextColor);
    } else {
      rightContainer.setVisibility(INVISIBLE);
    }
    boolean showDivider = typedArray.getBoolean(R.styleable.ActionBar_show_divider, true);
    if (!showDivider) {
      view.findViewById(R.id.divider).setVisibility(GONE);
    }
    // The array is recycled here because the size reads below use attrs directly.
    typedArray.recycle();
    // 读取布局中的 layout_width
    int width = attrs == null ? ViewGroup.LayoutParams.MATCH_PARENT
            : attrs.getAttributeIntValue(ANDROID_NAMESPACE, "layout_width",
            ViewGroup.LayoutParams.MATCH_PARENT);
    // 读取布局中的 layout_height
    int height = attrs == null ? getResources().getDimensionPixelSize(R.dimen.actionbar_height)
            : attrs.getAttributeIntValue(ANDROID_NAMESPACE, "layout_height",
            getResources().getDimensionPixelSize(R.dimen.actionbar_height));
    // 当高度为wrap_content时
    if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
      // A bar of wrap_content height gets the fixed actionbar_height instead; for example, -2
      // becomes that dimension in pixels.
      height = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
    }
    this.addView(view, new RelativeLayout.LayoutParams(width, height));
    // Called last, so overrides see fully configured views. It runs inside the constructor, before
    // any subclass field initializers.
    this.onInflated(view, attrs, defStyleAttr, defStyleRes);
  }

  private void adjustForStatusBar() {
    // VANILLA_ICE_CREAM is API 35. Older versions keep the layout's own top margin.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      LogUtil.ErrorLogger.debug("Padding","android 15 处理顶部titlebar");
      Resources resources = getResources();
      int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
      final int statusBarHeight = resources.getDimensionPixelSize(resourceId);
      // The height is read now, but the margin is applied through the view's message queue, which
      // runs once titleBar is attached.
      titleBar.post(() -> setTitleTopMargin(statusBarHeight));
    }
  }

  private int dpToPx(int dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density +
            (dp >= 0 ? 1 : -1) * 0.5f);
  }

  /**
   * The margin is applied only when titleBar's params are RelativeLayout.LayoutParams, meaning its
   * parent is a RelativeLayout; otherwise only an error is logged.
   */
  private void setTitleTopMargin(int marginTop) {
    ViewGroup.LayoutParams params = titleBar.getLayoutParams();
    if (params instanceof RelativeLayout.LayoutParams) {
      RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) params;
      titleParams.topMargin = marginTop;
      // Setting the params again requests a new layout pass so the margin takes effect.
      titleBar.setLayoutParams(titleParams);
      // 打印结果
      LogUtil.ErrorLogger.debug("MarginDebug", "MarginTop: " + titleParams.topMargin);
    } else {
      LogUtil.ErrorLogger.error("MarginError", "父容器不是 RelativeLayout");
    }
  }

  /**
   * A no-op hook that receives the inflated root. Subclasses override it to find views in their
   * own layout.
   */
  protected void onInflated(View root, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
  }

  /**
   * Subclasses may return another layout, which must contain the ids looked up in initView;
   * titleView, titleImage and the containers are used unconditionally.
   */
  protected int getLayout() {
    return R.layout.actionbar;
  }

  public FrameLayout getLeftContainer() {
    return leftContainer;
  }

  public FrameLayout getRightContainer() {
    return rightContainer;
  }

  /**
   * Returns the text view itself, not its container, so callers can style it directly.
   */
  public TextView getTextView(Position pos) {
    switch (pos) {
      case LEFT: {
        return leftText;
      }
      case RIGHT: {
        return rightText;
      }
    }
    return null;
  }

  public void setCloseIcon(boolean isShow) {
    if (leftContainer != null) {
      // GONE also frees the slot's space, unlike the INVISIBLE used in initView.
      leftContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
  }

  /* Left */

  public void setImageTitle(int res) {
    // The text title is hidden so the image is the only title shown.
    titleView.setVisibility(GONE);
    titleImage.setVisibility(View.VISIBLE);
    titleImage.setImageResource(res);
  }

  public void setLeftImage(int res, OnClickListener listener) {
    // Switches the left slot to image mode and replaces any earlier container click listener. A
    // null listener makes taps do nothing.
    leftIcon.setVisibility(VISIBLE);
    leftText.setVisibility(GONE);
    leftIcon.setImageResource(res);
    leftContainer.setVisibility(View.VISIBLE);
    leftContainer.setOnClickListener(view -> dispatchLeftImageClick(listener, view));
  }

  public void setLeftText(String text) {
    setLeftTextWithClick(text, null);
  }

  public void setLeftTextWithClick(String text, final OnClickListener listener) {
    // Fails fast on null text before any view state changes.
    if (text == null) {
      throw new NullPointerException("text == null");
    }
    leftIcon.setVisibility(GONE);
    leftText.setVisibility(View.VISIBLE);
    leftText.setText(text);
    leftContainer.setVisibility(View.VISIBLE);
    // With no listener, the container keeps whatever click listener it already had.
    if (listener != null) {
      leftContainer.setOnClickListener(view -> dispatchLeftTextClick(listener, view));
    }
  }

  private static void dispatchLeftImageClick(OnClickListener listener, View view) {
    if (listener != null) {
      listener.onClick(view);
    }
  }

  private static void dispatchLeftTextClick(OnClickListener listener, View view) {
    // No null check is needed: the only caller passes a listener already checked as non-null.
    listener.onClick(view);
  }

  /* Right */

  public void setRightImage(int res, OnClickListener listener) {
    // Switches the right slot to image mode. The container, not the icon, receives the click.
    rightIcon.setVisibility(VISIBLE);
    rightText.setVisibility(GONE);
    rightContainer.setVisibility(View.VISIBLE);
    rightIcon.setImageResource(res);
    rightContainer.setOnClickListener(view -> dispatchRightImageClick(listener, view));
  }

  public void setRightTextWithClick(String text, OnClickListener listener) {
    // Always installs a container listener, so a null listener turns earlier click behaviour into
    // a no-op.
    rightIcon.setVisibility(GONE);
    rightText.setVisibility(View.VISIBLE);
    rightContainer.setVisibility(View.VISIBLE);
    rightText.setText(text);
    rightContainer.setOnClickListener(view -> dispatchRightTextClick(listener, view));
  }

  public void setRightText(String text) {
    // Changes only the text and mode; the existing click listener is kept.
    rightIcon.setVisibility(GONE);
    rightText.setVisibility(View.VISIBLE);
    rightContainer.setVisibility(View.VISIBLE);
    rightText.setText(text);
  }

  public void setRightTextColor(int color) {
    // Also forces the right slot into text mode, as do setRightText and setRightTextEnable.
    rightIcon.setVisibility(GONE);
    rightText.setVisibility(View.VISIBLE);
    rightContainer.setVisibility(View.VISIBLE);
    rightText.setTextColor(color);
  }

  public void setRightTextEnable(boolean enable) {
    rightIcon.setVisibility(GONE);
    rightText.setVisibility(View.VISIBLE);
    rightContainer.setVisibility(View.VISIBLE);
    // Only the text view's enabled state changes; the container stays clickable.
    rightText.setEnabled(enable);
  }

  public void setRightView(View rightView, OnClickListener listener) {
    rightIcon.setVisibility(GONE);
    rightText.setVisibility(GONE);
    rightContainer.setVisibility(View.VISIBLE);
    // Each call appends another child to the right container; views added earlier remain.
    rightContainer.addView(rightView);
    rightContainer.setOnClickListener(view -> dispatchRightViewClick(listener, view));
  }

  /**
   * Null-checked forwarder used by setPositionClickListener for the right slot. The image, text
   * and view helpers below behave the same way.
   */
  private static void dispatchRightClick(OnClickListener listener, View view) {
    if (listener != null) {
      listener.onClick(view);
    }
  }

  private static void dispatchRightImageClick(OnClickListener listener, View view) {
    if (listener != null) {
      listener.onClick(view);
    }
  }

  private static void dispatchRightTextClick(OnClickListener listener, View view) {
    if (listener != null) {
      listener.onClick(view);
    }
  }

  private static void dispatchRightViewClick(OnClickListener listener, View view) {
    if (listener != null) {
      listener.onClick(view);
    }
  }

  /* Center */

  public void setTitle(String title) {
    // Every title setter forces bold, overriding title_text_bold=false from XML.
    titleView.setText(title);
    setTitleTextStyle(Typeface.BOLD);
  }

  public void setTitle(int res) {
    titleView.setText(res);
    setTitleTextStyle(Typeface.BOLD);
  }

  public void setTitleWithSize(String title, float size) {
    titleView.setText(title);
    // setTextSize(float) uses sp units, unlike the px units initView uses for the XML size.
    titleView.setTextSize(size);
    setTitleTextStyle(Typeface.BOLD);
  }

  public void setTitleResWithSize(int res, float size) {
    titleView.setText(res);
    titleView.setTextSize(size);
    setTitleTextStyle(Typeface.BOLD);
  }

  public void setTitleTextStyle(int style) {
    titleView.setTypeface(titleView.getTypeface(), style);
  }

  public void performPositionClick(Position pos) {
    // Runs whatever listener the container currently has; if it has none, nothing happens.
    switch (pos) {
      case LEFT: {
        leftContainer.performClick();
        break;
      }
      case RIGHT: {
        rightContainer.performClick();
        break;
      }
    }
  }

  public void removeDivider() {
    // Child 0 is the inflated root. Its background is made transparent along with hiding the
    // divider.
    View view = getChildAt(0);
    view.setBackgroundColor(Color.TRANSPARENT);
    View divider = view.findViewById(R.id.divider);
    divider.setVisibility(View.GONE);
  }

  public void setPositionClickListener(Position pos, OnClickListener listener) {
    // Replaces any container listener set earlier by the slot setters.
    switch (pos) {
      case LEFT: {
        leftContainer.setOnClickListener(view -> dispatchLeftClick(listener, view));
        break;
      }
      case RIGHT: {
        rightContainer.setOnClickListener(view -> dispatchRightClick(listener, view));
        break;
      }
    }
  }

  private static void dispatchLeftClick(OnClickListener listener, View view) {
    if (listener != null) {
      listener.onClick(view);
    }
  }

  /**
   * Selects the left or right slot in the position-based methods.
   */
  public enum Position {
    LEFT,
    RIGHT;
  }
}
