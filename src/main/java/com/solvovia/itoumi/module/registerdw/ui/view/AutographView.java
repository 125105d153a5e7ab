/*
 * Lets the user draw a signature with a finger and saves it as an image. Touch events build a
 * Path. When the finger lifts, the path is painted into an off-screen ARGB bitmap through a Canvas
 * bound to that bitmap. onDraw shows the bitmap with the live path on top. onMeasure creates the
 * bitmap, so it must run before anything draws, clears or saves. clear empties both the path and
 * the bitmap, and save hands the bitmap to ImageStore.
 */
package com.solvovia.itoumi.module.registerdw.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.com.dravirex.LibAppConst;

import com.solvovia.itoumi.module.registerdw.util.ImageStore;

/**
 * Description: 签名页面，draw的功能
 * <p/>
 */
public class AutographView extends View {
    /**
     * White 10px anti-aliased stroke used both for the live preview in onDraw and for the commit
     * into the bitmap on ACTION_UP. It is public, so outside code can change the stroke.
     */
    public Paint paint = null;
    private Bitmap bitmap = null;
    /**
     * Bound to the bitmap in onMeasure; whatever is drawn through it stays in the bitmap across
     * redraws.
     */
    private Canvas canvas = null;
    private Context context;
    /**
     * Holds every stroke since the last clear; only clear resets it.
     */
    private Path path;
    private float lastX;
    private float lastY;

    public AutographView(Context context) {
        super(context);
    }


    /**
     * Layout inflation calls this two-argument constructor; it creates the canvas, path and paint
     * that onDraw, onMeasure and onTouchEvent rely on.
     */
    public AutographView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        canvas = new Canvas();
        path = new Path();
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void clear() {
        path.reset();
        // Finished strokes are drawn into the bitmap as well (ACTION_UP), so it is emptied too.
        bitmap.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    public void save() {
        // Writes the bitmap through an ImageStore rooted at the app's image cache directory. The
        // toast shows that directory, not a file name.
        ImageStore imageStore = new ImageStore(LibAppConst.Path.IMG_CACHE_PATH, "autograph_temp.jpg", "autograph_raw.jpg", "wallpaper.jpg");
        imageStore.saveBitmap(context, bitmap);
        Toast.makeText(context, "保存成功地址=" + LibAppConst.Path.IMG_CACHE_PATH, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint bmpPaint = new Paint();
        // Committed strokes first, then the path on top, so the stroke in progress is visible
        // before ACTION_UP commits it.
        canvas.drawBitmap(bitmap, 0, 0, bmpPaint);
        canvas.drawPath(path, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every spec mode takes the offered size unchanged, so the view fills whatever space the
        // parent gives it.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;
        int height = 0;

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = widthSpecSize;
        } else {
            width = widthSpecSize;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = heightSpecSize;
        }

        setMeasuredDimension(width, height);

        // 根据所给的宽度和高度构造一个bitmap
        // An unspecified spec may give 0, and a bitmap needs at least 1x1.
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        // The bitmap is rebuilt only when the size changes. Old strokes are copied to the top-left
        // without scaling, so shrinking from 1080x1920 to 1080x1000 drops the part below row 1000.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            Bitmap oldBitmap = bitmap;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            canvas.setBitmap(bitmap);
            if (oldBitmap != null) {
                canvas.drawBitmap(oldBitmap, 0, 0, null);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Returning true below also consumes ACTION_DOWN, which keeps the following MOVE and UP
        // events coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous sample is both the path's current point and the control point, so
                // each segment ends at the new sample.
                path.quadTo(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Commit the path into the bitmap, which is what save writes out.
                canvas.drawPath(path, paint);
                break;
        }
        // Redraw after every event so the preview follows the finger.
        invalidate();
        return true;
    }
}
