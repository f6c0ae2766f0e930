package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.ExpressOrder;

import java.util.Comparator;

public class ZeroToNineComparator implements Comparator<ExpressOrder.Express> {

    @Override
    public int compare(ExpressOrder.Express object1, ExpressOrder.Express object2) {
        // Sorts time strings in descending lexical order. Empty times sort after non-empty ones, and
        // two empty times compare as equal.
        boolean has1 = Util.isNotEmpty(object1.time);
        boolean has2 = Util.isNotEmpty(object2.time);
        if (has1 && has2) {
            return object2.time.compareTo(object1.time);
        }
        if (has1 != has2) {
            return has1 ? -1 : 1;
        }
        return 0;
    }
}
