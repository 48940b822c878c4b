/*
 * Builds a SpannableStringBuilder from plain text with clickable spans over web-style URLs and
 * 11-digit phone numbers: URL spans open the link with ACTION_VIEW, number spans open the dialer
 * with ACTION_DIAL. Both patterns scan the original string, whose offsets match the builder's
 * because the builder is created from the same text.
 */
package com.pririvo.bitcoinnew.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.pririvo.bitcoinnew.widget.span.ColorClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLinkifier {


    public static SpannableStringBuilder linkify(final String txt) {

        SpannableStringBuilder result;
        // Null or empty input returns an empty builder with no spans.
        if (!TextUtils.isEmpty(txt)) {
            result = new SpannableStringBuilder(txt);
            // Any exception is caught and printed, so spans set before the failure stay and the
            // text is still returned.
            try {

                // 连接
                Pattern pattern = Pattern.compile("(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");
                final Matcher matcher = pattern.matcher(txt);
                while (matcher.find()) {
                    // Held in a final local so the anonymous span can read it when clicked later.
                    final String url = matcher.group();
                    if (!TextUtils.isEmpty(url)) {
                        final ColorClickableSpan clickable = new ColorClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // The context comes from the clicked view at click time, not from
                                // linkify.
                                Uri uri = Uri.parse(url);
                                Context context = widget.getContext();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                                context.startActivity(intent);
                            }
                        };
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either end of the match out
                        // of the span.
                        result.setSpan(clickable,
                                matcher.start(),
                                matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // 电话
                pattern = Pattern.compile("[1][34578][0-9]{9}");
                // The pattern is a 1, then one of 3, 4, 5, 7 or 8, then nine more digits, 11 in
                // all; it has no word boundaries, so it can also match inside a longer digit run.
                final Matcher phoneMatcher = pattern.matcher(txt);
                while (phoneMatcher.find()) {
                    final String phone = phoneMatcher.group();
                    if (!TextUtils.isEmpty(phone)) {
                        final ColorClickableSpan clickable = new ColorClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Context context = widget.getContext();
                                // ACTION_DIAL only fills in the dialer; FLAG_ACTIVITY_NEW_TASK
                                // lets it start even when the view's context is not an activity.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        };
                        result.setSpan(clickable,
                                phoneMatcher.start(),
                                phoneMatcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result = new SpannableStringBuilder();
        }
        return result;
    }
}
