/*
 * Shows a pushed message as a dialog-style screen built from layout_dialog, filling its text and
 * buttons from the launching intent's extras. initView reads msgID, rtype and url once at
 * creation, and the confirm handler later uses msgID and rtype to pick a destination. Both buttons
 * end by closing the screen.
 */
package com.callaro.tea.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.dalvavik.common.camerasdk.BaseActivity;

public class JpushMessageActivity extends BaseActivity {

    private TextView lblTitle1;
    private TextView lblContent;

    private Button cancel_btn, confirm_btn;

    private String msgID, url, rtype;

    private ImageView lblImageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        initView();
    }

    private void initView() {
        lblTitle1 = findViewById(R.id.lblTitle1);
        lblContent = findViewById(R.id.lblContent);
        cancel_btn = findViewById(R.id.cancel_btn);
        confirm_btn = findViewById(R.id.confirm_btn);
        lblImageview = findViewById(R.id.lblImageview);
        // The image slot is hidden; only the fixed title and the message text are shown.
        lblImageview.setVisibility(View.GONE);
        Intent intent = getIntent();
        msgID = intent.getStringExtra("msgID");
        rtype = intent.getStringExtra("rtype");
        url = intent.getStringExtra("url");
        lblTitle1.setText("新消息");
        lblContent.setText(intent.getStringExtra("content"));
        confirm_btn.setText("确定");

        // Confirm opens what the message links to (onConfirmClick); cancel only closes the screen.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JpushMessageActivity.this.finish();
            }
        });
    }

    protected void onConfirmClick() {

        Log.d("customer", rtype);
        // Only rtype "1" navigates, passing msgID as the order id; any other value just closes the
        // screen. For example, rtype "1" with msgID "42" opens OrderDetailsActivity with extra id
        // "42".
        switch (rtype) {
            case "1":
                // 订单详情
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("id", msgID);
                startActivity(intent);
                break;
        }
        // finish runs after startActivity, so the dialog leaves the back stack and is not shown
        // again when the user returns from order details.
        finish();

    }

}
