/*
 * Wraps a set of SOAP 1.1 operations on one web service, one public method per remote call, each
 * building a request, sending it and turning the reply into an Object or a String array. Every
 * method follows the same path: create a SoapObject in NAMESPACE, add named string properties,
 * wrap it in a .NET-style envelope, post it with a fresh HttpTransportSE to URL, and read the
 * response. The only state shared between calls is the static constants and the TimeOut field, so
 * calls need no particular order. Failures are never thrown to the caller: Object methods return
 * the string "Exception" and array methods return a one-element array holding "Exception".
 * setAlloted also encodes image bytes through getEncodedString and reports failures through
 * showToast.
 */
package com.fentatix.helperclasses;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.kobjects.base64.Base64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Service1 {

	/**
	 * Every request element is created in this namespace, and every SOAPAction is this value
	 * followed by the method name, so changing it changes all operations at once.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Read once, when the class is loaded, from the system property "service1.url", with the
	 * literal as the fallback; setting the property after the class has loaded does not change the
	 * endpoint.
	 */
	private static final String URL = System.getProperty("service1.url", "https://api.fieldservice.example/gpstracking/creditverification.asmx");
	/**
	 * Timeout in milliseconds passed to each HttpTransportSE, so 60000 allows 60 seconds per call;
	 * nothing in this class changes it after construction.
	 */
	private int TimeOut = 60000;

	/**
	 * Each METHOD_ constant names the request element and the matching SOAP_ constant is the
	 * SOAPAction header, for example NAMESPACE plus "UserLog"; both must match the server
	 * operation exactly.
	 */
	private static final String METHOD_UserLog = "UserLog";
	private static final String SOAP_UserLog = NAMESPACE + METHOD_UserLog;

	private static final String METHOD_InsertFileName = "InsertFileName";
	private static final String SOAP_InsertFileName = NAMESPACE + METHOD_InsertFileName;

	private static final String METHOD_insertGPSTracking = "insertGPSTracking";
	private static final String SOAP_insertGPSTracking = NAMESPACE + METHOD_insertGPSTracking;

	private static final String METHOD_CheckUser = "CheckUser";
	private static final String SOAP_CheckUser = NAMESPACE + METHOD_CheckUser;

	private static final String METHOD_GetAllotted = "GetAllotted";
	private static final String SOAP_GetAllotted = NAMESPACE + METHOD_GetAllotted;

	private static final String METHOD_GetSurvey = "GetSurvey";
	private static final String SOAP_GetSurvey = NAMESPACE + METHOD_GetSurvey;

	private static final String METHOD_GetAttendance = "GetAttendance";
	private static final String SOAP_GetAttendance = NAMESPACE + METHOD_GetAttendance;

	private static final String METHOD_GetInstruction = "GetInstruction";
	private static final String SOAP_GetInstruction = NAMESPACE + METHOD_GetInstruction;

	private static final String METHOD_ShowCases = "ShowCases";
	private static final String SOAP_ShowCases = NAMESPACE + METHOD_ShowCases;

	private static final String METHOD_ShowTarget = "ShowTarget";
	private static final String SOAP_ShowTarget = NAMESPACE + METHOD_ShowTarget;

	private static final String METHOD_SetSurvey = "SetSurvey";
	private static final String SOAP_SetSurvey = NAMESPACE + METHOD_SetSurvey;

	/**
	 * The server sees the string value "SetAllotted", with two t's, not the spelling of the
	 * constant names.
	 */
	private static final String METHOD_SetAlloted = "SetAllotted";
	private static final String SOAP_SetAlloted = NAMESPACE + METHOD_SetAlloted;

	/**
	 * The operation called by updateApp is "GetUpdateVersion", whatever the constant name
	 * suggests.
	 */
	private static final String METHOD_update = "GetUpdateVersion";
	private static final String SOAP_update = NAMESPACE + METHOD_update;

	TextView tv;

	/**
	 * Sends the given version string and returns whatever the envelope's getResponse yields, so
	 * the caller must check both the type of the result and the "Exception" marker.
	 */
	public Object updateApp(String version) {

		Object objResult = null;

		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_update);

			// parameter 1st parameter is the name and second is value
			so.addProperty("version", version);

			// VER11 selects SOAP 1.1, which is the version the SOAP_ action headers are built for.
			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			// With dotNet set, ksoap2 writes the parameters in the form that .NET web services
			// read; every method here sets it the same way.
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			// A new transport is made per call, so no connection or cookie state carries over from
			// one request to the next.
			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);
			try {
				// Blocks until the reply arrives or TimeOut expires; on Android a call made on the
				// main thread throws, and that exception ends up in the catch below as
				// "Exception".
				transport.call(SOAP_update, sse);

				// getResponse throws SoapFault when the server returns a fault, and that path also
				// leads to "Exception".
				objResult = sse.getResponse();

			} catch (NumberFormatException ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			objResult = "Exception";
			System.out.println(ex.getMessage());
		}

		return objResult;
	}

	/**
	 * Login record carrying device date and position; it differs from the two-argument overload
	 * further down only by the four date and location fields.
	 */
	public Object userLog(String sFosId, String PDA_DATE,
			String LATITUDE, String LONGITUDE, String LOCATION,String Passkey) {

		Object objResult = null;

		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_UserLog);

			// parameter 1st parameter is the name and second is value
			so.addProperty("sFosId", sFosId);
			so.addProperty("PDA_DATE", PDA_DATE);
			so.addProperty("LATITUDE", LATITUDE);
			so.addProperty("LONGITUDE", LONGITUDE);
			so.addProperty("LOCATION", LOCATION);
			// Activity is always the fixed value "LOGIN" here; the caller cannot choose it.
			so.addProperty("Activity", "LOGIN");
			so.addProperty("Passkey",Passkey);
			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);
			try {
				transport.call(SOAP_UserLog, sse);

				objResult = sse.getResponse();

			} catch (NumberFormatException ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			objResult = "Exception";
			System.out.println(ex.getMessage());
		}

		return objResult;
	}

	/**
	 * The file length travels as a string, so the caller formats the number before calling.
	 */
	public Object InsertFileName(String CaseId, String FileName,
			String FileLength) {

		Object objResult = null;

		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_InsertFileName);

			// parameter 1st parameter is the name and second is value
			so.addProperty("CaseId", CaseId);
			so.addProperty("FileName", FileName);
			so.addProperty("FileLength", FileLength);

			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);
			try {
				transport.call(SOAP_InsertFileName, sse);

				objResult = sse.getResponse();

			} catch (NumberFormatException ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			objResult = "Exception";
			System.out.println(ex.getMessage());
		}

		return objResult;
	}

	/**
	 * All thirteen values are sent as strings under fixed property names, so numbers such as
	 * coordinates and KM must be formatted by the caller, and a null argument is added as given.
	 */
	public Object insertGPSTracking(String EmployeeCode, String IMEINumber,
			String MobileNumber, String Operator, String ModelNumber,
			String Latitude, String Longitude, String Location, String Weather,
			String CapturedBy, String CaptureTime, String SIMNumber,
			String KM) {

		Object objResult = null;

		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_insertGPSTracking);

			// parameter 1st parameter is the name and second is value
			so.addProperty("EmployeeCode", EmployeeCode);
			so.addProperty("IMEINumber", IMEINumber);
			so.addProperty("MobileNumber", MobileNumber);
			so.addProperty("Operator", Operator);
			so.addProperty("ModelNumber", ModelNumber);
			so.addProperty("Latitude", Latitude);
			so.addProperty("Longitude", Longitude);
			so.addProperty("Location", Location);
			so.addProperty("Weather", Weather);
			so.addProperty("CapturedBy", CapturedBy);
			so.addProperty("CaptureTime", CaptureTime);
			so.addProperty("SIMNumber", SIMNumber);
			so.addProperty("KM", KM);

			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);
			try {
				transport.call(SOAP_insertGPSTracking, sse);

				objResult = sse.getResponse();

			} catch (NumberFormatException ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			objResult = "Exception";
			System.out.println(ex.getMessage());
		}

		return objResult;
	}

	public Object CheckUser(String sFosId) {

		Object objResult = null;

		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_CheckUser);

			// parameter 1st parameter is the name and second is value
			so.addProperty("sUserID", sFosId);

			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);

			try {
				transport.call(SOAP_CheckUser, sse);

				objResult = sse.getResponse();

			} catch (NumberFormatException ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			objResult = "Exception";
			System.out.println(ex.getMessage());
		}

		return objResult;
	}

	/**
	 * Returns one string per child property of the response, or the one-element "Exception" array
	 * on any failure.
	 */
	public String[] GetAllotted(String ClientId, String Casetype,
			String sFosId,String Passkey) {

		String[] stringcasearr = null;
		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_GetAllotted);

			// parameter 1st parameter is the name and second is value
			so.addProperty("ClientId", ClientId);
			so.addProperty("Casetype", Casetype);
			so.addProperty("sFosId", sFosId);
			so.addProperty("Passkey",Passkey);

			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);

			try {
				transport.call(SOAP_GetAllotted, sse);

				// If the server answers with a simple value instead of a complex object, this cast
				// throws and the method returns the "Exception" array.
				SoapObject soaparr = (SoapObject) sse.getResponse();

				// The array is sized before the null test here, so a null response ends in the
				// catch and yields the "Exception" array, while the other array methods return
				// null in that case.
				stringcasearr = new String[soaparr.getPropertyCount()];

				if (soaparr != null) {
					for (int i = 0; i < soaparr.getPropertyCount(); i++) {
						// Each child is flattened with toString; a response with three children
						// yields an array of length 3 in the same order.
						stringcasearr[i] = soaparr.getProperty(i).toString();
						System.out.println(stringcasearr);
					}

				}
			} catch (NumberFormatException ne) {
				// The one-element failure array lets callers keep indexing element 0 without a
				// length check of their own.
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			stringcasearr = new String[1];
			stringcasearr[0] = "Exception";
			System.out.println(ex.getMessage());
		}

		return stringcasearr;
	}

	/**
	 * Unlike GetAllotted, a null response leaves the result null, so callers must handle null as
	 * well as the "Exception" array.
	 */
	public String[] GetSurvey(String sCaseId, String sFosId,String Passkey) {

		String[] stringcasearr = null;
		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_GetSurvey);

			// parameter 1st parameter is the name and second is value
			so.addProperty("sCaseId", sCaseId);
			so.addProperty("sFosId", sFosId);
			so.addProperty("Passkey",Passkey);

			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);

			try {
				transport.call(SOAP_GetSurvey, sse);

				SoapObject soaparr = (SoapObject) sse.getResponse();

				// Only a non-null complex response allocates the array; an empty response object
				// gives a zero-length array.
				if (soaparr != null) {

					stringcasearr = new String[soaparr.getPropertyCount()];
					for (int i = 0; i < soaparr.getPropertyCount(); i++) {
						stringcasearr[i] = soaparr.getProperty(i).toString();
						System.out.println(stringcasearr);
					}
				}
			} catch (NumberFormatException ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			stringcasearr = new String[1];
			stringcasearr[0] = "Exception";
			System.out.println(ex.getMessage());
		}

		return stringcasearr;
	}

	/**
	 * Same request shape and result handling as GetSurvey, sending only the sFosId value.
	 */
	public String[] GetAttendance(String sFosId) {

		String[] stringcasearr = null;
		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_GetAttendance);

			// parameter 1st parameter is the name and second is value
			so.addProperty("sFosId", sFosId);

			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);

			try {
				transport.call(SOAP_GetAttendance, sse);

				SoapObject soaparr = (SoapObject) sse.getResponse();

				if (soaparr != null) {

					stringcasearr = new String[soaparr.getPropertyCount()];
					for (int i = 0; i < soaparr.getPropertyCount(); i++) {
						stringcasearr[i] = soaparr.getProperty(i).toString();
						System.out.println(stringcasearr);
					}
				}
			} catch (NumberFormatException ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			stringcasearr = new String[1];
			stringcasearr[0] = "Exception";
			System.out.println(ex.getMessage());
		}

		return stringcasearr;
	}

	/**
	 * Same request shape and result handling as GetAttendance, with a different operation name.
	 */
	public String[] GetInstruction(String sFosId) {

		String[] stringcasearr = null;
		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_GetInstruction);

			// parameter 1st parameter is the name and second is value
			so.addProperty("sFosId", sFosId);

			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);

			try {
				transport.call(SOAP_GetInstruction, sse);

				SoapObject soaparr = (SoapObject) sse.getResponse();

				if (soaparr != null) {

					stringcasearr = new String[soaparr.getPropertyCount()];
					for (int i = 0; i < soaparr.getPropertyCount(); i++) {
						stringcasearr[i] = soaparr.getProperty(i).toString();
						System.out.println(stringcasearr);
					}
				}
			} catch (NumberFormatException ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			stringcasearr = new String[1];
			stringcasearr[0] = "Exception";
			System.out.println(ex.getMessage());
		}

		return stringcasearr;
	}

	/**
	 * Sends the id and a date range as plain strings; the date format is whatever the server
	 * parses, since nothing here checks it.
	 */
	public String[] GetShowCases(String sFosId, String fromdate,
			String todate) {

		String[] stringcasearr = null;
		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_ShowCases);

			// parameter 1st parameter is the name and second is value
			so.addProperty("sFosId", sFosId);
			so.addProperty("fromdate", fromdate);
			so.addProperty("todate", todate);

			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);

			try {
				transport.call(SOAP_ShowCases, sse);

				SoapObject soaparr = (SoapObject) sse.getResponse();

				if (soaparr != null) {

					stringcasearr = new String[soaparr.getPropertyCount()];
					for (int i = 0; i < soaparr.getPropertyCount(); i++) {
						stringcasearr[i] = soaparr.getProperty(i).toString();
						System.out.println(stringcasearr);
					}
				}
			} catch (NumberFormatException ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			stringcasearr = new String[1];
			stringcasearr[0] = "Exception";
			System.out.println(ex.getMessage());
		}

		return stringcasearr;
	}

	/**
	 * Month and year are passed as strings, so the caller chooses their format, such as leading
	 * zeros.
	 */
	public String[] GetShowTarget(String sFosId, String month,
			String year) {

		String[] stringcasearr = null;
		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_ShowTarget);

			// parameter 1st parameter is the name and second is value
			so.addProperty("sFosId", sFosId);
			so.addProperty("month", month);
			so.addProperty("year", year);

			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);

			try {
				transport.call(SOAP_ShowTarget, sse);

				SoapObject soaparr = (SoapObject) sse.getResponse();

				if (soaparr != null) {

					stringcasearr = new String[soaparr.getPropertyCount()];
					for (int i = 0; i < soaparr.getPropertyCount(); i++) {
						stringcasearr[i] = soaparr.getProperty(i).toString();
						System.out.println(stringcasearr);
					}
				}
			} catch (NumberFormatException ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				stringcasearr = new String[1];
				stringcasearr[0] = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			stringcasearr = new String[1];
			stringcasearr[0] = "Exception";
			System.out.println(ex.getMessage());
		}

		return stringcasearr;
	}

	/**
	 * Returns the raw response or "Exception", like updateApp.
	 */
	public Object setSurvey(String sCaseId, String sFosId, String Passkey) {

		Object objResult = null;

		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_SetSurvey);

			// parameter 1st parameter is the name and second is value
			so.addProperty("sStrValues", sCaseId);
			so.addProperty("sFosId", sFosId);
			so.addProperty("Passkey", Passkey);

			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);

			try {
				transport.call(SOAP_SetSurvey, sse);

				objResult = sse.getResponse();

			} catch (NumberFormatException ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			objResult = "Exception";
			System.out.println(ex.getMessage());
		}

		return objResult;
	}

	/**
	 * Six images are Base64-encoded inline, so the request grows by about four bytes for every
	 * three bytes of image data. Any failure also shows the exception message in a long Toast on
	 * the main thread, when a context is given.
	 */
	public Object setAlloted(String sStrValues, byte[] signImg,
			byte[] custImg, byte[] houseImg,byte[] CustIdProofImg, byte[] LocationImg, byte[] AddressIdProofImg, String sFosId, String Passkey,
			final Context context) {
		Object objResult = null;

		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_SetAlloted);

			// parameter 1st parameter is the name and second is value
			so.addProperty("sStrValues", sStrValues);
			// A null image becomes an empty string through getEncodedString, so all six image
			// properties are present in every request.
			so.addProperty("Sign", getEncodedString(signImg));
			so.addProperty("CustomerImage", getEncodedString(custImg));
			so.addProperty("HouseImage", getEncodedString(houseImg));
			so.addProperty("CustomerIdProofImage", getEncodedString(CustIdProofImg));
			so.addProperty("LocationImage", getEncodedString(LocationImg));
			so.addProperty("AddressIdProofImage", getEncodedString(AddressIdProofImg));
			so.addProperty("sFosId", sFosId);
			so.addProperty("Passkey",Passkey);
			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);

			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);
			try {
				// The whole encoded body must be sent and answered within TimeOut, so large images
				// use up the same 60-second budget as the reply.
				transport.call(SOAP_SetAlloted, sse);
				objResult = sse.getResponse();

			} catch (NumberFormatException ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());
				// The toast text is the exception message, which can be null; showToast does
				// nothing when context is null, and the return value still signals failure.
				showToast(context, ne.getMessage());

			} catch (Exception ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());
				showToast(context, ne.getMessage());

			}

		} catch (Exception ex) {
			objResult = "Exception";
			System.out.println(ex.getMessage());
			showToast(context, ex.getMessage());
		}

		return objResult;
	}

	/**
	 * Shorter login record with only id, fixed activity and passkey; it uses the same operation
	 * and action as the six-argument overload.
	 */
	public Object userLog(String sFosId, String Passkey) {

		Object objResult = null;

		try {
			// Creation of the SoapObject class object
			SoapObject so = new SoapObject(NAMESPACE, METHOD_UserLog);

			// parameter 1st parameter is the name and second is value
			so.addProperty("sFosId", sFosId);
			so.addProperty("Activity", "LOGIN");
			so.addProperty("Passkey", Passkey);
			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			sse.dotNet = true;
			sse.setOutputSoapObject(so);


			HttpTransportSE transport = new HttpTransportSE(URL, TimeOut);
			try {
				transport.call(SOAP_UserLog, sse);

				objResult = sse.getResponse();

			} catch (NumberFormatException ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());

			} catch (Exception ne) {
				objResult = "Exception";
				System.out.println(ne.getMessage());
			}

		} catch (Exception ex) {
			objResult = "Exception";
			System.out.println(ex.getMessage());
		}

		return objResult;
	}

	/**
	 * setAlloted runs on worker threads, where no toast can be made, so it is posted to the main
	 * thread.
	 */
	private void showToast(final Context context, final String message) {
		// Posting to the main Looper's Handler makes run execute later on the UI thread, usually
		// after setAlloted has already returned its result.
		if (context != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				}
			});
	}

	/**
	 * Returns Base64 text of the bytes, four characters for each three bytes, so a 3-byte input
	 * gives 4 characters and 30,000 bytes give about 40,000; a null array gives an empty string so
	 * the property can still be added.
	 */
	public String getEncodedString(byte[] img) {
		String imgstr = "";
		if (img == null)
			imgstr = "";
		else
			imgstr = Base64.encode(img);
		return imgstr;
	}

}
