/* Stand-in for PhotoEdit (cn.jarlen.photoedit): a small working replacement written for this project; only the members the app calls. */
package cn.jarlen.photoedit.operate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * A piece of red text laid over a picture: its text, top-left position (x, y) in picture pixels,
 * text size and typeface. Call commit() after changing the settings; it applies them to the paint
 * and measures the text (one line per "\n").
 */
public class TextObject {

    private String mText;
    private float mX;
    private float mY;
    private int mTextSize = 40;
    private String mTypefaceName;
    private boolean mSelected;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mLines = new String[0];
    private float mWidth;
    private float mLineHeight;

    public TextObject(String text, float x, float y) {
        mText = text == null ? "" : text;
        mX = x;
        mY = y;
        commit();
    }

    /**
     * Sets the typeface by family name; null means the default typeface.
     */
    public void setTypeface(String name) {
        mTypefaceName = name;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    /**
     * Applies text size and typeface to the paint and measures the text.
     */
    public void commit() {
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(Color.RED);
        mPaint.setTypeface(mTypefaceName == null ? Typeface.DEFAULT
                : Typeface.create(mTypefaceName, Typeface.NORMAL));
        mLines = mText.split("\n", -1);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mLineHeight = fm.descent - fm.ascent;
        if (mLineHeight <= 0) {
            mLineHeight = mTextSize;
        }
        mWidth = 0;
        for (String line : mLines) {
            mWidth = Math.max(mWidth, mPaint.measureText(line));
        }
    }

    public void draw(Canvas canvas) {
        float ascent = mPaint.getFontMetrics().ascent;
        if (ascent == 0) {
            ascent = -mTextSize;
        }
        for (int i = 0; i < mLines.length; i++) {
            canvas.drawText(mLines[i], mX, mY - ascent + i * mLineHeight, mPaint);
        }
    }

    /**
     * The measured bounds of the text, in picture pixels.
     */
    public RectF getBounds() {
        return new RectF(mX, mY, mX + mWidth, mY + getHeight());
    }

    /**
     * Whether the point hits the text (with a few pixels of slack).
     */
    public boolean contains(float x, float y) {
        RectF bounds = getBounds();
        bounds.inset(-10, -10);
        return bounds.contains(x, y);
    }

    public void moveBy(float dx, float dy) {
        mX += dx;
        mY += dy;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mLines.length * mLineHeight;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
