// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope. Writes the request
// SoapObject as a document/literal SOAP 1.2 body (the method element in its namespace, one child
// element per property, in order; with dotNet the children share the method's namespace, as an
// .asmx service expects; a null value is written xsi:nil). Parses the response body into
// SoapObject (an element with child elements, or an empty one) / SoapPrimitive (an element with
// text); a soap:Fault throws. getResponse() is the first child of the response element, i.e.
// <MethodResult> of <MethodResponse>. Only the members patrol/ uses.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The result of the call, or null when the response element is empty. */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject response = (SoapObject) bodyIn;
		return response.getPropertyCount() == 0 ? null : response.getProperty(0);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		writer.setPrefix("", request.namespace);
		writer.startTag(request.namespace, request.name);
		String childNamespace = dotNet ? request.namespace : "";
		for (int i = 0; i < request.getPropertyCount(); i++) {
			Object value = request.propertyValues.get(i);
			writer.startTag(childNamespace, request.propertyNames.get(i));
			if (value == null) {
				writer.attribute(XSI, "nil", "true");
			} else {
				// No xsi:type attribute is written here, while ksoap2 adds one unless
				// implicitTypes is set.
				writer.text(value.toString());
			}
			writer.endTag(childNamespace, request.propertyNames.get(i));
		}
		writer.endTag(request.namespace, request.name);
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		bodyIn = null;
		if (parser.nextTag() != XmlPullParser.START_TAG) {
			return; // empty Body
		}
		boolean fault = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
		Object body = readElement(parser);
		if (fault) {
			// A fault throws a plain IOException here, while ksoap2 throws SoapFault, an
			// IOException subclass.
			throw new IOException("SOAP fault: " + body);
		}
		bodyIn = body;
	}

	/** Reads the element the parser stands on (START_TAG) up to and including its END_TAG. */
	private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		while (true) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(namespace, name);
				}
				String childName = parser.getName();
				object.addProperty(childName, readElement(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				break;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
		if (object != null) {
			return object;
		}
		return text.length() > 0 ? new SoapPrimitive(namespace, name, text.toString()) : new SoapObject(namespace, name);
	}
}
