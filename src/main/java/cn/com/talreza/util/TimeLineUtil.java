/*
 * Turns message text that embeds JSON marks into clickable display text for a TextView.
 * getContentLinkList parses each brace-delimited JSON object into a ContentLinkModel.
 * getShowContent then puts each model's display text in place of its raw JSON.
 * convertNormalStringToSpannableString links the at and link texts and the topics, and swaps each
 * plain URLSpan for a MyURLSpan that carries its matching model. The other helpers build the JSON
 * mark for a mentioned friend and look up a friend by nickname.
 */
package cn.com.talreza.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import cn.com.talreza.model.AtFriendFollowBean;
import cn.com.talreza.model.Comment;
import cn.com.talreza.model.ContentLinkModel;
import cn.com.talreza.model.InputAtFrientVo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeLineUtil {

    /**
     * Rewrites the TextView's own text in place. A Boolean tag on the view selects comment-mode
     * formatting, and a missing tag means non-comment mode; a tag of any other type fails the
     * cast.
     */
    public static void addLinks(TextView mContentTV, Context mContext) {

        CharSequence text = mContentTV.getText();
        boolean isComment = false;
        if (mContentTV.getTag() != null) {
            isComment = (boolean) mContentTV.getTag();
        }

        mContentTV.setText(convertNormalStringToSpannableString(text.toString(), isComment, mContext));
        // Only views that allow clickable links get the long-click-aware movement method; other
        // views show the spans but do not react to taps on them.
        if (mContentTV.getLinksClickable()) {
            mContentTV.setMovementMethod(LongClickableLinkMovementMethod.getInstance());
        }
    }


    /*
    * 将内容中的JSON标记替换为显示文本，并为@、链接和话题添加可点击的链接
    * */
    public static SpannableString convertNormalStringToSpannableString(String message, boolean isComment, Context mContext) {
        SpannableString value = null;
        try {
            String content = message;
            // A message wrapped entirely in square brackets gets a trailing space before parsing,
            // so "[a]" becomes "[a] ".
            if (message.startsWith("[") && message.endsWith("]")) {
                content = message + " ";
            }
            // Parsing runs on the padded content, so each model's stored raw JSON matches exactly
            // what getShowContent replaces.
            List<ContentLinkModel> friendList = getContentLinkList(content, isComment);
            content = getShowContent(friendList, content);
            value = SpannableString.valueOf(content);

            for (int i = 0; i < friendList.size(); i++) {
                ContentLinkModel item = friendList.get(i);
                String text = item.getText();
                if (Util.isEmpty(text)) {
                    text = "";
                }
                // Each AT or LINK model's text is linked as a quoted literal pattern with an empty
                // scheme. Every occurrence becomes a URLSpan whose URL is that text. TOPIC marks
                // are left to the topic pattern below.
                if ("AT".equals(item.getMarkType()) || "LINK".equals(item.getMarkType())) {
                    Linkify.addLinks(value, Pattern.compile(Pattern.quote(text)), "");
                }
            }

            // 添加话题
            Linkify.addLinks(value, WeiboPatterns.TOPIC_URL, "name=");


            // Every URLSpan, topic spans included, is replaced over the same range by a MyURLSpan.
            // Its model is the one whose text equals the span URL, so spans whose URL matches no
            // model text get a null model.
            URLSpan[] urlSpans = value.getSpans(0, value.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                ContentLinkModel model = getContentModel(friendList, urlSpan.getURL());
                MyURLSpan webUrlSpan = new MyURLSpan(model, urlSpan.getURL());
                int start = value.getSpanStart(urlSpan);
                int end = value.getSpanEnd(urlSpan);
                value.removeSpan(urlSpan);
                value.setSpan(webUrlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            LogUtil.e("TAG", "s", e);
            value = new SpannableString(message);
        }

        return value;
    }

    /*
    * 解析JSON字符串为适合于显示用的JSON对象数组
    * */
    public static List<ContentLinkModel> getContentLinkList(String source, boolean isComment) {
        List<ContentLinkModel> allLinks = new ArrayList<ContentLinkModel>();
        // Matches brace pairs that contain no other braces. "a {\"x\":1} b" yields one match,
        // while a nested object yields only its innermost part.
        String regex = "(\\{[^\\{\\}]*\\})";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);

        while (matcher.find()) {
            String linkStr = matcher.group();
            ContentLinkModel friend = JSON.parseObject(linkStr, ContentLinkModel.class);
            // The exact matched substring is kept so getShowContent can replace it verbatim.
            friend.setServerJsonStr(linkStr);

            // In comment mode an AT mark becomes a reply prefix. With nickname "Tom", the shown
            // text is "回复Tom: " and the link text is "Tom". An empty nickname is replaced by a
            // name built from the user id.
            if (isComment) {
                if ("AT".equals(friend.getMarkType())) {
                    // 评论区
                    String name = friend.getNickname();
                    if (Util.isEmpty(friend.getNickname())) {
                        name = "用户_" + friend.getUserId();
                    }
                    friend.setShowText("回复" + name + ": ");
                    friend.setText(name);

                    friend.setEventId("134");
                    friend.setContentId(friend.getUserId());
                } else {
                    friend.setShowText(friend.getText());
                }
            } else {
                // Outside comment mode a TOPIC mark is wrapped in hashes, so text "food" shows as
                // "#food#" and the topic pattern can link it.
                if ("TOPIC".equals(friend.getMarkType())) {
                    friend.setShowText("#" + friend.getText() + "#");
                } else {
                    friend.setShowText(friend.getText());
                }
            }

            // Shown text that contains an at sign but has no event id yet gets the same event and
            // content ids as comment-mode AT marks, provided a user id exists.
            if (friend.getShowText().contains("@")) {
                if (Util.isEmpty(friend.getEventId())) {// 可能已经做过处理
                    if (!Util.isEmpty(friend.getUserId())) {
                        friend.setEventId("134");
                        friend.setContentId(friend.getUserId());
                    }
                }
            }

            allLinks.add(friend);
        }

        return allLinks;
    }

    public static String getShowContent(List<ContentLinkModel> friendList, String source) {
        String result = source;
        for (int i = 0; i < friendList.size(); i++) {
            ContentLinkModel friend = friendList.get(i);
            if ("AT".equals(friend.getMarkType())) {
                result = result.replace(friend.getServerJsonStr(), " " + friend.getShowText() + " ");
            } else {
                result = result.replace(friend.getServerJsonStr(), " " + friend.getShowText());
            }
        }

        return result;
    }


    /**
     * Returns the first model whose text equals the given string, or null when none does.
     */
    public static ContentLinkModel getContentModel(List<ContentLinkModel> friendList, String text) {
        for (int i = 0; i < friendList.size(); i++) {
            ContentLinkModel friend = friendList.get(i);
            if (text.equals(friend.getText())) {
                return friend;
            }

        }

        return null;
    }

    /**
     * Builds the JSON mark inserted for a mentioned friend. It has type AT, the friend's nickname
     * and id, link text "@" plus the nickname, and an end marker of zero, and is returned as the
     * value object's toString result.
     */
    public static String getFriendJsonModel(AtFriendFollowBean friend) {
        InputAtFrientVo vo = new InputAtFrientVo();
        vo.setMarkType("AT");
        vo.setNickname(friend.getNickName());
        vo.setUserId(friend.getUserId());
        vo.setText("@" + friend.getNickName());
        vo.setMarkEnd(0);

        return vo.toString();
    }

    /**
     * Linear search that returns the first friend whose nickname equals the given name. It returns
     * null when nothing matches or when Util.isNotEmpty rejects the name.
     */
    public static AtFriendFollowBean checkFriendName(List<AtFriendFollowBean> mAtFriendData, String friendName) {

        for (int i = 0; i < mAtFriendData.size(); i++) {
            if (Util.isNotEmpty(friendName) && friendName.equals(mAtFriendData.get(i).getNickName())) {
                return mAtFriendData.get(i);
            }
        }
        return null;
    }

    /**
     * Builds the same mark as the follow-bean overload, taken from a comment author's nickname and
     * user id.
     */
    public static String getFriendJsonModel(Comment friend) {
        InputAtFrientVo vo = new InputAtFrientVo();
        vo.setMarkType("AT");
        vo.setNickname(friend.getNickName());
        vo.setUserId(friend.getUserId());
        vo.setText("@" + friend.getNickName());
        vo.setMarkEnd(0);

        return vo.toString();
    }
}
