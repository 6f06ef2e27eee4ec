/*
 * Loads images from URLs with Glide behind the ImageInterface contract, through one lazily created
 * shared instance. Each method starts a request from the ImageView's context, sets the placeholder
 * resource, applies that method's scaling, rounding, blur or GIF handling, and loads into the
 * view. The two getBitmp methods instead decode a Bitmap and hand it to an ImageCallback. Apart
 * from the singleton reference, no state is kept between calls.
 */
package com.tortemex.art.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageManager implements ImageInterface{

    /**
     * volatile is needed for the double-checked locking below, so another thread cannot see a
     * partly built instance.
     */
    private static volatile GlideImageManager glideImageManager;

    private GlideImageManager(){
    }

    /**
     * 实现单例模式
     * @return
     */
    public static GlideImageManager getInstance(){
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if(glideImageManager == null){
            synchronized (GlideImageManager.class){
                if(glideImageManager == null){
                    glideImageManager = new GlideImageManager();
                }
            }
        }
        return glideImageManager;
    }

    @Override
    public  void getImage(ImageView imageView, int imageId, String url) {

        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(imageId)
                .into(imageView);
    }

    @Override
    public void getImageRoundConcerCenterCrop(ImageView imageView,int imageId, String url, int radius){

        // rounded corners
        Glide.with( imageView.getContext() )
                .load( url )
                .placeholder(imageId)
                .bitmapTransform(new CenterCrop(imageView.getContext()),new RoundedCornersTransformation( imageView.getContext(), radius, 0))
                .into( imageView );
    }

    @Override
    public void getImageRoundConcerCenterTopCrop(ImageView imageView,int imageId, String url, int radius){

        // rounded corners
        Glide.with( imageView.getContext() )
                .load( url )
                .placeholder(imageId)
                .bitmapTransform(new CenterCrop(imageView.getContext()),new RoundedCornersTransformation( imageView.getContext(), radius, 0, RoundedCornersTransformation.CornerType.TOP))
                .into( imageView );
    }

    @Override
    public void getImageWithGif(ImageView imageView, int imageId, String url) {

        Glide.with(imageView.getContext())
                .load(url)
                .asGif()
                .placeholder(imageId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public void getImageCenterCrop(ImageView imageView, int imageId, String url) {

        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .placeholder(imageId)
                .into(imageView);
    }

    @Override
    public void getImageFitCenter(ImageView imageView, int imageId, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .fitCenter()
                .placeholder(imageId)
                .into(imageView);
    }

    @Override
    public void getImageBlurCrop(ImageView imageView, int placeHolder, String url, int imageWidth, int imageHeight) {

        // Both transformations draw from Glide's shared bitmap pool so they can reuse bitmaps.
        BitmapPool pool = Glide.get(imageView.getContext()).getBitmapPool();
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeHolder)
                .bitmapTransform(new BlurTransformation( imageView.getContext(), pool,25,3),
                        new CropTransformation(pool, imageWidth, imageHeight)
                         )
                .into(imageView);
    }

    @Override
    public void getImageBlur(ImageView imageView, int placeHolder, String url) {
        Glide.with(imageView.getContext())
                .load( url )
                .placeholder(placeHolder)
                .bitmapTransform(new BlurTransformation( imageView.getContext()))
                .into( imageView );
    }

    @Override
    public void getBitmp(ImageView imageView, int placeHolder, String url, final ImageCallback callback) {
        // The ImageView only supplies the context; the center-cropped bitmap goes to the callback,
        // and the view itself is not set.
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Runs only when the load succeeds, so a failed load leaves the callback
                        // uncalled.
                        callback.getBitmap(resource);
                    }
                });
    }

    @Override
    public void getBitmp(Context context, String url, final ImageCallback callback) {
        // No crop here, so the callback gets the bitmap at the size the SimpleTarget asks for.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        callback.getBitmap(resource);
                    }
                });
    }


}
