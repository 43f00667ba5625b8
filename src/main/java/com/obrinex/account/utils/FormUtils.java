/*
 * Collects static form helpers for the account screens: input checks, password visibility toggles,
 * length limiters, a tip popup that closes itself, RSA password encryption, and a builder that
 * lays words out as centered rows with highlighted, clickable entries. None of them keeps mutable
 * state. Each limiter adds a fresh TextWatcher, so calling one twice on the same field stacks two
 * watchers. buildWordLinks relies on fitWordsToWidth to cut each row, and encryptPassword relies
 * on rsaEncrypt.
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

import app.config3.AppSettings;

import com.obrinex.account.AccountResources;
import com.obrinex.common_utils.utils.TipPopup;
import com.obrinex.utils.StringUtils;

import crypto.Base64Utils;
import logging.ErrorLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class FormUtils {

    public static void clearAllFocus(EditText... texts) {

        for (EditText text : texts) {
            if (text.isFocused()) {
                text.clearFocus();
            }
        }
    }

    /**
     * Null or empty input is rejected before StringUtils.isValid runs, so that check only ever
     * sees at least one character.
     */
    public static boolean isValidNonEmpty(CharSequence obj) {
        if (TextUtils.isEmpty(obj)) {
            return false;
        }
        return StringUtils.isValid(obj);
    }

    /**
     * Accepts 6 to 32 characters inclusive: 5 fails, 6 and 32 pass, 33 fails, and null or empty
     * fails.
     */
    public static boolean isValidPasswordLength(CharSequence obj) {
        if (TextUtils.isEmpty(obj)) {
            return false;
        }
        return obj.length() >= 6 && obj.length() <= 32;
    }

    public static boolean isValidFormat(CharSequence detail) {
        return StringUtils.isValidFormat(detail);
    }

    public static boolean isNotEmpty(CharSequence obj) {
        if (TextUtils.isEmpty(obj)) {
            return false;
        }
        return true;
    }


    /**
     * @param words     words
     * @param mColor    words to highlight
     * @param viewWidth viewWidth
     * @return List<LinearLayout>
     */
    public static List<LinearLayout> buildWordLinks(
        List<String> words,
        List<String> mColor,
        Context context,
        int viewWidth,
        List<View.OnClickListener> listeners) {
        // Null or empty lists are rejected up front, and the do-while below needs at least one
        // word to make progress.
        if (words == null || words.size() == 0) {
            throw new IllegalArgumentException("words is empty!!!");
        }
        if (mColor == null || mColor.size() == 0) {
            throw new IllegalArgumentException("finds is empty!!!");
        }
        List<LinearLayout> layoutList = new ArrayList<>();
        int color = ContextCompat.getColor(context, AccountResources.color.color_1579db);
        int colorNormal = ContextCompat.getColor(context, AccountResources.color.color_253746);
        // The Paint uses the same x36 dimension as each TextView, so the widths measured here
        // match the rendered words.
        Paint p = new Paint();
        p.setTextSize(context.getResources().getDimension(AccountResources.dimen.x36));
        int indexStart = 0;
        // Each pass keeps as many of the unplaced words as fit in viewWidth and emits them as one
        // centered row. indexStart then advances by that row's size. A row always holds at least
        // one word, so the loop ends. For example, 5 words of which the first 3 fit give a row of
        // 3, then the remaining 2 are measured again.
        do {
            List<String> remainingWords = words.subList(indexStart, words.size());
            List<String> rowWords = fitWordsToWidth(remainingWords, p, viewWidth);
            LinearLayout llWord = new LinearLayout(context);
            llWord.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int i = 0; i < rowWords.size(); i++) {
                TextView tv = new TextView(context);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(AccountResources.dimen.x36));
                tv.setTextColor(colorNormal);
                tv.setText(rowWords.get(i));
                llWord.addView(tv);
                // A word equal to entry j of mColor is recolored and underlined, and takes
                // listener j if the list is long enough. With duplicate entries in mColor, the
                // last matching listener wins.
                for (int j = 0; j < mColor.size(); j++) {
                    if (rowWords.get(i).equals(mColor.get(j))) {
                        tv.setTextColor(color);
                        if (listeners != null && listeners.size() > j) {
                            tv.setOnClickListener(listeners.get(j));
                        }
                        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }
                }
            }
            layoutList.add(llWord);
            indexStart += rowWords.size();
        } while (indexStart != words.size());
        return layoutList;
    }

    /**
     * Measures the words joined with no separator, so any spacing must already be inside the
     * words. Words are dropped from the end until the joined text fits, but never below one, so a
     * single over-wide word still gets its own row. For example, three words of 40 px each against
     * 100 px measure 120, so the third is dropped, 80 fits, and two are returned. Cutting by the
     * dropped word's length keeps t equal to the join of the remaining words.
     */
    private static List<String> fitWordsToWidth(List<String> words, Paint p, int viewWidth) {
        if (words == null || words.size() == 0) {
            throw new IllegalArgumentException("items must be > 0");
        }
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            sb.append(word);
        }
        String t = sb.toString();
        int count = words.size();
        while (count > 1 && p.measureText(t) > viewWidth) {
            t = t.substring(0, t.length() - words.get(count - 1).length());
            count--;
        }
        return words.subList(0, count);
    }

    /**
     * A checked box shows plain text and an unchecked box masks it. hidePassword is the same
     * toggle with the box's meaning reversed, and both move the cursor to the end of the text.
     */
    public static void showPassword(CheckBox cb, EditText et) {
        if (cb.isChecked())
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        else
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et.setSelection(et.getText().length());
    }

    public static void hidePassword(CheckBox cb, EditText et) {
        if (cb.isChecked())
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        et.setSelection(et.getText().length());
    }

    /**
     * The popup is sized from the x720 and y380 dimensions and placed on the content view with
     * vertical centering. The dismiss is posted delaySecond seconds later, so a delay of 3 waits
     * 3000 ms. Nothing is returned, so callers cannot close the popup early.
     */
    public static void showDelayDialog(final Activity activity, String tips, int delaySecond) {
        View view = LayoutInflater.from(activity).inflate(AccountResources.layout.m_account_delay_dialog, null);
        int width = activity.getResources().getDimensionPixelSize(AccountResources.dimen.x720);
        int height = activity.getResources().getDimensionPixelSize(AccountResources.dimen.y380);
        PopupWindow mPopupWindow = new PopupWindow(view, width, height);

        TextView tvTips = view.findViewById(AccountResources.id.tv_tips);
        tvTips.setText(tips);

        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER_VERTICAL, 0, 0);
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dismissSafely(mPopupWindow);
        }, delaySecond * 1000);
    }

    /**
     * Skips a window that is already closed, and logs rather than rethrows any exception dismiss
     * raises, such as one from a window that has gone by the time the delay ends.
     */
    private static void dismissSafely(PopupWindow popupWindow) {
        if (popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * PKCS#1 v1.5 padding limits the input to the key's byte length minus 11, so a 2048-bit key
     * accepts at most 245 bytes.
     */
    public static final String RSA_TRANSFORMATION = "RSA/None/PKCS1Padding";

    /**
     * The key is AppSettings.currentRobotId as decoded by Base64Utils. On any failure the result is
     * an empty string, not an exception.
     */
    public static String encryptPassword(String source) {
        String result = "";
        try {
            // getBytes() uses the platform default charset, so the bytes encrypted for a non-ASCII
            // password depend on that default.
            byte[] encrypted = rsaEncrypt(source.getBytes(), AppSettings.currentRobotId);
            result = Base64Utils.encode(encrypted);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return result;
    }

    /**
     * The key string must be Base64 of an X.509 SubjectPublicKeyInfo structure. Decoding, key
     * parsing and input size failures reach the caller as exceptions.
     */
    public static byte[] rsaEncrypt(byte[] content, String publicKey) throws Exception {
        byte[] decoded = Base64Utils.decode(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
        PublicKey rsaPublicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        return cipher.doFinal(content);
    }


    /**
     * Looks the class up by name at run time and calls its static isCTestChannel(Context, Class).
     * Any failure is logged and reported as false: a missing class or method, an exception inside
     * the call, or a null result failing the boolean unboxing.
     */
    public static boolean isCTestEnvironment(Context context, Class cls) {
        try {
            Class<?> envSettingUtilsClass = Class.forName("com.brironia.app.env.EnvSettingUtils");
            Method method = envSettingUtilsClass.getMethod("isCTestChannel", Context.class, Class.class);
            return (boolean) method.invoke(null, context, cls);
        } catch (ClassNotFoundException e) {
            ErrorLogger.log(e);
        } catch (NoSuchMethodException e) {
            ErrorLogger.log(e);
        } catch (IllegalAccessException e) {
            ErrorLogger.log(e);
        } catch (InvocationTargetException e) {
            ErrorLogger.log(e);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    /**
     * When eSource has text that fails isValidNonEmpty, every change to editText shows indicator2
     * and still cuts over-long input. Otherwise indicator1 appears only when a cut happens. For
     * example, with max 20, pasting 25 characters leaves the first 20 with the cursor after them.
     */
    public static void limitLengthWithToast(final EditText eSource, final EditText editText, final int max,
                                            final Context ctx, final String indicator1, final String indicator2) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                /*超出长度时截断，并根据eSource内容提示不同的indicator*/
                if ((null != eSource) && (eSource.getText().length() > 0)
                        && (!isValidNonEmpty(eSource.getText()))) {
                    if (s.toString().length() > max) {
                        // This setText re-enters onTextChanged with exactly max characters, so the
                        // nested pass makes no further cut.
                        editText.setText(s.toString().substring(0, max));
                        editText.setSelection(max);
                    }
                    new TipPopup(ctx).show(ctx, indicator2, TipPopup.TYPE_WARNING);
                } else {
                    if (s.toString().length() > max) {
                        editText.setText(s.toString().substring(0, max));
                        editText.setSelection(max);
                        new TipPopup(ctx).show(ctx, indicator1, TipPopup.TYPE_WARNING);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * While input is cut to max, the hint shows indicator in a fixed color. Any change that stays
     * within max hides it.
     */
    public static void limitLengthWithHint(final EditText editText, final int max, final TextView textHint, final String indicator) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.toString().length() > max) {
                    // This setText fires the watcher again at length max, and that nested pass
                    // hides the hint. The nested pass finishes before the hint lines below run, so
                    // the hint ends up visible.
                    editText.setText(s.toString().substring(0, max));
                    editText.setSelection(max);
                    textHint.setText(indicator);
                    textHint.setTextColor(Color.parseColor("#e40046"));
                    textHint.setVisibility(View.VISIBLE);
                } else {
                    textHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Within the limit, the hint falls back to defaultStr in hint styling instead of being hidden.
     */
    public static void limitLengthWithHintOrDefault(final EditText editText, final int max,
                                                    final TextView textHint, final String indicator, final String defaultStr) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.toString().length() > max) {
                    // The nested pass triggered by this setText shows defaultStr first, and the
                    // indicator set just after replaces it.
                    editText.setText(s.toString().substring(0, max));
                    editText.setSelection(max);
                    textHint.setText(indicator);
                    textHint.setTextColor(Color.parseColor("#e40046"));
                    textHint.setVisibility(View.VISIBLE);
                } else {
                    ErrorTextViews.showHintText(textHint, defaultStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reuses the caller's popup, showing indicator as an error tip on each change that cuts the
     * input. Input within max shows nothing.
     */
    public static void limitLengthWithToastOnly(final TipPopup popup, final Context ctx, final EditText editText, final int max, final String indicator) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.toString().length() > max) {
                    editText.setText(s.toString().substring(0, max));
                    editText.setSelection(max);
                    popup.show(ctx, indicator, TipPopup.TYPE_ERROR);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
