/*
 * Builds the answer form at run time from the case's Tbl_Survey rows, one question label and one
 * answer field per row in SerialNo order, each field typed and length-limited from its own columns
 * and prefilled with any saved answer. Saving checks the mandatory questions in order and shows
 * the first failing one's own error message; otherwise it writes every answer with UpdateStatus
 * "1" and opens ImageActivity with the case's ClientID and CaseType and a visit status of Traced.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentatix.data.DataTypeText;
import com.fentatix.helperclasses.DbManager;
import com.fentatix.utils.Constants;
import com.fentatix.viewclasses.CreateTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the survey questions of one case, each with an answer field, and saves the answers before
 * the document photos are taken in ImageActivity.
 */
public class QuestionsDetailActivity extends Activity {

	private LinearLayout questionsLayout;
	private Button btnSave;
	private DbManager dbManager;
	private String caseId, fosId;
	/**
	 * These four lists grow together, one entry per survey row, so index i in each refers to the
	 * same question; the save handler depends on that.
	 */
	private List<String> questionIds = new ArrayList<String>();
	private List<String> mandatory = new ArrayList<String>();
	private List<String> errorMessages = new ArrayList<String>();
	private List<EditText> answers = new ArrayList<EditText>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_questions);
		questionsLayout = (LinearLayout) findViewById(R.id.questions_layout);
		btnSave = (Button) findViewById(R.id.btn_save_answers);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			caseId = extras.getString("caseid");
			fosId = extras.getString("fosID");
		}
		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();

		dbManager.open();
		Cursor cur = dbManager.selectQuery("select * from Tbl_Survey where CaseId=? order by SerialNo", new String[] { caseId });
		while (!cur.isAfterLast()) {
			TextView question = new TextView(this);
			question.setText(cur.getString(cur.getColumnIndex(Constants.QuestionDesc)));
			EditText answer = new EditText(this);
			answer.setText(cur.getString(cur.getColumnIndex(Constants.UpdatedAnswer)));
			answer.setInputType(inputType(cur.getString(cur.getColumnIndex(Constants.TextType))));
			String length = cur.getString(cur.getColumnIndex(Constants.TextLength));
			// Only an all-digit TextLength sets a limit; null, empty or other text leaves the
			// field unlimited. A limit of "2" cuts a typed "123" to "12".
			if (length != null && length.matches("[0-9]+")) {
				answer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.parseInt(length)) });
			}
			questionsLayout.addView(question);
			questionsLayout.addView(answer);
			questionIds.add(cur.getString(cur.getColumnIndex(Constants.QuestionId)));
			mandatory.add(cur.getString(cur.getColumnIndex(Constants.IsMandatory)));
			errorMessages.add(cur.getString(cur.getColumnIndex(Constants.ErrorMessage)));
			answers.add(answer);
			cur.moveToNext();
		}
		cur.close();
		dbManager.close();

		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// nothing is saved while a mandatory question is unanswered
				for (int i = 0; i < answers.size(); i++) {
					// A flag counts only when it equals "True" in any case, so a null flag is
					// optional; an answer of spaces counts as missing.
					if ("True".equalsIgnoreCase(mandatory.get(i)) && answers.get(i).getText().toString().trim().equals("")) {
						new CreateTable().showAlertBOX(errorMessages.get(i), QuestionsDetailActivity.this);
						return;
					}
				}
				dbManager.open();
				// Every answer is written, blank optional ones included, each row matched by case
				// and question id.
				for (int i = 0; i < answers.size(); i++) {
					ContentValues values = new ContentValues();
					values.put(Constants.UpdatedAnswer, answers.get(i).getText().toString());
					values.put(Constants.UpdateStatus, "1");
					dbManager.updteRows(Constants.Tbl_Survey, values, "CaseId=? and QuestionId=?", new String[] { caseId, questionIds.get(i) });
				}
				Cursor cur = dbManager.selectQuery("select ClientID,CaseType from Tbl_Allotted_Cases where CaseID=?", new String[] { caseId });
				Intent nextAct = new Intent(getBaseContext(), ImageActivity.class);
				nextAct.putExtra("caseid", caseId);
				nextAct.putExtra("fosID", fosId);
				nextAct.putExtra("visitstatus", "Traced");
				// Columns 0 and 1 follow the select list, ClientID then CaseType.
				nextAct.putExtra("strClientID", cur.getString(0));
				nextAct.putExtra("strCaseType", cur.getString(1));
				cur.close();
				dbManager.close();
				startActivity(nextAct);
			}
		});
	}

	/**
	 * The TextType of a question names the kind of answer, mapped onto DataTypeText.
	 */
	private int inputType(String textType) {
		// Names match ignoring case; null or any name not listed falls back to plain text, and
		// "Email" and "Caps" join the text class with a variation or flag by bitwise OR.
		if ("Number".equalsIgnoreCase(textType))
			return DataTypeText.TYPE_CLASS_NUMBER;
		if ("Decimal".equalsIgnoreCase(textType))
			return DataTypeText.TYPE_NUMBER_FLAG_DECIMAL;
		if ("Phone".equalsIgnoreCase(textType))
			return DataTypeText.TYPE_CLASS_PHONE;
		if ("Email".equalsIgnoreCase(textType))
			return DataTypeText.TYPE_CLASS_TEXT | DataTypeText.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		if ("Caps".equalsIgnoreCase(textType))
			return DataTypeText.TYPE_CLASS_TEXT | DataTypeText.TYPE_TEXT_FLAG_CAP_CHARACTERS;
		return DataTypeText.TYPE_CLASS_TEXT;
	}
}
