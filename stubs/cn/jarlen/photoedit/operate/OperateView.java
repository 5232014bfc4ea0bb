/* Stand-in for PhotoEdit (cn.jarlen.photoedit): a small working replacement written for this project; only the members the app calls. */
package cn.jarlen.photoedit.operate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bitmap at its own pixel size with TextObjects drawn over it. A tap on a text selects it
 * (framed) and tells the listener; dragging moves the selected text. save() drops the selection
 * so a snapshot of the view holds only the picture and the texts.
 */
public class OperateView extends View {

    public interface MyListener {
        void onClick(TextObject tObject);

        void onDelet(String string);
    }

    private Bitmap mBitmap;
    private final List<TextObject> mTextObjects = new ArrayList<>();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MyListener mListener;
    private boolean mMultiAdd = true;
    private TextObject mDragging;
    private float mLastX;
    private float mLastY;

    public OperateView(Context context) {
        this(context, (AttributeSet) null);
    }

    public OperateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2);
        mFramePaint.setColor(Color.GRAY);
    }

    public OperateView(Context context, Bitmap background) {
        this(context, (AttributeSet) null);
        mBitmap = background;
    }

    public void setOnListener(MyListener listener) {
        mListener = listener;
    }

    /**
     * false: adding a text replaces the one present.
     */
    public void setMultiAdd(boolean multiAdd) {
        mMultiAdd = multiAdd;
    }

    /**
     * Adds a (committed) text, moved inside the picture where it fits, and selects it.
     */
    public void addItem(TextObject textObject) {
        if (textObject == null) {
            return;
        }
        if (!mMultiAdd) {
            mTextObjects.clear();
        }
        if (mBitmap != null) {
            float maxX = Math.max(0, mBitmap.getWidth() - textObject.getWidth());
            float maxY = Math.max(0, mBitmap.getHeight() - textObject.getHeight());
            float x = Math.min(Math.max(textObject.getX(), 0), maxX);
            float y = Math.min(Math.max(textObject.getY(), 0), maxY);
            textObject.moveBy(x - textObject.getX(), y - textObject.getY());
        }
        mTextObjects.add(textObject);
        select(textObject);
        invalidate();
    }

    /**
     * Clears the selection, so no frame is drawn.
     */
    public void save() {
        select(null);
        invalidate();
    }

    Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        for (TextObject textObject : mTextObjects) {
            textObject.draw(canvas);
            if (textObject.isSelected()) {
                RectF frame = textObject.getBounds();
                frame.inset(-4, -4);
                canvas.drawRect(frame, mFramePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = null;
                // The topmost text under the finger wins.
                for (int i = mTextObjects.size() - 1; i >= 0; i--) {
                    if (mTextObjects.get(i).contains(x, y)) {
                        mDragging = mTextObjects.get(i);
                        break;
                    }
                }
                select(mDragging);
                invalidate();
                if (mDragging != null && mListener != null) {
                    mListener.onClick(mDragging);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging != null) {
                    mDragging.moveBy(x - mLastX, y - mLastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = null;
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    private void select(TextObject selected) {
        for (TextObject textObject : mTextObjects) {
            textObject.setSelected(textObject == selected);
        }
    }
}
