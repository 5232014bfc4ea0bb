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
 * (framed, with a handle at the frame's bottom-right, kept inside the view) and tells the
 * listener; dragging the text moves it, dragging the handle scales it about its top-left corner.
 * save() drops the selection so a snapshot of the view holds only the picture and the texts.
 */
public class OperateView extends View {

    public interface MyListener {
        void onClick(TextObject tObject);

        void onDelet(String string);
    }

    private static final int HANDLE = 24;
    private static final int MIN_TEXT_SIZE = 8;

    private Bitmap mBitmap;
    private final List<TextObject> mTextObjects = new ArrayList<>();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint();
    private MyListener mListener;
    private boolean mMultiAdd = true;
    private TextObject mDragging;
    /** The text whose handle is dragged, its size and the finger's distance from its corner at the start. */
    private TextObject mScaling;
    private int mScaleSize;
    private float mScaleDistance;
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
        mHandlePaint.setColor(Color.DKGRAY);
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
                canvas.drawRect(frame(textObject), mFramePaint);
                canvas.drawRect(handle(textObject), mHandlePaint);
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
                mScaling = null;
                for (TextObject textObject : mTextObjects) {
                    if (textObject.isSelected() && handle(textObject).contains(x, y)) {
                        mScaling = textObject;
                        mScaleSize = textObject.getTextSize();
                        mScaleDistance = distance(textObject, x, y);
                    }
                }
                if (mScaling != null) {
                    break;
                }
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
                if (mScaling != null) {
                    float scale = distance(mScaling, x, y) / mScaleDistance;
                    mScaling.setTextSize(Math.max(MIN_TEXT_SIZE, Math.round(mScaleSize * scale)));
                    mScaling.commit();
                    invalidate();
                } else if (mDragging != null) {
                    mDragging.moveBy(x - mLastX, y - mLastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = null;
                mScaling = null;
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    private static RectF frame(TextObject textObject) {
        RectF frame = textObject.getBounds();
        frame.inset(-4, -4);
        return frame;
    }

    /** A square on the frame's bottom-right corner, moved inside the view where the corner is not. */
    private RectF handle(TextObject textObject) {
        RectF frame = frame(textObject);
        float x = Math.min(frame.right, getWidth() - HANDLE / 2f);
        float y = Math.min(frame.bottom, getHeight() - HANDLE / 2f);
        return new RectF(x - HANDLE / 2f, y - HANDLE / 2f, x + HANDLE / 2f, y + HANDLE / 2f);
    }

    private static float distance(TextObject textObject, float x, float y) {
        return (float) Math.hypot(x - textObject.getX(), y - textObject.getY());
    }

    private void select(TextObject selected) {
        for (TextObject textObject : mTextObjects) {
            textObject.setSelected(textObject == selected);
        }
    }
}
