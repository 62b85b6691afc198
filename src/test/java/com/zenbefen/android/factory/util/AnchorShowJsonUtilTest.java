package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowHomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Issue 11: AnchorShowJsonUtil's parsing rules that the module's lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class AnchorShowJsonUtilTest {

    @Test
    public void homePagesParseFromAnObjectOrABareArrayAndBadDataGivesNoRows() {
        AnchorShowHomeBean first = AnchorShowJsonUtil.getAnchorShowHomeData(
                "{\"activity\":[{\"id\":\"l1\",\"title\":\"a\",\"time_status\":1}],\"popularAnchor\":[{\"anchorId\":\"a1\"}]}");
        assertEquals("a", first.getActivity().get(0).getTitle());
        assertEquals(1, first.getActivity().get(0).getTime_status());
        assertEquals("a1", first.getPopularAnchor().get(0).getAnchorId());
        assertEquals(0, first.getAnchor().size());
        assertEquals("l2", AnchorShowJsonUtil.getAnchorShowHomeData("[{\"id\":\"l2\"}]").getActivity().get(0).getId());
        assertNull(AnchorShowJsonUtil.getAnchorShowHomeData("{bad").getActivity());
        assertNull(AnchorShowJsonUtil.getAnchorShowHomeData("").getActivity());
    }

    @Test
    public void columnsKeepTheirRecommendStateAndUnknownColumnsDoNotRecommend() {
        AnchorShowJsonUtil.parseTagList("[{\"id\":\"7\",\"name\":\"推荐\",\"is_recommend\":\"1\"},{\"id\":\"8\",\"name\":\"新闻\"}]");
        assertEquals("1", AnchorShowJsonUtil.getTagRecommentState("7"));
        assertEquals("0", AnchorShowJsonUtil.getTagRecommentState("8"));
        assertEquals("0", AnchorShowJsonUtil.getTagRecommentState("99"));
        assertEquals("0", AnchorShowJsonUtil.getTagRecommentState(null));
    }

    @Test
    public void searchResultsAreGroupedWithoutEmptyGroupsAndOnlyLivesCount() {
        ArrayList<AnchorShowBean> onlyLives = AnchorShowJsonUtil.getSearchResult("{\"anchor\":[],\"activity\":[{\"title\":\"x\"},{\"title\":\"y\"}]}");
        assertEquals(3, onlyLives.size());
        assertEquals(AnchorShowItemType.TYPE_TITLE, AnchorShowItemType.getItemType(onlyLives.get(0)));
        assertEquals(2, AnchorShowJsonUtil.getActivityItemCount(onlyLives));
        ArrayList<AnchorShowBean> both = AnchorShowJsonUtil.getSearchResult("{\"anchor\":[{\"anchorName\":\"n\"}],\"activity\":[{\"title\":\"x\"}]}");
        assertEquals(AnchorShowItemType.TYPE_ANCHOR, AnchorShowItemType.getItemType(both.get(1)));
        assertEquals(1, AnchorShowJsonUtil.getActivityItemCount(both));
        assertTrue(AnchorShowJsonUtil.getSearchResult("not json").isEmpty());
    }

    @Test
    public void theAdOfAPageIsPickedByItsName() {
        String ads = "[{\"page\":\"zbxlivepage\",\"imgUrl\":\"l\"},{\"page\":\"zbxhome\",\"imgUrl\":\"h\"}]";
        assertEquals("h", AnchorShowJsonUtil.parseAdInfo(ads, AnchorAdFactory.Page.PAGE_HOME).getImgUrl());
        assertNull(AnchorShowJsonUtil.parseAdInfo(ads, "other"));
        assertNull(AnchorShowJsonUtil.parseAdInfo("", AnchorAdFactory.Page.PAGE_HOME));
    }
}
