package com.zenbefen.android.factory.detail;

/**
 * 直播详情页的主播菜单页: 与观众菜单页相同 (主播在这一版里不推流).
 */
public class AnchorDetailMenuHostFragment extends AnchorDetailMenuUserFragment {
}
