/*
 * Renders an organization tree as a flat checkbox list and keeps a multi-level selection in three
 * maps: picked people by id, fully picked groups by id, and a count of picked people per group.
 * Level 0 rows get no checkbox, level 4 rows are people, and every other level is a group. Ticking
 * a row calls checked or unchecked. These ask the RedBagContactsProvider for ancestor groups,
 * descendant people and descendant groups, adjust the counts along the chain, then redraw the list
 * and notify the SelectContactListener. Tapping a group's name hands it to the
 * SelectGroupListener, while tapping a person's name toggles that person's checkbox.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Contact;
import cn.com.altara.client12580.task.RedBagContactsProvider;
import cn.com.altara.client12580.task.SelectContactListener;
import cn.com.altara.client12580.task.SelectGroupListener;
import cn.com.altara.client12580.utils.AESOperator;
import cn.com.altara.client12580.utils.DesUtils;
import cn.com.altara.client12580.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业通讯录Contact列表Adapter
 */ 
public class ContactListAdapter extends BaseAdapter {
    /**
     * Rows currently shown; getView indexes it directly by position.
     */
    private List<Contact> list;  
    
    /**
     * Selected people keyed by contact id; its size is the figure tested against the 200-person
     * limit.
     */
    private Map<String ,Contact> selectContactMap;
    /**
     * Groups counted as fully selected, keyed by id; getView never reads it, and callers reach it
     * through getSelectGroupMap.
     */
    private Map<String ,Contact> selectGroupMap;
    /**
     * Number of selected people under each group, keyed by group id. A missing key means none are
     * picked, and a value equal to the group's getCount() makes its checkbox draw ticked.
     */
    private Map<String ,Integer> selectGroupCountMap;
    
    private LayoutInflater inflater;
    private Context context;
    private SelectGroupListener selectGroupListener;
    private SelectContactListener selectContactListener;
    RedBagContactsProvider provider;
    DesUtils desUtils;
    
    public ContactListAdapter(List<Contact> list, Context context,SelectGroupListener l,SelectContactListener selectContactListener,RedBagContactsProvider provider) {
        this.list = list; 
        this.context = context;
        this.selectGroupListener = l;
        this.selectContactListener = selectContactListener;
        
        this.selectContactMap = new HashMap<String, Contact>();
        this.selectGroupMap = new HashMap<String, Contact>();
        this.selectGroupCountMap = new HashMap<String, Integer>();
        this.provider = provider;
        try {
			// If construction throws, the trace is printed and desUtils stays null; no method of
			// this class reads it.
			desUtils = new DesUtils("DES_KEY_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //change data
    public void setList(List<Contact> list) {
        // Only swaps the reference and keeps the selection maps; notifyDataSetChanged is needed
        // before the list shows the new rows.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.contactlistadapter,null);
            holder.tvContact = (TextView) convertView.findViewById(R.id.tvContact);
            holder.cboxSelect = (CheckBox) convertView.findViewById(R.id.cboxSelect);
            holder.ivLine = (ImageView) convertView.findViewById(R.id.ivLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Contact contact = list.get(position);
        
        // Detach the listener before setting the checked state, or restoring a recycled checkbox
        // would fire the listener bound to its previous row and select or deselect that contact.
        holder.cboxSelect.setOnCheckedChangeListener(null);
        if(contact.getLevel() == 0){
        	//根节点
        	holder.cboxSelect.setVisibility(View.GONE);
        }else if(contact.getLevel() == 4){
        	holder.cboxSelect.setVisibility(View.VISIBLE);
            if(this.selectContactMap.get(contact.getId()) != null){
            	holder.cboxSelect.setChecked(true);
            }else{ 
            	holder.cboxSelect.setChecked(false);
            }
        }else{
        	holder.cboxSelect.setVisibility(View.VISIBLE);
            // A group draws ticked only when its picked count equals its total, e.g. 3 of 3; at 2
            // of 3 it stays unticked, though its name still gets the count suffix.
            if(this.selectGroupCountMap.get(contact.getId()) != null && this.selectGroupCountMap.get(contact.getId()) == contact.getCount()){
            	holder.cboxSelect.setChecked(true);
            }else{ 
            	holder.cboxSelect.setChecked(false);
            }
        }
        holder.cboxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(isChecked){
            		checked(contact);
            	}else{
            		unchecked(contact);
            	}
            	
				// Redraws every row so ancestor and descendant checkboxes follow the new counts.
				// If checked returned early at the 200 limit, the maps are unchanged and this
				// redraw shows the box unticked again.
				ContactListAdapter.this.notifyDataSetChanged();
				if(ContactListAdapter.this.selectContactListener != null){
					ContactListAdapter.this.selectContactListener.onChecked(contact,isChecked);
				}
            }
        });
        
        String name = "";
		try {
			// Names are held encrypted. If decryption fails, name stays empty, so the row shows
			// blank text, or only the count suffix for a group.
			name = AESOperator.getInstance().decrypt(contact.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        if(contact.getLevel() == 4){
        	holder.tvContact.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);	
        	holder.tvContact.setText(name);
        	// Final copy so the click listener can reach this row's checkbox.
        	final ViewHolder h1 = holder;
        	holder.tvContact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the checkbox rather than the maps, so the checkbox listener does all
					// the selection work and the redraw.
					if(selectContactMap.get(contact.getId()) != null){
						h1.cboxSelect.setChecked(false);
					}else{
						h1.cboxSelect.setChecked(true);
					}
				}
			});
        	// Reset to black because a recycled view may carry a group row's styling.
        	holder.tvContact.setTextColor(this.context.getResources().getColor(R.color.black));
        }else{
        	//部门节点
        	holder.tvContact.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.b2c_arrow_right,0);		
        	
        	//是否要在部门节点全选变色
        	if(selectGroupCountMap.get(contact.getId())!= null){
        		// Builds the name plus a picked-count suffix and colours only the suffix, e.g.
        		// name "Sales" with 3 picked gives "Sales(已选3人)", and the span runs from index 5
        		// to the end.
        		int selectCount = selectGroupCountMap.get(contact.getId());
        		String colorName = name+"(已选"+selectCount+"人)";
        		SpannableStringBuilder style=new SpannableStringBuilder(colorName);   
        		style.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.main_header)),name.length(),colorName.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
        		holder.tvContact.setText(style);
        	}else{
        		holder.tvContact.setText(name);
            	holder.tvContact.setTextColor(this.context.getResources().getColor(R.color.black));
        	}
        	holder.tvContact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(selectGroupListener != null){
						selectGroupListener.onOrgChanged(contact);
					}
				}
			});
        }
        
        // The last row hides its divider line; others show it again, since views are recycled.
        if(position == list.size()-1){
        	holder.ivLine.setVisibility(View.GONE);
        }else{
        	holder.ivLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
    
    /**
     * 批量选择Contact
     * @param contact
     */
    public void checked(Contact contact){
    	// Only people are counted here, so a group's size adds to the limit through prepareCount
    	// below.
    	int selectCount = selectContactMap.size();
    	if(selectCount>=200){
    		Util.showToast(this.context, "选择不能超过200人");
    		return;
    	}
    	if(contact.getLevel()==4){//点击的是人员
    		selectContactMap.put(contact.getId(), contact);
    		
    		//同步更新Group选择数据
    		List<Contact>  allPraentGroupList = provider.queryAllTopGroupByContact(contact);
    		// Each ancestor from the provider gains one picked person, and any that reaches its
    		// total, e.g. 4 of 4, goes into selectGroupMap. A first entry of 1 counts as full only
    		// for a one-member group.
    		int count;
    		for(Contact group : allPraentGroupList){
    			if(selectGroupCountMap.get(group.getId())==null){
    				selectGroupCountMap.put(group.getId(), 1);
    				if(group.getCount()==1){
    					selectGroupMap.put(group.getId(), group);
    				}
    			}else{
    				count = selectGroupCountMap.get(group.getId());//已选择的数量
    				selectGroupCountMap.put(group.getId(), count+1);//选择数量加1
    				//如果已选择的数量等于group总数量，表示group全选
    				count = selectGroupCountMap.get(group.getId());
    				if(count==group.getCount()){
    					selectGroupMap.put(group.getId(), group);
    				}
    			}
    		}
    	}else{//点击的是部门
    		
    		//1.先判断已选的数量是否超过限制
    		int currentGroupCount = 0;
    		// People in this group who are already picked are subtracted, so only new ones count
    		// toward the limit. E.g. with 180 picked overall, a 30-person group with 15 already
    		// picked gives prepareCount 15 and a total of 195, which passes.
    		if(selectGroupCountMap.get(contact.getId())!=null){
    			currentGroupCount = selectGroupCountMap.get(contact.getId());
    		}
    		int prepareCount = contact.getCount()- currentGroupCount;
    		if(selectCount+prepareCount>200){
    			Util.showToast(this.context, "选择不能超过200人");
    			return;
    		}
    		
    		//2.将父Group累加新选的数量
    		selectGroupMap.put(contact.getId(), contact);
    		// The clicked group becomes full at once, with its count set to its own total.
    		selectGroupCountMap.put(contact.getId(), contact.getCount());
    		List<Contact>  allPraentGroupList = provider.queryAllTopGroupByContact(contact);
    		int count;
    		for(Contact group : allPraentGroupList){
    			// Ancestors grow by prepareCount, the newly added people only, so members already
    			// counted are not added twice.
    			if(selectGroupCountMap.get(group.getId())==null){
    				selectGroupCountMap.put(group.getId(), prepareCount);
    			}else{
    				count = selectGroupCountMap.get(group.getId());//已选择的数量
    				selectGroupCountMap.put(group.getId(), count+prepareCount);//选择数量加上新选的数量
    				//如果已选择的数量等于group总数量，表示group全选
    				count = selectGroupCountMap.get(group.getId());
    				if(count==group.getCount()){
    					selectGroupMap.put(group.getId(), group);
    				}
    			}
    		}
    		
    		//3.点击该Group后，将所有子Group和人加入已选Map中
    		List<Contact> allContactList = provider.queryAllContactByGroup(contact);
    		List<Contact> allGroupList = provider.queryAllGroupByGroup(contact);
    		// Every descendant person joins the people map, and every descendant group is marked
    		// full with its own total, so drilling into a subgroup later shows it ticked.
    		for(Contact selContact : allContactList){
    			selectContactMap.put(selContact.getId(), selContact);
    		}
    		
    		for(Contact selGroup : allGroupList){
    			selectGroupMap.put(selGroup.getId(), selGroup);
    			selectGroupCountMap.put(selGroup.getId(), selGroup.getCount());
    		}
    	}
    }
    
    /**
     * 批量取消选择Contact
     * @param contact
     */
    public void unchecked(Contact contact){
    	
    	int selectCount = selectContactMap.size();
    	if(contact.getLevel()==4){//点击的是人员
    		selectContactMap.remove(contact.getId());
    		
    		//同步更新Group选择数据
    		List<Contact>  allPraentGroupList = provider.queryAllTopGroupByContact(contact);
    		int count;
    		// For each ancestor, a count of 1 means this was its last picked person, so the entry
    		// is dropped. Otherwise the count drops by one, and the group can no longer be full.
    		for(Contact group : allPraentGroupList){
    			if(selectGroupCountMap.get(group.getId())==null){

    			}else if(selectGroupCountMap.get(group.getId())==1){
    				selectGroupCountMap.remove(group.getId());
    				selectGroupMap.remove(group.getId());
    			}else{
    				count = selectGroupCountMap.get(group.getId());//已选择的数量
    				selectGroupCountMap.put(group.getId(), count-1);//选择数量减1
    				//group不再是全选
    				selectGroupMap.remove(group.getId());
    			}
    		}
    	}else{//点击的是部门
    		//1.将父Group累减该部门的数量,仅限于上级Group
    		selectGroupMap.remove(contact.getId());
    		// This group's own count is cleared before the ancestors are reduced.
    		selectGroupCountMap.remove(contact.getId());
    		List<Contact>  allPraentGroupList = provider.queryAllTopGroupByContact(contact);
    		int count;
    		for(Contact group : allPraentGroupList){
    			if(selectGroupCountMap.get(group.getId())==null){

    			}else{
    				count = selectGroupCountMap.get(group.getId());//已选择的数量
    				// Ancestors lose the group's full total, e.g. 12 minus a 5-person group leaves
    				// 7. An entry that reaches 0 is removed, so its row loses the count suffix.
    				selectGroupCountMap.put(group.getId(), count-contact.getCount());//选择数量减去该部门的数量
    				if(selectGroupCountMap.get(group.getId())==0){
    					selectGroupCountMap.remove(group.getId());
    				}
    				//group不再是全选
    				selectGroupMap.remove(group.getId());
    			}
    		}
    		
    		//2.取消该Group后，将所有子Group和人移出已选Map
    		List<Contact> allContactList = provider.queryAllContactByGroup(contact);
    		List<Contact> allGroupList = provider.queryAllGroupByGroup(contact);
    		// All descendant people and groups are cleared, mirroring step 3 of checked.
    		for(Contact selContact : allContactList){
    			selectContactMap.remove(selContact.getId());
    		}
    		
    		for(Contact selGroup : allGroupList){
    			selectGroupMap.remove(selGroup.getId());
    			selectGroupCountMap.remove(selGroup.getId());
    		}
    	}
    }

    //holder

    final class ViewHolder {
        TextView tvContact;
		CheckBox cboxSelect;
		ImageView ivLine;
    }

	/**
	 * Returns the live field rather than a copy, so changes made by a caller show at the next
	 * redraw.
	 */
	public Map<String, Contact> getSelectContactMap() {
		return selectContactMap;
	}

	/**
	 * Replaces the whole map; the three maps need to agree with each other, or the counts and
	 * ticks drawn by getView will not match the picked people.
	 */
	public void setSelectContactMap(Map<String, Contact> selectContactMap) {
		this.selectContactMap = selectContactMap;
	}

	public Map<String, Contact> getSelectGroupMap() {
		return selectGroupMap;
	}

	public void setSelectGroupMap(Map<String, Contact> selectGroupMap) {
		this.selectGroupMap = selectGroupMap;
	}

	public Map<String, Integer> getSelectGroupCountMap() {
		return selectGroupCountMap;
	}

	public void setSelectGroupCountMap(Map<String, Integer> selectGroupCountMap) {
		this.selectGroupCountMap = selectGroupCountMap;
	}
}
