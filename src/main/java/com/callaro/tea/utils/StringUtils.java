/*
 * Formats money strings into text views and colours character ranges of spannable text.
 */
package com.callaro.tea.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.text.DecimalFormat;

public class StringUtils {

    private static String format(String amount) {
        // Parses with Double.valueOf, so null throws NullPointerException and non-numeric text
        // throws NumberFormatException. DecimalFormat then keeps exactly two decimals, so "12.5"
        // becomes "12.50".
        return new DecimalFormat("0.00").format(Double.valueOf(amount));
    }

    /** Shows prefix + amount with two decimals. */
    public static void formatMoney(String prefix, String amount, TextView textView) {
        textView.setText(prefix + format(amount));
    }

    /** Shows the whole part of amount in one view and ".xx" in the other. */
    public static void formatMoneyS(String amount, TextView integer, TextView decimals) {
        String money = format(amount);
        // Example: "12.50" has its dot at index 2, giving "12" and ".50". The dot stays with the
        // decimals.
        int dot = money.indexOf('.');
        integer.setText(money.substring(0, dot));
        decimals.setText(money.substring(dot));
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown colour string. start and end
     * are character offsets, with end exclusive.
     */
    public static SpannableStringBuilder setSpan(SpannableStringBuilder builder, int start, int end, String color) {
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder setSpan(Context context, SpannableStringBuilder builder, int start, int end, int colorRes) {
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
