/*
 * Shares a web link through the Umeng social SDK in two ways: a full-screen bottom popup whose
 * rows pick a target platform or copy the text, or a direct share to a platform the caller names.
 * Both ways build a UMWeb with title, thumbnail and description and send it with ShareAction. One
 * static listener reports start, success, error and cancel as toasts. The popup path keeps title,
 * URL and context in static fields that the popup's copy row and share calls read, so each
 * openShare call overwrites what the one before left.
 */
package com.callaro.tea.tool;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.callaro.tea.R;
import com.callaro.tea.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    /**
     * Read by ShareDialog's copy row. The media overload of openShare does not set this field.
     */
    private static String shareTitle;
    private static String shareUrl;
    /**
     * Cast to Activity in toShare and in the media overload, so it must be an Activity whenever a
     * share starts.
     */
    private static Context mContext;

    public static void openShare(Context context, View parent, String title, String url, String description, String thumb) {
        shareTitle = title;
        shareUrl = url;
        mContext = context;
        // The popup shows itself from its constructor, so no reference to it is kept.
        new ShareDialog(context, parent, title, url, description, thumb);
    }

    /**
     * The context is cast to Activity for ShareAction, so a non-Activity context throws
     * ClassCastException. shareTitle is not updated here.
     */
    public static void openShare(Context context, SHARE_MEDIA media, String title, String url, String description, String thumb) {
        mContext = context;
        shareUrl = url;
        mContext = context;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(mContext, thumb));
        web.setDescription(description);//描述
        new ShareAction((Activity) mContext)
                .setPlatform(media)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Shared by both share paths. Each callback only shows a toast, and onError also logs the
     * throwable's message.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
            ToastUtil.showShortToast("正在跳转分享...");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showShortToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showShortToast("分享失败啦");
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showShortToast("分享取消了");
        }
    };

    /**
     * Full-screen PopupWindow shown at the bottom of the parent. Tapping the background or the
     * close view dismisses it. Each platform row shares the UMWeb built in the constructor and
     * then dismisses the popup.
     */
    private static class ShareDialog extends PopupWindow implements View.OnClickListener {

        /**
         * Built once per popup, so every row shares the same title, URL, thumbnail and
         * description.
         */
        UMWeb web;

        public ShareDialog(final Context context, View parent, String title, String url, String description, String thumb) {
            super(context);
            View view = View.inflate(context, R.layout.layout_share_dialog, null);
            LinearLayout lay = (LinearLayout) view.findViewById(R.id.popupWindow);
            Animation appearAnimation = AnimationUtils.loadAnimation(context, R.anim.popupwindow_image_camera);
            lay.startAnimation(appearAnimation);
            View layBackground = view.findViewById(R.id.layBackground);
            View mIvClose = view.findViewById(R.id.mIvClose);
            layBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // A non-null background together with focusable and outside-touchable lets the popup
            // react to outside touches and the back key.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The popup is shown before web and the row listeners are set, all within this
            // constructor.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            web = new UMWeb(url);
            web.setTitle(title);//标题
            web.setThumb(new UMImage(context, thumb));
            web.setDescription(description);//描述
            view.findViewById(R.id.layWxFriend).setOnClickListener(this);
            view.findViewById(R.id.layWxFriendCircle).setOnClickListener(this);
            view.findViewById(R.id.layCopy).setOnClickListener(this);
            view.findViewById(R.id.laySina).setOnClickListener(this);
            view.findViewById(R.id.layQQZone).setOnClickListener(this);
            view.findViewById(R.id.layQQ).setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layWxFriend:
                    toShare(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.layWxFriendCircle:
                    toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.layQQZone:
                    toShare(SHARE_MEDIA.QZONE);
                    break;
                case R.id.layQQ:
                    toShare(SHARE_MEDIA.QQ);
                    break;
                case R.id.laySina:
                    toShare(SHARE_MEDIA.SINA);
                    break;
                case R.id.layCopy:
                    // The clipboard text is the title and the URL on separate lines, taken from
                    // the static fields.
                    ClipboardManager clipboardManager = (ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", shareTitle + "\n" + shareUrl));
                    ToastUtil.showShortToast("商品信息已复制到剪切板");
                    dismiss();
                    break;
            }
        }

        private void toShare(SHARE_MEDIA shareMedia) {
            // Dismisses right after sending. The outcome arrives later through umShareListener.
            new ShareAction((Activity) mContext)
                    .setPlatform(shareMedia)
                    .setCallback(umShareListener)
                    .withMedia(web)
                    .share();
            dismiss();
        }
    }
}
