// Stand-in for MagicIndicator: where a title sits in the navigator (full box and text box, in the navigator's pixels).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    /** The text box: the text's size centred on the title's full box (padding not subtracted). */
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;
}
