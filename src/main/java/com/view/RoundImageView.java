/*
 * Draws a BitmapDrawable as an image with rounded ends: a square from the bitmap's top-left corner
 * is scaled into the view through a BitmapShader. The shape is a round rect whose radii are half
 * the view's width and height, so a square view gets a circle and a wide view gets a pill shape.
 * Only BitmapDrawable content goes through this path.
 */
package com.view;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    /**
     * One Paint is reused on every draw; its shader is replaced each time.
     */
    private final Paint paint = new Paint();
    private float xRadius = 10;
    private float yRadius = 10;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setxRadius(float xRadius) {
        this.xRadius = xRadius;
    }

    public float getxRadius() {
        return xRadius;
    }

    public void setyRadius(float yRadius) {
        this.yRadius = yRadius;
    }

    public float getyRadius() {
        return yRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) getDrawable();
            BitmapShader shader = new BitmapShader(drawable.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
            RectF squareRect;
            int width = drawable.getBitmap().getWidth();
            int height = drawable.getBitmap().getHeight();
            // Map a square of the bitmap's shorter side onto the view
            if (width / (float) height > 1) {
                // Example: a 400×300 bitmap gives a ratio of about 1.33, so the square is 0,0 to
                // 300,300. In a 200×200 view it is scaled by 2/3, and the rightmost 100 pixel
                // columns are not shown.
                squareRect = new RectF(0, 0, height, height);
            } else {
                squareRect = new RectF(0, 0, width, width);
            }
            Matrix matrix = canvas.getMatrix();
            // setRectToRect overwrites every value of the matrix, so the canvas transform copied
            // in is not kept. CENTER keeps the aspect ratio and centres the square in the view.
            matrix.setRectToRect(squareRect, viewRect, Matrix.ScaleToFit.CENTER);
            shader.setLocalMatrix(matrix);
            paint.setAntiAlias(true);
            paint.setShader(shader);
            // The radii use integer division, so a width of 101 gives a radius of 50.
            canvas.drawRoundRect(viewRect, getWidth() / 2, getHeight() / 2, paint);
        }
    }
}
