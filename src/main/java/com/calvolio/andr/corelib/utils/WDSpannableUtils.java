/*
 * Builds styled text from string resources in two ways. setTextByPlaceholder fills two
 * placeholders and colours the filled-in values. setTextClick turns the first two 《…》 passages of
 * a string into clickable links. Both read strings and colours through the Context given to the
 * constructor, and a colour resource of -1 leaves that colour unset.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 带颜色或点击区域的文字。颜色参数为颜色资源，-1 表示不设置
 */
public class WDSpannableUtils {

    /**
     * Brackets that mark a clickable passage in setTextClick; both brackets are inside the
     * clickable range.
     */
    private static final String LINK_START = "《";
    private static final String LINK_END = "》";

    private final Context context;

    public WDSpannableUtils(Context context) {
        this.context = context;
    }

    /**
     * 用 arg1、arg2 填入字符串资源的 %1$s、%2$s，填入的部分用 argColorRes 着色，其余用 textColorRes
     */
    public CharSequence setTextByPlaceholder(int strRes, String arg1, String arg2, int textColorRes, int argColorRes) {
        String template = context.getString(strRes);
        String text = String.format(template, arg1, arg2);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (textColorRes != -1) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, textColorRes)), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (argColorRes != -1) {
            int color = ContextCompat.getColor(context, argColorRes);
            // The arguments are coloured in the order the template uses them.
            int second = template.indexOf("%2$s");
            // With template "%2$s paid %1$s", arg1 "5" and arg2 "Tom", the text is "Tom paid 5";
            // %2$s comes first, so "Tom" is coloured first and "5" is searched after it. A
            // template without %2$s keeps the order arg1, arg2.
            boolean swapped = second >= 0 && second < template.indexOf("%1$s");
            String first = swapped ? arg2 : arg1;
            String next = swapped ? arg1 : arg2;
            colorArg(builder, text, first, 0, color);
            // The second search starts just past the first value, so a value repeated in both
            // arguments colours two different places; in the example after is 0 + 3 = 3 and "5" is
            // found at 9. When first is null the search starts at 0.
            int after = first == null ? 0 : Math.max(0, text.indexOf(first)) + first.length();
            colorArg(builder, text, next, after, color);
        }
        return builder;
    }

    /**
     * Colours only the first occurrence of arg at or after from; a null or empty value, or one not
     * found, adds nothing.
     */
    private static void colorArg(SpannableStringBuilder builder, String text, String arg, int from, int color) {
        if (arg == null || arg.isEmpty()) {
            return;
        }
        int start = text.indexOf(arg, from);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + arg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 字符串资源中前两段《…》可点击，依次交给 firstListener、secondListener，并用 linkColorRes 着色
     */
    public void setTextClick(TextView textView, int strRes, int textColorRes, int linkColorRes,
                             final View.OnClickListener firstListener, final View.OnClickListener secondListener) {
        String text = context.getString(strRes);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (textColorRes != -1) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, textColorRes)), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With no link colour given, links keep the text view's current text colour.
        final int linkColor = linkColorRes == -1 ? textView.getCurrentTextColor()
                : ContextCompat.getColor(context, linkColorRes);
        // Listeners are matched to the bracketed passages in order, so a third passage is never
        // made clickable.
        View.OnClickListener[] listeners = {firstListener, secondListener};
        int from = 0;
        for (final View.OnClickListener listener : listeners) {
            int start = text.indexOf(LINK_START, from);
            // Each closing bracket is searched from its own opening bracket; when either is
            // missing the loop stops and any later listener goes unused.
            int end = start < 0 ? -1 : text.indexOf(LINK_END, start);
            if (start < 0 || end < 0) {
                break;
            }
            // The span runs from start to end + 1 so the closing bracket is included; for "Agree
            // 《Terms》 and 《Privacy》" the spans are 6 to 13 and 18 to 27.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A null listener still gets a styled link that does nothing when tapped.
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(linkColor);
                    // Links are drawn without the default underline.
                    ds.setUnderlineText(false);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next pair is searched only after this pair's closing bracket.
            from = end + 1;
        }
        textView.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
