/*
 * Feeds WeChat pay replies to the app the way the WeChat app delivers them, and checks both
 * screens that wait on the pay entry screen: the order pay result screen and the wallet recharge
 * screen. reply builds a PayResp with the given errCode, sends it through the SDK's message
 * channel, and sets up the entry screen from the intent that send started. The recharge test sets
 * App.isOrder to false and waits until App.activity is the recharge screen before replying; both
 * success paths leave App.activity null.
 */
package com.callaro.tea.system;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.main.tab4.payResult.PayResultActivity;
import com.callaro.tea.main.tab5.myWallet.recharge.RechargeActivity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WxPayTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** The WeChat app's pay reply, sent through the SDK's own channel to the entry screen. */
    private WXPayEntryActivity reply(int errCode) {
        // In this SDK's pay replies errCode 0 is success, -1 failure and -2 cancel by the user.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The bundle holds the response fields plus a token entry, and the Args aim the reply at
        // the entry screen in this package with the sendresp content.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.callaro.tea";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = b;
        MMessageActV2.send(app, args);
        // Robolectric records the activity send starts instead of launching it, so it is taken
        // from the app and built here.
        Intent sent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get();
    }

    @Test
    public void orderPaymentFailsIsCancelledThenSucceeds() {
        // Only amount and app id are set on the pay order.
        PayOrderEntity e = new Gson().fromJson("{\"amount\":\"298.00\",\"app_id\":\"wx0\"}", PayOrderEntity.class);
        PayResultActivity p = Robolectric.buildActivity(PayResultActivity.class, new Intent(app, PayResultActivity.class)
                .putExtra("orderID", "42").putExtra("payType", "2").putExtra("PayOrderEntity", e)).setup().get();
        TextView state = p.findViewById(R.id.mTvState);
        // Paying starts when the screen opens, so the state reads paying before any reply.
        assertEquals("正在支付...", state.getText().toString());
        assertTrue(reply(-1).isFinishing());
        assertEquals("支付失败", state.getText().toString());
        p.findViewById(R.id.mTvRepay).performClick();
        // A cancel after repay leaves the state at failure.
        reply(-2);
        assertEquals("支付失败", state.getText().toString());

        p.findViewById(R.id.mTvRepay).performClick();
        // Success finishes the entry screen, shows a toast, opens order details for order 42 and
        // finishes the result screen.
        assertTrue(reply(0).isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("id"));
        assertTrue(p.isFinishing());
        assertNull(App.activity);
    }

    @Test
    public void rechargeRepliesOfEachKind() throws Exception {
        Backend.login("123456");
        // Recharge runs with App.isOrder false.
        App.isOrder = false;
        RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.EtNumber)).setText("50");
        r.findViewById(R.id.mLayWeChat).performClick();
        r.findViewById(R.id.mTvSettlemen).performClick();
        // Entering 50, choosing WeChat and settling makes the recharge screen App.activity once
        // the server answers.
        assertTrue(Backend.await(() -> App.activity == r));

        reply(-1);
        assertEquals("付款失败", ShadowToast.getTextOfLatestToast());
        reply(-2);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        // Failure and cancel only show toasts; the recharge screen stays open.
        assertTrue(!r.isFinishing());
        reply(0);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(r.isFinishing());
        assertNull(App.activity);
        // Even with App.activity cleared, a further success reply still finishes the entry screen.
        assertTrue(reply(0).isFinishing());
    }
}
