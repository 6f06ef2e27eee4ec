// Stand-in for the githang clip-image widget: an image the user drags/zooms under a civWidth:civHeight frame; clip() returns the pixels in the frame.
package com.githang.clipimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ClipImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF frame = new RectF();
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int aspectX;
    private final int aspectY;
    private final float clipPadding;
    private final String tipText;
    private float lastX;
    private float lastY;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView);
        aspectX = Math.max(1, a.getInteger(R.styleable.ClipImageView_civWidth, 1));
        aspectY = Math.max(1, a.getInteger(R.styleable.ClipImageView_civHeight, 1));
        clipPadding = a.getDimension(R.styleable.ClipImageView_civClipPadding, 0);
        maskPaint.setColor(a.getColor(R.styleable.ClipImageView_civMaskColor, 0xB2000000));
        tipText = a.getString(R.styleable.ClipImageView_civTipText);
        tipPaint.setTextSize(a.getDimension(R.styleable.ClipImageView_civTipTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        a.recycle();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The largest frame of the aspect that fits inside the padding, centred.
        float frameWidth = w - 2 * clipPadding;
        float frameHeight = frameWidth * aspectY / aspectX;
        if (frameHeight > h - 2 * clipPadding) {
            frameHeight = h - 2 * clipPadding;
            frameWidth = frameHeight * aspectX / aspectY;
        }
        frame.set((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2, (h + frameHeight) / 2);
        maskPath.reset();
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        maskPath.addRect(frame, Path.Direction.CW);
        fitImage();
    }

    /** The image fills the frame, centred. */
    private void fitImage() {
        if (getDrawable() == null || frame.isEmpty()) {
            return;
        }
        float width = getDrawable().getIntrinsicWidth();
        float height = getDrawable().getIntrinsicHeight();
        float scale = Math.max(frame.width() / width, frame.height() / height);
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - width * scale / 2, frame.centerY() - height * scale / 2);
        setImageMatrix(matrix);
    }

    /** After a drag or zoom: the image still covers the whole frame. */
    private void keepFrameCovered() {
        if (getDrawable() == null) {
            return;
        }
        RectF image = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(image);
        float scale = Math.max(frame.width() / image.width(), frame.height() / image.height());
        if (scale > 1) {
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            image.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            matrix.mapRect(image);
        }
        float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
        float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepFrameCovered();
        }
        // Drags continue from the finger that stays down.
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(frame, borderPaint);
        if (tipText != null) {
            canvas.drawText(tipText, frame.centerX(), frame.bottom + tipPaint.getTextSize() * 2, tipPaint);
        }
    }

    /** The image's own pixels under the frame. */
    public Bitmap clip() {
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) getDrawable()).getBitmap();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF area = new RectF(frame);
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(source.getWidth(), Math.round(area.right));
        int bottom = Math.min(source.getHeight(), Math.round(area.bottom));
        return Bitmap.createBitmap(source, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }
}
