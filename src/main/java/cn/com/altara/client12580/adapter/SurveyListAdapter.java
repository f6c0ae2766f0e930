/*
 * Shows survey questions, each as a numbered prompt followed by an answer area chosen by the
 * question's type. Type 1 builds radio buttons, type 2 builds checkboxes, and type 3 builds a text
 * box limited to 100 characters. Answers are written straight back into the QuestionInfo: selected
 * answer ids go into its answerId list as decimal strings, and typed text goes into answerContent.
 * The answer controls are removed and rebuilt on every getView call, while the three containers
 * come from the reused row.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.dravevio.service.service.model.vo.QuestionInfo;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.ArrayList;

public class SurveyListAdapter extends BaseAdapter {
	private ArrayList<QuestionInfo> list;
	private Context ctx;

	public SurveyListAdapter(Context c, ArrayList<QuestionInfo> l) {
		list = l;
		ctx = c;
	}

	@Override
	public int getCount() {
		// A null question list is reported as zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public QuestionInfo getItem(final int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(ctx);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.survey_quiz_item_single, null);
			holder = new ViewHolder();
			holder.rgSingleLay = (RadioGroup) convertView.findViewById(R.id.rgSingleLay);
			holder.llMultiLay = (LinearLayout) convertView.findViewById(R.id.llMultiLay);
			holder.llWriteLay = (LinearLayout) convertView.findViewById(R.id.llWriteLay);
			holder.tvQuiz = (TextView) convertView.findViewById(R.id.tvQuiz);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final QuestionInfo model = list.get(position);
		if (model.getAnswerId() == null) {
			// The answerId list is created before any control is built, so the click handlers
			// below can add to it without a null check.
			model.setAnswerId(new ArrayList<String>());
		}
		// Question numbers start at 1, so position 0 is shown as "1. " followed by the question
		// text.
		final int quizIndex = position + 1;
		if (model != null) {
			// All three containers are set INVISIBLE, which still keeps their space, before the
			// one for this type is shown; a type other than 1, 2 or 3 shows only the question
			// text.
			holder.rgSingleLay.setVisibility(View.INVISIBLE);
			holder.llMultiLay.setVisibility(View.INVISIBLE);
			holder.llWriteLay.setVisibility(View.INVISIBLE);
			holder.tvQuiz.setText(quizIndex + ". " + model.getQcontent());
			int type = model.getType();
			if (type == 1) {
				holder.rgSingleLay.setVisibility(View.VISIBLE);
				// Old buttons are removed because the reused row may still hold controls for
				// another question.
				holder.rgSingleLay.removeAllViews();

				LogUtil.e("rgSingleLay add view 1", " for start");

				for (int i = 0; i < model.getAnswerInfo().size(); i++) {
					final RadioButton rb = new RadioButton(ctx);
					rb.setButtonDrawable(R.drawable.survey_radio_selector);

					rb.setText(model.getAnswerInfo().get(i).getAcontent());
					// The tag holds the answer id as a Long, and String.valueOf of that tag gives
					// the text that is stored in answerId, for example 42 becomes "42".
					rb.setTag(Long.valueOf(model.getAnswerInfo().get(i).getAnswerId()));
					rb.setTextAppearance(ctx, R.style.tv_survey_answer);
					rb.setCompoundDrawablePadding(Math.round(ctx.getResources().getDimension(R.dimen.px20)));

					// Padding and margins are given in raw pixels, while the drawable padding
					// comes from a dimension resource.
					rb.setPadding(5, 10, 5, 10);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); // 设置LayoutParams
					params.setMargins(0, 10, 0, 10); // 设置QuradioButton间距
					rb.setLayoutParams(params);

					rb.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A checked radio click replaces the whole list with this one id, so a
							// single-choice question keeps at most one entry after a click.
							if (rb.isChecked()) {
								model.getAnswerId().clear();
								model.getAnswerId().add(String.valueOf(rb.getTag()));
							}
						}
					});
					holder.rgSingleLay.addView(rb);
				}

			} else if (type == 2) {
				holder.llMultiLay.setVisibility(View.VISIBLE);
				holder.llMultiLay.removeAllViews();
				for (int i = 0; i < model.getAnswerInfo().size(); i++) {
					final CheckBox cb = new CheckBox(ctx);
					cb.setText(model.getAnswerInfo().get(i).getAcontent());
					cb.setButtonDrawable(R.drawable.survey_chk_selector);
					cb.setTag(Long.valueOf(model.getAnswerInfo().get(i).getAnswerId()));
					// The boxes are new on every bind, so their checked state is restored from the
					// ids already saved in answerId.
					cb.setChecked(model.getAnswerId().contains(String.valueOf(cb.getTag())));
					cb.setTextAppearance(ctx, R.style.tv_survey_answer);
					cb.setCompoundDrawablePadding(Math.round(ctx.getResources().getDimension(R.dimen.px20)));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); // 设置LayoutParams
					params.setMargins(0, 10, 0, 10); // 设置CheckBox间距
					cb.setLayoutParams(params);

					cb.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Checking a box adds its id and unchecking it removes one matching
							// string, which keeps the list in step with the visible boxes.
							if (cb.isChecked()) {
								model.getAnswerId().add(String.valueOf(cb.getTag()));
							} else {
								model.getAnswerId().remove(String.valueOf(cb.getTag()));
							}
						}
					});
					holder.llMultiLay.addView(cb);
				}

			} else if (type == 3) {
				holder.llWriteLay.setVisibility(View.VISIBLE);
				holder.llWriteLay.removeAllViews();
				EditText et = new EditText(ctx);

				// LengthFilter caps the typed answer at 100 characters.
				InputFilter[] filters = { new InputFilter.LengthFilter(100) };
				et.setFilters(filters);
				et.setHint("请输入您的回答");
				// The saved text is restored before the watcher is attached, so restoring it does
				// not trigger a write-back.
				et.setText(model.getAnswerContent());

				// 监听文本框内容变化
				et.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Every edit stores the full current text, so answerContent always matches
						// the box.
						model.setAnswerContent(s.toString());
					}
				});
				holder.llWriteLay.addView(et);
			}

		}
		return convertView;
	}

	class ViewHolder {
		RadioGroup rgSingleLay;
		LinearLayout llMultiLay;
		LinearLayout llWriteLay;
		TextView tvQuiz;
	}
}
