// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (the SOAP client library is not in any registry
// here). A small SOAP 1.2 envelope: write() puts out Envelope/Body around writeBody(), parse()
// reads Envelope/[Header]/Body and hands the Body to parseBody(). Only what patrol/ uses.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {

	/** SOAP 1.2, the only version this stand-in speaks. */
	public static final int VER12 = 120;

	public static final String ENV = "http://www.w3.org/2003/05/soap-envelope";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** The request body (a SoapObject) written by write(). */
	public Object bodyOut;
	/** The response body read by parse(). */
	public Object bodyIn;

	public final int version;

	public SoapEnvelope(int version) {
		// The version is only stored, and every envelope uses the SOAP 1.2 namespace, while ksoap2
		// picks the namespace from the version.
		this.version = version;
	}

	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("soap", ENV);
		writer.setPrefix("xsi", XSI);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && "Header".equals(parser.getName())) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parseBody(parser);
	}

	/** Skips the element the parser stands on, with everything inside it. */
	protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
	}

	/** Writes the content of the Body element. */
	protected abstract void writeBody(XmlSerializer writer) throws IOException;

	/** Reads the Body element the parser stands on (START_TAG) up to its END_TAG. */
	protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;
}
