/*
 * Turns JSON text into lists of column beans for two menu levels (workers and areas) and into a
 * detail bean that holds "brief" and "list" article lists. getDetailPLBean hands each of those two
 * fields to getPoliticiansList, which builds one Politicians2Bean2 per array element. The three
 * image-bearing parsers build an "indexpic" field the same way, by joining the host, dir, filepath
 * and filename values of a nested object. Parse errors are printed rather than thrown, so callers
 * get null, a partly filled list or a partly filled bean instead of an exception.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.bean.Politicians2Bean2;
import com.zenbefen.android.factory.bean.Politicians2DetailBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Politicians2JsonUtil {

	/**
	 * Returns null when Util.isEmpty reports the input empty or the array has no elements. If the
	 * text is not a JSON array, the constructor throws before the list exists, and null is also
	 * returned. Otherwise it returns every entry parsed before any JSONException.
	 */
	public static ArrayList<Politicians2Bean> getPoliticiansWorkerData(String json){
		if (Util.isEmpty(json)) {
			return null;
		}
		ArrayList<Politicians2Bean> workerDataList = null;
		try {
			JSONArray ja = new JSONArray(json);
			if (ja.length() <= 0) {
				return null;
			}
			workerDataList = new ArrayList<Politicians2Bean>();

			for (int i = 0; i < ja.length(); i++) {
				// getJSONObject throws JSONException for a non-object element, which ends the
				// parse with the entries built so far. It throws rather than returning null, so
				// the null check is only defensive.
				JSONObject jo = ja.getJSONObject(i);

				if (jo == null) {
					continue;
				}

				Politicians2Bean workerData = new Politicians2Bean();
				// Top-level worker entries keep only the name; id and fid are read only for
				// children here, unlike the area parser.
				workerData.setName(JsonUtil.parseJsonBykey(jo, "name"));

				// 解析以childs_column_data为数组的数据
				JSONArray childJa = jo.getJSONArray("childs_column_data");

				if (childJa != null && childJa.length() > 0) {
					ArrayList<Politicians2Bean> childList = new ArrayList<Politicians2Bean>();

					for (int j = 0; j < childJa.length(); j++) {
						JSONObject childJo = childJa.getJSONObject(j);

						if (childJo == null) {
							continue;
						}

						Politicians2Bean childBean = new Politicians2Bean();
						childBean.setId(JsonUtil.parseJsonBykey(childJo, "id"));
						childBean.setFid(JsonUtil.parseJsonBykey(childJo, "fid"));
						childBean.setName(JsonUtil.parseJsonBykey(childJo, "name"));
						try {
							// The string value of "indexpic" is checked first; if it is present
							// but not an object, getJSONObject throws, and the inner catch leaves
							// indexpic unset while the child is still added.
							if (!Util.isEmpty(JsonUtil.parseJsonBykey(childJo,"indexpic"))) {
								JSONObject indexpicData = childJo.getJSONObject("indexpic");
								if (indexpicData != null) {
									// Fields are joined with no separator, so host "h", dir "d/",
									// filepath "p/", filename "f.jpg" give "hd/p/f.jpg".
									StringBuilder indexpic = new StringBuilder()
											.append(JsonUtil.parseJsonBykey(indexpicData,"host"))
											.append(JsonUtil.parseJsonBykey(indexpicData,"dir"))
											.append(JsonUtil.parseJsonBykey(indexpicData,"filepath"))
											.append(JsonUtil.parseJsonBykey(indexpicData,"filename"));
									childBean.setIndexpic(indexpic.toString());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A child is added even when its image failed to parse, so the child list
						// matches the JSON array except for skipped elements.
						childList.add(childBean);
					}
					workerData.setChilds_column_data(childList);
				}
				workerDataList.add(workerData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return workerDataList;
	}

	/**
	 * Same null and partial-result rules as getPoliticiansWorkerData; the differences are that
	 * top-level entries also carry id and fid and that children also carry keywords.
	 */
	public static ArrayList<Politicians2Bean> getPoliticiansAreaData(String json){
		if (Util.isEmpty(json)) {
			return null;
		}
		ArrayList<Politicians2Bean> areaDataList = null;
		try {
			JSONArray ja = new JSONArray(json);
			if (ja.length() <= 0) {
				return null;
			}
			areaDataList = new ArrayList<Politicians2Bean>();

			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);

				if (jo == null) {
					continue;
				}

				Politicians2Bean areaData = new Politicians2Bean();
				areaData.setId(JsonUtil.parseJsonBykey(jo, "id"));
				areaData.setFid(JsonUtil.parseJsonBykey(jo, "fid"));
				areaData.setName(JsonUtil.parseJsonBykey(jo, "name"));

				// 解析以childs_column_data为数组的数据
				JSONArray childJa = jo.getJSONArray("childs_column_data");

				if (childJa != null && childJa.length() > 0) {
					ArrayList<Politicians2Bean> childList = new ArrayList<Politicians2Bean>();

					for (int j = 0; j < childJa.length(); j++) {
						JSONObject childJo = childJa.getJSONObject(j);

						if (childJo == null) {
							continue;
						}

						Politicians2Bean childBean = new Politicians2Bean();
						childBean.setId(JsonUtil.parseJsonBykey(childJo, "id"));
						childBean.setFid(JsonUtil.parseJsonBykey(childJo, "fid"));
						childBean.setName(JsonUtil.parseJsonBykey(childJo, "name"));
						childBean.setKeywords(JsonUtil.parseJsonBykey(childJo, "keywords"));
						
						try {
							if (!Util.isEmpty(JsonUtil.parseJsonBykey(childJo,"indexpic"))) {
								JSONObject indexpicData = childJo.getJSONObject("indexpic");
								if (indexpicData != null) {
									StringBuilder indexpic = new StringBuilder()
											.append(JsonUtil.parseJsonBykey(indexpicData,"host"))
											.append(JsonUtil.parseJsonBykey(indexpicData,"dir"))
											.append(JsonUtil.parseJsonBykey(indexpicData,"filepath"))
											.append(JsonUtil.parseJsonBykey(indexpicData,"filename"));
									childBean.setIndexpic(indexpic.toString());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}						
						childList.add(childBean);
					}
					areaData.setChilds_column_data(childList);
				}
				areaDataList.add(areaData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return areaDataList;
	}
	
	/**
	 * Never returns null: any exception, including null or malformed input, is printed and the
	 * bean is returned with whichever of brief and list were already set.
	 */
	public static Politicians2DetailBean getDetailPLBean(String json){
		Politicians2DetailBean detailBean = new Politicians2DetailBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			
			// contains is a plain substring test on the raw text, so it also passes when "brief"
			// appears only inside some value. The parseJsonBykey check below is what decides
			// whether the field is used.
			if (json.contains("brief")) {
				if(!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "brief"))){
					String object = JsonUtil.parseJsonBykey(jsonObject, "brief");
					ArrayList<Politicians2Bean2> briefBeanList = getPoliticiansList(object);
					
					detailBean.setBrief(briefBeanList);
				}				
			}
			// The "list" field goes through the same parser as "brief", so both end up as
			// Politicians2Bean2 lists.
			if (json.contains("list")) {
				if(!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "list"))){
					String object = JsonUtil.parseJsonBykey(jsonObject, "list");
					ArrayList<Politicians2Bean2> briefBeanList = getPoliticiansList(object);
					
					detailBean.setList(briefBeanList);
				}				
			}	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailBean;		
	}
	
	/**
	 * Never returns null; input that is not a JSON array yields an empty list, and an error on a
	 * later element keeps the beans added before it.
	 */
	public static ArrayList<Politicians2Bean2> getPoliticiansList(String jsonbrief){
		ArrayList<Politicians2Bean2> briefBeanList = new ArrayList<Politicians2Bean2>();
		try {
			JSONArray ja = new JSONArray(jsonbrief);
			for (int i = 0; i < ja.length(); i++) {
				Politicians2Bean2 briefBean = new Politicians2Bean2();
				
				JSONObject jo = ja.getJSONObject(i);
				briefBean.setId(JsonUtil.parseJsonBykey(jo, "id"));
				briefBean.setBrief(JsonUtil.parseJsonBykey(jo, "brief"));
				briefBean.setContent(JsonUtil.parseJsonBykey(jo, "content"));
				briefBean.setName(JsonUtil.parseJsonBykey(jo, "name"));
				briefBean.setColumn_name(JsonUtil.parseJsonBykey(jo, "column_name"));
				briefBean.setSubtitle(JsonUtil.parseJsonBykey(jo, "subtitle"));
				briefBean.setTitle(JsonUtil.parseJsonBykey(jo, "title"));
				briefBean.setComment_num(JsonUtil.parseJsonBykey(jo, "comment_num"));
				
				briefBean.setClick_num(JsonUtil.parseJsonBykey(jo, "click_num"));
				briefBean.setIs_have_content_video(JsonUtil.parseJsonBykey(jo, "is_have_content_video"));
				briefBean.setPublish_time_stamp(JsonUtil.parseJsonBykey(jo, "publish_time_stamp"));
				briefBean.setBundle_id(JsonUtil.parseJsonBykey(jo, "bundle_id"));
				briefBean.setModule_id(JsonUtil.parseJsonBykey(jo, "module_id"));
				
				briefBean.setOutlink(JsonUtil.parseJsonBykey(jo, "outlink"));
				briefBean.setContent_fromid(JsonUtil.parseJsonBykey(jo, "content_fromid"));
				briefBean.setBlod(JsonUtil.parseJsonBykey(jo, "blod"));
				briefBean.setSize(JsonUtil.parseJsonBykey(jo, "size"));
				
				try {
					// Unlike the column parsers, there is no emptiness check first, so a missing
					// or non-object "indexpic" throws here; the inner catch leaves the bean
					// without an image and it is still added.
					JSONObject indexpicData = jo.getJSONObject("indexpic");
					if (indexpicData != null) {
						StringBuilder indexpic = new StringBuilder()
								.append(JsonUtil.parseJsonBykey(indexpicData,"host"))
								.append(JsonUtil.parseJsonBykey(indexpicData,"dir"))
								.append(JsonUtil.parseJsonBykey(indexpicData,"filepath"))
								.append(JsonUtil.parseJsonBykey(indexpicData,"filename"));
						briefBean.setIndexpic(indexpic.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				briefBeanList.add(briefBean);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return briefBeanList;
	}

	public static Politicians2Bean getPoliticiansDetailData(String json){
		return null;
	}
	
	
}
