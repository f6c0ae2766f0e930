/*
 * Serializable holder of public string fields for a user, blog, comment and type; every value,
 * times included, is kept as text.
 */
package cn.com.talreza.model.Vo;

import java.io.Serializable;

public class PropertyModel implements Serializable {
		public String userId;
		public String nickname;
		public String blogId;
		public String createTime;
		public String typeName;
		public String typeCode;
		public String commentId;
		public String timeFmt;

}
