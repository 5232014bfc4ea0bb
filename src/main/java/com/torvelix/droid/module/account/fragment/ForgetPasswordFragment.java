/*
 * Builds a titled password-recovery screen from the fragment_forget_pass layout with phone,
 * password and code fields and a confirm button. The button is disabled in initView before any
 * watcher is attached. After that it is enabled only while all three fields hold text. Each field
 * gets its own watcher that tests its own new text against the current text of the other two
 * fields. Whichever field was edited last therefore decides the button state.
 */
package com.torvelix.droid.module.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.util.core.ITextChangedListener;
import com.mengdie.bian.R;

public class ForgetPasswordFragment extends BaseTitleFragment {

    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_forget_ok)
    TextView mTvForgetOk;

    /**
     * Attaches an empty Bundle as arguments, so getArguments() returns a bundle rather than null
     * for instances made here.
     */
    public static ForgetPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ForgetPasswordFragment
                fragment = new ForgetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_forget_pass;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setCommonTitle("找回密码");
        setImgLeftBg(R.mipmap.icon_left_close);
        // Starts disabled because all three fields are empty at this point and no watcher has run
        // yet.
        mTvForgetOk.setEnabled(false);
        mEtPassword.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The rule is all-or-nothing. For example, with phone "138" and code "1" filled,
                // typing one password character enables the button, and deleting it disables the
                // button again.
                if (s.length() > 0 && mEtPhoneNum.getText().length() > 0 && mEtCode.getText().length() > 0) {
                    mTvForgetOk.setEnabled(true);
                } else {
                    mTvForgetOk.setEnabled(false);
                }
            }
        });
        mEtPhoneNum.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Same three-field rule as the password watcher. The phone watcher checks its own
                // Editable directly, because the other two fields are read from their views.
                if (s.length() > 0 && mEtPassword.getText().length() > 0 && mEtCode.getText().length() > 0) {
                    mTvForgetOk.setEnabled(true);
                } else {
                    mTvForgetOk.setEnabled(false);
                }
            }
        });
        mEtCode.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Completes the symmetry: whichever of the three fields changes, the same
                // non-empty test over all of them sets the button.
                if (s.length() > 0 && mEtPhoneNum.getText().length() > 0 && mEtPassword.getText().length() > 0) {
                    mTvForgetOk.setEnabled(true);
                } else {
                    mTvForgetOk.setEnabled(false);
                }
            }
        });

    }

    @OnClick({R.id.cd_account_message, R.id.tv_forget_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cd_account_message:
                break;
            case R.id.tv_forget_ok:
                break;
        }
    }
}
