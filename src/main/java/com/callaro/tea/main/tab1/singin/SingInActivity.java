/*
 * Shows the user's sign-in calendar and a rule text for one screen. initData asks the presenter
 * for a single entry whose contents fill mTvMessage. Selecting a day in the calendar asks the
 * presenter for that month's sign-ins, and their add times are handed back to the calendar as sign
 * records. The arrow buttons page the calendar, and its change callback rewrites the year-month
 * label.
 */
package com.callaro.tea.main.tab1.singin;

import android.view.View;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.widget.calendarView.ZWCalendarView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 签到记录
 */
public class SingInActivity extends BaseMVPActivity<SingInPresenter, SingInModel>
        implements SingInContract.View, View.OnClickListener {

    private ZWCalendarView mZWCalendarView;
    private TextView mTvShow;//year-month
    private TextView mTvMessage;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_sing_in);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("签到记录");
        mZWCalendarView = findViewById(R.id.mZWCalendarView);
        mTvShow = findViewById(R.id.mTvShow);
        mTvMessage = findViewById(R.id.mTvMessage);
    }

    @Override
    public void initListeners() {
        mZWCalendarView.setSelectListener(new ZWCalendarView.SelectListener() {
            @Override
            public void change(int year, int month) {
                // The label is not zero-padded, unlike the month string sent by select below.
                mTvShow.setText(String.format("%s-%s", year, month));
            }

            @Override
            public void select(int year, int month, int day, int position) {
                // Pads the month to two digits, so month 3 becomes "03" and month 12 stays "12",
                // giving a year-dash-month string for the request.
                String monthStr = year + "-" + (month < 10 ? "0" + month : "" + month);
                mPresenter.getMonthSign(mContext, monthStr);
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getTCategoryByID(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvLeft:
                mZWCalendarView.showPreviousMonth();
                break;
            case R.id.mIvRight:
                mZWCalendarView.showNextMonth();
                break;
        }
    }


    @Override
    public void getMonthSign(List<SignInEntity> list) {
        // A null list, which the presenter sends on a failed request, still reaches the calendar
        // as an empty set; repeated add times collapse to one entry.
        Set<String> records = new HashSet<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                records.add(list.get(i).getAddTime());
            }
        }
        mZWCalendarView.setSignRecords(records);

    }

    @Override
    public void getTCategoryByID(SignInEntity entity) {
        // A null entity leaves the current message text as it is.
        if (entity != null)
            mTvMessage.setText(entity.getContents());
    }
}
