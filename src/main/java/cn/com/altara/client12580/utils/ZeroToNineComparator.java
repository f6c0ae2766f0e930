package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.ExpressOrder;

import java.util.Comparator;

public class ZeroToNineComparator implements Comparator<ExpressOrder.Express> {

    @Override
    public int compare(ExpressOrder.Express object1, ExpressOrder.Express object2) {
        // Sorts time strings in descending lexical order. If either time is empty, the two compare
        // as equal.
        if (Util.isNotEmpty(object1.time) && Util.isNotEmpty(object2.time)) {
            return object2.time.compareTo(object1.time);
        }
        return 0;
    }
}
