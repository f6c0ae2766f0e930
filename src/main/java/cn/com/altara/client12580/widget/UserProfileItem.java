/*
 * Builds a horizontal, centered row from the userprofile_item layout. The row shows a title, an
 * icon, a count text and a second count beside a "new" marker, with initial values taken from XML
 * attributes. Setters update both the stored value and its view, while the show and hide methods
 * only change the visibility of the count and the marker.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;

public class UserProfileItem extends LinearLayout {

	private TextView titleView;
	private String title;
	private ImageView itemImageView;
	private int itemImage;
	private TextView numCountView;
	private String numCount;
	private String newIconCount;
	private TextView newIconCountView;
	private View newIconView;

	public UserProfileItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by position in the UserMsgItem styleable: 0 is the title, 1 the icon
		// resource, 2 the count and 3 the new-icon count. A missing icon gives -1, which skips
		// setting the image.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserMsgItem);
		title = typedArray.getString(0);
		itemImage = typedArray.getResourceId(1, -1);
		numCount = typedArray.getString(2);
		newIconCount = typedArray.getString(3);

		typedArray.recycle();

		// Inflated with attachToRoot true, so the layout's views become children of this row, and
		// the lookups below search them.
		View mView = LayoutInflater.from(context).inflate(R.layout.userprofile_item, this, true);
		titleView = (TextView) mView.findViewById(R.id.item_title_text);
		itemImageView = (ImageView) mView.findViewById(R.id.item_img);
		numCountView = (TextView) mView.findViewById(R.id.item_num_text);
		newIconCountView = (TextView) mView.findViewById(R.id.item_new_text);
		newIconView = mView.findViewById(R.id.ic_new);

		titleView.setText(title);
		if (itemImage != -1) {
			itemImageView.setImageResource(itemImage);
		}
		numCountView.setText(numCount);
		newIconCountView.setText(newIconCount);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public UserProfileItem(Context context) {
		// With null attributes every value takes its default: the title and counts are null and no
		// icon is set.
		this(context, null);
	}

	public void showNumCount() {
		numCountView.setVisibility(View.VISIBLE);
	}

	public void hideNumCoun() {
		numCountView.setVisibility(View.GONE);
	}

	public void showNewIcon() {
		newIconView.setVisibility(View.VISIBLE);
	}

	public void hideNewIcon() {
		newIconView.setVisibility(View.GONE);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		titleView.setText(this.title);
	}

	public String getNumCount() {
		return numCount;
	}

	/**
	 * Values of zero or less are ignored and the earlier text stays. For example, setNumCount(0)
	 * after setNumCount(3) still shows "3".
	 */
	public void setNumCount(int numCount) {
		if (numCount > 0) {
			this.numCount = String.valueOf(numCount);
			numCountView.setText(this.numCount);
		}
	}

	public String getNewIconCount() {
		return newIconCount;
	}

	public void setNewIconCount(int newIconCount) {
		// Follows the same rule as setNumCount: a non-positive count leaves the marker's text
		// unchanged.
		if (newIconCount > 0) {
			this.newIconCount = String.valueOf(newIconCount);
			newIconCountView.setText(this.newIconCount);
		}
	}

	public int getItemImage() {
		return itemImage;
	}

	public void setItemImage(int itemImageResID) {
		itemImage = itemImageResID;
		itemImageView.setImageResource(itemImageResID);
	}

}
