/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (no registry here serves ksoap2): writes the
 * SOAP 1.1 request for its SoapObject and reads the reply. A result element with child elements,
 * or with nothing in it, becomes a SoapObject whose properties are the children's texts; a result
 * holding text becomes that text; a SOAP fault throws.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

	public static final int VER11 = 110;
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** With dotNet set, the parameters are written in the service namespace, as .NET reads them. */
	public boolean dotNet;
	private SoapObject request;
	private Object response;

	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject so) {
		request = so;
	}

	public Object getResponse() {
		return response;
	}

	/** The request as SOAP 1.1 XML. */
	public String write() {
		String method = dotNet ? request.name : "n0:" + request.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body><")
				.append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(request.namespace)).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.propertyNames.get(i);
			xml.append('<').append(name).append('>').append(escape(String.valueOf(request.getProperty(i))))
					.append("</").append(name).append('>');
		}
		return xml.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads the reply: the first element in the method's response element is the result. */
	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(in).getDocumentElement()
				.getElementsByTagNameNS(ENV, "Body").item(0);
		Element reply = firstElement(body);
		if (reply == null)
			throw new IOException("Empty SOAP body");
		if ("Fault".equals(reply.getLocalName()))
			throw new IOException("SOAP fault: " + reply.getTextContent().trim());
		Element result = firstElement(reply);
		if (result == null) {
			response = null;
			return;
		}
		SoapObject list = new SoapObject(result.getNamespaceURI(), result.getLocalName());
		for (Node n = result.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				list.addProperty(n.getLocalName(), n.getTextContent());
		String text = result.getTextContent();
		response = list.getPropertyCount() == 0 && text.length() > 0 ? text : list;
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
