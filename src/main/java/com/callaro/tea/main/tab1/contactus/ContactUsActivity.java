/*
 * Shows a titled screen with four swipeable pages under a scrollable tab strip: three H5Fragment
 * pages, each given a state string, and a FeedBackFragment page for feedback. initViews builds one
 * fragment list and shares it with the pager adapter and the tab listener, so a page index, a tab
 * index and a title index all point at the same entry. onClick closes the activity when the view
 * with id mIvTitleBack is clicked.
 */
package com.callaro.tea.main.tab1.contactus;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseMVPActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public H5Fragment oneFragment;
    public H5Fragment threeFragment;
    public H5Fragment fourFragment;
    private FeedBackFragment fiveFragment;


    /**
     * The order must match the fragment order in initViews: the adapter and the tab loop both
     * index this array by page position, so fewer titles than pages would throw.
     */
    private String[] mTitles = {"关于我们",  "新手学堂", "联系我们","意见反馈"};
    /**
     * Holds one state per H5Fragment page, applied by position. It must not be longer than the run
     * of H5Fragment pages at the front of the list, because the fourth page is a FeedBackFragment
     * and the cast would fail there.
     */
    private String[] mState = {"0","2","3"};


    @Override
    public void initListeners() {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_contact_us);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("联系我们");

        tabLayout = getView(R.id.tabLayout);
        viewPager = getView(R.id.viewPager);


        final List<Fragment> fragmentList = new ArrayList<>();
        if (oneFragment == null) {
            oneFragment = new H5Fragment();
        }
        if (threeFragment == null) {
            threeFragment = new H5Fragment();
        }
        if (fourFragment == null){
            fourFragment = new H5Fragment();
        }

        if (fiveFragment == null){
            fiveFragment = new FeedBackFragment();
        }

        fragmentList.add(oneFragment);
        fragmentList.add(threeFragment);
        fragmentList.add(fourFragment);
        fragmentList.add(fiveFragment);

        // Pairs states with pages: page 0 gets "0", page 1 gets "2" and page 2 gets "3". The
        // feedback page is never cast, because the loop stops at mState.length.
        for (int i = 0; i < mState.length; i++) {
            ((H5Fragment) fragmentList.get(i)).setState(mState[i]);
        }


        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // With a limit of 4 and only four pages, every page stays created while the user swipes,
        // so none is rebuilt when the user comes back to it.
        viewPager.setOffscreenPageLimit(mTitles.length);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTabAt(i).setText(mTitles[i]);
        }


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // ViewPager switches pages without hide or show transactions, so the selected
                // fragment is told directly that it is now shown.
                fragmentList.get(tab.getPosition()).onHiddenChanged(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mIvTitleBack) {
            finish();
        }

    }
}
