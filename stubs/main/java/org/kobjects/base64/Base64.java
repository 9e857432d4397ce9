// Stand-in for kobjects' org.kobjects.base64.Base64 (shipped with ksoap2): standard Base64 with
// padding and no line breaks, as patrol/ calls it (encode, for the uploaded image).
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
