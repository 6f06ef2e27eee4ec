/*
 * Two text helpers: one turns a decimal price string into digits only, the other colors every
 * literal occurrence of a keyword in a text.
 */
package com.tortemex.art.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.tortemex.art.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Drops every dot and, when the first digit is 0, reparses the result as an int to strip
     * leading zeros. For example, "0.50" becomes "050" and then "50", while "12.30" stays "1230".
     * The price must be non-empty and start with a digit, and a string with a leading zero must
     * fit in an int, or the call throws.
     */
    public static String getWechatNum(String price) {
        String current_price = price.replace(".", "");
        String current_price_one = current_price.substring(0, 1);
        int current_price_one_num = Integer.valueOf(current_price_one);
        if (current_price_one_num == 0) {
            current_price = Integer.valueOf(current_price).toString();
        }
        return current_price;
    }

    public static SpannableStringBuilder highlight(final Context context, String text, String keyword) {
        SpannableStringBuilder ssChild = new SpannableStringBuilder(text);
        // keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Each match needs its own span object, because setting one instance again would move
            // it instead of adding a second span. EXCLUSIVE_EXCLUSIVE keeps text typed at a
            // match's edges uncolored.
            CharacterStyle cs = new ForegroundColorSpan(context.getResources().getColor(R.color.important_indicative_btn_color));
            ssChild.setSpan(cs, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssChild;
    }
}
