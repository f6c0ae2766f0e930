/*
 * Response object extending OutBaseVo that carries a public list of real-time bus line entries.
 */
package cn.com.altara.client12580.model;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.io.Serializable;
import java.util.ArrayList;

public class BusLinesOutPutVo extends OutBaseVo implements Serializable{

	public ArrayList<BusLineRealTimeBean> lineInfo;
	
}
