/*
 * Turns a list of attendance records into list rows: the constructor hands the list and the row
 * layout to ArrayAdapter, which then supplies the count and each item, and getView writes six of
 * the record's fields into one row per position, reusing a recycled row whenever the list offers
 * one.
 */
package com.fentatix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentatix.data.GetAttendanceData;
import com.syvidex.activity.R;
import com.syvidex.activity.UploadCaseActivityNew;

import java.util.List;

/**
 * Binds each GetAttendanceData to one row of attendance_text_data, filling six text fields.
 */
public class AttendanceAdapter extends ArrayAdapter<GetAttendanceData> {
	/**
	 * Used only to inflate new rows; it comes from the caller rather than from the context.
	 */
	private LayoutInflater layoutInflator;

	public AttendanceAdapter(UploadCaseActivityNew context, ListView listViewFaq,
			LayoutInflater layoutInflator, List<GetAttendanceData> getAttendanceList) {
		super(context, R.layout.attendance_text_data, getAttendanceList);
		this.layoutInflator = layoutInflator;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view always has this layout, since getView returns nothing else, and all six
		// fields are overwritten below, so no text from an earlier record survives.
		if (convertView == null)
			convertView = layoutInflator.inflate(R.layout.attendance_text_data, null);
		GetAttendanceData current = getItem(position);
		((TextView) convertView.findViewById(R.id.txt_emp_code_details)).setText(current.getEmp_Code());
		((TextView) convertView.findViewById(R.id.txt_emp_name_details)).setText(current.getName());
		((TextView) convertView.findViewById(R.id.txt_attendance_status_details)).setText(current.getStatus());
		((TextView) convertView.findViewById(R.id.txt_punch_in_details)).setText(current.getPunch_In_Time());
		((TextView) convertView.findViewById(R.id.txt_punch_out_details)).setText(current.getPunch_Out_Time());
		((TextView) convertView.findViewById(R.id.txt_attendance_other_details)).setText(current.getOther_Detail());
		return convertView;
	}
}
