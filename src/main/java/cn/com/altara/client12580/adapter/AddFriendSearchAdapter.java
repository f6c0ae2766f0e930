/*
 * Reuses the nearby-member list for search results, showing each nickname with every occurrence of
 * the current search key coloured. It reads the key from the hosting activity, so the adapter's
 * context must be an AddFriendsSearchActivity.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import cn.com.talreza.AddFriendsSearchActivity;
import cn.com.talreza.adpter.NearbyMemberAdapter;
import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddFriendSearchAdapter extends NearbyMemberAdapter {

    public AddFriendSearchAdapter(Context context, List<OutputUsersByAreaCodeVo> listT) {
        super(context, listT);
    }

    @Override
    protected void setHighColor(String nickName, long id, ViewHolder holder) {
        // The parent's formatting runs first, and then the text of holder.name is replaced below.
        super.setHighColor(nickName, id, holder);
        if(Util.isEmpty(nickName)){
            // When there is no nickname, the numeric id is shown instead and no highlighting is
            // done.
            holder.name.setText(String.valueOf(id));
        }else {
            SpannableStringBuilder name = new SpannableStringBuilder(nickName);
            String searchKey = ((AddFriendsSearchActivity) context).getSearchKey();
            // Quoting makes the key match literally, so a key such as "a.b" matches only that text
            // and not "axb".
            Pattern p = Pattern.compile(Pattern.quote(searchKey));
            Matcher m = p.matcher(name);
            while (m.find()) { // 循环查找
                // Each match gets a new span object, because setting the same object again would
                // move the one highlight rather than add a second.
                CharacterStyle style = new ForegroundColorSpan(context.getResources().getColor(R.color.search_bus_header));
                name.setSpan(style, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.name.setText(name);
        }
    }
}
