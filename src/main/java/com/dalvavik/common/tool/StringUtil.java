/*
 * Static string helpers built around checkNullOrSpace, which counts null, whitespace-only and the
 * literal "null" as empty; trim, the StringTo parsers and getString use it to fall back to "" or a
 * caller default.
 */
package com.dalvavik.common.tool;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理类
 */
@SuppressWarnings("unused")
public class StringUtil {

	/**
	 * 检查字符串是否符合邮箱格式
	 */
	public static boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 判断字符串为空或者空格串
	 */
	public static boolean checkNullOrSpace(String str) {
		if (str == null || "".equals(str.trim()) || "null".equals(str.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * 按照起始长度截取
	 * 
	 * @param start
	 *            起始位置
	 * @param end
	 *            结束位置
	 */
	public static String substring(String src, int start, int end) {
		if (src == null) {
			return "";
		}
		// 起始位置大于结束位置
		if (start > end) {
			return src;
		}
		// 默认截取方法
		return src.length() >= start && src.length() >= end ? src.substring(start, end) : src;
	}

	/**
	 * 按照起始位置进行截取
	 */
	public static String substring(String src, int start) {
		if (src == null) {
			return "";
		}
		// A start equal to the length yields ""; a start beyond it returns src unchanged.
		return src.length() < start ? src : src.substring(start);
	}

	/**
	 * 去除字符串两端的空格
	 */
	public static String trim(String str) {
		if (checkNullOrSpace(str)) {
			return "";
		}
		return str.trim();
	}

	/**
	 * 字符串转换成整数
	 */
	public static int StringToInt(String str, int def) {
		if (checkNullOrSpace(str)) {
			return def;
		}
		// The pattern is checked on the untrimmed string, so " 5" returns def; digits beyond int
		// range still throw NumberFormatException.
		if (str.matches("^-?\\d+$")) {
			return Integer.parseInt(str);
		}
		return def;
	}
	
	/**
	 * 字符串全为小写字母时返回原串，否则返回默认值
	 */
	public static String StringToStr(String str, String def) {
		if (checkNullOrSpace(str)) {
			return def;
		}
		if (str.matches("[a-z]+")) {
			return str;
		}
		return def;
	}

	/**
	 * 字符串转换成浮点数
	 */
	public static double StringToDouble(String str, double def) {
		if (checkNullOrSpace(str)) {
			return def;
		}
		// Unsigned decimals like "1.5" parse here; "-1.5" matches neither pattern and gets def,
		// while "-3" parses below.
		if (str.matches("[\\d]+\\.[\\d]+")) {
			return Double.parseDouble(str);
		}
		if (str.matches("^-?\\d+$")) {
			return Double.parseDouble(str);
		}
		return def;
	}

	/**
	 * 列表转换为字符串(以","分割)
	 */
	public static String listToString(List<String> list) {
		if (list == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		boolean flag = false;
		for (String str : list) {
			if (flag) {
				builder.append(",");
			} else {
				flag = true;
			}
			builder.append(str);
		}
		return builder.toString();
	}

	/**
	 * 获取转换数据
	 */
	public static String getString(String src) {
		if (checkNullOrSpace(src)) {
			return "";
		}

		if ("null".equals(src)) {
			return "";
		}

		return src;
	}

}
