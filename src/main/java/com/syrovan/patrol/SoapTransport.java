/*
 * Extends ksoap2's HTTP transport but sends requests through the native SDK instead. sendEnvelope
 * serializes the envelope to UTF-8 XML and passes it to sendCmd2Server on the current session's
 * connect handle. When that call returns 0, it parses the reply text back into the same envelope.
 */
package com.syrovan.patrol;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.syrovan.control.SdkEngine;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

// 通过SDK把SOAP请求发给服务器，并解析返回的数据
public final class SoapTransport extends HttpTransportSE{
		
	XmlSerializer serializer = android.util.Xml.newSerializer();
	XmlPullParser parser = new KXmlParser();
	/**
	 * The buffer is not reset between calls, but invokeService creates a new transport for each
	 * request, so each buffer holds a single envelope.
	 */
	OutputStream output = new ByteArrayOutputStream();

	public SoapTransport(String url) {
		super(url);
	}
	
	/**
	 * Routes the request through the native SDK server session instead of HTTP, to the SOAP method
	 * named by methodName.
	 */
	public final void sendEnvelope(SoapEnvelope envelope, String methodName)
	throws IOException, XmlPullParserException {
		
		serializer.setOutput(output, "UTF-8");
		serializer.startDocument("UTF-8", true);
		envelope.write(serializer);
		serializer.endDocument();
		
		String xmlString = output.toString();
		
		// 请求中可能含有密码，只记录长度
		Log.d("HMHttpTransport", "send:" + xmlString.length() + " chars");
		
		int ret = 0;
		StringBuilder out = new StringBuilder();
		ret = SdkEngine.getInstance().getJni().sendCmd2Server(SdkEngine.getInstance().getSession().connectHandle, methodName, xmlString, out);
		// Any other return leaves the envelope unparsed and throws nothing, so the caller gets no
		// reply body.
		if (ret == 0) {
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			InputStream is = new ByteArrayInputStream(out.toString().getBytes("UTF-8"));
			parser.setInput(is, null);
			Log.d("HMHttpTransport", "receive:" + out.toString());
			envelope.parse(parser);
			is.close();
		}
	}
}
