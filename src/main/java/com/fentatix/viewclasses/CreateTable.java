/*
 * Builds Android TableRow views for table screens, each row filled left to right with one TextView
 * per string argument, in argument order, and some rows led by a caller-supplied CheckBox.
 * Overloads differ in cell count, in the background drawable (head_text for header rows,
 * cell_shape for most data rows, custom_btn_white for the three-cell row) and in which private
 * helper styles the cells. Every call creates a fresh row with no parent, so the caller must add
 * the result to a table before it can show. The class keeps no state, and a separate helper shows
 * a one-button message dialog.
 */
package com.fentatix.viewclasses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.syvidex.activity.R;

/**
 * Has no fields, so a single instance can build any number of rows in any order without calls
 * affecting one another.
 */
public class CreateTable {

	/**
	 * Three-cell header row; it is the only overload that styles its cells through
	 * addTextViewHead, giving white bold text.
	 */
	public TableRow addHeadRowInTable(Context context, String t1, String t2, String t3) {
		
		TableRow tr = new TableRow(context);
		
		// Twenty pixels of top and bottom padding make this header taller than the other rows,
		// which use zero padding.
		tr.setPadding(0, 20, 0, 20);

		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// Setting the drawable replaces any earlier background on the row, so head_text is what
		// this row shows.
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.head_text));


		TextView txtViewT1 = new TextView(context);
		addTextViewHead(tr, txtViewT1, t1);

		TextView txtViewT2 = new TextView(context);
		addTextViewHead(tr, txtViewT2, t2);

		TextView txtViewT3 = new TextView(context);
		addTextViewHead(tr, txtViewT3, t3);

		return tr;

	}

	/**
	 * Seven-cell header row; unlike the three-cell header, its cells use addTextView, so the text
	 * is black and not bold.
	 */
	public TableRow addHeadRowInTable(Context context, String t1, String t2,
			String t3, String t4, String t5,String t6,String t7) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		// The gray color is only a first background; setBackgroundDrawable below replaces it with
		// head_text.
		tr.setBackgroundColor(Color.GRAY);

		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.head_text));

		TextView txtViewT1 = new TextView(context);
		addTextView(tr, txtViewT1, t1);

		TextView txtViewT2 = new TextView(context);
		addTextView(tr, txtViewT2, t2);

		TextView txtViewT3 = new TextView(context);
		addTextView(tr, txtViewT3, t3);

		TextView txtViewT4 = new TextView(context);
		addTextView(tr, txtViewT4, t4);

		TextView txtViewT5 = new TextView(context);
		addTextView(tr, txtViewT5, t5);

		TextView txtViewT6 = new TextView(context);
		addTextView(tr, txtViewT6, t6);

		TextView txtViewT7 = new TextView(context);
		addTextView(tr, txtViewT7, t7);

		return tr;

	}
	
	
	/**
	 * Nine header cells are added in parameter order t, t1, t2, t3, t5, t6, t7, t8, t9; there is
	 * no t4 parameter, so the fifth cell shows t5.
	 */
	public TableRow addHeadRowInTable(Context context, String t, String t1,
			String t2, String t3, String t5,String t6,String t7, String t8 ,String t9) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		tr.setBackgroundColor(Color.GRAY);

		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.head_text));

		TextView txtViewT = new TextView(context);
		
		addTextView(tr, txtViewT, t);
		
		TextView txtViewT1 = new TextView(context);
		addTextView(tr, txtViewT1, t1);

		TextView txtViewT2 = new TextView(context);
		addTextView(tr, txtViewT2, t2);

		TextView txtViewT3 = new TextView(context);
		addTextView(tr, txtViewT3, t3);

		TextView txtViewT5 = new TextView(context);
		addTextView(tr, txtViewT5, t5);

		TextView txtViewT6 = new TextView(context);
		addTextView(tr, txtViewT6, t6);

		TextView txtViewT7 = new TextView(context);
		addTextView(tr, txtViewT7, t7);

		TextView txtViewt8 = new TextView(context);
		addTextView(tr, txtViewt8, t8);

		TextView txtViewt9 = new TextView(context);
		addTextView(tr, txtViewt9, t9);
		return tr;

	}
	
	/**
	 * Same as the nine-cell header but stops after t8, giving eight cells.
	 */
	public TableRow addHeadRowInTable(Context context, String t, String t1,
			String t2, String t3, String t5,String t6,String t7, String t8) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		tr.setBackgroundColor(Color.GRAY);
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.head_text));

		TextView txtViewT = new TextView(context);
		
		addTextView(tr, txtViewT, t);
		
		TextView txtViewT1 = new TextView(context);
		addTextView(tr, txtViewT1, t1);

		TextView txtViewT2 = new TextView(context);
		addTextView(tr, txtViewT2, t2);

		TextView txtViewT3 = new TextView(context);
		addTextView(tr, txtViewT3, t3);

		TextView txtViewT5 = new TextView(context);
		addTextView(tr, txtViewT5, t5);

		TextView txtViewT6 = new TextView(context);
		addTextView(tr, txtViewT6, t6);

		TextView txtViewT7 = new TextView(context);
		addTextView(tr, txtViewT7, t7);

		TextView txtViewt8 = new TextView(context);
		addTextView(tr, txtViewt8, t8);

		
		return tr;

	}
	
	
	
	
	/**
	 * Five-cell header row styled like the seven-cell one: head_text background, black plain text,
	 * five pixels of padding on each side.
	 */
	public TableRow addHeadRowInTable(Context context, String t1, String t2,
			String t3, String t4, String t5) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		tr.setBackgroundColor(Color.GRAY);
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.head_text));

		TextView txtViewT1 = new TextView(context);
		addTextView(tr, txtViewT1, t1);

		TextView txtViewT2 = new TextView(context);
		addTextView(tr, txtViewT2, t2);

		TextView txtViewT3 = new TextView(context);
		addTextView(tr, txtViewT3, t3);

		TextView txtViewT4 = new TextView(context);
		addTextView(tr, txtViewT4, t4);

		TextView txtViewT5 = new TextView(context);
		addTextView(tr, txtViewT5, t5);

		return tr;

	}
	
	
	
	/**
	 * Four-cell header row; its cells go through the addTextView overload that takes the text
	 * first, which adds nine pixels of left padding and ten of right.
	 */
	public TableRow addHeadRowInTable(Context context, String t1, String t2, String t3, String t4) {

		TableRow tr = new TableRow(context);
		
		tr.setPadding(0, 0, 0, 0);
		tr.setBackgroundColor(Color.GRAY);
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.head_text));

		TextView txtViewT1 = new TextView(context);
		addTextView(t1, tr, txtViewT1);

		TextView txtViewT2 = new TextView(context);
		addTextView(t2, tr, txtViewT2);

		TextView txtViewT3 = new TextView(context);
		addTextView(t3, tr, txtViewT3);

		TextView txtViewT4 = new TextView(context);
		addTextView(t4, tr, txtViewT4);

		return tr;

	}

	
	/**
	 * Seven-cell data row on the cell_shape background, with cells styled like those of the
	 * seven-cell header.
	 */
	public TableRow addRowInTable(Context context, String t1, String t2,
			String t3, String t4, String t5,String t6,String t7) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.cell_shape));

		TextView txtViewT1 = new TextView(context);
		addTextView(tr, txtViewT1, t1);

		TextView txtViewT2 = new TextView(context);
		addTextView(tr, txtViewT2, t2);

		TextView txtViewT3 = new TextView(context);
		addTextView(tr, txtViewT3, t3);

		TextView txtViewT4 = new TextView(context);
		addTextView(tr, txtViewT4, t4);

		TextView txtViewT5 = new TextView(context);
		addTextView(tr, txtViewT5, t5);

		TextView txtViewT6 = new TextView(context);
		addTextView(tr, txtViewT6, t6);

		TextView txtViewT7 = new TextView(context);
		addTextView(tr, txtViewT7, t7);

		return tr;

	}
	
	/**
	 * Data row of the supplied CheckBox plus six text cells, so it lines up under a seven-column
	 * header.
	 */
	public TableRow addRowInTable(Context context,CheckBox checkBox, String t2,
			String t3, String t4, String t5,String t6,String t7) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.cell_shape));
		// The checkbox is added before any TextView, so it always occupies the row's first column.
		addCheckbox(tr, checkBox);

		

		TextView txtViewT2 = new TextView(context);
		addTextView(tr, txtViewT2, t2);

		TextView txtViewT3 = new TextView(context);
		addTextView(tr, txtViewT3, t3);

		TextView txtViewT4 = new TextView(context);
		addTextView(tr, txtViewT4, t4);

		TextView txtViewT5 = new TextView(context);
		addTextView(tr, txtViewT5, t5);

		TextView txtViewT6 = new TextView(context);
		addTextView(tr, txtViewT6, t6);

		TextView txtViewT7 = new TextView(context);
		addTextView(tr, txtViewT7, t7);

		return tr;

	}

	
	/**
	 * CheckBox plus three text cells; the names t3 to t5 only label the strings, and the three
	 * cells appear in that order.
	 */
	public TableRow addRowInTable(Context context,CheckBox checkBox,  String t3, String t4, String t5) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.cell_shape));
		addCheckbox(tr, checkBox);

		

		TextView txtViewT3 = new TextView(context);
		addTextView(tr, txtViewT3, t3);

		TextView txtViewT4 = new TextView(context);
		addTextView(tr, txtViewT4, t4);

		TextView txtViewT5 = new TextView(context);
		addTextView(tr, txtViewT5, t5);

		

		return tr;

	}
	
	/**
	 * CheckBox plus seven text cells, eight columns in all, to sit under the eight-cell header.
	 */
	public TableRow addRowInTable(Context context,CheckBox checkBox, String t2,
			String t3, String t4, String t5,String t6, String t7, String t8) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.cell_shape));
		addCheckbox(tr, checkBox);

		

		TextView txtViewT2 = new TextView(context);
		addTextView(tr, txtViewT2, t2);

		TextView txtViewT3 = new TextView(context);
		addTextView(tr, txtViewT3, t3);

		TextView txtViewT4 = new TextView(context);
		addTextView(tr, txtViewT4, t4);

		TextView txtViewT5 = new TextView(context);
		addTextView(tr, txtViewT5, t5);

		TextView txtViewT6 = new TextView(context);
		addTextView(tr, txtViewT6, t6);

		TextView txtViewT7 = new TextView(context);
		addTextView(tr, txtViewT7, t7);

		TextView txtViewT8 = new TextView(context);
		addTextView(tr, txtViewT8, t8);

	
		return tr;

	}
	
	
/**
 * CheckBox plus four text cells, five columns in all, matching the five-cell header.
 */
public TableRow addRowInTable(Context context,CheckBox checkBox, String t2,
			String t3, String t4, String t5) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.cell_shape));
		addCheckbox(tr, checkBox);

		

		TextView txtViewT2 = new TextView(context);
		addTextView(tr, txtViewT2, t2);

		TextView txtViewT3 = new TextView(context);
		addTextView(tr, txtViewT3, t3);

		TextView txtViewT4 = new TextView(context);
		addTextView(tr, txtViewT4, t4);

		TextView txtViewT5 = new TextView(context);
		addTextView(tr, txtViewT5, t5);

		return tr;

	}
	
	
	
	/**
	 * Three-cell row with twenty pixels of vertical padding on the custom_btn_white background;
	 * the middle cell goes through addTextView2 and so is bold, while the outer two are plain.
	 */
	public TableRow addRowInTable(Context context, String t1, String t2,
			String t3) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 20, 0,20);
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.custom_btn_white));

		TextView txtViewT1 = new TextView(context);
		addTextView1(tr, txtViewT1, t1);

		TextView txtViewT2 = new TextView(context);
		addTextView2(tr, txtViewT2, t2);

		TextView txtViewT3 = new TextView(context);
		addTextView(tr, txtViewT3, t3);

		return tr;

	}

	/**
	 * Four-cell data row using the text-first addTextView, so its spacing matches the four-cell
	 * header built the same way.
	 */
	public TableRow addRowInTable(Context context, String t1, String t2,
			String t3, String t4) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.cell_shape));

		TextView txtViewT1 = new TextView(context);
		addTextView(t1, tr, txtViewT1);

		TextView txtViewT2 = new TextView(context);
		addTextView(t2, tr, txtViewT2);

		TextView txtViewT3 = new TextView(context);
		addTextView(t3, tr, txtViewT3);

		TextView txtViewT4 = new TextView(context);
		addTextView(t4, tr, txtViewT4);

		return tr;

	}
	
	/**
	 * Nine-cell data row with the wider nine and ten pixel side padding per cell.
	 */
	public TableRow addRowInTable(Context context, String t1, String t2,
			String t3, String t4, String t5,String t6,String t7, String t8, String t9) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.cell_shape));

		TextView txtViewT1 = new TextView(context);
		addTextView(t1, tr, txtViewT1);

		TextView txtViewT2 = new TextView(context);
		addTextView(t2, tr, txtViewT2);

		TextView txtViewT3 = new TextView(context);
		addTextView(t3, tr, txtViewT3);

		TextView txtViewT4 = new TextView(context);
		addTextView(t4, tr, txtViewT4);

		TextView txtViewT5 = new TextView(context);
		addTextView(t5, tr, txtViewT5);

		TextView txtViewT6 = new TextView(context);
		addTextView(t6, tr, txtViewT6);

		TextView txtViewT7 = new TextView(context);
		addTextView(t7, tr, txtViewT7);
		
		TextView txtViewT8 = new TextView(context);
		addTextView(t8, tr, txtViewT8);
		
		TextView txtViewT9 = new TextView(context);
		addTextView(t9, tr, txtViewT9);



		return tr;

	}
	
	
	/**
	 * Eight-cell data row; same as the nine-cell version without t9.
	 */
	public TableRow addRowInTable(Context context, String t1, String t2,
			String t3, String t4, String t5,String t6,String t7, String t8) {

		TableRow tr = new TableRow(context);
		tr.setPadding(0, 0, 0, 0);
		
		tr.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		tr.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.cell_shape));

		TextView txtViewT1 = new TextView(context);
		addTextView(t1, tr, txtViewT1);

		TextView txtViewT2 = new TextView(context);
		addTextView(t2, tr, txtViewT2);

		TextView txtViewT3 = new TextView(context);
		addTextView(t3, tr, txtViewT3);

		TextView txtViewT4 = new TextView(context);
		addTextView(t4, tr, txtViewT4);

		TextView txtViewT5 = new TextView(context);
		addTextView(t5, tr, txtViewT5);

		TextView txtViewT6 = new TextView(context);
		addTextView(t6, tr, txtViewT6);

		TextView txtViewT7 = new TextView(context);
		addTextView(t7, tr, txtViewT7);
		
		TextView txtViewT8 = new TextView(context);
		addTextView(t8, tr, txtViewT8);
		



		return tr;

	}

	

	/**
	 * Header cell styling: wrap-content size, white bold text and five pixels of padding, then the
	 * view is appended after any cells the row already holds.
	 */
	private void addTextViewHead(TableRow tr, TextView txtView,
			String columnName) {

		txtView.setText(columnName);
		txtView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		txtView.setTextColor(Color.WHITE);
		txtView.setTypeface(null, Typeface.BOLD);
		txtView.setPadding(5, 5, 5, 5);
		tr.addView(txtView);

	}

	/**
	 * Plain cell styling with black text; the cell is appended, so calling order fixes column
	 * order.
	 */
	private void addTextView(TableRow tr, TextView txtView, String columnName) {

		txtView.setText(columnName);
		txtView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		txtView.setTextColor(Color.BLACK);
		txtView.setPadding(5, 5, 5, 5);
		tr.addView(txtView);

	}

	/**
	 * Applies exactly the same settings as addTextView(TableRow, TextView, String).
	 */
	private void addTextView1(TableRow tr, TextView txtView, String columnName) {

		txtView.setText(columnName);
		txtView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		txtView.setTextColor(Color.BLACK);
		txtView.setPadding(5, 5, 5, 5);

		tr.addView(txtView);

	}

	/**
	 * Differs from addTextView1 only by the bold typeface.
	 */
	private void addTextView2(TableRow tr, TextView txtView, String columnName) {

		txtView.setText(columnName);
		txtView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		txtView.setTextColor(Color.BLACK);
		txtView.setTypeface(null, Typeface.BOLD);
		txtView.setPadding(5, 5, 5, 5);

		tr.addView(txtView);

	}

	/**
	 * Told apart from the other addTextView only by parameter order (String first); besides that,
	 * only its padding differs, nine left and ten right.
	 */
	private void addTextView(String columnName, TableRow tr, TextView txtView) {

		txtView.setText(columnName);
		txtView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		txtView.setTextColor(Color.BLACK);
		txtView.setPadding(9, 5, 10, 5);

		tr.addView(txtView);

	}
	
	/**
	 * Adds the caller's CheckBox as the next cell. A view can have only one parent, so passing a
	 * CheckBox already in another row makes addView throw IllegalStateException; each row needs
	 * its own CheckBox instance.
	 */
	public void  addCheckbox(TableRow tr, CheckBox checkBox)
	{
		LayoutParams layoutParams = new LayoutParams(
			    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkBox.setPadding(5, 5, 5, 5);
		checkBox.setLayoutParams(layoutParams);

		tr.addView(checkBox);
		
	}

	/**
	 * Builds and shows the dialog at once; the context must be able to host a window, such as an
	 * Activity, for show to succeed.
	 */
	public void showAlertBOX(String msg, Context c)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		// setCancelable(false) stops the back key and outside touches from closing the dialog, so
		// the OK button is the only way to close it.
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					// No code runs on OK; AlertDialog closes itself after a button click, so the
					// dialog simply disappears.
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});
		
		
		builder.show();
	}



}
