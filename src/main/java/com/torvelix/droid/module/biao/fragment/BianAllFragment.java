/*
 * Shows five category pages in a ViewPager under a sliding tab strip. Each page is a
 * BiaoShowFragment for category "1" to "5". The screen opens on the tab index passed to
 * newInstance, or on the first tab when there are no arguments.
 */
package com.torvelix.droid.module.biao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.util.LogUtil;
import com.mengdie.bian.R;

import java.util.ArrayList;

/**
 * 全部分类
 */
public class BianAllFragment extends BaseTitleFragment {

    @BindView(R.id.tl_fqa_top)
    SlidingTabLayout mTlFqaTop;
    @BindView(R.id.vp_fqa_bottom)
    ViewPager mVpFqaBottom;

    /**
     * Tab titles aligned by index with mFragments; getPageTitle reads titles[position], so both
     * lists must stay the same length.
     */
    private String[] mTitles = {"经典人物", "最新推荐", "聊天斗图", "日常互动", "明星表情"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private static final String TITLE_TYPE = "title_type";
    /**
     * Index of the tab to open first, 0 when no arguments were given.
     */
    private int mTiltleType = 0;


    public BianAllFragment() {

    }

    public static BianAllFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TITLE_TYPE, type);
        BianAllFragment fragment = new BianAllFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bian_all;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        setCommonTitle("全部").setTitleBgColor(R.color.color_fad03a);

        if (EmptyUtils.isEmpty(getArguments())) {
            mTiltleType = 0;
        } else {
            mTiltleType = getArguments().getInt(TITLE_TYPE);
        }
        LogUtil.e(mTiltleType);

        // mFragments belongs to the fragment instance while initView runs for each new view, so
        // clearing it first keeps pages from being added twice.
        mFragments.clear();
        // Position n holds category id n+1, for example position 0 holds "1".
        mFragments.add(BiaoShowFragment.newInstance("1"));
        mFragments.add(BiaoShowFragment.newInstance("2"));
        mFragments.add(BiaoShowFragment.newInstance("3"));
        mFragments.add(BiaoShowFragment.newInstance("4"));
        mFragments.add(BiaoShowFragment.newInstance("5"));


        // The child manager owns the page fragments, so they come and go with this fragment.
        mVpFqaBottom.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        // ViewPager raises a limit below 1 to its default of 1, so neighbouring pages are still
        // created ahead of time.
        mVpFqaBottom.setOffscreenPageLimit(0);
        mVpFqaBottom.setCurrentItem(mTiltleType);

        mTlFqaTop.setViewPager(mVpFqaBottom);
        // Marks the starting tab as selected in the strip, so the strip matches the pager's
        // current item.
        mTlFqaTop.onPageSelected(mTiltleType);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns the prebuilt fragments by position. FragmentPagerAdapter calls getItem only when the
     * manager holds no fragment for that position; otherwise it reattaches the stored one.
     */
    class InnerPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed whenever
            // notifyDataSetChanged runs.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
