/*
 * Returns the shared Glide-backed loader typed as ImageInterface, so callers depend only on that
 * contract.
 */
package com.tortemex.art.image;

public class ImageManager {

    public static ImageInterface getImageManager(){
        return GlideImageManager.getInstance();
    }

}
