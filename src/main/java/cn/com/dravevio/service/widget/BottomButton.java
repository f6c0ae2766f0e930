/*
 * A tab item for a bottom bar, which inflates a layout holding a ripple button, an icon, a label
 * and a red-dot badge. init(int, ...) stores the checked and unchecked icon and colour ids, so it
 * must run before setChecked or setUnChecked, which read them. setAnimation attaches an end
 * listener to materialBtn.set, and setOnClickListener() makes a tap on the item or any child start
 * that same set. The caller's callback therefore fires only after the animation has played.
 */
package cn.com.dravevio.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;

public class BottomButton extends LinearLayout  implements View.OnClickListener{
	LayoutInflater mInflater;
	//填充视图
	public MaterialButton materialBtn;
	ImageView ivTab;
	TextView tvTab;
	View view;
	ImageView ivRedDot;
	
	private int checkedImageId;
	private int unCheckedImageId;
	private int checkedColorId;
	private int unCheckedColorId;
	
	
	public BottomButton(Context context) {
		super(context);
		init(context,null);
	}

	public BottomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	/**
	 * Inflates bottom_button straight into this view, with attach set to true, so the children are
	 * looked up in that inflated tree.
	 */
	private void init(Context context,AttributeSet attrs){
		mInflater = LayoutInflater.from(getContext());
		view=mInflater.inflate(R.layout.bottom_button, this, true);
		materialBtn = (MaterialButton) UtilCommon.getView(view, R.id.materialBtn);
		ivTab = (ImageView) UtilCommon.getView(view, R.id.ivTab);
		tvTab = (TextView) UtilCommon.getView(view, R.id.tvTab);
		ivRedDot = (ImageView) UtilCommon.getView(view, R.id.ivRedDot);
	}
	
	/**
	 * Expects drawable ids for the two images and color ids for the two text colours; only the
	 * label text is applied now, the rest waits for setChecked or setUnChecked.
	 */
	public void init(int checkedImageId,int unCheckedImageId,int checkedColorId,int unCheckedColorId,int nameId){
		this.checkedImageId = checkedImageId;
		this.unCheckedImageId = unCheckedImageId;
		this.checkedColorId = checkedColorId;
		this.unCheckedColorId = unCheckedColorId;
		tvTab.setText(getResources().getText(nameId));
	}
	
	public void setChecked(){
		ivTab.setImageResource(checkedImageId);
		tvTab.setTextColor(getResources().getColor(checkedColorId));
	}
	
	public void setUnChecked(){
		ivTab.setImageResource(unCheckedImageId);
		tvTab.setTextColor(getResources().getColor(unCheckedColorId));
	}
	
	public void showRedDot(boolean showBol){
		if(showBol){
			ivRedDot.setVisibility(View.VISIBLE);
		}else{
			ivRedDot.setVisibility(View.GONE);
		}
	}
	
	/**
	 * No-argument overload, unlike View.setOnClickListener(OnClickListener); it registers this
	 * item on itself and on all four children so a tap anywhere inside starts the animation.
	 */
	public void setOnClickListener(){
		setOnClickListener(this);
		materialBtn.setOnClickListener(this);
		ivTab.setOnClickListener(this);
		tvTab.setOnClickListener(this);
		ivRedDot.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only starts the animation; any follow-up work happens in the end listener added by
		// setAnimation.
		materialBtn.set.start();
	}
	
	public void setAnimation(final AnimationEndListener listener){
		// The paint point is the centre of the button, for example (100, 60) for a 200x120 button.
		// Before layout, width and height are 0, so the point becomes (0, 0).
		materialBtn.setAutoDo(false);
		materialBtn.setPaintXY(materialBtn.getWidth() / 2,
				materialBtn.getHeight() / 2);
		materialBtn.startMoveRoundAnimatorNew(300);
		materialBtn.set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Only a normal end is forwarded; start, repeat and cancel do nothing.
				listener.onAnimationEnd();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		
	}
	
}
