package cn.com.talreza.util;

import java.util.regex.Pattern;

/**
 * 微博正文中需要加链接的文本
 */
public class WeiboPatterns {
	/** 话题: #话题名# */
	public static final Pattern TOPIC_URL = Pattern.compile("#[^#\\s]+#");
}
