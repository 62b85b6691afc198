package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modhotlinestyle1.R;
import com.zenbefen.android.factory.util.HotLineJsonParse;

import java.util.ArrayList;
import java.util.List;

/**
 * 问政热线的"消息": 对我的提问的回复等通知 (要登录), 接口 bbs_notice_list.
 * 热线模块每分钟查一次未读数并广播 (ModHotLineStyle1Fragment.ACTION_UPDATEUI). 热线模块一开始就创建
 * 本页 (还没显示), 这时注册接收者: 收到后给当前界面上的热线模块的"消息"标签显示或隐藏红点,
 * 本页正显示时刷新. 接收者在热线模块关闭时由 DestoryBroadCast 注销.
 */
public class ModHotLineStyle1NewsFragment extends ModHotLineStyle1ListBaseFragment<ItemBaseBean> {
    private static MsgStateReceiver sReceiver;
    private static Context sReceiverContext;

    public ModHotLineStyle1NewsFragment() {
    }

    public ModHotLineStyle1NewsFragment(Bundle bundle) {
        super(bundle);
        registerMsgReceiver(BaseApplication.getInstance());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        registerMsgReceiver(context.getApplicationContext());
    }

    private static void registerMsgReceiver(Context context) {
        if (sReceiver != null || context == null) {
            return;
        }
        sReceiver = new MsgStateReceiver();
        sReceiverContext = context;
        ContextCompat.registerReceiver(context, sReceiver,
                new IntentFilter(ModHotLineStyle1Fragment.ACTION_UPDATEUI), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 注销未读消息的接收者 (热线模块关闭时)
     */
    public void DestoryBroadCast() {
        if (sReceiver != null) {
            try {
                sReceiverContext.unregisterReceiver(sReceiver);
            } catch (IllegalArgumentException e) {
                // 已经注销过
            }
            sReceiver = null;
            sReceiverContext = null;
        }
    }

    @Override
    protected String getUrlKey() {
        return "bbs_notice_list";
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.hotline_message_empty);
    }

    @Override
    protected ArrayList<ItemBaseBean> parse(String json) {
        return HotLineJsonParse.getPostList(json);
    }

    @Override
    protected void bindItem(ItemHolder holder, ItemBaseBean item) {
        ModHotLineStyle1SpotFragment.bindPost(holder, item);
    }

    private static class MsgStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int unread = HotLineJsonParse.getUnreadCount(intent.getStringExtra("msgState"));
            Activity top = BaseApplication.getInstance() == null ? null : BaseApplication.getInstance().getTopActivity();
            if (!(top instanceof FragmentActivity)) {
                return;
            }
            List<Fragment> fragments = new ArrayList<>();
            collect(((FragmentActivity) top).getSupportFragmentManager(), fragments);
            for (Fragment fragment : fragments) {
                if (fragment instanceof ModHotLineStyle1Fragment && fragment.getView() != null) {
                    ((ModHotLineStyle1Fragment) fragment).setMsgState(unread > 0);
                } else if (fragment instanceof ModHotLineStyle1NewsFragment && fragment.isResumed() && unread > 0) {
                    ((ModHotLineStyle1NewsFragment) fragment).loadData(true);
                }
            }
        }

        /** 界面上的所有 Fragment, 包括嵌在别的 Fragment 里的 */
        private static void collect(FragmentManager fm, List<Fragment> out) {
            for (Fragment fragment : fm.getFragments()) {
                out.add(fragment);
                if (fragment.isAdded()) {
                    collect(fragment.getChildFragmentManager(), out);
                }
            }
        }
    }
}
