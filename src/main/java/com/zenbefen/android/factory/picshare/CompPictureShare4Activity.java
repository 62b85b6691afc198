/*
 * Asks the user for a short remark, then builds a picture card off screen and offers it for
 * image-only sharing. initView opens an input dialog, and both confirming and cancelling call
 * initDataAndView. That method inflates the card and has setDataToView fill in the remark, an
 * "open the app to read" line, a cover decoded from the bundle's "bitmap" bytes and a QR code for
 * "content_url". Each of the two steps sets a flag (isLoaded, isEncode) and calls nextAction,
 * which renders the card to a PNG once both flags are set, writes it back to the bundle and shows
 * it in ivPicCard.
 */
package com.zenbefen.android.factory.picshare;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.zxingutil.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 图片分享动态样式4
 */

public class CompPictureShare4Activity extends CompShareBaseActivity {
    private static final int QRCODE_IMG_WIDTH = 200;
    private ImageView ivPicCard;
    private boolean isLoaded = false;
    private boolean isEncode = false;
    private View contentLayout;
    /**
     * Remark printed on the card; it keeps this default when the dialog is cancelled or confirmed
     * with empty text.
     */
    private String useInputStr = "说点什么...";

    @Override
    protected void initView() {
        super.initView();
        ivPicCard = (ImageView) findViewById(R.id.share_pic_card);

        if (bundle != null) {
            // The card is built only after the dialog closes; without a bundle the screen shows a
            // parameter-error toast and finishes instead.
            MMAlert.showInputDialog(mActivity, "说点什么", Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {
                @Override
                public void onOkListener(String str) {
                    // Empty input keeps the default remark, so the card never prints a blank line.
                    if (!TextUtils.isEmpty(str)) {
                        useInputStr = str;
                    }
                    initDataAndView(bundle);
                }

                @Override
                public void onClickPreListener(EditText editText) {
                    // The hint matches the default remark, so the user sees what will be printed
                    // if nothing is typed.
                    editText.setHint("说点什么...");
                }

                @Override
                public void onCancelListener(EditText editText) {
                    initDataAndView(bundle);

                }
            });
        } else {
            ToastUtil.showToast(mActivity, "参数错误！");
            finish();
        }
    }

    private void initDataAndView(Bundle bundle) {
        //生成背景时，显示等待动画
        DialogUtil.showProgress(mActivity, getString(R.string.picture_generating), false);
        // attachToRoot false keeps the card out of the window; nextAction only renders it into a
        // bitmap.
        contentLayout = (View) LayoutInflater.from(mActivity).inflate(R.layout.share_pic_content_card_4,
                (ViewGroup) getWindow().getDecorView(), false);

        setDataToView(contentLayout, bundle);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_picture_layout_4;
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
        if(bundle == null){
            bundle = new Bundle();
        }
        // Marks the shared content as a bitmap and limits sharing to images; nextAction later
        // overwrites "bitmap" and adds "pic_path" in this bundle.
        bundle.putString("wx_share_is_bitmap", "1");
        //只有分享图片这个功能
        bundle.putBoolean("only_image", true);
    }

    @Override
    protected void initIconSize() {
        // Four equal columns across the width minus 50 on each side; with WIDTH 1080 and toDip(50)
        // = 150, each item is 780 / 4 = 195 wide.
        int iconViewSpace = Variable.WIDTH - ShareCommonUtil.toDip(50) * 2;
        itemPadding = ShareCommonUtil.toDip(15);
        itemWidth = iconViewSpace / 4;
        iconWidth = itemWidth - itemPadding * 2;
        itemTopPadding = ShareCommonUtil.toDip(15);
        fontSize = 12;
        fontTextColor = ContextCompat.getColor(mActivity, R.color.pic_share_menu_text);
    }

    private void nextAction() {
        synchronized (this) {
            // Both steps in setDataToView run synchronously, one after the other, so the QR step's
            // call is the one that finds both flags set and starts generation.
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
                                // after a toast.
                                if (throwable != null || bitmap == null) {
                                    ToastUtil.showToast(mActivity, getString(R.string.picture_generate_fail));
                                    finish();
                                    return;
                                }
                                if (bundle != null) {
                                    //保存图片数据和路径
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] byteArray = baos.toByteArray();
                                    // Replaces the "bitmap" entry that setDataToView read as the
                                    // cover source with the PNG bytes of the rendered card.
                                    bundle.putByteArray("bitmap", byteArray);
                                    bundle.putString("pic_path", path);
                                }
                                //显示图片
                                ivPicCard.setImageBitmap(bitmap);
                            }
                        }, true);
            }
        }
    }

    private void setDataToView(View view, Bundle params) {
        ImageView ivIndexPic = (ImageView) view.findViewById(R.id.pic_share_indexpic);
        ImageView ivLogo = (ImageView) view.findViewById(R.id.pic_share_logo);

        TextView title = (TextView) view.findViewById(R.id.pic_share_from);
        TextView content = (TextView) view.findViewById(R.id.pic_share_edit);

        ImageView ivQrcode = (ImageView) view.findViewById(R.id.pic_share_qrcode);
        ThemeUtil.setImageResource(ivLogo, R.drawable.app_logo);

        // Reads "Open <app name> to read the full text", followed by the user's remark below.
        title.setText("打开" + Variable.APP_NAME + "阅读全文");
        content.setText(useInputStr);

        // Reads the field bundle, which initDataAndView also passes in as params. Missing, empty
        // or undecodable bytes still set isLoaded, so the card renders without a cover.
        byte[] bitmapBytes = this.bundle.getByteArray("bitmap");
        if (bitmapBytes != null && bitmapBytes.length > 0) {
            try {
                Bitmap bitmap = ImageUtils.bytes2Bitmap((bitmapBytes == null || bitmapBytes.length <= 0) ? null : bitmapBytes);
                ivIndexPic.setImageBitmap(bitmap);
                isLoaded = true;
                nextAction();
            } catch (Exception e) {
                isLoaded = true;
                nextAction();
            }
        } else {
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
