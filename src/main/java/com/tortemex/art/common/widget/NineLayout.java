/*
 * Shows a list of image URLs in one of three arrangements inflated from one layout: a single full
 * image, a side-by-side pair, or a grid of up to nine square cells. init inflates the layout,
 * caches every image view, makes this object their click listener and sizes the pair and grid
 * cells from a stored screen width. setListUrl stores the list, and refreshLayout picks the
 * arrangement by list size, hides unused views and loads each URL, choosing the GIF loader by file
 * suffix. onClick turns the tapped view back into a list index and passes it to OnClickImage,
 * reading the stored list for the four-image case, so setListUrl must run before any tap.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own click listener, so one onClick handles all twelve image views that init
 * registers and tells them apart by view id.
 */
public class NineLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Container for the nine grid cells; hiding it hides all of them at once, which is why the
     * one- and two-image cases never reset each cell's own visibility.
     */
    RelativeLayout rl_nine_image;
    /**
     * Left and right cells of the two-image arrangement; init makes each a square half of the
     * usable width.
     */
    ImageView two_one;
    ImageView two_two;
    /**
     * Grid cells one to nine, which onClick maps to list indices 0 to 8, except that cells four
     * and five are shifted down by one when exactly four URLs are shown.
     */
    ImageView nine_one;
    ImageView nine_two;
    ImageView nine_three;
    ImageView nine_four;
    ImageView nine_five;
    ImageView nine_six;
    ImageView nine_seven;
    ImageView nine_eight;
    ImageView nine_nine;
    /**
     * Image used alone when the list holds exactly one URL; init does not resize it, so its size
     * comes from the inflated layout.
     */
    ImageView one_image;
    /**
     * Holds the nine grid cells in order one to nine; only init reads it, to give every cell the
     * same square size.
     */
    List<ImageView> listView=new ArrayList<ImageView>();
    /**
     * The list last passed to setListUrl, kept by reference rather than copied; onClick reads its
     * size again to tell the four-image grid from the others.
     */
    List<String> listUrl;
    /**
     * Receiver of tap positions; it stays null until setOnClickImage is called.
     */
    OnClickImage onClickImage;
    /**
     * Constructor for creating the view in code; init runs at once, so the children exist and are
     * sized before setListUrl can be called.
     */
    public NineLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor used when the view is declared in XML; the attributes go only to the superclass,
     * then the same init runs.
     */
    public NineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Entry point for showing images: stores the list and redraws straight away, so each call
     * replaces the previous arrangement. The list must not be null, because refreshLayout reads
     * its size immediately.
     */
    public void setListUrl(List<String> list) {
        this.listUrl=list;
        refreshLayout();

    }

    /**
     * Chooses the arrangement from the list size and loads each URL into its cell in list order.
     * Sizes above nine fall to default, which leaves the children and their images as the previous
     * call set them, with only the widget itself made visible.
     */
    private void refreshLayout() {
        // Made visible first so that a widget collapsed by an earlier empty list comes back when a
        // non-empty one arrives; case 0 then reverses it.
        setVisibility(VISIBLE);
        switch (listUrl.size()) {
            case 0:
                // Nothing to show: the whole widget collapses to take no space, and no loader is
                // called.
                setVisibility(GONE);
                break;
            case 1:
                // Only the single view stays visible; hiding the grid container covers all nine
                // cells, so their own visibility is left as it was.
                one_image.setVisibility(VISIBLE);
                two_one.setVisibility(GONE);
                two_two.setVisibility(GONE);
                rl_nine_image.setVisibility(GONE);
                // endsWith is case-sensitive, so a URL ending in .GIF goes to the plain loader;
                // every branch below repeats this same suffix test for each URL.
                if (listUrl.get(0).endsWith(".gif")) {
                    // Both loaders receive the target view, the same color resource and the URL;
                    // which one runs depends only on the suffix check above.
                    ImageManager.getImageManager().getImageWithGif(one_image, R.color.activity_background_gray, listUrl.get(0));
                } else {

                    ImageManager.getImageManager().getImage(one_image, R.color.activity_background_gray, listUrl.get(0));
                }
                break;
            case 2:
                // Single view and grid are both hidden; URL 0 goes to the left pair cell and URL 1
                // to the right one.
                one_image.setVisibility(GONE);
                rl_nine_image.setVisibility(GONE);

                two_one.setVisibility(VISIBLE);
                two_two.setVisibility(VISIBLE);
                if(listUrl.get(0).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(two_one, R.color.activity_background_gray,  listUrl.get(0));
                }else{
                    ImageManager.getImageManager().getImage(two_one, R.color.activity_background_gray,  listUrl.get(0));
                }
                if(listUrl.get(1).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(two_two, R.color.activity_background_gray,  listUrl.get(1));
                }else{
                    ImageManager.getImageManager().getImage(two_two, R.color.activity_background_gray,  listUrl.get(1));
                }
                break;
            case 3:
                // Three images fill grid cells one to three in order; cells four to nine are
                // hidden after loading.
                one_image.setVisibility(GONE);
                two_one.setVisibility(GONE);
                two_two.setVisibility(GONE);
                rl_nine_image.setVisibility(VISIBLE);
                nine_one.setVisibility(VISIBLE);
                nine_two.setVisibility(VISIBLE);
                nine_three.setVisibility(VISIBLE);
                if(listUrl.get(0).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_one, R.color.activity_background_gray,  listUrl.get(0));
                }else{
                    ImageManager.getImageManager().getImage(nine_one, R.color.activity_background_gray,  listUrl.get(0));
                }
                if(listUrl.get(1).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_two, R.color.activity_background_gray,  listUrl.get(1));
                }else{
                    ImageManager.getImageManager().getImage(nine_two, R.color.activity_background_gray,  listUrl.get(1));
                }
                if(listUrl.get(2).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_three, R.color.activity_background_gray,  listUrl.get(2));
                }else{
                    ImageManager.getImageManager().getImage(nine_three, R.color.activity_background_gray,  listUrl.get(2));
                }

                // Cells left over from an earlier, longer list must be hidden here, because the
                // grid container stays visible and they would still show their old images.
                nine_four.setVisibility(GONE);
                nine_five.setVisibility(GONE);
                nine_six.setVisibility(GONE);
                nine_seven.setVisibility(GONE);
                nine_eight.setVisibility(GONE);
                nine_nine.setVisibility(GONE);
                break;
            case 4:
                // four images are shown as a 2x2 grid using slots one, two, four and five
                one_image.setVisibility(GONE);
                two_one.setVisibility(GONE);
                two_two.setVisibility(GONE);
                rl_nine_image.setVisibility(VISIBLE);
                nine_one.setVisibility(VISIBLE);
                nine_two.setVisibility(VISIBLE);
                nine_four.setVisibility(VISIBLE);
                nine_five.setVisibility(VISIBLE);
                // URLs 2 and 3 go to cells four and five rather than three and four, so onClick
                // has to subtract one for those two cells: tapping cell five with four URLs must
                // report 3, not 4.
                if(listUrl.get(0).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_one, R.color.activity_background_gray,  listUrl.get(0));
                }else{
                    ImageManager.getImageManager().getImage(nine_one, R.color.activity_background_gray, listUrl.get(0));
                }
                if(listUrl.get(1).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_two, R.color.activity_background_gray,  listUrl.get(1));
                }else{

                    ImageManager.getImageManager().getImage(nine_two, R.color.activity_background_gray, listUrl.get(1));
                }
                if(listUrl.get(2).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_four, R.color.activity_background_gray,  listUrl.get(2));
                }else{
                    ImageManager.getImageManager().getImage(nine_four, R.color.activity_background_gray,  listUrl.get(2));
                }
                if(listUrl.get(3).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_five, R.color.activity_background_gray,  listUrl.get(3));
                }else{
                    ImageManager.getImageManager().getImage(nine_five, R.color.activity_background_gray,  listUrl.get(3));
                }

                // Cell three is hidden here, unlike the three-image case, which leaves the gap
                // that keeps the four images in a two-by-two block.
                nine_three.setVisibility(GONE);
                nine_six.setVisibility(GONE);
                nine_seven.setVisibility(GONE);
                nine_eight.setVisibility(GONE);
                nine_nine.setVisibility(GONE);
                break;
            case 5:
                // From five images on, URLs fill the cells with no gap: URL i goes to cell i+1,
                // and cells past the list length are hidden.
                one_image.setVisibility(GONE);
                two_one.setVisibility(GONE);
                two_two.setVisibility(GONE);
                rl_nine_image.setVisibility(VISIBLE);
                nine_one.setVisibility(VISIBLE);
                nine_two.setVisibility(VISIBLE);
                nine_three.setVisibility(VISIBLE);
                nine_four.setVisibility(VISIBLE);
                nine_five.setVisibility(VISIBLE);
                if(listUrl.get(0).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_one, R.color.activity_background_gray,  listUrl.get(0));
                }else{
                    ImageManager.getImageManager().getImage(nine_one, R.color.activity_background_gray, listUrl.get(0));
                }
                if(listUrl.get(1).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_two, R.color.activity_background_gray,  listUrl.get(1));
                }else{
                    ImageManager.getImageManager().getImage(nine_two, R.color.activity_background_gray, listUrl.get(1));
                }
                if(listUrl.get(2).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_three, R.color.activity_background_gray,  listUrl.get(2));
                }else{
                    ImageManager.getImageManager().getImage(nine_three, R.color.activity_background_gray,  listUrl.get(2));
                }
                if(listUrl.get(3).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_four, R.color.activity_background_gray,  listUrl.get(3));
                }else{
                    ImageManager.getImageManager().getImage(nine_four, R.color.activity_background_gray,  listUrl.get(3));
                }
                if(listUrl.get(4).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_five, R.color.activity_background_gray,  listUrl.get(4));
                }else{
                    ImageManager.getImageManager().getImage(nine_five, R.color.activity_background_gray, listUrl.get(4));
                }

                // Cells six to nine are hidden; the six-, seven- and eight-image cases repeat this
                // pattern of showing cells one to n and hiding the rest.
                nine_six.setVisibility(GONE);
                nine_seven.setVisibility(GONE);
                nine_eight.setVisibility(GONE);
                nine_nine.setVisibility(GONE);
                break;
            case 6:
                one_image.setVisibility(GONE);
                two_one.setVisibility(GONE);
                two_two.setVisibility(GONE);
                rl_nine_image.setVisibility(VISIBLE);
                nine_one.setVisibility(VISIBLE);
                nine_two.setVisibility(VISIBLE);
                nine_three.setVisibility(VISIBLE);
                nine_four.setVisibility(VISIBLE);
                nine_five.setVisibility(VISIBLE);
                nine_six.setVisibility(VISIBLE);
                if(listUrl.get(0).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_one, R.color.activity_background_gray,  listUrl.get(0));
                }else{
                    ImageManager.getImageManager().getImage(nine_one, R.color.activity_background_gray, listUrl.get(0));
                }
                if(listUrl.get(1).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_two, R.color.activity_background_gray,  listUrl.get(1));
                }else{
                    ImageManager.getImageManager().getImage(nine_two, R.color.activity_background_gray, listUrl.get(1));
                }
                if(listUrl.get(2).endsWith(".gif")){

                    ImageManager.getImageManager().getImageWithGif(nine_three, R.color.activity_background_gray,  listUrl.get(2));
                }else{
                    ImageManager.getImageManager().getImage(nine_three, R.color.activity_background_gray, listUrl.get(2));
                }
                if(listUrl.get(3).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_four, R.color.activity_background_gray,  listUrl.get(3));
                }else{
                    ImageManager.getImageManager().getImage(nine_four, R.color.activity_background_gray,  listUrl.get(3));
                }
                if(listUrl.get(4).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_five, R.color.activity_background_gray,  listUrl.get(4));
                }else{
                    ImageManager.getImageManager().getImage(nine_five, R.color.activity_background_gray, listUrl.get(4));
                }
                if(listUrl.get(5).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_six, R.color.activity_background_gray,  listUrl.get(5));
                }else{
                    ImageManager.getImageManager().getImage(nine_six, R.color.activity_background_gray, listUrl.get(5));
                }
                nine_seven.setVisibility(GONE);
                nine_eight.setVisibility(GONE);
                nine_nine.setVisibility(GONE);
                break;
            case 7:
                one_image.setVisibility(GONE);
                two_one.setVisibility(GONE);
                two_two.setVisibility(GONE);
                rl_nine_image.setVisibility(VISIBLE);
                nine_one.setVisibility(VISIBLE);
                nine_two.setVisibility(VISIBLE);
                nine_three.setVisibility(VISIBLE);
                nine_four.setVisibility(VISIBLE);
                nine_five.setVisibility(VISIBLE);
                nine_six.setVisibility(VISIBLE);
                nine_seven.setVisibility(VISIBLE);
                if(listUrl.get(0).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_one, R.color.activity_background_gray,  listUrl.get(0));
                }else{
                    ImageManager.getImageManager().getImage(nine_one, R.color.activity_background_gray, listUrl.get(0));
                }
                if(listUrl.get(1).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_two, R.color.activity_background_gray,  listUrl.get(1));
                }else{
                    ImageManager.getImageManager().getImage(nine_two, R.color.activity_background_gray, listUrl.get(1));
                }
                if(listUrl.get(2).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_three, R.color.activity_background_gray,  listUrl.get(2));
                }else{
                    ImageManager.getImageManager().getImage(nine_three, R.color.activity_background_gray,  listUrl.get(2));
                }
                if(listUrl.get(3).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_four, R.color.activity_background_gray,  listUrl.get(3));
                }else{
                    ImageManager.getImageManager().getImage(nine_four, R.color.activity_background_gray, listUrl.get(3));
                }
                if(listUrl.get(4).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_five, R.color.activity_background_gray,  listUrl.get(4));
                }else{
                    ImageManager.getImageManager().getImage(nine_five, R.color.activity_background_gray, listUrl.get(4));
                }
                if(listUrl.get(5).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_six, R.color.activity_background_gray,  listUrl.get(5));
                }else{
                    ImageManager.getImageManager().getImage(nine_six, R.color.activity_background_gray, listUrl.get(5));
                }
                if(listUrl.get(6).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_seven, R.color.activity_background_gray,  listUrl.get(6));
                }else{
                    ImageManager.getImageManager().getImage(nine_seven, R.color.activity_background_gray, listUrl.get(6));
                }

                nine_eight.setVisibility(GONE);
                nine_nine.setVisibility(GONE);
                break;
            case 8:
                one_image.setVisibility(GONE);
                two_one.setVisibility(GONE);
                two_two.setVisibility(GONE);
                // Eight images leave only cell nine hidden.
                rl_nine_image.setVisibility(VISIBLE);
                nine_one.setVisibility(VISIBLE);
                nine_two.setVisibility(VISIBLE);
                nine_three.setVisibility(VISIBLE);
                nine_four.setVisibility(VISIBLE);
                nine_five.setVisibility(VISIBLE);
                nine_six.setVisibility(VISIBLE);
                nine_seven.setVisibility(VISIBLE);
                nine_eight.setVisibility(VISIBLE);
                if(listUrl.get(0).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_one, R.color.activity_background_gray,  listUrl.get(0));
                }else{
                    ImageManager.getImageManager().getImage(nine_one, R.color.activity_background_gray, listUrl.get(0));
                }
                if(listUrl.get(1).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_two, R.color.activity_background_gray,  listUrl.get(1));
                }else{
                    ImageManager.getImageManager().getImage(nine_two, R.color.activity_background_gray, listUrl.get(1));
                }
                if(listUrl.get(2).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_three, R.color.activity_background_gray,  listUrl.get(2));
                }else{
                    ImageManager.getImageManager().getImage(nine_three, R.color.activity_background_gray, listUrl.get(2));
                }
                if(listUrl.get(3).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_four, R.color.activity_background_gray,  listUrl.get(3));
                }else{
                    ImageManager.getImageManager().getImage(nine_four, R.color.activity_background_gray, listUrl.get(3));
                }
                if(listUrl.get(4).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_five, R.color.activity_background_gray,  listUrl.get(4));
                }else{
                    ImageManager.getImageManager().getImage(nine_five, R.color.activity_background_gray, listUrl.get(4));
                }
                if(listUrl.get(5).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_six, R.color.activity_background_gray,  listUrl.get(5));
                }else{
                    ImageManager.getImageManager().getImage(nine_six, R.color.activity_background_gray, listUrl.get(5));
                }
                if(listUrl.get(6).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_seven, R.color.activity_background_gray,  listUrl.get(6));
                }else{
                    ImageManager.getImageManager().getImage(nine_seven, R.color.activity_background_gray, listUrl.get(6));
                }
                if(listUrl.get(7).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_eight, R.color.activity_background_gray,  listUrl.get(7));
                }else{
                    ImageManager.getImageManager().getImage(nine_eight, R.color.activity_background_gray, listUrl.get(7));
                }
                nine_nine.setVisibility(GONE);
                break;
            case 9:
                one_image.setVisibility(GONE);
                two_one.setVisibility(GONE);
                two_two.setVisibility(GONE);
                // All nine cells are shown, so no cell needs hiding and every index 0 to 8 is
                // loaded.
                rl_nine_image.setVisibility(VISIBLE);
                nine_one.setVisibility(VISIBLE);
                nine_two.setVisibility(VISIBLE);
                nine_three.setVisibility(VISIBLE);
                nine_four.setVisibility(VISIBLE);
                nine_five.setVisibility(VISIBLE);
                nine_six.setVisibility(VISIBLE);
                nine_seven.setVisibility(VISIBLE);
                nine_eight.setVisibility(VISIBLE);
                nine_nine.setVisibility(VISIBLE);

              if(listUrl.get(0).endsWith(".gif")){
                  ImageManager.getImageManager().getImageWithGif(nine_one, R.color.activity_background_gray,  listUrl.get(0));
              }else{
                  ImageManager.getImageManager().getImage(nine_one, R.color.activity_background_gray, listUrl.get(0));
              }
                if(listUrl.get(1).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_two, R.color.activity_background_gray,  listUrl.get(1));
                }else{
                    ImageManager.getImageManager().getImage(nine_two, R.color.activity_background_gray, listUrl.get(1));
                }
                if(listUrl.get(2).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_three, R.color.activity_background_gray,  listUrl.get(2));
                }else{
                    ImageManager.getImageManager().getImage(nine_three, R.color.activity_background_gray, listUrl.get(2));
                }
                if(listUrl.get(3).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_four, R.color.activity_background_gray,  listUrl.get(3));
                }else{
                    ImageManager.getImageManager().getImage(nine_four, R.color.activity_background_gray, listUrl.get(3));
                }
                if(listUrl.get(4).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_five, R.color.activity_background_gray,  listUrl.get(4));
                }else{
                    ImageManager.getImageManager().getImage(nine_five, R.color.activity_background_gray, listUrl.get(4));
                }
                if(listUrl.get(5).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_six, R.color.activity_background_gray,  listUrl.get(5));
                }else{
                    ImageManager.getImageManager().getImage(nine_six, R.color.activity_background_gray, listUrl.get(5));
                }
                if(listUrl.get(6).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_seven, R.color.activity_background_gray,  listUrl.get(6));
                }else{
                    ImageManager.getImageManager().getImage(nine_seven, R.color.activity_background_gray, listUrl.get(6));
                }
                if(listUrl.get(7).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_eight, R.color.activity_background_gray,  listUrl.get(7));
                }else{
                    ImageManager.getImageManager().getImage(nine_eight, R.color.activity_background_gray, listUrl.get(7));
                }
                if(listUrl.get(8).endsWith(".gif")){
                    ImageManager.getImageManager().getImageWithGif(nine_nine, R.color.activity_background_gray,  listUrl.get(8));
                }else{
                    ImageManager.getImageManager().getImage(nine_nine, R.color.activity_background_gray, listUrl.get(8));
                }
                break;
            // More than nine URLs: this switch neither changes child visibility nor loads
            // anything.
            default:
                break;
        }
    }

    /**
     * Builds the children once per instance. The layout is inflated with this widget as root, so
     * it is attached here and the returned view is this widget; fields are then looked up by id,
     * listeners set, and the pair and grid cells given pixel sizes from the stored screen width.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.vw_nine_layout, this);
        rl_nine_image = (RelativeLayout) view.findViewById(R.id.nine_rl);
        two_one = (ImageView) view.findViewById(R.id.one_image_two_pic);
        two_two = (ImageView) view.findViewById(R.id.two_image_two_pic);
        nine_one = (ImageView) view.findViewById(R.id.nine_one_image);
        nine_two = (ImageView) view.findViewById(R.id.nine_two_image);
        nine_three = (ImageView) view.findViewById(R.id.nine_three_image);
        nine_four = (ImageView) view.findViewById(R.id.nine_four_image);
        nine_five = (ImageView) view.findViewById(R.id.nine_five_image);
        nine_six = (ImageView) view.findViewById(R.id.nine_six_image);
        nine_seven = (ImageView) view.findViewById(R.id.nine_seven_image);
        nine_eight = (ImageView) view.findViewById(R.id.nine_eight_image);
        nine_nine = (ImageView) view.findViewById(R.id.nine_nine_image);
        one_image = (ImageView) view.findViewById(R.id.one_image);
        // All twelve image views share this object as listener; onClick tells them apart by id.
        two_one.setOnClickListener(this);
        two_two.setOnClickListener(this);
        nine_one.setOnClickListener(this);
        nine_two.setOnClickListener(this);
        nine_three.setOnClickListener(this);
        nine_four.setOnClickListener(this);
        nine_five.setOnClickListener(this);
        nine_six.setOnClickListener(this);
        nine_seven.setOnClickListener(this);
        nine_eight.setOnClickListener(this);
        nine_nine.setOnClickListener(this);
        one_image.setOnClickListener(this);
        // The container's left and right margins and the first grid cell's right margin are read
        // as pixel values from the inflated layout; each cast throws ClassCastException if those
        // params are not RelativeLayout params.
        ViewGroup.LayoutParams layoutParams = rl_nine_image.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsNineRl = (RelativeLayout.LayoutParams) layoutParams;
        int marginl = layoutParamsNineRl.leftMargin;
        int marginr = layoutParamsNineRl.rightMargin;
        ViewGroup.LayoutParams layoutParamsnine = nine_one.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsNine = (RelativeLayout.LayoutParams) layoutParamsnine;
        int rightMargin = layoutParamsNine.rightMargin;
        // The width is read from preferences with 1080 passed as the default, then cast from float
        // to int, dropping any fraction.
        int screen_width = (int) PreferenceUtil.getFloat("screen_width", 1080);
        // square cells: three per row in the grid, two per row for the pair
        int width_nine= (screen_width-marginl-marginr-rightMargin*2) / 3;
        int width_two= (screen_width-marginl-marginr-rightMargin) / 2;
        // Width and height both become width_two so each pair cell is square; setLayoutParams is
        // called again so the changed size is applied.
        ViewGroup.LayoutParams layoutParams_two1 = two_one.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsTwo1  = (RelativeLayout.LayoutParams) layoutParams_two1;
        layoutParamsTwo1.width=width_two;
        layoutParamsTwo1.height=width_two;
        two_one.setLayoutParams(layoutParamsTwo1);
        ViewGroup.LayoutParams layoutParams_two2 = two_two.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsTwo2  = (RelativeLayout.LayoutParams) layoutParams_two2;
        layoutParamsTwo2.width=width_two;
        layoutParamsTwo2.height=width_two;
        two_two.setLayoutParams(layoutParamsTwo2);
        // Cells are added in order one to nine, though the loop below gives every cell the same
        // size, so the order does not affect sizing.
        listView.add(nine_one);
        listView.add(nine_two);
        listView.add(nine_three);
        listView.add(nine_four);
        listView.add(nine_five);
        listView.add(nine_six);
        listView.add(nine_seven);
        listView.add(nine_eight);
        listView.add(nine_nine);
        // Each grid cell becomes a width_nine square, the size computed from nine_one's right
        // margin alone.
        for (int i = 0, listSize = listView.size(); i < listSize; i++) {
            ImageView imageView = listView.get(i);
            ViewGroup.LayoutParams layoutParamsnine_item = imageView.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsNine_item = (RelativeLayout.LayoutParams) layoutParamsnine_item;
            layoutParamsNine_item.width=width_nine;
            layoutParamsNine_item.height=width_nine;
            imageView.setLayoutParams(layoutParamsNine_item);
        }
    }
    /**
     * Registers the tap receiver; a later call replaces the earlier one. It has to be set before
     * any image is tapped, because onClick calls it directly.
     */
    public  void setOnClickImage(OnClickImage onClickImage){
        this.onClickImage=onClickImage;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nine_eight_image:
                onClickImage.getPosition(7);
                break;
            case R.id.nine_five_image:
                // In the four-image layout cell five holds URL 3, so 3 is reported; with five or
                // more URLs it holds URL 4. For example, list size 4 and a tap on cell five gives
                // 3.
                int size=listUrl.size();
                if (size==4){
                    onClickImage.getPosition(3);
                }else{
                    onClickImage.getPosition(4);
                }

                break;
            case R.id.nine_four_image:
                // Same correction as cell five: with exactly four URLs cell four holds URL 2,
                // otherwise it holds URL 3.
                int   size1=listUrl.size();
                if (size1==4){
                    onClickImage.getPosition(2);
                }else{
                    onClickImage.getPosition(3);
                }
                break;
            case R.id.nine_nine_image:
                onClickImage.getPosition(8);
                break;
            case R.id.nine_one_image:
                onClickImage.getPosition(0);
                break;
            case R.id.nine_seven_image:
                onClickImage.getPosition(6);
                break;
            case R.id.nine_six_image:
                onClickImage.getPosition(5);
                break;
            case R.id.nine_three_image:
                onClickImage.getPosition(2);
                break;
            case R.id.nine_two_image:
                onClickImage.getPosition(1);
                break;
            case R.id.one_image:
                onClickImage.getPosition(0);
                break;
            case R.id.one_image_two_pic:
                onClickImage.getPosition(0);
                break;
            case R.id.two_image_two_pic:
                onClickImage.getPosition(1);
                break;
        }
    }
    /**
     * Callback for taps; position is an index into the URL list given to setListUrl, already
     * adjusted for the gap in the four-image grid.
     */
    public interface OnClickImage{
        void  getPosition(int position);
    }
}
