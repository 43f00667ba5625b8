/*
 * Static helpers that show AlertDialogs, PopupWindows and toasts. Most dialog methods chain down
 * to showDialogWithButtons, each step filling a default: no icon, null listeners, or the framework
 * OK and Cancel labels. A button is added only when its listener is non-null, so dialogs from
 * helpers that pass no listener have no buttons. Popups wrap their content and get a transparent
 * background; they are placed below a view, at given coordinates, or on one side of an invoking
 * view.
 */
package com.obrinex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ToolAlert {
    /**
     * Inflating with no parent drops the layout's root layout_ parameters; the dialog is shown
     * before returning.
     */
    public static AlertDialog showLayoutDialog(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        return builder.show();
    }

    public static AlertDialog showIconDialog(Context context, Drawable iconDrawable, String title, String string) {
        return showDialogWithListener(context, iconDrawable, title, string, null);
    }

    /**
     * Icon and title are added only when given; the message is always set, even if null.
     */
    public static AlertDialog showDialogWithButtons(Context context, Drawable iconDrawable, String title,
                                                    String string, int positiveButton,
                                                    DialogInterface.OnClickListener listener,
                                                    int negativeButton,
                                                    DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iconDrawable != null) {
            builder.setIcon(iconDrawable);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(string);

        // Each button appears only when its listener is non-null, so the label alone never adds a
        // button.
        if (listener != null) {
            builder.setPositiveButton(positiveButton, listener);
        }
        if (negativeListener != null) {
            builder.setNegativeButton(negativeButton, negativeListener);
        }
        builder.create();
        return builder.show();
    }

    /**
     * Passes no cancel listener, so at most an OK button appears.
     */
    public static AlertDialog showDialogWithListener(Context context, Drawable iconDrawable, String title, String string, DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, iconDrawable, title, string, listener, null);
    }

    /**
     * Uses the framework's OK and Cancel string resources as button labels.
     */
    public static AlertDialog showConfirmDialog(Context context, Drawable drawable, String title, String string, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        return showDialogWithButtons(context, drawable, title, string, android.R.string.ok, listener, android.R.string.cancel, cancelListener);
    }

    public static AlertDialog showViewDialog(Context context, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        return builder.show();
    }

    /**
     * The empty title fails the isEmpty check, so the dialog has no title.
     */
    public static AlertDialog showMessageDialog(Context context, String str) {
        return showTitledDialog(context, "", str);
    }

    public static AlertDialog showTitledDialog(Context context, String title, String string) {
        return showTitledDialogWithListener(context, title, string, null);
    }

    public static AlertDialog showTitledDialogWithListener(Context context, String title, String string, DialogInterface.OnClickListener listener) {
        return showTitledConfirmDialog(context, title, string, listener, null);
    }

    public static AlertDialog showTitledConfirmDialog(Context context, String title, String string, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        return showConfirmDialog(context, null, title, string, listener, cancelListener);
    }

    public static PopupWindow showLayoutPopup(Context context, View parent, int contentid, int xoff, int yoff) {
        return showLayoutPopupTouchable(context, parent, contentid, xoff, yoff, true);
    }

    /**
     * One flag drives touchable, focusable and outside-touch dismissal together.
     */
    public static PopupWindow showLayoutPopupTouchable(Context context, View parent, int contentId, int xoff, int yoff, boolean touchable) {
        ViewGroup content_view = (ViewGroup) LayoutInflater.from(context).inflate(contentId, null);
        PopupWindow popupWindow = new PopupWindow(content_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older platform versions a popup needs a background drawable for outside touches to
        // dismiss it, hence the transparent one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(touchable);
        popupWindow.setFocusable(touchable);
        popupWindow.setOutsideTouchable(touchable);
        // Shown below the parent's bottom-left corner, shifted by xoff and yoff.
        popupWindow.showAsDropDown(parent, xoff, yoff);
        popupWindow.update();
        return popupWindow;
    }

    public static PopupWindow showPopupDropDown(View parent, View content_view, int xoff, int yoff) {
        return showPopupDropDownTouchable(parent, content_view, xoff, yoff, true);
    }

    /**
     * Focusable is always true from the constructor; only outside-touch dismissal follows the
     * flag.
     */
    public static PopupWindow showPopupDropDownTouchable(View parent, View content_view, int xoff, int yoff, boolean outSideTouchable) {
        PopupWindow popupWindow = new PopupWindow(content_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outSideTouchable);
        popupWindow.showAsDropDown(parent, xoff, yoff);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * Reuses the given popup if any, in which case content_view is ignored; a new popup is not
     * dismissed by outside touches. A popup already showing is moved, otherwise it is shown at x,
     * y with no gravity.
     */
    public static PopupWindow showPopupAtLocation(PopupWindow popup, View parent, View content_view, int x, int y) {
        if (popup == null) {
            popup = new PopupWindow(content_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(false);
        }

        if (popup.isShowing()) {
            popup.update(x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        }

        return popup;
    }

    public enum Direction {
        UP,DOWN,LEFT,RIGHT,
    }
    /**
     * Positions the popup beside the invoker using the invoker's on-screen location; a given popup
     * is reused just as in showPopupAtLocation.
     */
    public static PopupWindow showPopupAtDirection(PopupWindow popup, View invoker, View content_view, Direction direction) {
        int location[] = new int[2];
        invoker.getLocationOnScreen(location);
        if (popup == null) {
            popup = new PopupWindow(content_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(false);
        }

        // A wrap-content popup reports a negative size, so its content is measured instead.
        int popupWidth = popup.getWidth();
        int popupHeight = popup.getHeight();
        // Measuring with UNSPECIFIED gives the content's natural size; a dimension already set
        // explicitly keeps its value.
        if ((popupWidth < 0 || popupHeight < 0) && popup.getContentView() != null) {
            View measured = popup.getContentView();
            measured.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (popupWidth < 0) {
                popupWidth = measured.getMeasuredWidth();
            }
            if (popupHeight < 0) {
                popupHeight = measured.getMeasuredHeight();
            }
        }

        // With the invoker at (100, 500) and 60px wide, and a popup 150x80: UP shows at (100,
        // 420), LEFT at (-50, 500), RIGHT at (160, 500).
        switch (direction) {
            case UP:
                if(popup.isShowing()) {
                    popup.update(location[0], location[1] - popupHeight, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }else {
                    // UP puts the popup's top popupHeight above the invoker's top edge.
                    popup.showAtLocation(invoker, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight);
                }
                break;
            case DOWN:
                if(popup.isShowing()) {
                    popup.update(location[0], location[1] + popup.getHeight(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }else {
                    popup.showAtLocation(invoker, Gravity.NO_GRAVITY, location[0], location[1] + popup.getHeight());
                }
                break;
            case LEFT:
                if(popup.isShowing()) {
                    popup.update(location[0] - popupWidth, location[1], ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }else {
                    popup.showAtLocation(invoker, Gravity.NO_GRAVITY, location[0] - popupWidth, location[1]);
                }
                break;
            case RIGHT:
                if(popup.isShowing()) {
                    popup.update(location[0] + invoker.getWidth(), location[1], ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }else {
                    popup.showAtLocation(invoker, Gravity.NO_GRAVITY, location[0] + invoker.getWidth(), location[1]);
                }
                break;
            // Mirrors UP; every constant already has its own case, and a null direction throws at
            // the switch.
            default:
                if(popup.isShowing()) {
                    popup.update(location[0], location[1] - popupHeight, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }else {
                    popup.showAtLocation(invoker, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight);
                }
                break;
        }

        return popup;
    }
    
    /**
     * Each call makes a new ToastUtils for the context; the helpers below fix the duration to its
     * long or short constant.
     */
    public static void showToastWithDuration(Context context, String message, int duration) {
        (new ToastUtils(context)).show(message, duration);
    }

    /**
     * Resolves the string resource before showing it with the long duration.
     */
    public static void showToastResource(Context context, int resourceId) {
        (new ToastUtils(context)).show(context.getString(resourceId), ToastUtils.DURATION_LONG);
    }

    public static void showToast(Context context, String message) {
        (new ToastUtils(context)).show(message, ToastUtils.DURATION_LONG);
    }

    public static void showShortToast(Context context, String message) {
        (new ToastUtils(context)).show(message, ToastUtils.DURATION_SHORT);
    }

}
