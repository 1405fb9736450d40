/*
 * Shows a list of OpenCaseData in a list view, with four text views per row for case id, number,
 * type and status. A row is inflated from open_case_text_data only when none is recycled, and its
 * text views are looked up once and cached in a holder stored as the row's tag. The row whose
 * position equals the static counter on AllocatedCasesActivity gets a highlight drawable, and
 * every other row is painted white.
 */
package com.fentatix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentatix.data.OpenCaseData;
import com.syvidex.activity.AllocatedCasesActivity;
import com.syvidex.activity.R;

import java.util.ArrayList;
import java.util.List;

public class OpenCaseAdapter  extends BaseAdapter{
	Activity context;
	private List<OpenCaseData> getOpenCaseDetails =new ArrayList<OpenCaseData>();


	public  OpenCaseAdapter(Activity context, ArrayList<OpenCaseData> values) {
		this.context = context;
		this.getOpenCaseDetails = values;

	}	 
    @Override
    public int getCount() {
        return getOpenCaseDetails.size();
    }
    @Override
    public Object getItem(int position) {
        // Always returns null, and getItemId always returns 0; row data is read only from the list
        // in getView.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		LayoutInflater inflator = context.getLayoutInflater();
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.open_case_text_data, null);
			mViewHolder = new ViewHolder();
			mViewHolder.inc_Details0 = (TextView) convertView.findViewById(R.id.txt_case_id_Details);
			mViewHolder.inc_Details1 = (TextView) convertView.findViewById(R.id.txt_case_no_Details);
			mViewHolder.inc_Details2 = (TextView) convertView.findViewById(R.id.txt_case_type_Details);
			mViewHolder.inc_Details3 = (TextView) convertView.findViewById(R.id.txt_case_status_Details);
			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		OpenCaseData current = getOpenCaseDetails.get(position);
		mViewHolder.inc_Details0.setText(current.getCase_id());
		mViewHolder.inc_Details1.setText(current.getCaseno());
		mViewHolder.inc_Details2.setText(current.getCase_type());
		mViewHolder.inc_Details3.setText(current.getCase_status());

		// highlight the row at the activity's current position
		if (position == AllocatedCasesActivity.counter) {
			convertView.setBackgroundResource(R.drawable.mandatory_row_shap);
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}

		return convertView;
	}


    	
    
    private class ViewHolder {
		TextView inc_Details0, inc_Details1, inc_Details2, inc_Details3;
	}
}
