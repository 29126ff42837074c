// Stand-in for the SimpleCropView library: its crop view (CropImageView), an ImageView holding the
// image, its turns and the crop frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap image;
    private Uri sourceUri;
    /** Shape chosen by the user; null until one is chosen. */
    private l shape;
    /** Frame restored from a saved state; used while no shape is chosen. */
    private RectF restoredFrame;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the frame's shape: each gives the largest centred square, CIRCLE also rounds it. */
    public void a(l shape) {
        this.shape = shape;
    }

    /** Turns the image by 90 degrees, clockwise for ROTATE_90D. */
    public void a(m rotation) {
        if (image == null) {
            return;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        boolean clockwise = rotation == m.ROTATE_90D;
        if (restoredFrame != null) {
            RectF f = restoredFrame;
            restoredFrame = clockwise
                    ? new RectF(h - f.bottom, f.left, h - f.top, f.right)
                    : new RectF(f.top, w - f.right, f.bottom, w - f.left);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(clockwise ? 90 : -90);
        image = Bitmap.createBitmap(image, 0, 0, w, h, matrix, true);
        setImageBitmap(image);
    }

    /** The frame in the turned image's pixels; null while no image is loaded. */
    public RectF a() {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        if (shape != null) {
            int side = Math.min(w, h);
            float left = (w - side) / 2;
            float top = (h - side) / 2;
            return new RectF(left, top, left + side, top + side);
        }
        RectF frame = new RectF(0, 0, w, h);
        if (restoredFrame != null) {
            frame.intersect(restoredFrame);
        }
        return frame;
    }

    /** The Uri the image was loaded from. */
    public Uri b() {
        return sourceUri;
    }

    /** Used by the loader stand-in (e_2): shows the image and sets the starting frame. */
    public void setSource(Bitmap image, Uri uri, RectF frame) {
        this.image = image;
        this.sourceUri = uri;
        this.restoredFrame = frame;
        this.shape = null;
        setImageBitmap(image);
    }

    /** Used by the crop stand-in (d_2): the turned image cut to the frame. */
    public Bitmap crop() {
        if (image == null) {
            throw new IllegalStateException("No image loaded");
        }
        RectF f = a();
        Bitmap cut = Bitmap.createBitmap(image, Math.round(f.left), Math.round(f.top),
                Math.round(f.width()), Math.round(f.height()));
        if (shape != l.CIRCLE) {
            return cut;
        }
        int side = cut.getWidth();
        Bitmap round = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cut, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawCircle(side / 2f, side / 2f, side / 2f, paint);
        return round;
    }
}
