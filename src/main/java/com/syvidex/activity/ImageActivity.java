/*
 * Guides a field user through photographing documents for one case: the user picks a document
 * type, captures one or more photos with the system camera, then closes the set, after which Next
 * opens ObservationActivity. Case, FOS and client identifiers arrive as intent extras, and the
 * spinner's choices come from the client ID or from a product answer read from Tbl_Survey through
 * DbManager. The Create, Capture and Close handlers share static name fields (strDoctype, imgName,
 * ranameimgName, tempDir, tempDir_More) that onActivityResult later reads, so Create must run
 * before Capture, and Capture before Close. Each three-letter document code decides whether files
 * go under CAFImages or CAFImagesMore on external storage, and each saved file is recorded in the
 * FileDetail table.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import com.fentatix.helperclasses.DbManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.ByteArrayBuffer;

public class ImageActivity extends Activity {

	/**
	 * Buttons move through a cycle: Create enables Capture, Capture enables Close, and Close
	 * enables Next and Create again. At start only Create is usable, unless an earlier preview
	 * file enables Next.
	 */
	private Button btnCapture, btnCreate, btnClose, btnNext;
	private DbManager dbManager;
	/**
	 * path and path_more are the preview files checked at startup; strProduct stays null unless
	 * the survey query returns a row.
	 */
	private String path, path_more,strProduct;
	private ImageView imgView;
	/**
	 * Timestamp in MMddyyHHmmss form, set on each capture; it names the file and is later parsed
	 * back by deleteLastFromDCIM to decide which DCIM file to remove.
	 */
	private String captureTime;
	/**
	 * flag starts at 1 and setImgName_flag only ever sets it to 1, so each capture builds a fresh
	 * imgName.
	 */
	private int flag = 1, count = 0, supportcount = 0, ori = 0;
	/**
	 * Request code passed to the camera intent and matched in onActivityResult; any other code is
	 * ignored there.
	 */
	private int TAKE_PICTURE = 11;
	/**
	 * Target folders, set by the Capture handler just before the camera starts and read in
	 * onActivityResult to find the written file; being static, they outlive this instance.
	 */
	public static String tempDir, tempDir_More;
	/**
	 * Last capture's name without extension; Close renames the file to this plus _End.jpg.
	 */
	private static String ranameimgName;
	private static String imgName;
	/**
	 * Three-letter code of the chosen type, set by Create; its value alone selects the CAFImages
	 * or CAFImagesMore branch in every handler.
	 */
	private static String strDoctype;
	private String strClientID, strCaseType, caseId, fosId, visitStatus;
	private Spinner docTypeSpn;
	byte[] signImg = null;
	/**
	 * Index 0 of each list is a prompt that Create rejects; every other label has a matching code
	 * in Create, so no allowed selection leaves strDoctype as a full label.
	 */
	private String[] clientDoc = { "Select Document Type","Application Form", "Cheque Copy", "SSI Certificate",
			"Financial Document" };
	private String[] alldoc = { "Select Document Type","Application Form", "Identity Proof", "Registration Copy",
			"Education/Certificate", "Clinic Photograph" };
	private String[] Seldoc = { "Select Document Type","Application Form","Identity Proof", "Clinic Photograph" };
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_activity);
		btnCapture = (Button) findViewById(R.id.btn_capture);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnCreate = (Button) findViewById(R.id.btn_CreateSet);
		btnClose = (Button) findViewById(R.id.btn_CloseSet);
		imgView = (ImageView) findViewById(R.id.img1);
		docTypeSpn = (Spinner) findViewById(R.id.spinner1);
		TableRow.LayoutParams ly = new TableRow.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		docTypeSpn.setPadding(10, 10, 5, 10);
		docTypeSpn.setLayoutParams(ly);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			strClientID = extras.getString("strClientID");
			strCaseType = extras.getString("strCaseType");
			caseId = extras.getString("caseid");
			fosId = extras.getString("fosID");
			visitStatus = extras.getString("visitstatus");
		}
		// Each getInstance call in this file follows a createInstance call with the application
		// context.
		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();

		// document types offered in the spinner depend on client and product
		if (strClientID.equalsIgnoreCase("52")) {
				ArrayAdapter<String> adapter_doc = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, clientDoc);
				adapter_doc.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
				docTypeSpn.setAdapter(adapter_doc);
			
		        } 
		else{
			
			// The product is the stored answer to question 24 for this case, with caseId quoted by
			// sqlEscapeString (a null caseId becomes the text null). With no row, strProduct stays
			// null, and the literal-first equalsIgnoreCase then picks Seldoc.
			dbManager.open();
			Cursor cur_survey = dbManager.selectQuery("select UpdatedAnswer from Tbl_Survey where  questionid='24' and CaseID = "+DatabaseUtils.sqlEscapeString(String.valueOf(caseId)));
			if (cur_survey.getCount() > 0) 
			    {
					strProduct = cur_survey.getString(0);}
			cur_survey.close();
			dbManager.close();
			
			if("Trust Seal & Grading Certificate".equalsIgnoreCase(strProduct)){
				
				ArrayAdapter<String> adapter_doc = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, alldoc);
						adapter_doc
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						docTypeSpn.setAdapter(adapter_doc);
			}
			else{
				
				ArrayAdapter<String> adapter_doc = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, Seldoc);
						adapter_doc
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						docTypeSpn.setAdapter(adapter_doc);	
			}
			
		}

		count = 0;
		setImgName_flag();
		btnNext.setBackgroundResource(R.drawable.gray_img);
		btnCapture.setBackgroundResource(R.drawable.gray_img);
		btnNext.setEnabled(false);
		btnCapture.setEnabled(false);
		btnClose.setBackgroundResource(R.drawable.gray_img);
		btnClose.setEnabled(false);

		// CAFImages directory and file path
		path = Environment.getExternalStorageDirectory() + "/CAFImages/"
				+ strDoctype + "_" + fosId + "__" + caseId + ".jpg";
		// strDoctype is static, so this preview uses the code left by the last Create in this
		// process, or the text null on a first launch. If both preview files exist, the
		// CAFImagesMore one is set last and stays shown.
		File f = new File(path);
		// if file exist set image to imageview
		if (f.exists()) {
			setImage(path);
			btnNext.setEnabled(true);
			btnNext.setBackgroundResource(R.drawable.red_img);
		}

		// CAFImagesMore directory and file path
		path_more = Environment.getExternalStorageDirectory()
				+ "/CAFImagesMore/" + strDoctype + "_" + fosId + "__" + caseId
				+ ".jpg";
		File f_more = new File(path_more);
		// if file exist set image to imageview
		if (f_more.exists()) {
			setImage(path_more);
			btnNext.setEnabled(true);
			btnNext.setBackgroundResource(R.drawable.red_img);
		}

		btnCapture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// document types stored in CAFImages
				if (strDoctype.equalsIgnoreCase("App")
						|| strDoctype.equalsIgnoreCase("Chq")
						|| strDoctype.equalsIgnoreCase("Idp")
						|| strDoctype.equalsIgnoreCase("Cli")) {
					// With code App, fosId F7 and caseId 120, imgName is App_F7_120_ followed by
					// the twelve-digit time and .jpg. The camera writes straight to that file
					// through EXTRA_OUTPUT, and the result arrives in onActivityResult.
					try {
						captureTime = new SimpleDateFormat("MMddyyHHmmss")
								.format(new Date());
						btnClose.setBackgroundResource(R.drawable.gray_img);
						// Close becomes usable here but keeps its gray background.
						btnClose.setEnabled(true);
						tempDir = Environment.getExternalStorageDirectory()
								+ "/CAFImages/";
						if (flag == 1) {
							imgName = strDoctype + "_" + fosId + "_" + caseId
									+ "_" + captureTime + ".jpg";
						}
						ranameimgName = strDoctype + "_" + fosId + "_" + caseId
								+ "_" + captureTime;
						File path = new File(tempDir, imgName);
						Uri imageUri = Uri.fromFile(path);
						Intent cameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri);
						startActivityForResult(cameraIntent, TAKE_PICTURE);
					} catch (Exception error) {
						Toast.makeText(getApplicationContext(),
								error.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}

				// document types stored in CAFImagesMore
				if (strDoctype.equalsIgnoreCase("Ssi")
						|| strDoctype.equalsIgnoreCase("Fin")
						|| strDoctype.equalsIgnoreCase("Reg")
						|| strDoctype.equalsIgnoreCase("Edu")) {
					// Same steps as the block above, but the file goes to CAFImagesMore and
					// tempDir_More is set instead of tempDir.
					try {
						captureTime = new SimpleDateFormat("MMddyyHHmmss")
								.format(new Date());
						btnClose.setBackgroundResource(R.drawable.gray_img);
						btnClose.setEnabled(true);
						tempDir_More = Environment.getExternalStorageDirectory()
								+ "/CAFImagesMore/";
						if (flag == 1) {
							imgName = strDoctype + "_" + fosId + "_" + caseId
									+ "_" + captureTime + ".jpg";
						}
						ranameimgName = strDoctype + "_" + fosId + "_" + caseId
								+ "_" + captureTime;
						File path = new File(tempDir_More, imgName);
						Uri imageUri = Uri.fromFile(path);
						Intent cameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri);
						startActivityForResult(cameraIntent, TAKE_PICTURE);
					} catch (Exception error) {
						Toast.makeText(getApplicationContext(),
								error.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the preview before leaving; visitstatus is always sent as Traced,
				// whatever this screen received.
				imgView.setImageBitmap(null);
				Intent intent = new Intent(getBaseContext(),
						ObservationActivity.class);
				intent.putExtra("caseid", caseId);
				intent.putExtra("fosID", fosId);
				intent.putExtra("visitstatus", "Traced");
				startActivity(intent);
			}
		});

		btnCreate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imgView.setImageBitmap(null);
				// Position 0 is the prompt, so nothing changes and a toast asks for a choice.
				int pos = docTypeSpn.getSelectedItemPosition();
				if (pos != 0) {
					// Maps the label to the three-letter code used in file names and in the folder
					// choice.
					strDoctype = docTypeSpn.getSelectedItem().toString();
					if (strDoctype.equalsIgnoreCase("Application Form")) {
						strDoctype = "App";
					}
					else if (strDoctype.equalsIgnoreCase("Cheque Copy")) {
						strDoctype = "Chq";
					}
					else if (strDoctype.equalsIgnoreCase("SSI Certificate")) {
						strDoctype = "Ssi";
					}
					else if (strDoctype.equalsIgnoreCase("Financial Document")) {
						strDoctype = "Fin";
					}
					else if (strDoctype.equalsIgnoreCase("Identity Proof")) {
						strDoctype = "Idp";
					}
					else if (strDoctype.equalsIgnoreCase("Registration Copy")) {
						strDoctype = "Reg";
					}
					else if (strDoctype.equalsIgnoreCase("Education/Certificate")) {
						strDoctype = "Edu";
					}
					else if (strDoctype.equalsIgnoreCase("Clinic Photograph")) {
						strDoctype = "Cli";
					}
					
					// Create stays locked until Close ends the set, so the code cannot change
					// mid-set.
					btnCapture.setEnabled(true);
					btnNext.setEnabled(false);
					btnCreate.setEnabled(false);
					btnNext.setBackgroundResource(R.drawable.gray_img);
					btnCreate.setBackgroundResource(R.drawable.gray_img);
					btnCapture.setBackgroundResource(R.drawable.red_img);
				} else {
					Toast.makeText(ImageActivity.this,"Please Select Document Type !!", Toast.LENGTH_LONG).show();
				}
			}
		});

		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DbManager.createInstance(getApplicationContext());
				dbManager = DbManager.getInstance();
				// Resetting the spinner does not clear strDoctype, which the branch below still
				// uses.
				docTypeSpn.setSelection(0);
				imgView.setImageBitmap(null);
				btnCapture.setEnabled(false);
				btnNext.setEnabled(true);

				btnCapture.setBackgroundResource(R.drawable.gray_img);
				btnNext.setBackgroundResource(R.drawable.red_img);
				// document types stored in CAFImages
				if (strDoctype.equalsIgnoreCase("App")
						|| strDoctype.equalsIgnoreCase("Chq")
						|| strDoctype.equalsIgnoreCase("Idp")
						|| strDoctype.equalsIgnoreCase("Cli")) {
					// Only the last capture is renamed, because each Capture replaces imgName and
					// ranameimgName; earlier captures of the set keep their plain names and
					// FileDetail rows.
					String strFilePath = Environment
							.getExternalStorageDirectory() + "/CAFImages/";
					File sourceLocation = new File(strFilePath, imgName);
					File targetLocation = new File(strFilePath, ranameimgName
							+ "_End" + ".jpg");
					sourceLocation.renameTo(targetLocation);
					dbManager.open();
					// Both deletes run before the _End row is added, so a repeated Close leaves no
					// row for the old name and does not stack copies of the _End row.
					String strQuery = "Delete from FileDetail Where FileName="
							+ DatabaseUtils.sqlEscapeString(String.valueOf(imgName));
					dbManager.DeleteCases(strQuery);
					strQuery = "Delete from FileDetail Where FileName="
							+ DatabaseUtils.sqlEscapeString(ranameimgName + "_End" + ".jpg");
					dbManager.DeleteCases(strQuery);
					dbManager.addDataToFileDetail("FileDetail", caseId,
							ranameimgName + "_End" + ".jpg", null);
					dbManager.close();
					btnCreate.setEnabled(true);
					btnCreate.setBackgroundResource(R.drawable.green_img);
				}
				// document types stored in CAFImagesMore
				else if (strDoctype.equalsIgnoreCase("Ssi")
						|| strDoctype.equalsIgnoreCase("Fin")
						|| strDoctype.equalsIgnoreCase("Reg")
						|| strDoctype.equalsIgnoreCase("Edu")) {
					// Same rename and FileDetail steps as the CAFImages branch, in CAFImagesMore.
					String strFilePath = Environment
							.getExternalStorageDirectory()
							+ "/CAFImagesMore/";
					File sourceLocation = new File(strFilePath, imgName);
					File targetLocation = new File(strFilePath, ranameimgName
							+ "_End" + ".jpg");
					sourceLocation.renameTo(targetLocation);
					dbManager.open();
					String strQuery = "Delete from FileDetail Where FileName="
							+ DatabaseUtils.sqlEscapeString(String.valueOf(imgName));
					dbManager.DeleteCases(strQuery);
					strQuery = "Delete from FileDetail Where FileName="
							+ DatabaseUtils.sqlEscapeString(ranameimgName + "_End" + ".jpg");
					dbManager.DeleteCases(strQuery);
					dbManager.addDataToFileDetail("FileDetail", caseId,
							ranameimgName + "_End" + ".jpg", null);
					dbManager.close();
					btnCreate.setEnabled(true);
					btnCreate.setBackgroundResource(R.drawable.green_img);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			DbManager.createInstance(getApplicationContext());
			dbManager = DbManager.getInstance();
			// Canceled or other results skip everything here, including the DCIM cleanup.
			if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
				int angel = 0;
				Toast.makeText(getApplicationContext(), "Image Captured",
						Toast.LENGTH_SHORT).show();
				// Landscape gives 90 degrees; portrait and any other value give 0, so no rotation.
				int currentOrientation = getResources().getConfiguration().orientation;
				// rotating image...
				if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
					angel = 0;
				} else {
					if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
						angel = 90;
					}
				}

				Bitmap bitmap = null;

				// document types stored in CAFImagesMore
				if (strDoctype.equalsIgnoreCase("Ssi")
						|| strDoctype.equalsIgnoreCase("Fin")
						|| strDoctype.equalsIgnoreCase("Reg")
						|| strDoctype.equalsIgnoreCase("Edu")) {
					try {
						// tempDir_More was set by the Capture handler, so this needs a capture
						// started in this process.
						String PATH = tempDir_More + imgName;
						BitmapFactory.Options options = new BitmapFactory.Options();
						Bitmap bitmap_more = BitmapFactory.decodeFile(PATH,
								options);
						if (angel != 0) {
							Matrix matrix = new Matrix();
							matrix.postRotate(angel);
							// At 90 degrees a rotated copy is made, swapping width and height.
							bitmap = Bitmap.createBitmap(bitmap_more, 0, 0, bitmap_more.getWidth(),
									bitmap_more.getHeight(), matrix, true);
						} else {
							if (angel == 0) {
								bitmap = bitmap_more;
							}
						}

						// The shown bitmap is forced to 320 by 240 whatever its aspect; a 3264 by
						// 2448 photo shrinks about 10.2 times on each side.
						bitmap = Bitmap.createScaledBitmap(bitmap, 320, 240,
								true);
						options.inPurgeable = true;
						String imgPath = Environment
								.getExternalStorageDirectory()
								+ "/CAFImagesMore/" + imgName;
						// The file is rewritten from bitmap_more, the decoded full-size image
						// without rotation, at JPEG quality 60, replacing the camera's output
						// under the same name.
						FileOutputStream out = new FileOutputStream(imgPath);
						bitmap_more.compress(Bitmap.CompressFormat.JPEG, 60,
								out);
						out.close();
						imgView.setImageBitmap(bitmap);
					} catch (NullPointerException nullPointer) {
						Toast.makeText(getApplicationContext(),
								"A" + nullPointer.getMessage(),
								Toast.LENGTH_SHORT).show();
						return;
					} catch (Exception error) {
						Toast.makeText(getApplicationContext(),
								"C" + error.getMessage(), Toast.LENGTH_SHORT)
								.show();
						return;
					}
					try {
						// The row uses the plain imgName; Close later swaps it for the _End name.
						dbManager.open();
						dbManager.addDataToFileDetail("FileDetail", caseId,
								imgName, null);
						dbManager.close();
					} catch (Exception error) {
						Toast.makeText(getApplicationContext(),
								"try again" + error.getMessage(),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// document types stored in CAFImages
				if (strDoctype.equalsIgnoreCase("App")
						|| strDoctype.equalsIgnoreCase("Chq")
						|| strDoctype.equalsIgnoreCase("Idp")
						|| strDoctype.equalsIgnoreCase("Cli")) {
					// Mirrors the block above for CAFImages, using tempDir.
					try {
						String PATH = tempDir + imgName;
						BitmapFactory.Options options = new BitmapFactory.Options();
						Bitmap bitmap_more = BitmapFactory.decodeFile(PATH,
								options);
						if (angel != 0) {
							Matrix matrix = new Matrix();
							matrix.postRotate(angel);
							bitmap = Bitmap.createBitmap(bitmap_more, 0, 0, bitmap_more.getWidth(),
									bitmap_more.getHeight(), matrix, true);
						} else {
							if (angel == 0) {
								bitmap = bitmap_more;
							}
						}

						bitmap = Bitmap.createScaledBitmap(bitmap, 320, 240,
								true);
						options.inPurgeable = true;
						String imgPath = Environment
								.getExternalStorageDirectory()
								+ "/CAFImages/" + imgName;
						FileOutputStream out = new FileOutputStream(imgPath);
						bitmap_more.compress(Bitmap.CompressFormat.JPEG, 60,
								out);
						out.close();
						imgView.setImageBitmap(bitmap);
					} catch (NullPointerException nullPointer) {
						Toast.makeText(getApplicationContext(),
								"A" + nullPointer.getMessage(),
								Toast.LENGTH_SHORT).show();
						return;
					} catch (Exception error) {
						Toast.makeText(getApplicationContext(),
								"C" + error.getMessage(), Toast.LENGTH_SHORT)
								.show();
						return;
					}
					try {
						dbManager.open();
						dbManager.addDataToFileDetail("FileDetail", caseId,
								imgName, null);
						dbManager.close();
					} catch (Exception error) {
						Toast.makeText(getApplicationContext(),
								"try again" + error.getMessage(),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// This runs only for RESULT_OK. It removes the camera's own copy of the capture in
				// DCIM/Camera, if the camera made one.
				deleteLastFromDCIM();
			}
		} catch (Exception error) {
			// The D prefix marks failures outside the inner catches.
			Toast.makeText(getApplicationContext(), "D" + error.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * visitStatus must have come from the extras; the match ignores case.
	 */
	private void setImgName_flag() {
		if (visitStatus.equalsIgnoreCase("traced")) {
			flag = 1;
		}
	}

	private void setImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		// inSampleSize 2 halves each side, so a 2560 by 1920 file decodes to 1280 by 960, a
		// quarter of the pixels.
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		imgView.setImageBitmap(bitmap);
	}

	/**
	 * Reads the file one byte at a time through a 1070-byte buffer into a ByteArrayBuffer that
	 * starts at 128 bytes and grows. If opening fails it returns null; if a read fails later, it
	 * returns the bytes read so far. Errors are only logged.
	 */
	@SuppressWarnings("resource")
	public ByteArrayBuffer getImgByteArrayBuffer(String imgPath) {
		ByteArrayBuffer barb = null;
		try {
			FileInputStream in = new FileInputStream(imgPath);
			BufferedInputStream buf = new BufferedInputStream(in, 1070);
			barb = new ByteArrayBuffer(128);
			int current = 0;
			while ((current = buf.read()) != -1) {
				barb.append((byte) current);
			}
			if (in != null) {
				in.close();
			}
			if (buf != null) {
				buf.close();
			}
		} catch (Exception e) {
			Log.e("Error reading file", e.toString());
		}
		return barb;
	}

	/**
	 * Method for Deleting Image From DCIM/Camera Folder: the newest file there, if it was written
	 * after this capture began, which captureTime holds to the second
	 * */
	private boolean deleteLastFromDCIM() {
		boolean result = false;
		try {
			File[] files = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "DCIM/Camera").listFiles();

			// If DCIM/Camera is missing, listFiles gives null, and if it is empty, files[0] fails;
			// both end in the catch with nothing deleted.
			File file = files[0];
			// The scan keeps the newest file by lastModified; on ties the earlier index stays.
			for (int i = 1; i < files.length; i++) {
				if (files[i].lastModified() > file.lastModified()) {
					file = files[i];
				}
			}

			// captureTime is parsed with the same pattern in the default time zone, to the second.
			// A file modified in or after that second is deleted: a capture started at 14:30:05
			// removes a file stamped 14:30:09 but not one from 14:29:50.
			if (file.lastModified() >= new SimpleDateFormat("MMddyyHHmmss").parse(captureTime).getTime())
				deletefile(file);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * A missing file is ignored. A failed delete is only reported.
	 */
	public void deletefile(File file) {
		if (file.exists()) {
			boolean success = file.delete();
			if (!success) {
				System.out.println("Deletion failed.");
			} else {
				System.out.println("File deleted.");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back only finishes this activity; nothing is renamed or recorded, so an open set keeps
		// its last capture under the plain name.
		ImageActivity.this.finish();
	}
}
