/*
 * Shows the current user's profile screen: an avatar and name at the top, and three rows that each
 * open another page of this module. onCreate binds the views, starts the user request, attaches
 * the row listeners, and registers with LoginUtil; onDestroy undoes that registration. The header
 * is filled from the server response. When the response fails validation, it is filled from the
 * locally stored Variable settings instead. A network error only reports the failure.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotShotCommonUtil;
import com.zenbefen.android.factory.util.HotShotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

public class HotShotMineActivity extends BaseSimpleActivity {

    private LinearLayout mine_list_layout1;

    private LinearLayout mine_list_layout3;
    private LinearLayout mine_list_layout4;
    private CircleImageView mine_header_imgIV;
    private TextView mine_header_username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotshot_mine_layout);
        // initViews must come before getData and setListener, because the response callbacks and
        // click listeners dereference the fields it assigns.
        initViews();
        getData();
        setListener();
        // Registration is paired with the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
    }


    private void getData() {
        // The endpoint is looked up by key in api_data; the user name and avatar are read from the
        // successful response below.
        String userUrl = ConfigureUtils.getUrl(api_data, "hotShot_get_user");
        mDataRequestUtil.request(userUrl, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {

                        try {
                            // An invalid response is not treated as an error here: the header
                            // falls back to the cached setting values, with the default drawable
                            // when no avatar URL is stored.
                            if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                                // Fall back to the locally stored user info
                                if (!TextUtils.isEmpty(Variable.SETTING_USER_AVATAR)) {
                                    // The avatar is requested at 17% of the screen width in both
                                    // dimensions, e.g. a width of 1080 gives (int) 183.6 = 183
                                    // pixels.
                                    ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, mine_header_imgIV, (int) (Variable.WIDTH * 0.17), (int) (Variable.WIDTH * 0.17), R.drawable.hotshot_default_user_2x);
                                } else {
                                    ThemeUtil.setImageResource(mine_header_imgIV, R.drawable.hotshot_default_user_2x);
                                }
                                mine_header_username.setText(Variable.SETTING_USER_NAME);
                                return;
                            }
                            JSONObject object = new JSONObject(response);
                            mine_header_username.setText(JsonUtil.parseJsonBykey(object, "user_name"));
                            // The inner try isolates avatar parsing so the name set above stays in
                            // place; if "avatar" is present but is not a JSON object,
                            // getJSONObject throws and the default image is shown.
                            try {
                                String avatar = JsonUtil.parseJsonBykey(object, "avatar");
                                if (Util.isEmpty(avatar)) {
                                    ThemeUtil.setImageResource(mine_header_imgIV, R.drawable.hotshot_default_user_2x);
                                    return;
                                }
                                ImageData data = HotShotJsonUtil.parseImages(object.getJSONObject("avatar"));
                                HotShotCommonUtil.loadImage(mContext, data, mine_header_imgIV, (int) (Variable.WIDTH * 0.17), (int) (Variable.WIDTH * 0.17), R.drawable.hotshot_default_user_2x);
                            } catch (Exception e) {
                                ThemeUtil.setImageResource(mine_header_imgIV, R.drawable.hotshot_default_user_2x);
                            }
                        } catch (Exception e) {
                            // Failures outside the avatar block, such as a response body that is
                            // not a JSON object, are only logged, leaving the header as laid out.
                            e.printStackTrace();
                        }
                    }
                }
                , new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String ex) {
                        // Only the error is reported; the header keeps whatever the layout shows
                        // by default.
                        ValidateHelper.showFailureError(mActivity, ex);
                    }
                });
    }

    private void setListener() {
        // Each row navigates to a different target built by Go2Util.join from this module's sign,
        // with empty strings and no extras bundle.
        mine_list_layout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "HotShotPostRecord", null), "", "", null);

            }
        });
        mine_list_layout3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "HotShotCollect", null), "", "", null);

            }
        });
        mine_list_layout4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "HotShotRecord", null), "", "", null);

            }
        });

    }


    private void initViews() {
        mine_list_layout1 = (LinearLayout) findViewById(R.id.mine_list_layout1);
        mine_list_layout3 = (LinearLayout) findViewById(R.id.mine_list_layout3);
        mine_list_layout4 = (LinearLayout) findViewById(R.id.mine_list_layout4);
        mine_header_imgIV = (CircleImageView) findViewById(R.id.mine_header_imgIV);
        mine_header_username = (TextView) findViewById(R.id.mine_header_username);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
