// Stand-in for HappyBubble's BubbleLayout: a frame drawn as a rounded bubble with an arrow on one side.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    /** The side the arrow sits on: the side that faces the clicked view. */
    enum Look { LEFT, TOP, RIGHT, BOTTOM }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Look look = Look.TOP;
    private int bubbleColor = Color.WHITE;
    private int shadowColor = Color.GRAY;
    private int bubbleRadius;
    private final int arrowSize;
    private final int shadowRadius;
    /** Arrow centre along its side, in px from the left/top edge; negative means the middle. */
    private int arrowOffset = -1;

    /**
     * Only a Context constructor exists, so this layout cannot be inflated from XML, as
     * HappyBubble's BubbleLayout can be.
     */
    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        arrowSize = Util.dpToPx(context, 8);
        shadowRadius = Util.dpToPx(context, 3);
        bubbleRadius = Util.dpToPx(context, 8);
        applyPadding();
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        bubbleRadius = radius;
        invalidate();
    }

    /**
     * Look and setLook are package-private here, and setLook also takes an arrow offset;
     * HappyBubble exposes a public Look enum and setLook(Look).
     */
    void setLook(Look look, int arrowOffset) {
        this.look = look;
        this.arrowOffset = arrowOffset;
        applyPadding();
        invalidate();
    }

    private void applyPadding() {
        int p = shadowRadius + bubbleRadius / 2;
        setPadding(p + (look == Look.LEFT ? arrowSize : 0), p + (look == Look.TOP ? arrowSize : 0),
                p + (look == Look.RIGHT ? arrowSize : 0), p + (look == Look.BOTTOM ? arrowSize : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = shadowRadius;
        RectF body = new RectF(s + (look == Look.LEFT ? arrowSize : 0), s + (look == Look.TOP ? arrowSize : 0),
                getWidth() - s - (look == Look.RIGHT ? arrowSize : 0), getHeight() - s - (look == Look.BOTTOM ? arrowSize : 0));
        path.reset();
        path.addRoundRect(body, bubbleRadius, bubbleRadius, Path.Direction.CW);
        boolean horizontal = look == Look.TOP || look == Look.BOTTOM;
        float min = (horizontal ? body.left : body.top) + bubbleRadius + arrowSize;
        float max = (horizontal ? body.right : body.bottom) - bubbleRadius - arrowSize;
        float c = arrowOffset < 0 ? (min + max) / 2 : Math.max(min, Math.min(max, arrowOffset));
        Path arrow = new Path();
        switch (look) {
            case TOP:
                arrow.moveTo(c - arrowSize, body.top);
                arrow.lineTo(c, body.top - arrowSize);
                arrow.lineTo(c + arrowSize, body.top);
                break;
            case BOTTOM:
                arrow.moveTo(c - arrowSize, body.bottom);
                arrow.lineTo(c, body.bottom + arrowSize);
                arrow.lineTo(c + arrowSize, body.bottom);
                break;
            case LEFT:
                arrow.moveTo(body.left, c - arrowSize);
                arrow.lineTo(body.left - arrowSize, c);
                arrow.lineTo(body.left, c + arrowSize);
                break;
            default:
                arrow.moveTo(body.right, c - arrowSize);
                arrow.lineTo(body.right + arrowSize, c);
                arrow.lineTo(body.right, c + arrowSize);
                break;
        }
        arrow.close();
        path.addPath(arrow);
        paint.setColor(bubbleColor);
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
