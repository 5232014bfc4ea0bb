/*
 * Lets the user pick one photo, shows it on an editable canvas, places typed text on it and saves
 * the result as an image. The right title button opens a single-photo picker with request code
 * 233. onActivityResult passes the chosen path to fillContent, which loads a screen-fitted bitmap
 * with Glide and replaces the contents of mMainLayout with a new OperateView sized to that bitmap.
 * The add-text button builds a TextObject from the EditText and adds it to that view. The left
 * title button draws the view into a bitmap and hands it to FileUtils for saving. operateView is
 * the shared state: it stays null until a photo has loaded, and btnSave checks for that.
 */
package com.torvelix.droid.module.biao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.operate.OperateView;
import cn.jarlen.photoedit.operate.TextObject;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.util.FileUtils;
import com.torvelix.droid.util.core.ToastUtil;
import com.mengdie.bian.R;

import me.iwf.photopicker.PhotoPicker;

public class AddTextLocalFragment extends BaseTitleFragment {

    @BindView(R.id.mainLayout)
    LinearLayout mMainLayout;

    @BindView(R.id.et_change_text)
    EditText mEtChangeText;


    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    private String camera_path;
    private OperateView operateView;
    private String type;
    @BindView(R.id.iv_shencheng)
    ImageView mIvShencheng;
    @BindView(R.id.iv_icon_change)
    ImageView mIvIconChange;

    private String typeface;
    OperateUtils operateUtils;


    public static AddTextLocalFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        AddTextLocalFragment fragment = new AddTextLocalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // With no arguments the fragment removes itself and skips all setup, so operateUtils and
        // the title buttons are never set up.
        if (EmptyUtils.isEmpty(getArguments())) {
            removeFragment();
        } else {
            camera_path = getArguments().getString("url");

            setCommonTitle(getArguments().getString("title")).setTitleBgColor(R.color.color_fad03a).setRightBtnV3(R.mipmap.loaction_icon_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker allows one photo, offers the camera and hides GIFs; its result
                    // returns through onActivityResult under request code 233.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(true)
                            .start(getActivity(), 233);
                }
            });
            // The left title image is wired to save the edited picture rather than to any other
            // action.
            setImgLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSave();
                }
            });
            type = getArguments().getString("type");

            operateUtils = new OperateUtils(getActivity());


        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_text_location;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 233 is handled; a cancelled pick leaves the current canvas
        // and its text untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 233) {

            if (data != null) {
                // The picker was limited to one photo, so only the first path is used.
                final List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                fillContent(photos.get(0));
            }
        }
    }

    /**
     * 开启异步任务加载图片资源并添加到画布中
     */
    private void fillContent(String photo) {

        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Glide scales the photo to fit within the screen width and the height of the frame that
        // holds the layout, which does not shrink to an earlier photo.
        int height = ((View) mMainLayout.getParent()).getHeight();

        final SimpleTarget target = new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                // A fresh OperateView is built for every loaded photo, so text items placed on an
                // earlier photo go away with the old view.
                operateView = new OperateView(getActivity(), bitmap);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                operateView.setLayoutParams(layoutParams);
                // The layout takes the bitmap's exact pixel size. For example, a 4000x3000 photo
                // fitted into a 1080x1600 target scales by min(0.27, 0.53) = 0.27 to 1080x810, so
                // the layout becomes 1080 by 810 and the saved image matches.
                ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();
                lp.width = bitmap.getWidth();
                lp.height = bitmap.getHeight();
                mMainLayout.removeAllViews();
                mMainLayout.setLayoutParams(lp);
                mMainLayout.addView(operateView);
                operateView.setMultiAdd(false);
                // The bottom text bar is shown only after a photo is on the canvas.
                mLlBottom.setVisibility(View.VISIBLE);

            }
        };

        Glide.with(this).load(photo).asBitmap().fitCenter().into(target);
    }


    private void btnSave() {
        // nothing to save before a photo has been loaded
        if (operateView == null) {
            return;
        }
        operateView.save();
        Bitmap bmp = getBitmapByView(operateView);
        if (bmp != null) {
            FileUtils.savePhoto(getActivity(), bmp, new FileUtils.SaveResultCallback() {
                @Override
                public void onSavedSuccess() {

                    // Toasts are posted to the UI thread through runOnUiThread and are skipped
                    // when getActivity() returns null because the fragment is detached.
                    if (EmptyUtils.isNotEmpty(getActivity())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("保存成功");
                            }
                        });
                    }
                }

                @Override
                public void onSavedFailed() {

                    if (EmptyUtils.isNotEmpty(getActivity())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("保存失败");
                            }
                        });
                    }


                }

            });
        }

    }


    /**
     * The view is drawn at its current laid-out size into a new ARGB_8888 bitmap. That costs 4
     * bytes per pixel, about 3.5 MB for 1080x810. A view with zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap getBitmapByView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);

        return bmp;
    }


    private void addfont() {
        String string = mEtChangeText.getText().toString();
        // Empty input only shows a prompt toast and adds nothing to the canvas.
        if (EmptyUtils.isEmpty(string)) {
            ToastUtil.showToast("请输入内容");
        } else {
            // OperateUtils builds the text item for the current operateView; a null result leaves
            // the canvas unchanged.
            TextObject textObj = operateUtils.getTextObject(string, operateView, 5, 150, 100);
            if (textObj != null) {
                textObj.setTypeface(typeface);
                // The size is fixed at 100 and commit() is applied before the item is handed to
                // the view.
                textObj.setTextSize(100);
                textObj.commit();
                operateView.addItem(textObj);
            }
        }


    }


    /**
     * Each tap of the change button adds the current EditText contents as another text item.
     */
    @OnClick(R.id.btn_url_change)
    public void onViewClicked() {
        addfont();
    }
}
