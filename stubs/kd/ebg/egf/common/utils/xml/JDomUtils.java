// Host framework stand-in.
package kd.ebg.egf.common.utils.xml;

import java.io.StringReader;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.*;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.*;

public class JDomUtils {
    public static Element createRoot(String name) { return new Element(name); }
    public static Element addChild(Element parent, String name) { return addChild(parent, new Element(name)); }
    public static Element addChild(Element parent, String name, String text) { return addChild(parent, name).setText(text); }
    public static Element getChildElement(Element parent, String name) { return parent.getChild(name); }

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static String root2String(Element root, String charset) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(charset)).outputString(new Document(root));
    }

    public static Element string2Root(String xml) {
        try {
            return new SAXBuilder().build(new StringReader(xml)).getRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException("Unreadable XML: " + e.getMessage());
        }
    }
}
