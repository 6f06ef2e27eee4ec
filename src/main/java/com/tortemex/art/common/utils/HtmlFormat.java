package com.tortemex.art.common.utils;

/**
 * 活动详情的 HTML：图片按屏幕宽度缩放
 */
public class HtmlFormat {

    public static String getNewContent(String htmlText) {
        // The style rule is put in front of the content. !important makes it override width and
        // height set inline on each img.
        return "<style>img{max-width:100% !important;height:auto !important;}</style>" + htmlText;
    }
}
