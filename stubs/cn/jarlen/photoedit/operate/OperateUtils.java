/* Stand-in for PhotoEdit (cn.jarlen.photoedit): a small working replacement written for this project; only the members the app calls. */
package cn.jarlen.photoedit.operate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Makes TextObjects placed on an OperateView's picture.
 */
public class OperateUtils {

    private final Activity mActivity;

    public OperateUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * A text placed from an anchor of the view's picture: quadrant 1 top-left, 2 top-right,
     * 3 bottom-left, 4 bottom-right (x, y measured inward from that corner), 5 centre (x, y back
     * towards the top-left, about half the text's size, so the text sits near the middle). The
     * point is kept inside the picture. Null when the text is empty or the view is null.
     */
    public TextObject getTextObject(String text, OperateView operateView, int quadrant, int x, int y) {
        if (TextUtils.isEmpty(text) || operateView == null) {
            return null;
        }
        Bitmap bitmap = operateView.getBitmap();
        int width = bitmap == null ? operateView.getWidth() : bitmap.getWidth();
        int height = bitmap == null ? operateView.getHeight() : bitmap.getHeight();
        int px;
        int py;
        switch (quadrant) {
            case 1:
                px = x;
                py = y;
                break;
            case 2:
                px = width - x;
                py = y;
                break;
            case 3:
                px = x;
                py = height - y;
                break;
            case 4:
                px = width - x;
                py = height - y;
                break;
            default:
                px = width / 2 - x;
                py = height / 2 - y;
                break;
        }
        px = Math.max(0, Math.min(px, Math.max(0, width - 1)));
        py = Math.max(0, Math.min(py, Math.max(0, height - 1)));
        return new TextObject(text, px, py);
    }
}
