/*
 * Contract for loading images from URLs into ImageViews, with a placeholder drawable resource
 * shown while the load runs. The view-loading methods differ in how the image is cropped, rounded,
 * blurred or treated as a GIF. The two getBitmp overloads hand a decoded Bitmap to a callback
 * instead of filling a view.
 */
package com.tortemex.art.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageInterface {

    void getImage(ImageView imageView, int placeHolder, String url);

    void getImageRoundConcerCenterCrop(ImageView imageView, int placeHolder, String url, int radius);

    void getImageRoundConcerCenterTopCrop(ImageView imageView, int placeHolder, String url, int radius);

    void getImageWithGif(ImageView imageView, int placeHolder, String url);

    void getImageCenterCrop(ImageView imageView, int placeHolder, String url);

    void getImageFitCenter(ImageView imageView, int placeHolder, String url);

    void getImageBlurCrop(ImageView imageView, int placeHolder, String url, int imageWidth, int imageHeight);

    void getImageBlur(ImageView imageView, int placeHolder, String url);

    /**
     * 获得bitmap
     * @param imageView
     * @param placeHolder
     * @param url
     * @param callback
     */
    void getBitmp(ImageView imageView, int placeHolder, String url, ImageCallback callback);

    /**
     * 获得bitmap
     * @param context
     * @param url
     * @param callback
     */
    void getBitmp(Context context, String url, ImageCallback callback);


    /**
     * Receives the decoded bitmap from either getBitmp overload.
     */
    interface ImageCallback {
        void getBitmap(Bitmap bitmap);
    }

}
