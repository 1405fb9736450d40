/*
 * Stand-in for the SOAP 1.1 server that Service1 calls, which can't be reached here.
 * Start: java stubs/server/Service1Server.java PORT stubs/server/seed.txt
 * It answers the 13 methods Service1 calls from records held in memory, loaded from the data
 * file, and from each call's parameters; SetAllotted, SetSurvey and UserLog change those records.
 * A list result is one <string> per row, its fields joined by '|' in the column order of the
 * matching DbManager.insertTo... method; a single result is plain text such as "true".
 * Data file: one record per line, "kind|field|...":
 *   passkey|KEY, version|NEWEST, user|FOSID|NAME,
 *   case|the 29 fields of insertTotbl_alloted_cases (CaseDate MM/dd/yyyy),
 *   survey|the 14 fields of insertTotbl_survey, attendance|the 6 of insertToAttendanceDetail,
 *   instruction|FOSID|the 2 of insertToInstruction, target|MONTH|YEAR|the 7 of insertToTargetCases.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Service1Server {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	// positions in a case record, as insertTotbl_alloted_cases reads them
	private static final int CASE_ID = 0, FOS = 1, CASE_DATE = 5, CASE_TYPE = 6, NAME = 8,
			STATUS = 11, START_TIME = 12, OBSERVATIONS = 15, ADDRESS = 17, CLIENT = 22, CASE_NO = 28;

	private final Map<String, List<String[]>> records = new HashMap<String, List<String[]>>();

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Service1 stand-in listening on http://localhost:"
				+ server.getAddress().getPort() + "/");
	}

	public static HttpServer start(int port, String dataFile) throws IOException {
		Service1Server service = new Service1Server();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				String[] f = line.split("\\|", -1);
				service.table(f[0]).add(Arrays.copyOfRange(f, 1, f.length));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", service::handle);
		server.start();
		return server;
	}

	private List<String[]> table(String kind) {
		return records.computeIfAbsent(kind, k -> new ArrayList<String[]>());
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node soapBody = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENV, "Body").item(0);
			Element call = null;
			Map<String, String> p = new HashMap<String, String>();
			for (Node n = soapBody.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && call == null)
					call = (Element) n;
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					p.put(n.getLocalName(), n.getTextContent());
			String method = call.getLocalName();
			Object result = answer(method, p);
			StringBuilder xml = new StringBuilder();
			if (result instanceof List) {
				for (Object row : (List<?>) result)
					xml.append("<string>").append(escape(row.toString())).append("</string>");
			} else {
				xml.append(escape(result.toString()));
			}
			body = "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + xml
					+ "</" + method + "Result></" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized Object answer(String method, Map<String, String> p) throws Exception {
		String fos = p.get("sFosId");
		// calls that carry a passkey need the one in the data, and every FOS must be known
		boolean allowed = isUser(fos)
				&& (!p.containsKey("Passkey") || p.get("Passkey").equals(table("passkey").get(0)[0]));
		switch (method) {
		case "CheckUser":
			return String.valueOf(isUser(p.get("sUserID")));
		case "GetAllotted":
			return rows("case", 0, c -> allowed && c[FOS].equals(fos) && c[STATUS].equalsIgnoreCase("PENDING")
					&& (p.get("ClientId").isEmpty() || c[CLIENT].equals(p.get("ClientId")))
					&& (p.get("Casetype").isEmpty() || c[CASE_TYPE].equalsIgnoreCase(p.get("Casetype"))));
		case "GetSurvey":
			String[] owned = findCase(p.get("sCaseId"));
			return rows("survey", 0, s -> allowed && owned != null && owned[FOS].equals(fos) && s[0].equals(owned[CASE_ID]));
		case "GetAttendance":
			return rows("attendance", 0, a -> a[0].equals(fos));
		case "GetInstruction":
			return rows("instruction", 1, i -> i[0].equals(fos));
		case "ShowTarget":
			return rows("target", 2, t -> t[0].equals(p.get("month")) && t[1].equals(p.get("year")) && t[2].equals(fos));
		case "ShowCases":
			SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
			format.setLenient(false);
			Date from = format.parse(p.get("fromdate")), to = format.parse(p.get("todate"));
			List<String> shown = new ArrayList<String>();
			for (String[] c : table("case")) {
				Date date = format.parse(c[CASE_DATE]);
				if (c[FOS].equals(fos) && !date.before(from) && !date.after(to))
					shown.add(String.join("|", c[CASE_ID], c[CASE_NO], c[NAME], c[ADDRESS], product(c[CASE_ID]),
							c[STATUS], c[CASE_DATE], c[OBSERVATIONS]));
			}
			return shown;
		case "SetSurvey":
			boolean stored = allowed;
			for (String entry : p.get("sStrValues").isEmpty() ? new String[0] : p.get("sStrValues").split("\\|")) {
				// answer#True#questionId#caseId
				String[] e = entry.split("#", -1);
				String[] question = null;
				String[] c = e.length == 4 ? findCase(e[3]) : null;
				for (String[] s : table("survey"))
					if (c != null && c[FOS].equals(fos) && s[0].equals(e[3]) && s[1].equals(e[2]))
						question = s;
				if (allowed && question != null)
					question[4] = e[0];
				else
					stored = false;
			}
			return String.valueOf(stored);
		case "SetAllotted":
			// StartTime#VisitTime#VisitStatus#Observations#ExitTime#CaseID#CreatedDate#Longitude#Latitude#Location#WeatherCondition
			String[] v = p.get("sStrValues").split("#", -1);
			String[] c = v.length == 11 ? findCase(v[5]) : null;
			if (!allowed || c == null || !c[FOS].equals(fos))
				return "false";
			if (v[2].equals("Deleted Case")) {
				c[STATUS] = "DELETED";
			} else {
				c[STATUS] = "CLOSED";
				System.arraycopy(v, 0, c, START_TIME, 5);
			}
			return "true";
		case "UserLog":
			// a log-in marks the FOS present on its date, as GetAttendance then reports it
			if (allowed)
				table("attendance").add(new String[] { fos, userName(fos), "Present",
						p.getOrDefault("PDA_DATE", ""), "", p.getOrDefault("LOCATION", "") });
			return String.valueOf(allowed);
		case "InsertFileName":
			table("file").add(new String[] { p.get("CaseId"), p.get("FileName"), p.get("FileLength") });
			return String.valueOf(findCase(p.get("CaseId")) != null);
		case "insertGPSTracking":
			table("gps").add(new String[] { p.get("EmployeeCode"), p.get("Latitude"), p.get("Longitude"), p.get("CaptureTime") });
			return String.valueOf(isUser(p.get("EmployeeCode")));
		case "GetUpdateVersion":
			String[] newest = table("version").get(0)[0].split("\\."), sent = p.get("version").split("\\.");
			for (int i = 0; i < Math.max(newest.length, sent.length); i++) {
				int a = i < newest.length ? Integer.parseInt(newest[i]) : 0, b = i < sent.length ? Integer.parseInt(sent[i]) : 0;
				if (a != b)
					return String.valueOf(a > b);
			}
			return "false";
		default:
			throw new IllegalArgumentException("No method " + method);
		}
	}

	/** The records of a kind that match, without their first skip fields, as '|' rows. */
	private List<String> rows(String kind, int skip, Predicate<String[]> match) {
		List<String> rows = new ArrayList<String>();
		for (String[] r : table(kind))
			if (match.test(r))
				rows.add(String.join("|", Arrays.copyOfRange(r, skip, r.length)));
		return rows;
	}

	private boolean isUser(String fosId) {
		return userName(fosId) != null;
	}

	private String userName(String fosId) {
		for (String[] u : table("user"))
			if (u[0].equals(fosId))
				return u[1];
		return null;
	}

	private String[] findCase(String caseId) {
		for (String[] c : table("case"))
			if (c[CASE_ID].equals(caseId))
				return c;
		return null;
	}

	/** The product of a case is the answer to its question 24. */
	private String product(String caseId) {
		for (String[] s : table("survey"))
			if (s[0].equals(caseId) && s[1].equals("24"))
				return s[4];
		return "";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
