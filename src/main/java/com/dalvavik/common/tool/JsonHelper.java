/*
 * Extracts the first JSONObject from an object expected to be a JSONArray.
 */
package com.dalvavik.common.tool;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * jsonObject帮助类
 * @ClassName: JsonHelper
 */
public class JsonHelper {

	/**
	 * 获取JSONArray中的第一个JSONObject
	 * @Title: getJson
	 * @param o
	 * @return
	 */
    public static JSONObject getJson(Object o){
    	JSONObject json;
    	if(o != null) {
    		try {
    			// An empty array makes opt return null; a wrong type throws ClassCastException,
    			// caught below.
    			json = (JSONObject) ((JSONArray) o).opt(0);
			} catch (Exception e) {
				e.getMessage();
				return null;
			}
    		return json;
    	}
		return null;
    }
	
}
