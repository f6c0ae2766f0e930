package cn.com.talreza.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.talreza.PetFriendDetailActivity;
import cn.com.talreza.TopicMainListActivity;
import cn.com.talreza.UserCenterActivity;
import cn.com.talreza.model.ContentLinkModel;
import cn.com.altara.client12580.WebViewActivity;
import cn.com.altara.client12580.model.AccountInfo;

/**
 * 微博正文中的链接: @好友打开其主页(自己打开个人中心),网址打开网页,#话题#打开话题列表
 */
public class MyURLSpan extends ClickableSpan {
	private final ContentLinkModel model;
	private final String url;

	public MyURLSpan(ContentLinkModel model, String url) {
		this.model = model;
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		Context context = widget.getContext();
		Intent intent;
		String markType = model == null ? null : model.getMarkType();
		if ("AT".equals(markType)) {
			String userId = model.getUserId();
			if (userId != null && userId.equals(AccountInfo.mallUserId)) {
				intent = new Intent(context, UserCenterActivity.class);
			} else {
				intent = new Intent(context, PetFriendDetailActivity.class);
				try {
					intent.putExtra("userId", Long.parseLong(userId));
				} catch (NumberFormatException e) {
					return;
				}
			}
		} else if ("LINK".equals(markType)) {
			intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("URL", url);
		} else if (url != null && url.startsWith("name=")) {
			intent = new Intent(context, TopicMainListActivity.class);
			intent.putExtra("name", url.substring("name=".length()));
		} else {
			return;
		}
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(0xFF3B82C4);
		ds.setUnderlineText(false);
	}
}
