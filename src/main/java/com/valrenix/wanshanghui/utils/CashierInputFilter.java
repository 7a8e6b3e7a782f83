/*
 * InputFilter for money amounts. An edit is kept only if the text stays digits with at most one
 * decimal point, does not start with a point or with a zero followed by a digit, keeps the decimal
 * part short, and does not exceed Integer.MAX_VALUE. Returning "" drops the new input, while
 * returning dest.subSequence(dstart, dend) puts the replaced text back; either way the edit is
 * refused.
 */
package com.valrenix.wanshanghui.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {

    private static final int MAX_VALUE = Integer.MAX_VALUE;
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";

    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    /**
     * source 新输入的字符串 start 新输入的字符串起始下标，一般为0 end 新输入的字符串终点下标，一般为source长度 dest
     * 输入之前文本框内容 dstart 被替换内容在dest中的起始下标 dend 被替换内容在dest中的终点下标
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        // 验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        // 验证输入
        Matcher matcher = mPattern.matcher(source);

        // 已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceText.contains(POINTER)) { // 只能输入一个小数点
                    return "";
                }
            }

            // 验证小数位精度是否正确
            int index = destText.indexOf(POINTER);
            // Example: dest "12.34" has the point at index 2. Typing at the end gives dend 5, and
            // 5 - 2 = 3 > 2, so a third decimal is refused.
            int length = dend - index;
            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }

        } else {
            // 没有输入小数点的情况下，可以输入小数点和数字，但小数点不能开头
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    // 第一位是否为小数点
                    return "";
                } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    // 第一位是否为0
                    return "";
                }
            }
        }

        // 验证数值是否越界
        double sumText = Double.parseDouble(destText + sourceText);
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        // The returned text replaces the selected range.
        return sourceText;
    }
}
