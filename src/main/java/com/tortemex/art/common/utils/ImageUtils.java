/*
 * Shrinks images for upload and storage. decodeSampled reads only the bounds first, then decodes
 * at a power-of-two reduction. The public methods re-encode the result as JPEG and then either
 * return the bytes or write them to a file through write.
 */
package com.tortemex.art.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 上传图片的最长边（像素）
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 按比例缩小读入图片（最长边不超过 1280），返回 JPEG 数据
     */
    public static byte[] decodeBitmap(String path) {
        Bitmap bitmap = decodeSampled(path, MAX_SIDE);
        // null means the file could not be decoded as an image.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The bitmap is recycled once compressed, because only the JPEG bytes leave this method.
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * 压成不超过 200KB 的 JPEG，存到 dir 下的新文件里
     */
    public static File compressImage(Bitmap bitmap, String dir) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 each round (90, 80 … 10) and stops at 10, even if the output is
        // still over 200KB.
        while (out.size() > 200 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        new File(dir).mkdirs();
        // The file is named after the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        write(file, out.toByteArray());
        return file;
    }

    /**
     * 原地缩小图片文件，使最长边不超过 maxSize 像素
     */
    public static void compressImageFromFile(String path, float maxSize) {
        Bitmap bitmap = decodeSampled(path, (int) maxSize);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        // The source file is overwritten with the re-encoded JPEG.
        write(new File(path), out.toByteArray());
    }

    /**
     * 取出 ImageView 当前显示的图片
     */
    public static Bitmap getBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are drawn onto a new bitmap at their intrinsic size. Math.max keeps each
        // side at least 1, since drawables without an intrinsic size report -1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a 4000x3000 image and maxSide 1280: 4000 and 2000 exceed 1280 but 1000 fits.
        // sampleSize ends at 4, and about 1000x750 is decoded.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void write(File file, byte[] data) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        } catch (IOException e) {
            // Write errors are printed, not thrown to the caller.
            e.printStackTrace();
        }
    }
}
