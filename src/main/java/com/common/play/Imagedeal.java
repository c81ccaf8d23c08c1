package com.common.play;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * Pinch zoom and drag of one tile's picture. It acts only while the ImageView is in MATRIX mode
 * (the layouts switch it on when a second finger lands on the playing tile); the first event then
 * starts from the picture as the tile's own scale type showed it.
 */
public class Imagedeal {
    private static final float MAX_SCALE = 4f; // times the fitted size
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private final ImageView imageView;
    private final ScaleType fitType;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldDist = 1f;
    private int mode = NONE;
    private boolean active = false;

    private Imagedeal(ImageView imageView) {
        this.imageView = imageView;
        ScaleType type = imageView.getScaleType();
        this.fitType = type == ScaleType.MATRIX ? ScaleType.FIT_CENTER : type;
    }

    public static Imagedeal getdeal(ImageView imageView) {
        return new Imagedeal(imageView);
    }

    /**
     * Feeds one touch event. Returns true when a gesture ended with the picture at (or below) its
     * normal size, so the caller puts the tile back to its plain scale type.
     */
    public boolean set(ImageView view, MotionEvent event, ViewPager pager) {
        if (view.getScaleType() != ScaleType.MATRIX) {
            return false;
        }
        if (!active) {
            fitMatrix(view);
            matrix.set(baseMatrix);
            active = true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG && isScale()) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float s = newDist / oldDist;
                        float max = scaleOf(baseMatrix) * MAX_SCALE;
                        if (scaleOf(savedMatrix) * s > max) {
                            s = max / scaleOf(savedMatrix);
                        }
                        matrix.postScale(s, s, mid.x, mid.y);
                    }
                }
                keepInside(view);
                view.setImageMatrix(matrix);
                // While zoomed, the drag pans the picture and must not turn the page.
                if (pager != null && (mode == ZOOM || isScale())) {
                    pager.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return !isScale();
        }
        return false;
    }

    /** True while the picture is zoomed past its normal size. */
    public boolean isScale() {
        return active && scaleOf(matrix) > scaleOf(baseMatrix) * 1.01f;
    }

    /** Drops the zoom and gives the tile back its own scale type. */
    public void resetImageAndMatrix() {
        active = false;
        mode = NONE;
        matrix.reset();
        imageView.setImageMatrix(new Matrix());
        imageView.setScaleType(fitType);
    }

    private void fitMatrix(ImageView view) {
        baseMatrix.reset();
        Drawable d = view.getDrawable();
        int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || vw <= 0 || vh <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, vw, vh);
        baseMatrix.setRectToRect(src, dst, fitType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
    }

    /** Keeps the zoom at least the fitted size and the zoomed picture covering the tile. */
    private void keepInside(ImageView view) {
        float base = scaleOf(baseMatrix);
        float current = scaleOf(matrix);
        if (base > 0 && current < base) {
            matrix.set(baseMatrix);
            return;
        }
        Drawable d = view.getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        float dx = 0, dy = 0;
        int w = view.getWidth(), h = view.getHeight();
        if (r.width() >= w) {
            if (r.left > 0) dx = -r.left;
            else if (r.right < w) dx = w - r.right;
        } else {
            dx = (w - r.width()) / 2 - r.left;
        }
        if (r.height() >= h) {
            if (r.top > 0) dy = -r.top;
            else if (r.bottom < h) dy = h - r.bottom;
        } else {
            dy = (h - r.height()) / 2 - r.top;
        }
        matrix.postTranslate(dx, dy);
    }

    private static float scaleOf(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
