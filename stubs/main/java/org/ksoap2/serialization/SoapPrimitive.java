// Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: a parsed element that holds only
// text. getValue() is that text (a String). Only the members patrol/ uses.
package org.ksoap2.serialization;

public class SoapPrimitive {

	final String namespace;
	final String name;
	final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
