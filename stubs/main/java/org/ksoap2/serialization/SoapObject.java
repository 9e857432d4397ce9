// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: a named element in a namespace with
// ordered named properties (String/Integer values in a request; SoapObject or SoapPrimitive
// values in a parsed response). Only the members patrol/ uses.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<String> propertyNames = new ArrayList<String>();
	final List<Object> propertyValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	public int getPropertyCount() {
		return propertyValues.size();
	}

	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	/** The first property of that name; a missing one throws, as the service contract is broken. */
	public Object getProperty(String name) {
		int index = propertyNames.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return propertyValues.get(index);
	}

	/** An empty element reads as empty text; otherwise name{prop=value; ...}. */
	@Override
	public String toString() {
		// ksoap2 gives name{} for an object with no properties, but this stub gives empty text.
		if (propertyValues.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < propertyValues.size(); i++) {
			sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
