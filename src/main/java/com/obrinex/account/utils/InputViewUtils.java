/*
 * Static helpers for account input screens: validity checks for codes, passwords and non-empty
 * text, password visibility toggles driven by a CheckBox, TextWatchers that cut an EditText back
 * to a length and report it, a timed PopupWindow, and a builder that wraps words into centred rows
 * with some words shown as links. buildWrappedLinks relies on fitTextLines to decide how many
 * consecutive words fit each row. Each limit method adds a new listener on every call, so calling
 * one twice on the same EditText installs two. Every truncation calls setText inside
 * onTextChanged, which re-enters the same watcher with the shortened text before the rest of the
 * branch runs.
 */
package com.obrinex.account.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrinex.account.R;
import com.obrinex.common_utils.utils.AlertDialogHelper;
import com.obrinex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框工具类， 对输入框的合法性判断和一些UI操作进行封装
 */

public class InputViewUtils {

    /**
     * Each passed view that currently has focus gives it up; with no arguments the loop does
     * nothing.
     */
    public static void clearFocusAll(EditText... editTexts) {
        for (EditText item : editTexts) {
            if (item.isFocused()) {
                item.clearFocus();
            }
        }
    }

    /**
     * see {@link StringUtils#isValidInput(CharSequence)}
     *
     * @param s 输入框的内容。
     * @return true，合法
     */
    public static boolean isValidInput(CharSequence s) {
        return StringUtils.isValidInput(s);
    }

    /**
     * Null or empty input is rejected before StringUtils.isValidCode is consulted.
     */
    public static boolean isValidCode(CharSequence s) {
        if (TextUtils.isEmpty(s) || !StringUtils.isValidCode(s)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the length is checked, 6 to 32 inclusive: 5 characters is false, 6 and 32 are true, 33
     * is false; the characters themselves are not inspected.
     */
    public static boolean isValidPassword(CharSequence s) {
        if (TextUtils.isEmpty(s) || s.length() < 6 || s.length() > 32) {
            return false;
        }
        return true;
    }

    /**
     * TextUtils.isEmpty only tests for null or zero length, so a string of spaces counts as not
     * empty.
     */
    public static boolean isNotEmpty(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns one LinearLayout per row, in order, each no wider than completedWidth unless a
     * single word is wider. A word equal to any entry of finds is drawn blue and underlined, and
     * gets the listener at that entry's index when linksAction has one.
     */
    public static List<LinearLayout> buildWrappedLinks(List<String> words, List<String> finds, Context context,
                                                       int completedWidth, List<View.OnClickListener> linksAction) {
        if (words == null || words.size() == 0) {
            throw new IllegalArgumentException("words is empty!!!");
        }
        if (finds == null || finds.size() == 0) {
            throw new IllegalArgumentException("finds is empty!!!");
        }
        List<LinearLayout> contents = new ArrayList<>();
        int blue = ContextCompat.getColor(context, R.color.color_1579db);
        int black = ContextCompat.getColor(context, R.color.color_253746);
        // Uses the same x36 dimension as each TextView, so the widths measured for wrapping track
        // the rendered text.
        Paint paint = new Paint();
        paint.setTextSize(context.getResources().getDimension(R.dimen.x36));
        // Index of the first word not yet placed; each pass builds its row from there.
        int shouldIncrease = 0;
        // fitTextLines always returns at least one word, so every pass advances and the loop ends
        // exactly at words.size(); for 5 words split 2, 2, 1 the index goes 2, 4, 5.
        do {
            List<String> lineElements = fitTextLines(words.subList(shouldIncrease,
                    words.size()), paint, completedWidth);
            LinearLayout childLayout = new LinearLayout(context);
            childLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int i = 0; i < lineElements.size(); i++) {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x36));
                textView.setTextColor(black);
                textView.setText(lineElements.get(i));
                childLayout.addView(textView);
                // Matching is by whole-word equality; if finds holds the same string twice, the
                // later index's listener wins because setOnClickListener is called again.
                for (int link = 0; link < finds.size(); link++) {
                    if (lineElements.get(i).equals(finds.get(link))) {
                        textView.setTextColor(blue);
                        // A null or shorter linksAction still styles the word but leaves it
                        // unclickable.
                        if (linksAction != null && linksAction.size() > link) {
                            textView.setOnClickListener(linksAction.get(link));
                        }
                        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }
                }
            }
            contents.add(childLayout);
            shouldIncrease += lineElements.size();
        } while (shouldIncrease != words.size());
        return contents;
    }

    /**
     * Checked means visible here; hidePasswordText uses the reverse mapping, so pick the one
     * matching the CheckBox's meaning.
     */
    public static void showPasswordText(CheckBox cbSelect, EditText editText) {
        if (cbSelect.isChecked()) {
            //如果选中，显示密码
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            //否则隐藏密码
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Places the cursor after the last character once the type has changed.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Checked means hidden here, the opposite of showPasswordText.
     */
    public static void hidePasswordText(CheckBox cbSelect, EditText editText) {
        if (cbSelect.isChecked()) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        editText.setSelection(editText.getText().length());
    }

    /**
     * Shows tips in a fixed-size PopupWindow centred vertically over the activity's content view
     * and dismisses it after delayS seconds; each call creates a separate window.
     */
    public static void showDelayDialog(Activity activity, String tips, int delayS) {
        View previewLayout = LayoutInflater.from(activity).inflate(R.layout.m_account_delay_dialog, null);
        int width = activity.getResources().getDimensionPixelSize(R.dimen.x720);
        int height = activity.getResources().getDimensionPixelSize(R.dimen.y380);
        PopupWindow delayTips = new PopupWindow(previewLayout, width, height);
        TextView tv_test = previewLayout.findViewById(R.id.tv_tips);
        tv_test.setText(tips);
        if (delayTips.isShowing() == false) {
            View rootView = activity.findViewById(android.R.id.content);
            delayTips.showAtLocation(rootView, Gravity.CENTER_VERTICAL, 0, 0);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // The delay is in milliseconds, so delayS 3 waits 3000 ms; the runnable runs on the main
        // looper, and an exception from dismiss is printed rather than thrown out of it.
        handler.postDelayed(() -> {
            if (delayTips.isShowing() == true) {
                try {
                    delayTips.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000 * delayS);
    }

    /**
     * Returns the longest prefix of items whose joined text measures within completedWidth, never
     * fewer than one item, so a single over-wide word still gets its own row. The result is a
     * subList view backed by items, and items is itself a view over the caller's words.
     */
    private static List<String> fitTextLines(List<String> items, Paint paint,
                                             int completedWidth) {
        if (items == null || items.size() == 0) {
            throw new IllegalArgumentException("items must be > 0");
        }
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(item);
        }
        String totalText = sb.toString();
        int childrenSize = items.size();
        float fileLength = paint.measureText(totalText);
        // Drops trailing items one at a time until the joined text fits or one item remains. For
        // example, widths 100, 80 and 60 against 200: 240 is too wide, 180 fits, so 2 items are returned.
        while (fileLength > completedWidth && childrenSize > 1) {
            // The text is a plain concatenation with no separators, so removing the last item's
            // length of characters removes exactly that item.
            totalText = totalText.substring(0, totalText.length() - items.get(childrenSize - 1).length());
            childrenSize--;
            fileLength = paint.measureText(totalText);
        }
        return items.subList(0, childrenSize);
    }

    /**
     * 设置输入框输入监听，控制字符长度提示
     *
     * @param editText1  输入框
     * @param editText2  输入框
     * @param lenght     限制字符长度
     * @param receiver   上下文
     * @param alertText1 超出长度时的提示字符串
     * @param alertText2 editText1 内容不合法时的提示字符串
     */
    public static void limitInputWithToast(EditText editText1, EditText editText2, int lenght, Context receiver, String alertText1, String alertText2) {
        //输入字符的监听
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While editText1 holds text that isValidCode rejects, editText2 is still cut
                // back, and the alertText2 dialog is shown on every change, including the nested
                // call from the truncating setText.
                if (editText1 != null && editText1.getText().length() > 0 && !InputViewUtils.isValidCode(editText1.getText())) { //如果输入框有值且不合法
                    // With lenght 11 and 13 characters pasted, the first 11 are kept and the
                    // cursor goes to position 11.
                    if (s.toString().length() > lenght) { //超出指定长度，则截取
                        editText2.setText(s.toString().substring(0, lenght));
                        editText2.setSelection(lenght);
                    }
                    new AlertDialogHelper(receiver).show(receiver, alertText2, AlertDialogHelper.STYLE_WARNING);
                } else if (s.toString().length() > lenght) {
                    editText2.setText(s.toString().substring(0, lenght));
                    editText2.setSelection(lenght);
                    new AlertDialogHelper(receiver).show(receiver, alertText1, AlertDialogHelper.STYLE_WARNING);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Keeps at most length characters and shows tip in red on textview when input was cut, hiding
     * it on any other change.
     */
    public static void limitLengthWithError(EditText editText, int length, TextView textview, String tip) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The nested call from setText hides textview first; the tip, color and visibility
                // set after it returns override that, so the error stays shown.
                if (s.toString().length() > length) { //超出指定长度，则截取
                    editText.setText(s.toString().substring(0, length));
                    editText.setSelection(length);
                    textview.setText(tip);
                    textview.setTextColor(Color.parseColor("#e40046"));
                    textview.setVisibility(View.VISIBLE);
                } else {
                    textview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Like limitLengthWithError, but a change within the limit restores normalTip through
     * ErrorTextViews.showHintText instead of hiding the view.
     */
    public static void limitLengthWithStatus(EditText editText, int length, TextView textview, String errorTip, String normalTip) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The nested call from setText applies normalTip first; the error text and color
                // set after it returns replace it, so errorTip is what remains.
                if (s.toString().length() > length) { //超出指定长度，则截取
                    editText.setText(s.toString().substring(0, length));
                    editText.setSelection(length);
                    textview.setText(errorTip);
                    textview.setTextColor(Color.parseColor("#e40046"));
                    textview.setVisibility(View.VISIBLE);
                } else {
                    ErrorTextViews.showHintText(textview, normalTip);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Cuts the text back to length and shows tip through the caller's AlertDialogHelper with
     * STYLE_ERROR, reusing that one helper rather than creating one per alert as
     * limitInputWithToast does.
     */
    public static void limitLengthWithNotice(AlertDialogHelper alertDialog, Context context, EditText editText, int length, String tip) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The nested call from setText sees exactly length characters, so the dialog is
                // shown once per truncation.
                if (s.toString().length() > length) { //超出指定长度，则截取
                    editText.setText(s.toString().substring(0, length));
                    editText.setSelection(length);
                    alertDialog.show(context, tip, AlertDialogHelper.STYLE_ERROR);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
