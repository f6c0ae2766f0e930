/*
 * Shows a fans list of OutputUsersByAreaCodeVo users, with all behaviour inherited from
 * NearbyMemberAdapter.
 */
package cn.com.talreza.adpter;

import android.content.Context;

import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;

import java.util.List;

public class FansListAdapter extends NearbyMemberAdapter {

	public FansListAdapter(Context context,
			List<OutputUsersByAreaCodeVo> listT) {
		super(context, listT);
	}

}
