/*
 * Shows a product's comments by passing GOOD_ID and the optional "comment" extra to a
 * MyAccountCommentfragment as its arguments, and finishes at once when GOOD_ID is missing.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyAccountCommentfragment;
import cn.com.altara.client12580.model.B2CComment;

/**
 * B2C商品评论列表
 * 
 */
public class B2CCommentListActivity extends MyOrderBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHeadTitle("用户评论");
		String goodId = getIntent().getStringExtra("GOOD_ID");
		B2CComment comment = (B2CComment) getIntent().getSerializableExtra("comment");
		if (goodId == null)
		{
			this.finish();
			// Returning here keeps the fragment from being built; a missing "comment" is put into
			// the bundle as null.
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putCharSequence("goodid", goodId);
		bundle.putSerializable("comment", comment);
		MyAccountCommentfragment accountcomment = new MyAccountCommentfragment();
		accountcomment.setArguments(bundle);
		setFragment(accountcomment);
	}
}
