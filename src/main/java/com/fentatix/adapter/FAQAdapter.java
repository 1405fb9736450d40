/*
 * Lists FAQ entries: ArrayAdapter holds the list passed in and reports its size, while getView
 * fills a faq_text_data row for each position, inflating one only when no recycled row is offered.
 */
package com.fentatix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentatix.data.FAQData;
import com.syvidex.activity.R;
import com.syvidex.activity.UploadCaseActivityNew;

import java.util.List;

/**
 * Binds each FAQData to one row of faq_text_data: the topic and its instruction.
 */
public class FAQAdapter extends ArrayAdapter<FAQData> {
	private LayoutInflater layoutInflator;

	public FAQAdapter(UploadCaseActivityNew context, ListView listViewFaq,
			LayoutInflater layoutInflator, List<FAQData> faqdataList) {
		super(context, R.layout.faq_text_data, faqdataList);
		this.layoutInflator = layoutInflator;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows come from this same method, so both text views exist, and both are
		// rewritten for the current entry.
		if (convertView == null)
			convertView = layoutInflator.inflate(R.layout.faq_text_data, null);
		FAQData current = getItem(position);
		((TextView) convertView.findViewById(R.id.txt_related_details)).setText(current.getStrRelatedTo());
		((TextView) convertView.findViewById(R.id.txt_instruction_details)).setText(current.getStrInstruction());
		return convertView;
	}
}
