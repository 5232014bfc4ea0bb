/*
 * Builds a titled registration screen from the fragment_register layout with phone, password and
 * code fields, a countdown button and a register button. The register button is enabled only while
 * all three fields hold text. Each field has its own watcher that applies the same non-empty test
 * across all three fields. Of the click handlers, only the back-to-login one acts: it removes this
 * fragment to return to the previous screen.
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
import com.torvelix.droid.widget.CountdownButton;
import com.mengdie.bian.R;

public class RegisterFragment extends BaseTitleFragment {
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.cd_account_message)
    CountdownButton mCdAccountMessage;
    @BindView(R.id.tv_register)
    TextView mTvRegister;

    /**
     * Attaches an empty Bundle as arguments, so getArguments() is non-null for instances made
     * through this factory.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setCommonTitle("用户注册");
        // No initial setEnabled call is made here, so the register button keeps the layout's
        // enabled state until one of the three watchers first runs.
        setImgLeftBg(R.mipmap.icon_left_close);
        mEtCode.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The button is enabled only when the code, phone and password are all non-empty.
                // For example, clearing the code while the phone and password are filled disables
                // it.
                if (s.length() > 0 && mEtPhoneNum.getText().length() > 0 && mEtPassword.getText().length() > 0) {
                    mTvRegister.setEnabled(true);
                } else {
                    mTvRegister.setEnabled(false);
                }
            }
        });
        mEtPassword.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Same rule, checked from the password field, so editing any field re-evaluates
                // the button.
                if (s.length() > 0 && mEtPhoneNum.getText().length() > 0 && mEtCode.getText().length() > 0) {
                    mTvRegister.setEnabled(true);
                } else {
                    mTvRegister.setEnabled(false);
                }
            }
        });
        mEtPhoneNum.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Same rule, checked from the phone field.
                if (s.length() > 0 && mEtCode.getText().length() > 0 && mEtPassword.getText().length() > 0) {
                    mTvRegister.setEnabled(true);
                } else {
                    mTvRegister.setEnabled(false);
                }
            }
        });
    }


    @OnClick({R.id.cd_account_message, R.id.tv_register, R.id.tv_back_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cd_account_message:
                break;
            case R.id.tv_register:
                break;
            case R.id.tv_back_login:
                // Pops this fragment through the base class, returning to whatever screen was
                // shown before it.
                removeFragment();
                break;
        }
    }
}
