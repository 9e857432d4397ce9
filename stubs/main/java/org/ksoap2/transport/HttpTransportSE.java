// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE. patrol/SoapTransport extends it only
// for the service URL and sends the envelope itself through the native SDK, so the stand-in keeps
// just the URL.
package org.ksoap2.transport;

public class HttpTransportSE {

	public final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}
}
