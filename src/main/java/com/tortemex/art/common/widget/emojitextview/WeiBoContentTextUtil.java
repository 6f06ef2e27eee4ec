/*
 * getWeiBoContent scans the text with TOPIC and puts a ClickableSpan over each match. It then sets
 * up the TextView so the spans get taps. The caller must still set the returned text on that same
 * view.
 */
package com.tortemex.art.common.widget.emojitextview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tortemex.art.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the topics of a post's text ("#topic#") in the accent colour and makes them tappable; a
 * tap reports the topic with its two '#'.
 */
public class WeiBoContentTextUtil {

    /**
     * Matches a '#', then one or more characters that are not '#', then a '#'. So "##" is no
     * topic, and in "#a#b#c#" the matches are "#a#" and "#c#", because find resumes after each
     * match.
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#]+#");

    public static SpannableString getWeiBoContent(String content, Context context, TextView textView, final OnClickTopic onClickTopic) {
        SpannableString spannable = new SpannableString(content);
        final int color = ContextCompat.getColor(context, R.color.important_indicative_btn_color);
        Matcher matcher = TOPIC.matcher(content);
        while (matcher.find()) {
            final String topic = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onClickTopic.clickTopic(topic);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    // Turning off the underline that ClickableSpan draws by default leaves the
                    // colour as the only mark of a topic.
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the spans get no taps; the transparent highlight hides the
        // tap flash.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        return spannable;
    }

    public interface OnClickTopic {
        void clickTopic(String topic);
    }
}
