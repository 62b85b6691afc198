/*
 * Builds a shareable picture card off screen and offers it for image-only sharing. initView
 * inflates one of two card layouts, chosen by whether the bundle carries "pic_url". setDataToView
 * then fills the card with the title, app name, fonts, an optional cover image and a QR code for
 * "content_url". Two flags, isLoaded and isEncode, record when the cover step and the QR step are
 * done, and each completion calls nextAction. Once both flags are set, nextAction renders
 * contentLayout to a PNG, writes the bytes and the file path back into the bundle and shows the
 * result in ivPicCard.
 */
package com.zenbefen.android.factory.picshare;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.zxingutil.CodeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 图片分享动态样式2
 */

public class CompPictureShare2Activity extends CompShareBaseActivity {
    /**
     * Passed as both the width and the height to CodeUtils.createImage, so the QR image is square.
     */
    private static final int QRCODE_IMG_WIDTH = 200;
    /**
     * Shows the finished card; it is set only after generation succeeds.
     */
    private ImageView ivPicCard;
    private ImageView ivBack;
    /**
     * Cover image view inside contentLayout; it is assigned only when "pic_url" is non-empty, and
     * the image-loader callbacks write into it.
     */
    private RoundedImageView ivIndexPic;
    /**
     * Set once the cover step ends (loaded, failed, or no cover at all); together with isEncode it
     * gates nextAction.
     */
    private boolean isLoaded = false;
    /**
     * Set after the QR step whether or not a QR bitmap was produced, so a missing URL never blocks
     * rendering.
     */
    private boolean isEncode = false;
    /**
     * Card inflated with attachToRoot false, so it is never added to the window; nextAction only
     * renders it into a bitmap.
     */
    private View contentLayout;

    @Override
    protected void initView() {
        super.initView();

        ivPicCard = (ImageView) findViewById(R.id.share_pic_card);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        // Without a bundle there is no data to draw, so the screen shows a parameter-error toast
        // ("参数错误！") and closes.
        if (bundle != null) {
            //生成背景时，显示等待动画
            DialogUtil.showProgress(mActivity, getString(R.string.picture_generating), false);
            // A non-empty "pic_url" picks the card with a cover image; otherwise the "pure" card
            // is used, and it shows "sub_title" instead.
            int resId = !TextUtils.isEmpty(bundle.getString("pic_url")) ? R.layout.share_pic_content_card_2
                    : R.layout.share_pic_content_card_2_pure;
            // The decor view is passed so the root's layout params can be resolved, while
            // attachToRoot false keeps the card out of the view hierarchy.
            contentLayout = (View) LayoutInflater.from(mActivity).inflate(resId,
                    (ViewGroup) getWindow().getDecorView(), false);

            setDataToView(contentLayout, bundle);
        } else {
            ToastUtil.showToast(mActivity, "参数错误！");
            finish();
        }

        ivBack.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_picture_layout2;
    }

    @Override
    protected void initIconResMap() {
        // Fills the inherited iconResMap, keyed by platform sign, with this style's drawable for
        // each platform.
        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_style_9_sina);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_style9_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_style9_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_style9_friend);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.share_style9_font);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collection);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.share_style9_link);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.share_style9_report);
        iconResMap.put(SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_bright);
        iconResMap.put(SharePlatform.SHARE_ID_CARD, R.drawable.share_id_card);
        iconResMap.put(SharePlatform.SHARE_VOICE, R.drawable.share_style9_voice);
    }

    @Override
    protected ArrayList<IShare> getSharePlats() {
        //过滤掉不需要显示的分享
        ArrayList<IShare> sharePlats = ShareUtils.getSharePlats(mActivity);
        ArrayList<IShare> newShareList = new ArrayList<>();
        if (sharePlats != null && sharePlats.size() > 0) {
            for (IShare share : sharePlats) {
                if (TextUtils.equals(share.getPlatSign(), SharePlatform.SHARE_MESSAGE)){
                    //隐藏短信分享显示
                    continue;
                }
                if (TextUtils.equals(share.getPlatSign(), SharePlatform.SHARE_EMAIL)){
                    //隐藏邮箱分享显示
                    continue;
                }
                if (TextUtils.equals(share.getPlatSign(), SharePlatform.SHARE_PICTURE)){
                    //隐藏图片分享显示
                    continue;
                }
                if (TextUtils.equals(share.getPlatSign(), SharePlatform.SHARE_POSTER)){
                    //隐藏生成海报显示
                    continue;
                }
                if (TextUtils.equals(share.getPlatSign(), SharePlatform.SHARE_SCREENSHOT)){
                    //隐藏截屏分享显示
                    continue;
                }
                newShareList.add(share);
            }
        }
        return newShareList;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Makes sure a bundle exists so the flags below can be written even when none was
        // supplied.
        if(bundle == null){
            bundle = new Bundle();
        }
        // Marks the shared content as a bitmap and limits sharing to images; nextAction later adds
        // "bitmap" and "pic_path" to this same bundle.
        bundle.putString("wx_share_is_bitmap", "1");
        //只有分享图片这个功能
        bundle.putBoolean("only_image", true);
    }

    @Override
    protected void initIconSize() {
        // Splits the screen width minus 50 on each side into four equal columns. For example, with
        // WIDTH 1080, toDip(50) = 150 and toDip(15) = 45, the space is 780, itemWidth is 195 and
        // iconWidth is 195 - 90 = 105; integer division drops any remainder.
        int iconViewSpace = Variable.WIDTH - ShareCommonUtil.toDip(50) * 2;
        itemPadding = ShareCommonUtil.toDip(15);
        itemWidth = iconViewSpace / 4;
        iconWidth = itemWidth - itemPadding * 2;
        itemTopPadding = ShareCommonUtil.toDip(15);
        fontSize = 12;
        fontTextColor = ContextCompat.getColor(mActivity, R.color.pic_share_menu_text);
    }

    private void nextAction() {
        // Synchronized so the flag check and the start of generation happen as one step, whether
        // the call comes from the image loader's callback or from setDataToView.
        synchronized (this) {
            // Generation starts on the call that finds both flags set, and earlier calls do
            // nothing. With no cover, isLoaded is set first and the QR step's call triggers it.
            // With a cover, whichever of the load callback and the QR step finishes second
            // triggers it.
            if (isLoaded && isEncode) {
                //生成图片保存路径
                String picPath = Util.getPicSavePath() + System.currentTimeMillis() + ".png";
                GeneratePictureManager.getInstance()
                        .setSavePath(picPath)
                        .generate(contentLayout, new GeneratePictureManager.OnGenerateListener() {
                            @Override
                            public void onGenerateFinished(Throwable throwable, Bitmap bitmap, String path) {
                                DialogUtil.dismissProgress();
                                // A render that failed or produced no bitmap closes the screen
                                // after a toast, because there is no card to share.
                                if (throwable != null || bitmap == null) {
                                    ToastUtil.showToast(mActivity, getString(R.string.picture_generate_fail));
                                    finish();
                                    return;
                                }
                                if (bundle != null) {
                                    //保存图片数据和路径
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value 100 does not change
                                    // the output; the bytes and the saved path go into the bundle
                                    // for the share actions.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] byteArray = baos.toByteArray();
                                    bundle.putByteArray("bitmap", byteArray);
                                    bundle.putString("pic_path", path);
                                }
                                //显示图片
                                ivPicCard.setImageBitmap(bitmap);
                            }
                        }, false);
            }
        }
    }

    private void setDataToView(View view, Bundle params) {
        TextView tvTitle = (TextView) view.findViewById(R.id.pic_share_title);
        ImageView ivQrcode = (ImageView) view.findViewById(R.id.pic_share_qrcode);
        ImageView ivLogo = (ImageView) view.findViewById(R.id.pic_share_logo);
        ThemeUtil.setImageResource(ivLogo, R.drawable.app_logo);
        tvTitle.setText(params.getString("title"));

        TextView tvAppName = (TextView) view.findViewById(R.id.tv_app_name);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_pic_share_subtitle);
        TextView txtQrCodeTip = (TextView) view.findViewById(R.id.txt_qr_code_tip);
        TextView txtKnowMore = (TextView) view.findViewById(R.id.txt_know_more);

        TextView tvSubTitle2 = (TextView) view.findViewById(R.id.pic_share_sub_title);

        Util.setText(tvAppName, Variable.APP_NAME);

        ThemeUtil.setTextFont(this, tvTitle);
        ThemeUtil.setTextFont(this, tvAppName);
        ThemeUtil.setTextFont(this, tvSubTitle);
        ThemeUtil.setTextFont(this, txtQrCodeTip);
        ThemeUtil.setTextFont(this, txtKnowMore);
        ThemeUtil.setTextFont(this, tvSubTitle2);

        final String imgUrl = params.getString("pic_url");
        if (!TextUtils.isEmpty(imgUrl)) {
            ivIndexPic = (RoundedImageView) view.findViewById(R.id.pic_share_indexpic);
            // 加载索引图
            if (!TextUtils.isEmpty(imgUrl)) {

                ImageLoaderUtil.loadingImg(mActivity, imgUrl, new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T bitmap) {
                        // The cast follows the URL suffix: a URL ending in "gif" is treated as a
                        // GifDrawable and any other URL as a Bitmap.
                        if (imgUrl.endsWith("gif")) {
                            GifDrawable gifDrawable = (GifDrawable) bitmap;
                            ivIndexPic.setImageDrawable(gifDrawable);
                        } else {
                            Bitmap b = (Bitmap) bitmap;
                            ivIndexPic.setImageBitmap(b);
                        }
                        isLoaded = true;
                        nextAction();
                    }

                    @Override
                    public void onLoadFailed() {
                        // A failed load still counts as loaded, with the default cover shown, so
                        // generation can go ahead.
                        ThemeUtil.setImageResource(ivIndexPic, R.drawable.share_pic_cover_default);
                        isLoaded = true;
                        nextAction();
                    }
                });
            } else {
                isLoaded = true;
                nextAction();
            }
        } else {
            // The pure card shows "sub_title"; there is no asynchronous work, so isLoaded is set
            // at once and the QR step's call starts generation.
            TextView content = (TextView) view.findViewById(R.id.pic_share_sub_title);
            Util.setText(content, params.getString("sub_title"));
            isLoaded = true;
            nextAction();
        }

        String shareUrl = params.getString("content_url");
        if (!TextUtils.isEmpty(shareUrl)) {
            // Encodes "content_url" synchronously. If the result is null, the QR view keeps its
            // layout default, and isEncode is set in either case.
            Bitmap bitmap = CodeUtils.createImage(shareUrl, QRCODE_IMG_WIDTH, QRCODE_IMG_WIDTH, null);
            if (bitmap != null) {
                ivQrcode.setImageBitmap(bitmap);
            }
            isEncode = true;
            nextAction();
        } else {
            isEncode = true;
            nextAction();
        }
    }

    /**
     * Empty override of the inherited hook, so this screen adds nothing at that step.
     */
    @Override
    protected void initFuncPlats() {
    }
}
