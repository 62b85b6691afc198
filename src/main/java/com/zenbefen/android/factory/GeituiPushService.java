package com.zenbefen.android.factory;

import com.igexin.sdk.PushService;

/**
 * 个推的推送服务 (GetuiInitUtil 交给 PushManager.initialize)
 */
public class GeituiPushService extends PushService {
}
