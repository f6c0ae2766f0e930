/*
 * Lists the subcategories of the category whose id arrives in the "ID" extra, loaded through
 * CategoryDao. Tapping a row starts B2CListNewActivity with that subcategory's id under the same
 * "ID" key. The adapter and the click handler share catList3, so a tapped row's position picks the
 * right category.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.model.GoodsCategory;
import cn.com.altara.client12580.utils.CategoryDao;

import java.util.ArrayList;
import java.util.List;

public class B2CThirdCatActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView list;
	private List<GoodsCategory> catList3;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b2c_third_cat);
		((TextView)findViewById(R.id.head_title)).setText("商品分类");
		list=(ListView) findViewById(R.id.b2c_cat3_list);
		String id=getIntent().getStringExtra("ID");
		catList3=new ArrayList<GoodsCategory>();
		// Query results are copied into catList3, the same list the adapter shows, so positions in
		// onItemClick line up with the rows on screen.
		catList3.addAll(new CategoryDao(this).querySubCategoryByParentId(id));
		StringAdapter catAdapter3=new StringAdapter(catList3);
		list.setAdapter(catAdapter3);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes catList3 directly; this holds because the adapter renders that same
		// list in order.
		GoodsCategory cat=catList3.get(position);
		showGoodsList(cat.getId());
	}
	
	private void showGoodsList(String id){
		Intent intent=new Intent(this,B2CListNewActivity.class);
		intent.putExtra("ID", id);
		startActivity(intent);
	}
	
	class StringAdapter extends BaseAdapter{
		private List<GoodsCategory> catList;
		private int cls;
		
		public StringAdapter(List<GoodsCategory> catList){
			this.catList=catList;
		}
		
		@Override
		public int getCount() {
			return catList.size();
		}

		@Override
		public Object getItem(int position) {
			return catList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is the row position, as no separate id is mapped.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsCategory cat=catList.get(position);
			// A new row view is inflated for each position and convertView is not reused; the only
			// content set is the category name.
			View v=LayoutInflater.from(B2CThirdCatActivity.this).inflate(R.layout.layout_b2c_item_cat3, null);
			TextView textName=(TextView) v.findViewById(R.id.catName);
			textName.setText(cat.getName());
			return v;
		}
	}
	
}
