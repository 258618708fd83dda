/*
 * Stand-in for libGDX 0.9's TiledLoader: parses a Tiled TMX map with the JDK's XML parser and keeps
 * the map's size and tile size and its object groups (objects with x, y, width, height and
 * properties). Tile layers and tile sets are not read. A missing file throws.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TiledLoader {
	public static TiledMap createMap(FileHandle tmxFile) {
		Element root;
		try (InputStream input = tmxFile.read()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			root = factory.newDocumentBuilder().parse(input).getDocumentElement();
		} catch (Exception e) {
			throw new RuntimeException("Error parsing file: " + tmxFile, e);
		}
		TiledMap map = new TiledMap();
		map.width = intAttribute(root, "width");
		map.height = intAttribute(root, "height");
		map.tileWidth = intAttribute(root, "tilewidth");
		map.tileHeight = intAttribute(root, "tileheight");
		NodeList groups = root.getElementsByTagName("objectgroup");
		for (int i = 0; i < groups.getLength(); i++) {
			Element groupElement = (Element)groups.item(i);
			TiledObjectGroup group = new TiledObjectGroup();
			group.name = groupElement.getAttribute("name");
			NodeList objects = groupElement.getElementsByTagName("object");
			for (int j = 0; j < objects.getLength(); j++) {
				Element objectElement = (Element)objects.item(j);
				TiledObject object = new TiledObject();
				object.x = intAttribute(objectElement, "x");
				object.y = intAttribute(objectElement, "y");
				object.width = intAttribute(objectElement, "width");
				object.height = intAttribute(objectElement, "height");
				NodeList properties = objectElement.getElementsByTagName("property");
				for (int k = 0; k < properties.getLength(); k++) {
					Element property = (Element)properties.item(k);
					object.properties.put(property.getAttribute("name"), property.getAttribute("value"));
				}
				group.objects.add(object);
			}
			map.objectGroups.add(group);
		}
		return map;
	}

	private static int intAttribute(Element element, String name) {
		String value = element.getAttribute(name);
		return value.isEmpty() ? 0 : Integer.parseInt(value);
	}
}
