/*
 * Lets the user change their nickname. The title bar's save button reads the text field, shows a
 * toast on empty input, and otherwise sends the text as "nick_name" through UserApi.setUserInfo.
 * On success it posts a NameEvent over EventBus and removes itself. The request is tagged "name"
 * so onDestroyView can cancel it.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.UserApi;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.event.NameEvent;
import com.torvelix.droid.util.core.ToastUtil;
import com.mengdie.bian.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ModifyNameFragment extends BaseTitleFragment {

    @BindView(R.id.et_name_modify)
    EditText mEtNameModify;

    public static ModifyNameFragment newInstance() {
        Bundle args = new Bundle();
        ModifyNameFragment fragment = new ModifyNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_modify_name;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setCommonTitle("修改昵称")
                .setRightBtn("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = mEtNameModify.getText().toString();
                        // Only non-empty text reaches the request; empty input stays on this
                        // screen with a prompt.
                        if (EmptyUtils.isNotEmpty(name)) {
                            setUserName(name);
                        } else {
                            ToastUtil.showToast("请输入您的昵称");
                        }

                    }
                })
                .setTitleBgColor(R.color.color_fad03a);
    }

    private void setUserName(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("nick_name", name);

        UserApi.setUserInfo(map, new BaseCallback<BaseResponse<Void>>() {
            @Override
            public void onSucc(BaseResponse<Void> result) {
                EventBus.getDefault().post(new NameEvent("0"));
                // The fragment closes only after the server accepts the name; on failure it stays
                // open so the user can try again.
                removeFragment();
            }
        }, "name");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending request tagged "name", so its success callback does not post the
        // event or remove the fragment after the view is gone.
        OkGo.getInstance().cancelTag("name");
    }
}
