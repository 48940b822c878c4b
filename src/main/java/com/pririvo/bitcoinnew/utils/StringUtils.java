/*
 * Holds static string helpers: blank and phone-number checks, joining, dotted version comparison,
 * and phone masking. It also builds text with one coloured span, whose colour is looked up as a
 * resource id through the given Context.
 */
package com.pririvo.bitcoinnew.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    public static boolean isBlank(String str) {
        // Besides null and whitespace-only strings, the literal text "null" after trimming also
        // counts as blank.
        return (str == null || str.trim().equals("")||str.trim().equals("null"));
    }

    public static String join(String... value){
        StringBuilder sb = new StringBuilder();
        for (String s : value) {
            // A null element is appended as the text "null", since StringBuilder.append does so
            // for a null String.
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 判断最新版本是否比当前版本新
     */
    public static boolean isVersionNewer(String currentRemoteVersionName, String latestRemoteVersionName) {
        if (TextUtils.isEmpty(currentRemoteVersionName)
                || TextUtils.isEmpty(latestRemoteVersionName))
            return false;
        // The dot-separated parts are compared in turn as numbers (the longer digit string is the
        // larger), a missing part counting as 0, so "1.10.0" is newer than "1.9.0". Equal versions
        // return false.
        String[] oldRemoteVersion = currentRemoteVersionName.split("\\.");
        String[] newRemoteVersion = latestRemoteVersionName.split("\\.");
        for (int i = 0; i < Math.max(oldRemoteVersion.length, newRemoteVersion.length); i++) {
            String o = i < oldRemoteVersion.length ? oldRemoteVersion[i] : "0";
            String n = i < newRemoteVersion.length ? newRemoteVersion[i] : "0";
            if (!o.equals(n))
                return n.length() != o.length() ? n.length() > o.length() : n.compareTo(o) > 0;
        }
        return false;
    }


    // 判断是否为以1开头的11位手机号
    public static boolean isPhoneNumber(String str) {
       return str.matches("^1\\d{10}$");
    }

    /**
     * 手机号只保留前两位和后两位, 中间用星号代替
     * @param str 传入的手机号
     * @return 转换后的手机号
     */
    public static String maskPhone(String str){
        // 判断是否为空或过短
        if (str.isEmpty() || str.length() < 5) return "";

        // Keeps the first two and last two characters, so "13812345678" becomes "13****78"; input
        // shorter than five characters gives an empty string.
        String start = str.substring(0, 2);
        String end = str.substring(str.length() - 2, str.length());

        return start + "****" + end;
    }

    public static SpannableStringBuilder highlightPrefix(Context context, String content, String prefix, int color) {
        // 全部字符串
        String all = prefix + content;
        // Because the prefix is placed first, start is always 0 and the span covers exactly the
        // prefix. The exclusive-inclusive flag also colours text later inserted right after it.
        int start = all.indexOf(prefix);
        int end = start + prefix.length();
        SpannableStringBuilder style = new SpannableStringBuilder(all);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    public static SpannableStringBuilder highlightKeyword(Context context, String content, String keyword, int color) {
        // Only the first occurrence is coloured. The keyword must occur in content, because a
        // missing one gives start -1, a range that setSpan rejects.
        int start = content.indexOf(keyword);
        int end = start + keyword.length();
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

}
