// Stand-in for glide-transformations (Glide 3 API): scales the bitmap to cover width x height and keeps the centre.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropTransformation implements Transformation<Bitmap> {
    private final BitmapPool pool;
    private final int width;
    private final int height;

    public CropTransformation(BitmapPool pool, int width, int height) {
        this.pool = pool;
        this.width = width;
        this.height = height;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Here a width or height of 0 falls back to Glide's requested size first; the library
        // takes the source bitmap's own size instead.
        Bitmap source = resource.get();
        // A size of 0 means the size Glide asks for.
        int w = width > 0 ? width : outWidth > 0 ? outWidth : source.getWidth();
        int h = height > 0 ? height : outHeight > 0 ? outHeight : source.getHeight();
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        float scale = Math.max((float) w / source.getWidth(), (float) h / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        // The crop is always centred; the library also offers top and bottom crop types.
        float left = (w - scaledWidth) / 2;
        float top = (h - scaledHeight) / 2;
        new Canvas(bitmap).drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        return BitmapResource.obtain(bitmap, pool);
    }

    @Override
    public String getId() {
        return "CropTransformation(width=" + width + ", height=" + height + ")";
    }
}
