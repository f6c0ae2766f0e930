/*
 * Lists one kind of medical search result in a ListView: hospitals, doctors or diseases, chosen
 * once by the viewType passed at construction. getView inflates the layout for that kind and tags
 * the row with a matching holder. It then casts the item at the position to that kind's model and
 * lets the holder bind it. Because viewType never changes, every recycled row already carries the
 * right holder type. data must hold only the matching model, or the cast fails with
 * ClassCastException.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.DiseaseModel;
import cn.com.altara.client12580.model.DoctorModel;
import cn.com.altara.client12580.model.HospitalModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HospitalSearchResultAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private RequestManager manager;
	private Context context;
	/**
	 * Fixed at construction: 1 and 3 share the hospital layout and holder, 2 is doctor and 4 is
	 * disease.
	 */
	private int viewType;
	private List<?> data;
	private final static int YI_YUAN = 1;
	private final static int YI_SHENG = 2;
	private final static int KE_SHI = 3;
	private final static int JI_BING = 4;
	
	public HospitalSearchResultAdapter(Context context,int viewType,List<?> data) {
		inflater = LayoutInflater.from(context);
		this.context  = context;
		this.viewType = viewType;
		this.data = data;
		// One Glide RequestManager is created here and shared by all holders, so image loads
		// follow the given context's lifecycle.
		manager = Glide.with(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is built only when no convertView is offered for reuse; a reused one keeps its
		// holder tag and is rebound below.
		if(convertView == null){
			switch (viewType) {
			case YI_YUAN:
			case KE_SHI:
				// Inflated with a null parent, so the layout_ attributes on the XML root are not
				// applied.
				convertView = inflater.inflate(R.layout.registration_item, null);
				convertView.setTag(new yyHolder(convertView));
				break;
			case YI_SHENG:
				convertView = inflater.inflate(R.layout.listitem_search_doctor, null);
				convertView.setTag(new ysHolder(convertView));
				break;
			case JI_BING:
				convertView = inflater.inflate(R.layout.listitem_search_disease, null);
				convertView.setTag(new jbHolder(convertView));
				break;
			}
		}
		
		// Binding runs for both new and reused rows and overwrites every field the holder sets.
		switch (viewType) {
		case YI_YUAN:
		case KE_SHI:
			((yyHolder)convertView.getTag()).bind((HospitalModel) data.get(position));
			break;
		case YI_SHENG:
			((ysHolder)convertView.getTag()).bind((DoctorModel) data.get(position));
			break;
		case JI_BING:
			((jbHolder)convertView.getTag()).bind((DiseaseModel) data.get(position));
			break;
		}
		return convertView;
	}
	
	class yyHolder{
		ImageView ivPhoto;
		TextView tvType;
		TextView tvName;
		TextView tvNum;
		public yyHolder(View rootView) {
			ivPhoto = (ImageView) rootView.findViewById(R.id.ivPhoto);
			tvType = (TextView) rootView.findViewById(R.id.tvType);
			tvName = (TextView) rootView.findViewById(R.id.tvName);
			tvNum = (TextView) rootView.findViewById(R.id.tvNum);
		}
		
		/**
		 * The order count from Util.getOrderCount is shown after a fixed label, and default_img is
		 * displayed until the hospital photo loads.
		 */
		public void bind(HospitalModel hospital){
			tvName.setText(hospital.getHospitalName());
			tvNum.setText("预约量"+Util.getOrderCount(hospital.getOrderCount()));
			tvType.setText(hospital.getHospitalLevel());
        	manager.load(hospital.getHospitalPhoto()).placeholder(R.drawable.default_img).into(ivPhoto);
		}
		
	}
	
	
	class ysHolder{
		ImageView ivPhoto;
		ImageView ivHao;
		ImageView ivWen;
		TextView tvName;
		TextView tvYY;
		TextView tvZW;
		TextView tvKS;
		TextView tvSC;
		TextView tvJZL;
		public ysHolder(View rootView) {
			ivPhoto = (ImageView) rootView.findViewById(R.id.ivPhoto);
			ivHao = (ImageView) rootView.findViewById(R.id.ivHao);
			ivWen = (ImageView) rootView.findViewById(R.id.ivWen);
			tvName = (TextView) rootView.findViewById(R.id.tvName);
			tvYY = (TextView) rootView.findViewById(R.id.tvYY);
			tvZW = (TextView) rootView.findViewById(R.id.tvZW);
			tvKS = (TextView) rootView.findViewById(R.id.tvKS);
			tvSC = (TextView) rootView.findViewById(R.id.tvSC);
			tvJZL = (TextView) rootView.findViewById(R.id.tvJZL);
		}
		
		public void bind(DoctorModel model){
            tvName.setText(model.getDoctorName());
            // Only the first hospital name and the first department are shown. The hospital list
            // needs at least one entry; an empty department list shows no department.
            tvYY.setText((CharSequence) model.getHospitalName().get(0));
            tvZW.setText(model.getDoctorTechnicalTitle());
            tvKS.setText(model.getDepartment().isEmpty() ? "" : (CharSequence) model.getDepartment().get(0));
            // StringUtils.isEmpty is true for both null and "", so a missing feature or total
            // order count shows "无" instead of a blank.
            tvSC.setText(StringUtils.isEmpty(model.getFeature())?"无":model.getFeature());
            tvJZL.setText(StringUtils.isEmpty(model.getTotalOrderCount())?"无":model.getTotalOrderCount());
            // Comparing from the literal keeps a null flag from throwing. Only the exact string
            // "1" shows the badge; any other value hides it, which also clears state left on a
            // reused row.
            if("1".equals(model.getContract())){
                ivHao.setVisibility(View.VISIBLE);
            }else{
                ivHao.setVisibility(View.GONE);
            }
            
            if("1".equals(model.getIsDiagnosis())){
                ivWen.setVisibility(View.VISIBLE);
            }else{
                ivWen.setVisibility(View.GONE);
            }
            
            LogUtil.e("getDoctorPhoto",model.getDoctorPhoto());
            // The photo loads through the shared manager and is drawn round by
            // GlideCircleTransform, with the round default picture shown until it arrives.
            manager.load(model.getDoctorPhoto()).placeholder(R.drawable.userphoto_round_defaul).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(ivPhoto);
		}
	}
	
	
	
	class jbHolder{
		TextView tvName;
		TextView tvKS;
		LinearLayout llContent;
		TextView tvText;
		public jbHolder(View rootView) {
			tvName = (TextView) rootView.findViewById(R.id.tvName);
			tvKS = (TextView) rootView.findViewById(R.id.tvKS);
			tvText= (TextView) rootView.findViewById(R.id.tvText);
			llContent = (LinearLayout) rootView.findViewById(R.id.llContent);
		}
		
		public void bind(DiseaseModel model){
			tvKS.setText(model.getDepartmentName());
            tvName.setText(model.getName());
            // When the introduction fails Util.isNotEmpty, the whole llContent block is hidden;
            // otherwise the introduction is rendered as HTML through Html.fromHtml into tvText.
            if(Util.isNotEmpty(model.getIntroduction())){
                llContent.setVisibility(View.VISIBLE);
                tvText.setText(Html.fromHtml(model.getIntroduction()));
            }else{
                llContent.setVisibility(View.GONE);
            }
		}
	}

}
