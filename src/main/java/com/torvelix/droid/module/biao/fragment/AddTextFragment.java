/*
 * Puts text onto an image and saves the result to a file, in one of two modes chosen by the "type"
 * argument. In "client" mode the image at the URL is loaded as a full-size bitmap into an
 * OperateView editor, and the button adds the typed text as a movable text object. In any other
 * mode the image is shown in an ImageView, and the button sends the id and text to
 * HomeApi.changeIcon, then shows the image at the returned URL. The title bar's save button draws
 * whichever view is active into a bitmap and passes it to FileUtils.savePhoto, which reports the
 * result through toasts. The arguments from newInstance are read in initView, and every later step
 * depends on them.
 */
package com.torvelix.droid.module.biao.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.operate.OperateView;
import cn.jarlen.photoedit.operate.TextObject;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.HomeApi;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.model.entity.IconEntity;
import com.torvelix.droid.util.FileUtils;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.core.ToastUtil;
import com.mengdie.bian.R;

public class AddTextFragment extends BaseTitleFragment {


    @BindView(R.id.iv_icon_change)
    ImageView mIvIconChange;
    @BindView(R.id.iv_shencheng)
    ImageView mIvShencheng;
    @BindView(R.id.et_change_text)
    EditText mEtChangeText;
    @BindView(R.id.mainLayout)
    LinearLayout mMainLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;


    /**
     * Image URL read from the "url" argument; both modes load from it.
     */
    private String camera_path;
    private String typeface;
    /**
     * Mode switch: "client" means local text editing, any other value means a server-side icon
     * change. It must not be null, because every branch calls equals on it.
     */
    private String type;
    private String mId;
    /**
     * Null until the client-mode bitmap has loaded in fillContent; btnSave checks it before use.
     */
    private OperateView operateView;

    OperateUtils operateUtils;
    private static final String KEY_TEXT = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TETYPE = "type";
    private static final String KEY_ID = "id";

    // 布局已有宽度时再填充内容
    final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 fills the editor only once mMainLayout has a measured width. With a width
            // of 0 the message is ignored.
            if (msg.what == 1 && mMainLayout.getWidth() != 0) {
                fillContent();
            }
        }
    };

    public AddTextFragment() {
    }
    
    /**
     * Puts the four values into the arguments Bundle, which Android keeps across fragment
     * recreation. initView reads them back under the same keys.
     */
    public static AddTextFragment newInstance(String url, String title, String type, String id) {
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, url);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_TETYPE, type);
        args.putString(KEY_ID, id);
        AddTextFragment fragment = new AddTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // With no arguments the fragment removes itself instead of building the screen.
        if (EmptyUtils.isEmpty(getArguments())) {
            removeFragment();
        } else {
            camera_path = getArguments().getString(KEY_TEXT);
            setCommonTitle(getArguments().getString(KEY_TITLE)).setTitleBgColor(R.color.color_fad03a);
            type = getArguments().getString(KEY_TETYPE);
            mId = getArguments().getString(KEY_ID);
            setRightBtn("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSave();
                }
            });
            operateUtils = new OperateUtils(getActivity());
            // Client mode starts loading the bitmap at once. The other mode shows the bottom bar
            // and the preview ImageView straight away.
            if (type.equals("client")) {
                fillContent();
            } else {
                mLlBottom.setVisibility(View.VISIBLE);
                mIvIconChange.setVisibility(View.VISIBLE);
                Glide.with(this).load(camera_path).into(mIvIconChange);
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_text;
    }

    private void fillContent() {

        // SIZE_ORIGINAL makes Glide deliver the bitmap at its full pixel size, which is then used
        // to size the layout.
        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {

                // 初始化屏幕
                operateView = new OperateView(getActivity(), bitmap);
                // 初始化操作监听
                operateView.setOnListener(new OperateView.MyListener() {
                    @Override
                    public void onClick(TextObject tObject) {
                        LogUtil.e("asas");
                    }

                    @Override
                    public void onDelet(String string) {
                        LogUtil.e(string);
                    }
                });

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                operateView.setLayoutParams(layoutParams);
                mMainLayout.addView(operateView);
                operateView.setMultiAdd(false);

                // The container takes the bitmap's exact pixel size, so a 512x400 image gives a
                // 512x400 editing area regardless of the screen size.
                ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();
                lp.width = bitmap.getWidth();
                lp.height = bitmap.getHeight();

                mMainLayout.setLayoutParams(lp);

                // In client mode the bottom input bar appears only here, after operateView exists.
                mLlBottom.setVisibility(View.VISIBLE);

            }
        };

        Glide.with(this).load(camera_path).asBitmap().into(simpleTarget);

    }

    /**
     * Builds the bitmap to save. In client mode operateView.save() runs first, then the editor is
     * drawn; otherwise the preview ImageView is drawn. If no bitmap results, nothing is saved and
     * no toast appears.
     */
    private void btnSave() {
        Bitmap bmp = null;
        if (type.equals("client")) {
            if (EmptyUtils.isNotEmpty(operateView)) {
                operateView.save();
                bmp = getBitmapByView(operateView);
            }
        } else {
            if (EmptyUtils.isNotEmpty(mIvIconChange)) {
                bmp = getBitmapByView(mIvIconChange);
            }
        }

        if (bmp != null) {
            // Both results post their toast through runOnUiThread, so the toast shows even if the
            // callback arrives off the main thread.
            FileUtils.savePhoto(getActivity(), bmp, new FileUtils.SaveResultCallback() {
                @Override
                public void onSavedSuccess() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("保存成功");
                        }
                    });
                }

                @Override
                public void onSavedFailed() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("保存失败");
                        }
                    });
                }
            });
        }
    }

    /*
       * 创建bitmap
       * */
    public Bitmap getBitmapByView(View v) {
        // Uses the view's current laid-out size. A 512x400 view needs 512*400*4 = 819,200 bytes in
        // ARGB_8888. A view that has not been laid out has zero size, and createBitmap throws for
        // zero dimensions.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @OnClick(R.id.iv_shencheng)
    public void onViewClicked() {
        // The same button adds text locally in client mode and asks the server for a new icon
        // otherwise. Empty input shows only a toast in both modes.
        if (type.equals("client")) {
            addfont();
        } else {
            String string = mEtChangeText.getText().toString();
            if (EmptyUtils.isEmpty(string)) {
                ToastUtil.showToast("请输入内容");
            } else {
                HomeApi.changeIcon(mId, string, new BaseCallback<BaseResponse<IconEntity>>() {
                    @Override
                    public void onSucc(BaseResponse<IconEntity> result) {

                        // Replaces the preview with the image from the returned URL, and a later
                        // save draws this view.
                        Glide.with(getActivity()).load(result.data.getUrl()).into(mIvIconChange);

                    }
                }, this);
            }
        }

    }

    private void addfont() {

        String string = mEtChangeText.getText().toString();

        if (EmptyUtils.isEmpty(string)) {
            ToastUtil.showToast("请输入内容");
        } else {

            // The numbers 5, 150 and 100 are passed to getTextObject exactly as given. A null
            // result adds nothing.
            TextObject textObj = operateUtils.getTextObject(string, operateView, 5, 150, 100);
            if (textObj != null) {
                textObj.setTypeface(typeface);
                // Size and typeface are set before commit(), and commit() runs before the object
                // is added to the editor.
                textObj.setTextSize(100);
                textObj.commit();
                operateView.addItem(textObj);
            }
        }
    }


}
