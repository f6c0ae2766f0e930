/*
 * Sorts friends by their first-spelling key. "@" sorts before every other key, "#" sorts after
 * every other key, and all remaining keys follow natural string order.
 */
package cn.com.dravevio.service.util;

import cn.com.dravevio.service.weibo.model.entity.FriendModel;

import java.util.Comparator;

/**
 * 类描述： </br>用户好友排序 </br>
 *
 */
public class AZComparatorFriends implements Comparator<FriendModel> {
    @Override
    public int compare(FriendModel o1, FriendModel o2) {
        if (o1.getFirstSpell().equals(o2.getFirstSpell())) {
            return 0;
        } else if (o1.getFirstSpell().equals("@")
                || o2.getFirstSpell().equals("#")) {
            return -1;
        } else if (o1.getFirstSpell().equals("#")
                || o2.getFirstSpell().equals("@")) {
            return 1;
        } else {
            // For example, "A" against "C" returns a negative value, so A comes first. A null
            // spelling throws on the first equals call.
            return o1.getFirstSpell().compareTo(o2.getFirstSpell());
        }
    }

}
