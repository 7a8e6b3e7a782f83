package com.valrenix.wanshanghui.utils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：an ImageView that shows its picture (set directly or loaded by Picasso) cut to the
 * largest circle that fits the view. The picture is first drawn the usual ImageView way (scale
 * type and padding apply) into an off-screen bitmap, which is then painted as a circle.
 */
public class RoundImage extends ImageView {

    private Bitmap mBuffer;
    private Canvas mBufferCanvas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImage(Context context) {
        super(context);
    }

    public RoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Without a picture or a size nothing is drawn; createBitmap rejects a zero size.
        if (getDrawable() == null || w <= 0 || h <= 0) {
            return;
        }
        // The buffer follows the view size; it is made again only when the size changes.
        if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
            mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBuffer);
            // The shader reads the buffer itself, so later drawing into the buffer shows through
            // without a new shader.
            mPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Cleared each frame so a partly transparent picture does not keep the last frame's
        // pixels.
        mBufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(mBufferCanvas);
        // Example: a 200x100 view gives radius 50 around (100, 50); the rest of the buffer is not
        // shown.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
    }
}
