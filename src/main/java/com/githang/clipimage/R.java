package com.githang.clipimage;

public final class R {
    public static final class attr {
        public static final int civClipPadding = 0x7f03004d;
        public static final int civHeight = 0x7f03004e;
        public static final int civMaskColor = 0x7f03004f;
        public static final int civTipText = 0x7f030050;
        public static final int civTipTextSize = 0x7f030051;
        public static final int civWidth = 0x7f030052;
    }
    public static final class styleable {
        public static final int[] ClipImageView = { 0x7f03004d, 0x7f03004e,
                0x7f03004f, 0x7f030050, 0x7f030051, 0x7f030052
        };
        public static final int ClipImageView_civClipPadding = 0;
        public static final int ClipImageView_civHeight = 1;
        public static final int ClipImageView_civMaskColor = 2;
        public static final int ClipImageView_civTipText = 3;
        public static final int ClipImageView_civTipTextSize = 4;
        public static final int ClipImageView_civWidth = 5;
    }
}
