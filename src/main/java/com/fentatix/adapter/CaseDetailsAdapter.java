/*
 * Feeds a list view from a list of CaseDetailsData, where the list size sets the row count and
 * getView fills eight text views in each row from one record's eight string fields. A row is
 * inflated from case_details_text_data only when no recycled row is given, and a holder object is
 * kept in the row's tag. The list is kept by reference, so the caller's later changes to it are
 * read on the next getView.
 */
package com.fentatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentatix.data.CaseDetailsData;
import com.syvidex.activity.R;
import com.syvidex.activity.UploadCaseActivityNew;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailsAdapter  extends BaseAdapter{
	private LayoutInflater layoutInflator;
	private List<CaseDetailsData> getCaseDetails =new ArrayList<CaseDetailsData>();
	Context context;
	private ListView listViewFaq;

	/**
	 * Keeps the caller's list itself and replaces the empty list the field starts with.
	 */
	public  CaseDetailsAdapter(UploadCaseActivityNew context,ListView listViewFaq,LayoutInflater layoutInflator,List<CaseDetailsData> getCaseDetails2) {
		this.context = context;
		this.listViewFaq = listViewFaq;
		this.layoutInflator = layoutInflator;
		this.getCaseDetails = getCaseDetails2;
	}	 
    @Override
    public int getCount() {
        return getCaseDetails.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the record at that position.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder;
        // Only a fresh row is inflated; a recycled row already carries its holder in the tag.
        if(convertView==null)
        {
            convertView = layoutInflator.inflate(R.layout.case_details_text_data, null);
            mViewHolder = new MyViewHolder();
            convertView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        // The eight detail calls below run for new and recycled rows alike, so a reused row always
        // shows the record at its current position rather than its old one.
        CaseDetailsData current = getCaseDetails.get(position);
        mViewHolder.inc_Tag1=detail(convertView, R.id.txt_case_id_details, current.getCaseId());
        mViewHolder.inc_Details1=detail(convertView, R.id.txt_case_no_details, current.getCaseNo());
        mViewHolder.inc_Tag2=detail(convertView, R.id.txt_unit_name_details, current.getUnitName());
        mViewHolder.inc_Details2=detail(convertView, R.id.txt_address_details, current.getAddress());
        mViewHolder.inc_Tag3=detail(convertView, R.id.txt_product_type_details, current.getProductType());
        mViewHolder.inc_Details3=detail(convertView, R.id.txt_status_details, current.getStatus());
        mViewHolder.inc_Tag4=detail(convertView, R.id.txt_source_date_details, current.getSourceDate());
        mViewHolder.inc_Details4=detail(convertView, R.id.txt_other_details, current.getOtherDetail());
        return convertView;
    }	
    
	/**
	 * Finds the text view by id inside the given row, sets its text and hands it back so getView
	 * can store it in the holder.
	 */
	private TextView detail(View v, int id, String string) {
		TextView txt= (TextView)v.findViewById(id);
		txt.setText(string);
		return txt;
	}    
    private class MyViewHolder {
    	TextView inc_Tag1,inc_Details1,inc_Tag2,inc_Details2,inc_Tag3,inc_Details3,inc_Tag4,inc_Details4;
    }
}
