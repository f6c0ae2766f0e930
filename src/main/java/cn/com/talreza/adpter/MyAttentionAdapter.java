/*
 * Shows the users the current user follows, reusing the nearby-member row and follow logic, but a
 * successful unfollow drops the row from the list instead of only marking it unfollowed.
 */
package cn.com.talreza.adpter;

import android.content.Context;
import android.widget.Toast;

import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;
import cn.com.altara.client12580.model.ErrorCode;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 我关注的人列表
 */
public class MyAttentionAdapter extends NearbyMemberAdapter {

	public MyAttentionAdapter(Context context, List<OutputUsersByAreaCodeVo> listT) {
		super(context, listT);
	}

	/**
	 * Only the unfollow reply is handled here and every other task id goes to the base class; a
	 * reply that fails to parse is ignored, without the base class's onException call.
	 */
	@Override
	public void onSuccess(int id, String result) {
		switch (id) {
		case UNFOLLOW_ID:
			OutputBaseVo resultString=null;
			try {
				resultString= JSON.parseObject(result, OutputBaseVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (resultString == null) {
				break;
			}

			if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
				// Removes the row at followPosition, the row tapped most recently, not the
				// per-request snapshot the base class keeps for its own unfollow update.
				list.remove(followPosition);

				Toast.makeText(context, "已取消关注", Toast.LENGTH_SHORT).show();
				notifyDataSetChanged();
			} else {
				Toast.makeText(context, resultString.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			super.onSuccess(id, result);
			break;
		}
	}
}
