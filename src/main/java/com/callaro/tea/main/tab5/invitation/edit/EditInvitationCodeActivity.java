/*
 * Edits the markup percentage of one invitation code. initData reads the user's allowed maximum
 * from preferences and shows it. When the screen opens with the title for changing a code, it also
 * asks the presenter to load that code by id, and the result comes back through getTInviteCodeByID
 * to fill the input. Tapping the title-bar save text checks the input against the maximum and
 * hands it to the presenter, whose success callback addTInviteCode shows a toast and closes the
 * screen.
 */
package com.callaro.tea.main.tab5.invitation.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.InvitationEntity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.ToastUtil;

/**
 * Description: <编辑邀请码><br>
 */
public class EditInvitationCodeActivity extends BaseMVPActivity<EditInvitationCodePresenter, EditInvitationCodeModel>
                                             implements EditInvitationCodeContract.View, View.OnClickListener {
    private EditText mEtRate;
    private TextView mTvEditTitle,mTvInviteRate;
    /**
     * Stays "0" unless the screen opens in change mode, so a save from a fresh screen sends id
     * "0".
     */
    private String iId="0";
    private String inviteRate="0",rate="0";
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_edit_invitation_code);
    }

    @Override
    public void initViews() {
        mTvEditTitle=getView(R.id.mTvEditTitle);
        mTvInviteRate=getView(R.id.mTvInviteRate);
        mTvEditTitle.setVisibility(View.VISIBLE);
        mEtRate=getView(R.id.mEtRate);
        mTvEditTitle.setText("保存");
    }

    @Override
    public void initListeners() {
        mTvEditTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Kept as a string; it is both shown to the user and parsed as the upper bound when
        // saving.
        inviteRate=PreferencesManager.getInstance().getInviteRate();
        mTvInviteRate.setText(inviteRate);
        String title=getIntent().getStringExtra("title");
        TextView mTvTitle=getView(R.id.mTvTitle);
        mTvTitle.setText(title);
        if(title.equals("邀请码修改")){
            iId=getIntent().getStringExtra("iId");
            mPresenter.getTInviteCodeByID(mContext,iId);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack: {
                finish();
                break;
            }
            case R.id.mTvEditTitle: {
                rate=mEtRate.getText().toString();
                if(rate.equals("")){
                    ToastUtil.showShortToast("请输入加价百分比");
                    return;
                }else if(!rate.matches("\\d+\\.?\\d*|\\.\\d+") || Double.valueOf(rate)>Double.valueOf(inviteRate)){
                    ToastUtil.showShortToast("您的商品加价范围为：0 - "+inviteRate+" %");
                    return;
                }
                mPresenter.addTInviteCode(mContext,iId,rate);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void getTInviteCodeByID(InvitationEntity entity) {
        mEtRate.setText(entity.getRate());
        // Moves the cursor to the end of the loaded value.
        mEtRate.setSelection(mEtRate.length());
    }

    @Override
    public void addTInviteCode() {
        ToastUtil.showShortToast("设置成功");
        finish();
    }
}
