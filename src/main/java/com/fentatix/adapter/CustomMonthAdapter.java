package com.fentatix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fentatix.data.GetCustomMonthDetail;

import java.util.List;

/**
 * Spinner adapter over the months; each entry shows its month name through toString.
 */
public class CustomMonthAdapter extends ArrayAdapter<GetCustomMonthDetail> {

	public CustomMonthAdapter(Context context, int textViewResourceId,
			List<GetCustomMonthDetail> months) {
		super(context, textViewResourceId, months);
	}
}
