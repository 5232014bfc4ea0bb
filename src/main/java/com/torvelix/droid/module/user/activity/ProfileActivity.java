/*
 * Opens one of several user-area screens inside a single host activity, and the JumpType extra
 * decides which one. Each newInstance overload builds an Intent that carries "jump_type" plus the
 * extras its screen needs. initBundle reads the type back, and getFirstFragment maps it to a
 * fragment, reading the remaining extras at that point.
 */
package com.torvelix.droid.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.model.entity.BianEntity;
import com.torvelix.droid.module.biao.fragment.AddTextFragment;
import com.torvelix.droid.module.biao.fragment.BianAllFragment;
import com.torvelix.droid.module.biao.fragment.BiaoLoadFragment;
import com.torvelix.droid.module.main.fragment.TypeFragment;
import com.torvelix.droid.module.user.fragment.AboutFragment;
import com.torvelix.droid.module.user.fragment.AccountFragment;
import com.torvelix.droid.module.user.fragment.AccountInfoFragment;
import com.torvelix.droid.module.user.fragment.CollectFragment;

public class ProfileActivity extends BaseCommonActivity {

    /**
     * Set in initBundle from the "jump_type" extra; getFirstFragment switches on it to choose the
     * screen.
     */
    private JumpType mJumpType;

    public static Intent newInstance(Context context, JumpType jumpType) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("jump_type", jumpType);
        return intent;
    }

    /**
     * Extras for the CHANG_PIC screen. getFirstFragment passes all four strings to AddTextFragment
     * in this order: url, title, type, id.
     */
    public static Intent newInstance(Context context, JumpType jumpType, String mUrl, String title, String type, String id) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("jump_type", jumpType);
        intent.putExtra("url", mUrl);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        return intent;
    }

    public static Intent newInstance(Context context, JumpType jumpType, BianEntity bianEntity) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("jump_type", jumpType);
        // The entity is stored under the key "id", the same key the string overload uses.
        // BIAO_SHOW reads it back as a Serializable BianEntity, while CHANG_PIC reads "id" as a
        // String.
        intent.putExtra("id", bianEntity);
        return intent;
    }

    public static Intent newInstance(Context context, JumpType jumpType, int type) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("jump_type", jumpType);
        // Read only for ALL_BIAO. If the intent has no "title_type" extra, getIntExtra falls back
        // to 0.
        intent.putExtra("title_type", type);
        return intent;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {

        mJumpType = (JumpType) getIntent().getSerializableExtra("jump_type");

        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // Any JumpType with no case below leaves this null, and null is returned as it is.
        BaseTitleFragment fragment = null;

        switch (mJumpType) {
            case ACCOUNT:
                fragment = AccountFragment.newInstance();
                break;
            case USERINFO:
                fragment = AccountInfoFragment.newInstance();
                break;
            case ABOUT:
                fragment = AboutFragment.newInstance();
                break;
            case ALL_TYPE:
                fragment = TypeFragment.newInstance();
                break;
            case ALL_BIAO:
                fragment = BianAllFragment.newInstance(getIntent().getIntExtra("title_type", 0));
                break;
            case BIAO_SHOW:
                fragment = BiaoLoadFragment.newInstance((BianEntity) getIntent().getSerializableExtra("id"));
                break;
            case CHANG_PIC:
                fragment = AddTextFragment.newInstance(getIntent().getStringExtra("url"),
                        getIntent().getStringExtra("title"), getIntent().getStringExtra("type"), getIntent().getStringExtra("id"));
                break;
            case COLLECT_LIST:
                fragment = CollectFragment.newInstance();
                break;


        }
        return fragment;
    }


    @Override
    protected void initView() {
        super.initView();
    }

}
