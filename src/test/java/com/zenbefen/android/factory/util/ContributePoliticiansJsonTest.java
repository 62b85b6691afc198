package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.bean.Politicians2DetailBean;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.utils.Politicians2JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The parsing rules the contribution and politician screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ContributePoliticiansJsonTest {

    private static final String PIC = "{\"host\":\"http://h/\",\"dir\":\"d/\",\"filepath\":\"2026/\",\"filename\":\"a.png\"}";

    @Test
    public void workerGroupsKeepTheirChildrenAndStopAtAGroupWithoutChildren() {
        assertNull(Politicians2JsonUtil.getPoliticiansWorkerData(""));
        assertNull(Politicians2JsonUtil.getPoliticiansWorkerData("[]"));
        List<Politicians2Bean> groups = Politicians2JsonUtil.getPoliticiansWorkerData("[{\"name\":\"主任\",\"childs_column_data\":["
                + "{\"id\":\"1\",\"name\":\"甲\",\"indexpic\":" + PIC + "},{\"id\":\"2\",\"name\":\"乙\",\"indexpic\":\"\"}]},"
                + "{\"name\":\"委员\"},{\"name\":\"秘书\",\"childs_column_data\":[{\"id\":\"3\",\"name\":\"丙\"}]}]");
        // the group without childs_column_data ends the parse: only the groups before it are kept
        assertEquals(1, groups.size());
        assertEquals("http://h/d/2026/a.png", groups.get(0).getChilds_column_data().get(0).getIndexpic());
        assertNull(groups.get(0).getChilds_column_data().get(1).getIndexpic());

        List<Politicians2Bean> areas = Politicians2JsonUtil.getPoliticiansAreaData("[{\"id\":\"9\",\"name\":\"城区\",\"childs_column_data\":"
                + "[{\"id\":\"10\",\"name\":\"东街\",\"keywords\":\"交通\"}]}]");
        assertEquals("9", areas.get(0).getId());
        assertEquals("交通", areas.get(0).getChilds_column_data().get(0).getKeywords());
    }

    @Test
    public void detailKeepsTheBriefAndTheNewsBeforeABadItem() {
        Politicians2DetailBean bad = Politicians2JsonUtil.getDetailPLBean("not json");
        assertNull(bad.getBrief());
        assertNull(bad.getList());
        Politicians2DetailBean detail = Politicians2JsonUtil.getDetailPLBean("{\"brief\":[{\"id\":\"5\",\"title\":\"甲\",\"indexpic\":" + PIC
                + "}],\"list\":[{\"id\":\"7\",\"title\":\"新闻\"},3,{\"id\":\"8\"}]}");
        assertEquals("http://h/d/2026/a.png", detail.getBrief().get(0).getIndexpic());
        assertEquals(1, detail.getList().size());
        assertEquals("新闻", detail.getList().get(0).getTitle());
    }

    @Test
    public void contributionsCarryCategoryPicturesAndSender() {
        assertTrue(ContributeJsonUtil.getSubmitList("{\"ErrorCode\":").isEmpty());
        List<ContributeBean> list = ContributeJsonUtil.getSubmitList("{\"data\":[{\"id\":\"1\",\"title\":\"t\",\"sort_name\":\"交通\","
                + "\"comment_num\":\"2\",\"opinion\":\"已处理\",\"avatar\":" + PIC + ",\"pics\":[" + PIC + ",\"\",{\"url\":\"http://u/b.png\"}]}]}");
        ContributeBean bean = list.get(0);
        assertEquals("交通", bean.getName());
        assertEquals("2", bean.getComm_num());
        assertEquals("http://h/d/2026/a.png", bean.getAvatarUrl().getUrl());
        List<String> pics = new ArrayList<>(bean.getPicsList());
        assertEquals(List.of("http://h/d/2026/a.png", "http://u/b.png"), pics);
        assertEquals(2, bean.getPicImageDataLists().size());
        assertEquals("0", ContributeJsonUtil.getSubmitTag("[{\"id\":\"0\",\"name\":\"全部\"},{\"id\":\"1\",\"name\":\"民生\",\"word_num\":\"5\"}]").get(0).getDataId());

        // the sender: nickname, user name, masked phone, then the client
        assertEquals("昵称", ContributeJsonUtil.getUNameText("昵称", "user", "13812345678", "Android客户端"));
        assertEquals("user", ContributeJsonUtil.getUNameText("", "user", "13812345678", "Android客户端"));
        assertEquals("138****5678", ContributeJsonUtil.getUNameText("", "", "13812345678", "Android客户端"));
        assertEquals("Android客户端", ContributeJsonUtil.getUNameText(null, null, "", "Android客户端"));
    }
}
