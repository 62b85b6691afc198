/*
 * Builds the audience menu page from an AnchorShowBean passed in its arguments, then joins the
 * live room through the object that AnchorShowWSManager.get returns. Incoming IM messages flow
 * through imCallback into the chat list and the audience adapter. onDestroyView sends a leave
 * notice and unregisters. addCallBack must be called before the view is created for the playback
 * control bar to appear.
 */
package com.zenbefen.android.factory.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.detail.adapter.AnchorShowChatAdapter;
import com.zenbefen.android.factory.detail.adapter.AnchorShowDetailAudienceAdapter;
import com.zenbefen.android.factory.detail.callback.AnchorFuc;
import com.zenbefen.android.factory.detail.callback.AnchorStateChange;
import com.zenbefen.android.factory.detail.utils.AnchorDetailIMHelper;
import com.zenbefen.android.factory.detail.views.AnchorDetailControlView;
import com.zenbefen.android.factory.engine.AnchorShowWSManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播详情页的观众菜单页: 主播、观众头像、聊天列表和输入框, 回看时的播放控制条.
 * 进入时加入直播的聊天室, 离开时退出.
 */
public class AnchorDetailMenuUserFragment extends Fragment implements AnchorFuc {

    /**
     * Set by addCallBack and read only during onCreateView, so a callback added later does not
     * show the control bar.
     */
    protected AnchorStateChange callBack;
    protected AnchorShowBean detailBean;
    /**
     * Backing list shared with chatAdapter; showMessage appends to it and then notifies the
     * insert, so the two stay in step.
     */
    private final List<HGWsMessage> messages = new ArrayList<>();
    private AnchorShowChatAdapter chatAdapter;
    private AnchorShowDetailAudienceAdapter audienceAdapter;
    private RecyclerView chatList;

    @Override
    public void addCallBack(AnchorStateChange callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry the bean under Constants.DATA and a sign string; a missing bean
        // throws NullPointerException at the next line.
        detailBean = (AnchorShowBean) getArguments().getSerializable(Constants.DATA);
        View root = inflater.inflate(R.layout.anchor_detail_menu_layout, container, false);
        ((TextView) root.findViewById(R.id.anchor_detail_menu_name)).setText(detailBean.getAnchorName());
        RecyclerView audience = root.findViewById(R.id.anchor_detail_menu_audience);
        audience.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        audienceAdapter = new AnchorShowDetailAudienceAdapter(getContext());
        audience.setAdapter(audienceAdapter);
        chatList = root.findViewById(R.id.anchor_detail_menu_chat);
        chatList.setLayoutManager(new LinearLayoutManager(getContext()));
        chatAdapter = new AnchorShowChatAdapter(getContext(), messages);
        // Tells the chat adapter which user is the host, using the bean's user_id.
        chatAdapter.setmLiveHostId(detailBean.getUser_id());
        chatList.setAdapter(chatAdapter);
        final EditText input = root.findViewById(R.id.anchor_detail_menu_input);
        root.findViewById(R.id.anchor_detail_menu_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = input.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    // Input is trimmed first, so whitespace-only text counts as empty and only
                    // triggers a toast.
                    CustomToast.showToast(getContext(), getString(R.string.anchorshow1_chat_empty), 100);
                    return;
                }
                // Nothing in this fragment adds the sent text to the list; the list only grows
                // from onReceiveMessage.
                AnchorShowWSManager.get().sendGroupMessage(msg);
                input.setText("");
            }
        });
        AnchorDetailControlView control = root.findViewById(R.id.anchor_detail_menu_control);
        // The control bar appears only for time_status 2 and when a callback exists, since the
        // callback supplies the player it drives.
        control.setVisibility(detailBean.getTime_status() == 2 && callBack != null ? View.VISIBLE : View.GONE);
        if (callBack != null) {
            control.setVideoPlay(callBack.getPlayer());
        }
        // Joining happens on every view creation and is paired with the leave and unregister in
        // onDestroyView.
        joinRoom();
        return root;
    }

    private void joinRoom() {
        AnchorShowWSManager manager = AnchorShowWSManager.get();
        manager.init(getContext());
        manager.setEventListener(imCallback);
        Map<String, String> module_data = ConfigureUtils.getModuleData(getArguments().getString("sign"));
        // The api entry of the module config is a nested map. A missing module leaves api_data
        // null, which is then handed to getMultiValue with an empty-string default.
        Map<String, String> api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        manager.setWssServerHost(ConfigureUtils.getMultiValue(api_data, "cloud_live_socket", ""));
        AnchorShowUserInfo user = new AnchorShowUserInfo();
        // A logged-out user, judged by an empty token, joins as id -1 with a localized guest name;
        // the avatar is passed through either way.
        user.setId(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) ? "-1" : Variable.SETTING_USER_ID);
        user.setName(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) ? getString(R.string.anchorshow1_im_no_login_username) : Variable.SETTING_USER_NAME);
        user.setPortrait(Variable.SETTING_USER_AVATAR);
        // Registers with the room id from the bean; onOpen then announces the entry.
        manager.register(getContext(), user, detailBean.getId());
    }

    /**
     * Appends the message, notifies one inserted row and scrolls to it, so the newest message
     * stays visible.
     */
    private void showMessage(HGWsMessage message) {
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        chatList.scrollToPosition(messages.size() - 1);
    }

    private final HGIMCallback imCallback = new HGIMCallback() {
        @Override
        public void onReceiveMessage(HGWsMessage message) {
            // AnchorDetailIMHelper.canNext decides whether the message is handled at all; a false
            // return drops it.
            if (!AnchorDetailIMHelper.canNext(getActivity(), message, detailBean)) {
                return;
            }
            // Text messages go straight to the chat. Notify messages are split by kind below, and
            // other types are ignored.
            if (message.getContent().getType() == HGWsMessageType.TEXT) {
                showMessage(message);
            } else if (message.getContent().getType() == HGWsMessageType.NOTIFY) {
                HGWsNotifyMessage notify = (HGWsNotifyMessage) message.getContent();
                AnchorShowUserInfo user = AnchorDetailIMHelper.getUser(message);
                if (notify.getNotifyType() == HGWsMessageNotifyType.ENTER_ROOM) {
                    audienceAdapter.appendNewData(user);
                    // Rewrites the notice text before showing it, so the chat row reads as the
                    // user's name followed by the enter-room phrase.
                    notify.setMessage(user.getName() + " 进入直播间");
                    showMessage(message);
                } else if (notify.getNotifyType() == HGWsMessageNotifyType.LEAVE_ROOM) {
                    // Leaving only updates the audience row; no chat line is added.
                    audienceAdapter.deleteData(user);
                } else if (notify.getNotifyType() == HGWsMessageNotifyType.PUBLISH_NOTICE
                        || notify.getNotifyType() == HGWsMessageNotifyType.LIVE_CLOSE) {
                    // Publish notices and live-close notices are shown as they arrive.
                    showMessage(message);
                }
            }
        }

        @Override
        public void onOpen() {
            // Entry is announced only after the socket opens, so the notice goes over an open
            // connection.
            AnchorShowWSManager.get().sendEnterRoomNotify();
        }

        // Reconnect, closing, closed and failure events are received but not acted on.
        @Override
        public void onReconnect() {
        }

        @Override
        public void onClosing(int code, String message) {
        }

        @Override
        public void onClosed(int code, String message) {
        }

        @Override
        public void onFailure(String error) {
        }
    };

    @Override
    public void onDestroyView() {
        // The leave notice is sent before unregister, and both run before the parent tears down
        // the view.
        AnchorShowWSManager.get().sendLeaveRoomNotify();
        AnchorShowWSManager.get().unregister();
        super.onDestroyView();
    }
}
