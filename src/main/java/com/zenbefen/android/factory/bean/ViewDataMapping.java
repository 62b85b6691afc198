package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 列表视图与数据字段的对应关系, 由 BaseDataList.setMapping 交给分页列表.
 * 现有的分页列表 (求助、视频) 都不用它, 所以它不带字段.
 */
public class ViewDataMapping implements Serializable {
}
