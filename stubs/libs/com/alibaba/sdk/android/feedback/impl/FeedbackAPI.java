// Stand-in for the Alibaba feedback service: hands the feedback to a mail app, if one is there.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAPI {
    public static void openFeedbackActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
