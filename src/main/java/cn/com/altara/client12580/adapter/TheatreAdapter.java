/*
 * Lists cinemas as TheatreData rows through the AsyncListAdapter template. getViewHolder creates a
 * holder, bindView looks up the row's views into it, and setViewContent fills those views from one
 * record. Each row hides its picture, shows the cinema name, shows or hides the distance row, and
 * labels cinemas that sell exchange tickets.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TheatreData;

/**
 * 影院列表适配器
 */
public class TheatreAdapter extends AsyncListAdapter<TheatreData, TheatreAdapter.TheatreHolder>
{

	public TheatreAdapter(Context context, ListView listView, int layoutId, RetryCallback retryCallback)
	{
		super(context, listView, layoutId, retryCallback);
		// Sets the inherited context field for the base class and subclasses to read.
		this.context = context;
	}

	@Override
	public final TheatreHolder getViewHolder()
	{
		return new TheatreHolder();
	}

	@Override
	public final void bindView(TheatreHolder v, View convertView)
	{
		v.theatreImage = (ImageView) convertView.findViewById(R.id.filmitem_picture);
		v.theatreName = (TextView) convertView.findViewById(R.id.filmitem_name);
		v.theatreDistance = (TextView) convertView.findViewById(R.id.distance);
		v.hasTicket = (TextView) convertView.findViewById(R.id.buy_exchange_ticket);
		v.showDistance = (LinearLayout) convertView.findViewById(R.id.distancell);
	}

	@Override
	public final void setViewContent(TheatreHolder v, TheatreData record)
	{
		// The picture is hidden for every record, so the image view found in bindView is never
		// filled.
		v.theatreImage.setVisibility(View.GONE);
		v.theatreName.setText(record.cinemaName);
		try
		{
			// A distance that parses to zero hides the whole distance row. Any other value is
			// shown as the raw string. A null or unparseable distance also hides the distance row.
			if (Double.valueOf(record.distance) == 0)
			{
				v.showDistance.setVisibility(View.GONE);
			}
			else
			{
				v.showDistance.setVisibility(View.VISIBLE);
				v.theatreDistance.setText(record.distance);
			}
		}
		catch (Exception e)
		{
			v.showDistance.setVisibility(View.GONE);
		}

		// The label is cleared rather than hidden when hasTicket is false, which also resets a
		// recycled row that showed it.
		v.hasTicket.setText(record.hasTicket ? "买兑换券" : "");
	}

	/**
	 * Holds one row's views. bindView fills it and setViewContent reads it.
	 */
	public class TheatreHolder
	{
		private ImageView	theatreImage;
		private TextView	theatreName;
		private TextView	theatreDistance;
		private TextView	hasTicket;
		private LinearLayout showDistance;
	}
}
