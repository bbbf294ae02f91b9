/*
 * Cuts text to fixed field widths. getStrList splits a string into consecutive pieces,
 * addressSplit writes each 35-character piece as an AdrLine, and formatStringByLength keeps the
 * leading characters.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea;

import static kd.ebg.egf.common.utils.xml.JDomUtils.addChild;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.Namespace;

// Cuts texts to the field lengths of pain.001.
public class Helper {
    // Null or empty gives no piece.
    public static List<String> getStrList(String s, int length) {
        List<String> list = new ArrayList<>();
        // For example, 73 characters at length 35 give pieces of 35, 35 and 3. The last piece
        // holds whatever remains.
        for (int i = 0; s != null && i < s.length(); i += length) {
            list.add(s.substring(i, Math.min(s.length(), i + length)));
        }
        return list;
    }

    public void addressSplit(Element parent, String address, Namespace ns) {
        for (String line : getStrList(address, 35)) {
            addChild(parent, "AdrLine", line).setNamespace(ns);
        }
    }

    public String formatStringByLength(String s, int length) {
        // Null, and any string already within the length, comes back unchanged.
        return s == null || s.length() <= length ? s : s.substring(0, length);
    }
}
