/* Stand-in for SpringView (com.liaoinstan.springview): a small working replacement written for this project; only the members the app calls. */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

/**
 * Wraps one scrolling content view (declared in XML) and adds pull down to refresh and pull up to
 * load more. The header sits above the content and the footer below it, both 0 px high until
 * pulled; they show half the distance the finger travelled. Released past 40dp, the listener is
 * called once and the header (or footer) stays shown until {@link #onFinishFreshAndLoad()}.
 */
public class SpringView extends LinearLayout {

    /** Only FOLLOW: the header and footer move with the content. */
    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private DefaultHeader mHeader;
    private DefaultFooter mFooter;
    private OnFreshListener mListener;
    private View mContent;

    private final int mTouchSlop;
    private final int mTriggerHeight;
    private float mDownY;
    private int mPull = PULL_NONE;
    /** True from a release past the threshold until onFinishFreshAndLoad(). */
    private boolean mBusy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerHeight = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
            // The content takes the room the header and footer leave.
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            mContent.setLayoutParams(lp);
        }
    }

    /**
     * The type is ignored in this stub, so the header and footer always follow the content, while
     * SpringView itself switches between its movement styles here.
     */
    public void setType(Type type) {
    }

    public void setHeader(DefaultHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        if (header != null) {
            addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    public void setFooter(DefaultFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    /**
     * Collapses the header and footer and ends the refreshing / loading state.
     */
    public void onFinishFreshAndLoad() {
        mBusy = false;
        mPull = PULL_NONE;
        if (mHeader != null) {
            mHeader.showPulling();
            setShownHeight(mHeader.getView(), 0);
        }
        if (mFooter != null) {
            mFooter.showPulling();
            setShownHeight(mFooter.getView(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = PULL_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mPull != PULL_NONE || checkPullStart(ev.getY());
            default:
                return mPull != PULL_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == PULL_NONE && !checkPullStart(ev.getY())) {
                    return true;
                }
                float dy = ev.getY() - mDownY;
                if (mPull == PULL_DOWN && mHeader != null) {
                    setShownHeight(mHeader.getView(), (int) Math.max(0, dy / 2));
                } else if (mPull == PULL_UP && mFooter != null) {
                    setShownHeight(mFooter.getView(), (int) Math.max(0, -dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getY() - mDownY);
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a pull when the finger moved past the touch slop in a direction the content cannot
     * scroll any further.
     */
    private boolean checkPullStart(float y) {
        if (mBusy) {
            return false;
        }
        float dy = y - mDownY;
        View content = getContent();
        if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
            mPull = PULL_DOWN;
        } else if (dy < -mTouchSlop && (content == null || !content.canScrollVertically(1))) {
            mPull = PULL_UP;
        }
        return mPull != PULL_NONE;
    }

    private void release(float dy) {
        int pull = mPull;
        mPull = PULL_NONE;
        int shown = (int) Math.abs(dy / 2);
        if (pull == PULL_NONE) {
            return;
        }
        if (shown < mTriggerHeight) {
            onFinishFreshAndLoad();
            return;
        }
        mBusy = true;
        if (pull == PULL_DOWN) {
            if (mHeader != null) {
                mHeader.showRefreshing();
                setShownHeight(mHeader.getView(), mTriggerHeight);
            }
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else {
            if (mFooter != null) {
                mFooter.showLoading();
                setShownHeight(mFooter.getView(), mTriggerHeight);
            }
            if (mListener != null) {
                mListener.onLoadmore();
            }
        }
    }

    private View getContent() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mHeader == null || child != mHeader.getView())
                        && (mFooter == null || child != mFooter.getView())) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    private static void setShownHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }
}
