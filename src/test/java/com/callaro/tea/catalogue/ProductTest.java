/*
 * Robolectric tests of the product details screen, run against the Backend test server. The order
 * helper opens the quantity dialog from the cart or buy button and submits a count. The first test
 * checks the product fields, price tiers and attributes. It then adds to the cart, buys, adds a
 * favourite, shares, and opens the transmit screen, checking the toast, badge or started screen
 * after each step. The second test covers unknown ids and barcodes, and the redirect to login when
 * a logged-out user tries to buy or favourite.
 */
package com.callaro.tea.catalogue;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.main.tab2.productDetails.ChangeNumberDialog;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.main.tab2.productDetails.TransmitActivity;
import com.callaro.tea.main.tab5.myCollect.MyCollectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Opens the quantity dialog with the button and submits the count. */
    private static String order(ProductDetailsActivity a, int button, String count) {
        Ui.click(a, button);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChangeNumberDialog);
        EditText number = d.findViewById(R.id.mEtNumber);
        number.setText(count);
        d.findViewById(R.id.mTvSubmit).performClick();
        return number.getText().toString();
    }

    @Test
    public void detailsShowTheProductAndBuyFavouriteAndShareIt() throws Exception {
        Backend.login("123456");
        MainActivity main = Ui.open(MainActivity.class);
        ProductDetailsActivity a = Ui.open(ProductDetailsActivity.class, "pId", "1");
        assertTrue(Ui.shows(a, "编号：TEA0001"));
        String shown = Ui.texts(a);
        // Stock and monthly sales change as the tests run, so only their number form is checked;
        // the (?s) flag lets ".*" span the lines.
        assertTrue(shown, shown.contains("规格：250g/罐") && shown.matches("(?s).*库存 \\d+\n.*") && shown.matches("(?s).*月销 \\d+\n.*"));
        RecyclerView tiers = a.findViewById(R.id.mPriceRecyclerView), attrs = a.findViewById(R.id.mAttributeRecyclerView);
        // Tier row 1 holds the price and its minimum quantity, one line each.
        assertEquals("¥ 285.00\n≥5件\n", Ui.texts(Ui.row(tiers, 1)));
        // Called only for its layout pass, so that the attribute rows exist before their texts are
        // read.
        Ui.row(attrs, 0);
        assertEquals("产地：浙江\n等级：特级\n", Ui.texts(attrs));
        Ui.click(a, R.id.mIvCover);
        assertEquals("PhotoPreviewActivity", Ui.next(a).replaceAll(" .*", ""));

        // A count of 0 is refused with the toast checked on the next line.
        order(a, R.id.mTvAddCar, "0");
        assertEquals("请输入正确的购买数量", ShadowToast.getTextOfLatestToast());
        // 999 is more than the stock, so the field ends up holding the stock, which the next line
        // finds in the "库存 " text shown earlier.
        String stock = order(a, R.id.mTvAddCar, "999");
        assertTrue(shown.contains("库存 " + stock));
        assertTrue(Ui.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast())));
        TextView badge = main.findViewById(R.id.mTvCarNum);
        // The cart badge in MainActivity shows the capped quantity, since the cart was empty after
        // login.
        assertEquals(stock, badge.getText().toString());
        // Buying 2 starts settlement with the new bag id, and afterwards the badge reads 2.
        order(a, R.id.mTvBuy, "2");
        assertTrue(Ui.awaitNext(a).matches("SettlemenActivity shoppingbagIDList=\\d+"));
        assertEquals("2", badge.getText().toString());

        Ui.click(a, R.id.mTvCollect);
        assertTrue(Ui.shows(a, "已收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        MyCollectActivity mine = Ui.open(MyCollectActivity.class);
        assertTrue(Ui.shows(mine, "西湖龙井"));

        Ui.click(a, R.id.mTvShare);
        // The share panel is a PopupWindow, so it is found as the application's latest popup
        // rather than as a dialog.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.layCopy).performClick();
        assertEquals("商品信息已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the product title, a line break, and the h5 link with the product id.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().matches("\\[自营]西湖龙井 明前特级\nhttp.*/h5/product\\?id=1"));
        Ui.click(a, R.id.mTvShare);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layWxFriend).performClick();
        // The friend-share option ends in the failure toast when run under Robolectric.
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.click(a, R.id.mTvTransmit);
        // The transmit screen is built from the intent the details screen started, so it receives
        // that intent's extras.
        TransmitActivity t = Robolectric.buildActivity(TransmitActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(Ui.shows(t, "2/9"));
    }

    @Test
    public void unknownProductsGiveTheServerMessageAndBuyingNeedsLogin() {
        // An unknown pId shows the server's message as a toast and shows the no-data layout.
        ProductDetailsActivity a = Ui.open(ProductDetailsActivity.class, "pId", "999");
        assertTrue(Ui.await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(a.findViewById(R.id.layNoData).isShown());
        // The toast record is reset so the barcode check below cannot pass on the earlier toast.
        ShadowToast.reset();
        ProductDetailsActivity b = Ui.open(ProductDetailsActivity.class, "barCode", "123");
        assertTrue(Ui.await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())));

        // A known barcode loads its product; nobody is logged in, so the cart and favourite
        // buttons both lead to login.
        ProductDetailsActivity c = Ui.open(ProductDetailsActivity.class, "barCode", "6901234500097");
        assertTrue(Ui.shows(c, "竹制干泡茶盘"));
        Ui.click(c, R.id.mTvAddCar);
        assertEquals("LoginActivity goMain=false", Ui.next(c));
        Ui.click(c, R.id.mTvCollect);
        assertEquals("LoginActivity goMain=false", Ui.next(c));
    }
}
