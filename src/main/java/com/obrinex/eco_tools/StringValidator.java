/*
 * Checks user text for Android input screens. It covers blank and length tests, byte-style length
 * counting, special or non-XML characters, and email, phone and nickname patterns. It also offers
 * a combined account and password check that returns numbered codes. setLengthLimit ties
 * getByteLength to an EditText filter, so wide characters use two units of the limit.
 */
package com.obrinex.eco_tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 正则表达式验证一些输入
 * 可以验证 :email , 手机号 , 昵称 , 密码等
 */
public class StringValidator {

    //判断输入字符串是否只是空格或者空字符串,是返回true,否则返回false
    public static Boolean isBlank(String str) {
        // Only the space character is removed, so "\t" or "\n" counts as content and returns
        // false.
        String trim = str == null ? "" : str.replace(" ","");
        if(str!=null &&  !str.equals("") && trim.length()>0) {
            return false;
        }
        return true;
    }

    //隐藏键盘
    public static void hideKeyboard(EditText nameEt, Context mContext) {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0);
    }

    //包含非法字符(不在合法字符范围内的字符)
    public static boolean containsInvalidChar(String str) {
        for (int i = 0, N = str.length(); i < N; i++) {
            if (!isXmlChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取字符串对应的byte值
     *
     * @param string 字符串
     * @return byte值
     */
    public static int getByteLength(String string) {
        if (string == null || string.equals("")) {
            return 0;
        }
        // Each char that fits in one byte counts 1 and any other counts 2: "ab中" gives 3 + 1 = 4.
        return string.length() + countWideChars(string);
    }

    /**
     * 统计无法用单个字节表示的字符个数。
     *
     * @param source 字符串
     * @return 个数
     */
    public static int countWideChars(String source) {
        char[] inputBytes = source.toCharArray();
        int wide = 0;
        for (int i = 0; i < inputBytes.length; i++) {
            // The byte round trip keeps only chars 0 to 127 unchanged; 'é' (0xE9) becomes 0xFFE9
            // and is counted.
            char chr = (char) (byte) inputBytes[i];
            if (chr != inputBytes[i]) {
                wide++;
            }
        }
        return wide;
    }

    //判断是否包含特殊字符或非法字符
    public static boolean containsSpecialChar(String str) {
        // Covers ASCII and full-width punctuation. '_', '-', '"', backslash and space are absent,
        // so they pass unless isXmlChar rejects them.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()){
            return true;
        }
        return containsInvalidChar(str);
    }


    public static boolean isEmail(String strEmail) {
        String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern emailPattern = Pattern.compile(emailRegex);
        Matcher emailMatcher = emailPattern.matcher(strEmail);
        return emailMatcher.matches();
    }


    /**
     * 中文、字母、数字及下划线，1-16个字符
     */
    public static final String NAME_REGEX = "[\\u4e00-\\u9fa5_a-zA-Z0-9_]{1,16}";
    /**
     * 非法字符
     */
    public static final String ILLEGAL_CHAR_REGEX = "[^\\u4e00-\\u9fa5_a-zA-Z0-9_]";

    /**
     * 判断字符串是否是合法昵称
     *
     * @param input
     *            待检测的字符串
     * @return 是合法的返回true, 如果不合法返回false
     */
    public static boolean isValidNickname(String input) {
        if (input == null || input.length() == 0) {
            // Null or empty input throws instead of returning false.
            throw new IllegalArgumentException("The String value is empty!!!");
        }
        Pattern pat = Pattern.compile(NAME_REGEX);
        Matcher matcher = pat.matcher(input);
        return matcher.matches();
    }


    public static boolean isPhoneNumber(String phoneNumber) {

        // Exactly 11 digits, a 1 followed by a digit from 3 to 9, e.g. "13812345678".
        Pattern p = Pattern.compile("[1][3-9]\\d{9}");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }


    /**
     * 设置文本编辑框的文本长度以及提示语
     */
    public static void setLengthLimit(final Context context, EditText editText, final int maxLength, final String toast) {
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Computes the byte length after the edit: the current text, minus the replaced
                // span, plus the insertion. With maxLength 10 and "abcd中" (6), inserting "中文" (4)
                // is allowed, but any further char is rejected. A paste that only partly fits is
                // dropped entirely.
                int destLen = getByteLength(dest.toString())
                        - getByteLength(dest.subSequence(dstart, dend).toString());
                int sourceLen = getByteLength(source.subSequence(start, end).toString());
                if (destLen + sourceLen > maxLength) {
                    Toast.makeText(context, toast,
                            Toast.LENGTH_SHORT).show();
                    return "";
                }
                return source;
            }
        }};
        // Replaces any filters already set on the EditText.
        editText.setFilters(filters);
    }


    public static boolean isPasswordLength8To16(String string){
        if (string==null){
            return false;
        }
        return string.length() >= 8 && string.length() <= 16; //对字符串长度的判断
    }

    public static boolean isValidPasswordLength(String string) {
        if (string == null) {
            return false;
        }
        return string.length() >= 6 && string.length() <= 32; //对字符串长度的判断
    }

    public static int checkAccountPassword(String account, String password) {
        // Checks run in this order and the first failure decides the code, so an empty password
        // with a bad account still returns 2. Password length here is 6 to 12, unlike the two
        // length helpers above.
        if (account.isEmpty()) {
            return 1;  //账号为空
        } else if (!isPhoneNumber(account) && !isEmail(account)) {
            return 2;  //手机号或邮箱格式不正确
        } else if (password.isEmpty()) {
            return 3;  //密码不能为空
        } else if(containsSpecialChar(password)) {
            return 4;  //密码不能含有特殊字符
        } else if ((password.length() > 12) || (password.length() < 6)) {
            return 5;  //密码长度须为6-12位
        }
        return 0;
    }

    private static boolean isXmlChar(char current) {
        // Surrogate halves 0xD800-0xDFFF fail this test, so any character outside the basic plane,
        // such as an emoji, counts as invalid. 0xFFFE and 0xFFFF fail too.
        return current == 0x0 || current == 0x9 || current == 0xA || current == 0xD
                || current >= 0x20 && current <= 0xD7FF
                || current >= 0xE000 && current <= 0xFFFD
                || current >= 0x10000 && current <= 0x10ffff;
    }



    /**
     * 过滤非法字符串（只保留中文、数字、字母及下划线）
     * @param input
     * @return
     */
    public static String removeIllegalChars(String input) {
        if (input == null || input.length() == 0) {
            throw new IllegalArgumentException("The String value is empty!!!");
        }
        // 去掉输入字符串中的非法字符,筛选出中文、下划线、字母、数字
        Pattern pat = Pattern.compile(ILLEGAL_CHAR_REGEX);
        Matcher matcher = pat.matcher(input);
        // E.g. "a b-c中" becomes "abc中"; the result may be empty.
        return matcher.replaceAll("");
    }


}
