/*
 * Orders station beans by their first-spell string for an A–Z list. "@" sorts before every other
 * value, "#" sorts after every other value, and all other values follow String.compareTo.
 */
package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.TicketStationBean;

import java.util.Comparator;

public class AZComparatorStation implements Comparator<TicketStationBean> {

    @Override
    public int compare(TicketStationBean o1, TicketStationBean o2) {
        if (o1.getFirstSpell().equals(o2.getFirstSpell())) return 0;
        if (!o1.getFirstSpell().equals("@") && !o2.getFirstSpell().equals("#")) {
            if (!o1.getFirstSpell().equals("#") && !o2.getFirstSpell().equals("@")) {
                return o1.getFirstSpell().compareTo(o2.getFirstSpell());
            }
            return 1;
        }
        return -1;
    }
}
