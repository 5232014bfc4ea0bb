/*
 * Runs the start-up screen. It downloads a text payload, takes a list of server base URLs out of
 * it, and tests the servers one at a time before going on. getBaseUrl fetches the payload and
 * hands it to decodeAndInit. decodeAndInit stores the list in URLManager and starts a check
 * through CheckUrlPresent, which answers through onSuccess or onError. When a check passes,
 * autoLogin runs, and every outcome of it ends on the main page.
 */
package com.torvelix.droid.module.start.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.torvelix.droid.base.BaseAppFragment;
import com.torvelix.droid.common.URLManager;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenters.CheckUrlPresent;
import com.torvelix.droid.presenters.LoginHelper;
import com.torvelix.droid.presenters.view.CheckUrlInterface;
import com.torvelix.droid.presenters.view.LoginView;
import com.torvelix.droid.util.MDUtil;
import com.torvelix.droid.util.StringToAscii;
import com.mengdie.bian.R;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LauncherFragment extends BaseAppFragment implements LoginView, CheckUrlInterface {

    public static LauncherFragment newInstance() {
        Bundle args = new Bundle();
        LauncherFragment fragment = new LauncherFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen is set on the host activity's window, not the fragment's view, so it applies
        // to the whole start screen.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 1-based index of the next fallback entry. Each onError passes it to URLManager.updateBaseUrl
     * and then increments it, and the retry button resets it to 1. With three entries, the first
     * two failures switch to indexes 1 and 2, and the third failure shows the dialog.
     */
    private int size = 1;
    private CheckUrlPresent mCheckUrlPresent;
    private LoginHelper mLoginHelper;
    private List<String> mStringList;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mCheckUrlPresent = new CheckUrlPresent(this);
        mLoginHelper = new LoginHelper(this);
        getBaseUrl("http://cdn.example/nodel/bg.gif");
    }


    /**
     * On failure, a URL that contains "shanghai" skips the list and calls autoLogin after 1300 ms.
     * Any other URL is requested again using the fixed start-up address. A successful body always
     * goes to decodeAndInit.
     */
    private void getBaseUrl(final String imgUrl) {
        // timestamp parameter avoids cached responses
        OkGo.get(imgUrl + "?t=" + System.currentTimeMillis())
                .tag("base")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (imgUrl.contains("shanghai")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    autoLogin();
                                }
                            }, 1300);

                        } else {
                            getBaseUrl("http://cdn.example/nodel/bg.gif");
                        }
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        decodeAndInit(s);
                    }
                });

    }


    // the server list is hex-encoded between the "5B2D3E" and "3C2D5D" markers, then encrypted and '|'-separated
    private void decodeAndInit(String s) {
        // indexOf returns the first character of the start marker, so substring(6) removes the six
        // marker characters and keeps only the text between the markers. If either marker is
        // missing, indexOf gives -1 and substring throws.
        String finalString = s.substring(s.indexOf("5B2D3E"), s.indexOf("3C2D5D")).substring(6);
        String ascill = StringToAscii.convertHexToString(finalString);
        // split takes a regular expression, so the pipe must be escaped; an unescaped | would
        // split between every character.
        String[] finalList = MDUtil.mdDecrypt(ascill).split("\\|");
        mStringList = Arrays.asList(finalList);
        // The list goes to URLManager before the first check, and onError later moves through it
        // by index.
        URLManager.setBaseUrlList(mStringList);
        mCheckUrlPresent.check();
    }

    @Override
    public void onSuccess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                autoLogin();
            }
        }, 1300);
    }

    @Override
    public void onError() {
        if (size != mStringList.size()) {
            URLManager.updateBaseUrl(size);
            mCheckUrlPresent.check();
            size++;

        } else {
            // Every entry has failed. Retry resets size and downloads the list again, and exit
            // ends the process with System.exit(0).
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("友情提示")
                    .setMessage("线路升级中,请稍后重试")
                    .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            size = 1;
                            getBaseUrl("http://cdn.example/nodel/bg.gif");
                        }
                    }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    System.exit(0);
                }
            });
            builder.create().show();
        }
    }


    /**
     * A logged-in user reuses the saved token through LoginHelper, which reports back through
     * loginSucc or loginFail.
     */
    private void autoLogin() {
        if (AccountModel.getInstance().isLogin()) {
            String token = AccountModel.getInstance().getToken();
            mLoginHelper.doTokenLogin(token);
        } else {
            UIHelper.goMainPage(getActivity());
        }
    }

    @Override
    public void loginSucc() {
        UIHelper.goMainPage(getActivity());
    }

    /**
     * A failed token login still opens the main page, so a bad token does not block start-up.
     */
    @Override
    public void loginFail() {
        UIHelper.goMainPage(getActivity());
    }

}
