/*
 * Checks a finished order's details screen and the evaluation flow started from it, including
 * photo picking and preview, then the Backend's rules for comments. setUp creates a two-piece
 * order of product 6 and takes it through payment, shipping and confirmation, so it is complete
 * before each test. comment posts a five-score comment on that order's product and returns only
 * the server's message.
 */
package com.callaro.tea.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.main.tab5.order.evaluate.OrderEvaluateActivity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.widget.photospicker.photoselector.model.PhotoModel;
import com.callaro.tea.widget.photospicker.photoselector.ui.PhotoPreviewActivity;
import com.dalvavik.common.camerasdk.PhotoPickActivity;
import com.google.gson.JsonObject;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
    private UserEntity u;
    private String id;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        u = Backend.login("123456");
        Ui.address(u, "张三");
        // markPaid and ship act on the server object directly, while confirmation goes through the
        // confirmTOrder endpoint.
        id = Ui.order(u, "6", "2");
        Backend.server.markPaid(id);
        Backend.server.ship(id);
        Backend.post("confirmTOrder", "appUserID", u.getId(), "id", id);
    }

    private String comment(String contents) throws Exception {
        return Backend.post("addTOrderComment", "appUserID", u.getId(), "orderID", id, "productID", "6", "contents", contents, "score", "5").get("msg").getAsString();
    }

    @Test
    public void detailsThenEvaluate() throws Exception {
        ActivityController<OrderDetailsActivity> c = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", id)).setup();
        OrderDetailsActivity d = c.get();
        View root = d.getWindow().getDecorView();
        assertTrue(Backend.await(() -> "已完成".equals(Ui.text(root, R.id.mTvStatus))));
        // Two pieces at 88.00 each give 176.00, and a completed order offers deletion in the
        // cancel slot.
        assertEquals("共2件商品|¥176.00|删除订单", Ui.text(root, R.id.mTvProductCount) + "|" + Ui.text(root, R.id.mTvMoney) + "|" + Ui.text(root, R.id.mTvCancleOrder));
        RecyclerView rv = d.findViewById(R.id.mRecyclerView);
        View row = Ui.row(rv, 0);
        assertEquals("x2", Ui.text(row, R.id.mTvNum));
        row.findViewById(R.id.mLayout).performClick();
        assertEquals("6", Ui.next(d, ProductDetailsActivity.class).getIntent().getStringExtra("pId"));
        row.findViewById(R.id.mTvEvaluate).performClick();
        OrderEvaluateActivity e = Ui.next(d, OrderEvaluateActivity.class);

        // An 8x8 PNG is written to the public Pictures folder, and storage, phone and camera
        // permissions are granted, so the photo picker has an image to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "tea.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        GridView grid = e.findViewById(R.id.mGridView);
        // With no photos yet, cell 0 opens the picker for a result.
        grid.performItemClick(null, 0, 0);
        Intent asked = shadowOf(e).peekNextStartedActivityForResult().intent;
        PhotoPickActivity pick = Ui.next(e, PhotoPickActivity.class);
        ((GridView) pick.findViewById(R.id.mGridView)).performItemClick(null, 0, 0);
        pick.findViewById(R.id.mTvSure).performClick();
        shadowOf(e).receiveResult(asked, android.app.Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // With one photo, cell 0 opens the preview and cell 1 opens the picker again.
        grid.performItemClick(null, 0, 0);
        Ui.next(e, PhotoPreviewActivity.class);
        grid.performItemClick(null, 1, 1);
        asked = shadowOf(e).peekNextStartedActivityForResult().intent;
        pick = Ui.next(e, PhotoPickActivity.class);
        ((GridView) pick.findViewById(R.id.mGridView)).performItemClick(null, 0, 0);
        pick.findViewById(R.id.mTvSure).performClick();
        shadowOf(e).receiveResult(asked, android.app.Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        grid.performItemClick(null, 0, 0);
        // Two picks of the same image leave two photos in the preview, the first pointing at the
        // PNG.
        java.util.List<?> shown = (java.util.List<?>) Ui.next(e, PhotoPreviewActivity.class).getIntent().getSerializableExtra("photos");
        assertEquals(2, shown.size());
        assertTrue(((PhotoModel) shown.get(0)).getOriginalPath().endsWith(".png"));

        // Submitting without a rating is refused with a toast.
        e.findViewById(R.id.mTvSubmit).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ((MaterialRatingBar) e.findViewById(R.id.mRatingBar)).setRating(4);
        ((EditText) e.findViewById(R.id.mEditText)).setText("茶香浓郁");
        e.findViewById(R.id.mTvSubmit).performClick();
        assertTrue(Backend.await(() -> "评价已提交完成".equals(ShadowToast.getTextOfLatestToast())));
        // A successful submit finishes the evaluation screen and marks the order line with
        // isComment 2.
        assertTrue(e.isFinishing());
        JsonObject line = Ui.get(u, id).getAsJsonArray("productList").get(0).getAsJsonObject();
        assertEquals("2", line.get("isComment").getAsString());

        // Pausing and resuming the details screen is expected to reload it and hide the evaluate
        // button. The server also refuses a second comment.
        c.pause().resume();
        assertTrue(Backend.await(() -> Ui.row(rv, 0).findViewById(R.id.mTvEvaluate).getVisibility() == View.GONE));
        assertEquals("该商品已评价", comment("再评一次"));
    }

    @Test
    public void evaluateRules() throws Exception {
        // A new unpaid order cannot be commented on.
        String unpaid = Ui.order(u, "6", "1");
        assertEquals("订单完成后才可以评价", Backend.post("addTOrderComment", "appUserID", u.getId(), "orderID", unpaid, "productID", "6",
                "contents", "好", "score", "5").get("msg").getAsString());
        assertEquals("请输入评价内容", comment(""));
        // Product 9 is not in the completed order, so its comment is refused.
        assertEquals("订单中没有该商品", Backend.post("addTOrderComment", "appUserID", u.getId(), "orderID", id, "productID", "9",
                "contents", "好", "score", "5").get("msg").getAsString());
        assertEquals("ok", comment("好茶"));
    }
}
