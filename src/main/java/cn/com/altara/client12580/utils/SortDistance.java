/*
 * Orders TeamBuyNew entries by ascending distance, parsed from their string field. If either entry
 * is null, the two compare as equal.
 */
package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.TeamBuyNew;

import java.util.Comparator;

public class SortDistance implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		
			TeamBuyNew t1 = (TeamBuyNew) arg0;
			TeamBuyNew t2 = (TeamBuyNew) arg1;
			if (t1 != null && t2 != null) {
				return Double.compare(Double.parseDouble(t1.distance), Double.parseDouble(t2.distance));
			}
	
		return 0;
		
	}
	

}
