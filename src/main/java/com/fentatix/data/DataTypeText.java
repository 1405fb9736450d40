/*
 * Holds input-type integer constants as public static, non-final fields; one of them is built by
 * OR-ing a literal with the platform's auto-correct flag.
 */
package com.fentatix.data;

import android.text.InputType;

public class DataTypeText {

	public static int TYPE_CLASS_TEXT = 0x01;
	public static int TYPE_CLASS_NUMBER = 0x02;
	public static int TYPE_CLASS_PHONE = 0x03;

	public  static int TYPE_NUMBER_FLAG_DECIMAL = 0x00002002;
	
	public static int TYPE_TEXT_VARIATION_EMAIL_ADDRESS = 0x00000020;
	public static int TYPE_TEXT_FLAG_CAP_CHARACTERS = 0x00001000|InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;

}
