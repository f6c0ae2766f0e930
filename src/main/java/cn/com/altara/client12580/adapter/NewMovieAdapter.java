/*
 * Fills movie list rows from MovieData records through the AsyncListAdapter hooks. getViewHolder
 * makes an empty holder, bindView looks up the row's child views once, and setViewContent fills
 * them for each record. What a row shows depends on record.type: 1 shows the grade area and hides
 * the date, while 2 clears the score and shows a formatted release date. Any exception while
 * filling a row is logged, and the row is left as far as it got.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MovieData;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

public class NewMovieAdapter extends
		AsyncListAdapter<MovieData, NewMovieAdapter.MovieHolder> {

	public NewMovieAdapter(Context _context, ListView _gridView,
			int item_view_id, RetryCallback _retry) {
		super(_context, _gridView, item_view_id, _retry);
		// Sets the inherited context field, which setViewContent passes to the image loader.
		this.context = _context;
	}

	@Override
	public MovieHolder getViewHolder() {
		return new MovieHolder();
	}

	@Override
	public void bindView(MovieHolder viewHolder, View convertView) {
		viewHolder.filmLogo = (ImageView) convertView.findViewById(R.id.movie_image);
		viewHolder.filmName = (TextView) convertView.findViewById(R.id.movie_name);
		viewHolder.score = (TextView) convertView.findViewById(R.id.movie_grade);
		viewHolder.tvFilmdate = (TextView) convertView.findViewById(R.id.tvFilmdate);
		viewHolder.actor = (TextView) convertView.findViewById(R.id.movie_actor);
		viewHolder.duration = (TextView) convertView.findViewById(R.id.movie_duration);
		viewHolder.ll_movie_grade = (LinearLayout) convertView.findViewById(R.id.ll_movie_grade);

	}

	@Override
	public void setViewContent(MovieHolder viewHolder, MovieData record) {
		try{

			// The placeholder background goes on first, so the slot is not empty while the remote
			// logo loads or when there is none.
			viewHolder.filmLogo.setBackgroundResource(R.drawable.defaultpic_big);
	
			// A logo string of length 0 or 1 counts as missing and gets the placeholder image
			// instead.
			if(record.filmLogo != null && record.filmLogo.length() > 1) {
				ImageLoadUtil.loadImg(context, record.filmLogo, viewHolder.filmLogo);
			}else {
				viewHolder.filmLogo.setImageResource(R.drawable.defaultpic_big);
			}
			viewHolder.filmName.setText(record.filmName);
			// Null, empty and "0" scores show no text. A score that parses as a double is
			// formatted by Util.showMoreOneNumAfterPoint; if parsing throws, the raw string is
			// shown, both with the 分 suffix.
			if(record.score != null && !"".equals(record.score) && !"0".equals(record.score)) {
				try{
					viewHolder.score.setText(Util.showMoreOneNumAfterPoint(Double.parseDouble(record.score)) + "分");
				}catch (Exception e){
					viewHolder.score.setText(record.score + "分");
				}
				
			}else {
				viewHolder.score.setText("");
			}
			viewHolder.actor.setText(record.actor);
			// With both duration and type present the text is "type/duration". With only a
			// duration, it is the duration alone. With no duration, filmType is shown, and it may
			// itself be null.
			if(!"".equals(record.duration) && record.duration != null) {
				if(!"".equals(record.filmType) && record.filmType != null) {
					viewHolder.duration.setText(record.filmType + "/" + record.duration);
				}else {
					viewHolder.duration.setText(record.duration);
				}
			}else {
				viewHolder.duration.setText(record.filmType);
			}

			if(record.type == 1) { //正在上映
				viewHolder.tvFilmdate.setVisibility(View.GONE);
				viewHolder.ll_movie_grade.setVisibility(View.VISIBLE);
			}else if(record.type == 2) { //即将上映
				viewHolder.score.setText("");
				viewHolder.tvFilmdate.setVisibility(View.VISIBLE);
				// Only the first 8 characters of showTime go to the formatter. A shorter string
				// makes substring throw, and the outer catch leaves the date text unchanged.
				String showTime = Util.formatDateTime(record.showTime.substring(0, 8));
				viewHolder.tvFilmdate.setText(showTime);


			}
		}catch (Exception e){
			LogUtil.w("MovieAdapter", e.toString());
		}

		
		
		
	}

	public class MovieHolder {
		
		// 电影名称
		TextView filmName;
		ImageView filmLogo;
		TextView duration;
		TextView score;
		TextView actor;
		TextView tvFilmdate;
		LinearLayout ll_movie_grade;
		
		
	    ProgressBar mProgressBar;
	    TextView mPercentTv;
		
		
	}
	
}
