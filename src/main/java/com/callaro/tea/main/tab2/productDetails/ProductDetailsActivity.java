/*
 * Loads one product by pId or barCode through the presenter and fills the header, price list,
 * attributes and HTML description from the result; it also routes the bottom-bar taps. The loaded
 * entity is shared state: actions that need it check it for null, or return early in
 * showNumberDialog, so those taps do nothing before a product arrives. Add-to-cart and buy both
 * open the quantity dialog. Their flag comes back in addTShoppingcart to either toast or open
 * settlement. Forwarding pictures goes through the permissions dispatcher, which calls
 * openTransmit or one of the rationale, denial and never-ask handlers.
 */
package com.callaro.tea.main.tab2.productDetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.main.tab2.adapter.PriceAdapter;
import com.callaro.tea.main.tab4.ShoppingCartActivity;
import com.callaro.tea.main.tab4.settlemen.SettlemenActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.tool.ShareHelper;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.utils.LookPictureUtils;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;

import java.util.ArrayList;

import permissions.dispatcher.PermissionRequest;

/**
 * 商品详情
 */
public class ProductDetailsActivity extends BaseMVPActivity<ProductDetailsPresenter, ProductDetailsModel>
        implements ProductDetailsContract.View, View.OnClickListener {

    private ImageView mIvCover;
    private TextView mTvName, mTvPrice, mTvDistributionPrice, mTvPriceDiscount, mTvSales, mTvQuantity,
            mTvSpecification, mTvSerialNumber, mTvCollect;
    private WebView mWebView;
    private PriceAdapter mPriceAdapter;
    private AttributeListAdapter mAttributeAdapter;

    /**
     * Both values come from the intent, and a missing extra is sent as an empty string, so either
     * identifier alone can drive the lookup.
     */
    private String pId, barCode;
    /**
     * The entity stays null until getTProductByID receives a product, and the guards in onClick
     * and showNumberDialog rely on that.
     */
    private ProductEntity entity;
    /**
     * Local collected state that addCollection flips on each callback instead of reloading it from
     * the server.
     */
    private boolean isCollection;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab2_product_details);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("商品详情");
        mIvCover = getView(R.id.mIvCover);
        mTvName = getView(R.id.mTvName);
        mTvPrice = getView(R.id.mTvPrice);
        mTvDistributionPrice = getView(R.id.mTvDistributionPrice);
        mTvPriceDiscount = getView(R.id.mTvPriceDiscount);
        mTvSales = getView(R.id.mTvSales);
        mTvQuantity = getView(R.id.mTvQuantity);
        mTvSpecification = getView(R.id.mTvSpecification);
        mTvSerialNumber = getView(R.id.mTvSerialNumber);
        mTvCollect = getView(R.id.mTvCollect);
        mWebView = getView(R.id.mWebView);

        RecyclerView mPriceRecyclerView = getView(R.id.mPriceRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPriceRecyclerView.setLayoutManager(manager);
        // Both adapters start empty and are filled by setNewData once the product arrives.
        mPriceRecyclerView.setAdapter(mPriceAdapter = new PriceAdapter(null));

        RecyclerView mAttributeRecyclerView = getView(R.id.mAttributeRecyclerView);
        mAttributeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttributeRecyclerView.setAdapter(mAttributeAdapter = new AttributeListAdapter(null));
    }

    @Override
    public void initListeners() {
        mIvCover.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The reload button calls initData again, so the extras are re-read and the request is
        // repeated.
        pId = getIntent().getStringExtra("pId");
        barCode = getIntent().getStringExtra("barCode");
        startLoading();
        mPresenter.getTProductByID(mContext, pId == null ? "" : pId, barCode == null ? "" : barCode);
    }

    @Override
    public void getTProductByID(ProductEntity entity) {
        stopLoading();
        // A null product shows the empty state and leaves any previously loaded entity in place.
        if (entity == null) {
            showNodata(0);
            return;
        }
        this.entity = entity;
        GlideApp.with(mContext).load(entity.getCover()).placeholder(R.drawable.ic_list_default)
                .error(R.drawable.ic_list_default).into(mIvCover);
        String name = entity.getTitle();
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // Only names that start with one of these four-character bracketed tags get a colored
        // span. In "[自营]..." the span from 0 to 4 covers exactly the tag.
        if (name.startsWith("[自营]") || name.startsWith("[厂家]")) {
            mTvName.setText(StringUtils.setSpan(builder, 0, 4, entity.getTag_color()));
        } else {
            mTvName.setText(name);
        }
        StringUtils.formatMoney("¥", entity.getPrice(), mTvPrice);
        mTvDistributionPrice.setText("代理价：¥" + entity.getDistributionPrice());
        // Visibility follows the stored show-invite-price preference, so the agent price text is
        // still set while hidden.
        mTvDistributionPrice.setVisibility(PreferencesManager.getInstance().getShowInvitePrice() ? View.VISIBLE : View.GONE);
        mTvPriceDiscount.setText(entity.getPriceDiscount());
        mTvSales.setText("月销 " + entity.getMonthlySales());
        mTvQuantity.setText("库存 " + entity.getQuantity());
        mTvSpecification.setText("规格：" + entity.getSpecification());
        mTvSerialNumber.setText("编号：" + entity.getSerialNumber());
        mPriceAdapter.setNewData(entity.getProductprice());
        mAttributeAdapter.setNewData(entity.getAttributeList());
        // Only the exact string "1" counts as collected; null or any other value shows the
        // uncollected label.
        isCollection = "1".equals(entity.getIsCollection());
        mTvCollect.setText(isCollection ? "已收藏" : "收藏");
        // Empty contents leave the WebView untouched. Using App.HOST as the base URL lets relative
        // links and images in the HTML resolve against that host.
        if (!TextUtils.isEmpty(entity.getContents())) {
            mWebView.loadDataWithBaseURL(App.HOST, entity.getContents(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.btnReload:
                initData();
                break;
            case R.id.mIvCover:
                // The preview opens at index 0, and only when there is at least one picture.
                if (entity != null && entity.getPics() != null && entity.getPics().size() > 0) {
                    LookPictureUtils.priviewPhoto(mContext, entity.getPics(), 0);
                }
                break;
            case R.id.mTvCar:
                // These actions go ahead only when App.checkLogin returns true.
                if (App.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ShoppingCartActivity.class).putExtra("isCommodity", true));
                }
                break;
            case R.id.mTvCollect:
                if (entity != null && App.checkLogin(mContext)) {
                    // addCollection below inverts the flag on each callback rather than reading
                    // server state, so this one button serves both collect and uncollect.
                    mPresenter.addCollection(mContext, entity.getId());
                }
                break;
            case R.id.mTvShare:
                if (entity != null) {
                    ShareHelper.openShare(mContext, v, entity.getTitle(), entity.getShareUrl(), entity.getSpecification(), entity.getCover());
                }
                break;
            case R.id.mTvTransmit:
                if (entity != null) {
                    // Routed through the permissions dispatcher, so openTransmit runs only once
                    // storage permission is granted.
                    ProductDetailsActivityPermissionsDispatcher.openTransmitWithPermissionCheck(this);
                }
                break;
            // Add-to-cart and buy share one dialog, and the boolean passed here is carried through
            // to addTShoppingcart to pick the follow-up.
            case R.id.mTvAddCar:
                showNumberDialog(true);
                break;
            case R.id.mTvBuy:
                showNumberDialog(false);
                break;
        }
    }

    private void showNumberDialog(final boolean isAddCart) {
        if (entity == null || !App.checkLogin(mContext)) {
            return;
        }
        // The stock is parsed from its text form with Long.valueOf before the dialog is built.
        final ChangeNumberDialog dialog = new ChangeNumberDialog(mContext, Long.valueOf(entity.getQuantity()));
        dialog.setClickListener(new ChangeNumberDialog.ClickListener() {
            @Override
            public void onClick(String number) {
                // The chosen number stays a string and goes straight to the presenter together
                // with isAddCart.
                mPresenter.addTShoppingcart(mContext, entity.getId(), number, isAddCart);
            }
        });
        dialog.setCancleListener(new ChangeNumberDialog.CancleListener() {
            @Override
            public void onClick() {
                // Cancel only dismisses the dialog, and no request is sent.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void addTShoppingcart(boolean isAddCart, String id) {
        // Buy-now forwards the returned id to settlement under the shoppingbagIDList key instead
        // of showing a toast.
        if (isAddCart) {
            ToastUtil.showShortToast("加入购物车成功");
        } else {
            startActivity(new Intent(mContext, SettlemenActivity.class).putExtra("shoppingbagIDList", id));
        }
    }

    @Override
    public void addCollection() {
        // The flag is inverted rather than set, so each callback is taken to mean the state
        // changed once.
        isCollection = !isCollection;
        mTvCollect.setText(isCollection ? "已收藏" : "收藏");
        ToastUtil.showShortToast(isCollection ? "收藏成功" : "已取消收藏");
    }

    /**
     * 转发商品图片（需要存储权限）
     */
    void openTransmit() {
        // Pictures are copied into a fresh list, and with none the cover alone is forwarded, so
        // the list handed on is never empty.
        ArrayList<String> list = new ArrayList<>();
        if (entity.getPics() != null) {
            list.addAll(entity.getPics());
        }
        if (list.isEmpty()) {
            list.add(entity.getCover());
        }
        startActivity(new Intent(mContext, TransmitActivity.class)
                .putStringArrayListExtra("list", list)
                .putExtra("isCircle", true)
                .putExtra("msg", entity.getTitle()));
    }

    void showRationaleForStorage(final PermissionRequest request) {
        // The dialog cannot be dismissed by back or outside taps, so the pending request always
        // ends in either proceed or cancel.
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("转发图片需要存储权限")
                .show();
    }

    void onStorageDenied() {
        ToastUtil.showShortToast("您拒绝了存储权限，无法转发图片");
    }

    void onStorageNeverAskAgain() {
        new AlertDialog.Builder(this)
                .setTitle("当前应用缺少存储权限,请去设置界面打开")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's detail page in system settings through a package: URI,
                        // where the permission can be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the dispatcher, so it can call openTransmit or the denied or
        // never-ask handler above.
        ProductDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
