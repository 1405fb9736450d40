/*
 * Stand-in for the kobjects Base64 helper that ksoap2 ships with (no registry here serves it):
 * only the call Service1 makes, handed on to java.util.Base64.
 */
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
