// Stand-in for libGDX's XmlReader, on the JDK's DOM parser.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public class XmlReader {
	public Element parse(FileHandle file) {
		try (InputStream in = file.read()) {
			return new Element(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (Exception e) {
			throw new GdxRuntimeException("Error parsing file: " + file.path(), e);
		}
	}

	public static class Element {
		private final org.w3c.dom.Element element;

		Element(org.w3c.dom.Element element) {
			this.element = element;
		}

		/** The first child element of that name, or null. */
		public Element getChildByName(String name) {
			Array<Element> children = getChildrenByName(name);
			return children.size == 0 ? null : children.get(0);
		}

		/** The child elements of that name, in document order; empty when there are none. */
		public Array<Element> getChildrenByName(String name) {
			Array<Element> children = new Array<Element>();
			for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
				if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name))
					children.add(new Element((org.w3c.dom.Element) node));
			return children;
		}

		public float getFloat(String name) {
			if (!element.hasAttribute(name))
				throw new GdxRuntimeException("Element " + element.getTagName() + " doesn't have attribute: " + name);
			return Float.parseFloat(element.getAttribute(name));
		}
	}
}
