package kd.ebg.aqap.banks.anz.dc.service;

import static kd.ebg.egf.common.utils.xml.JDomUtils.addChild;
import static kd.ebg.egf.common.utils.xml.JDomUtils.root2String;
import static kd.ebg.egf.common.utils.xml.JDomUtils.string2Root;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;
import org.jdom2.Namespace;

// The proxy envelope: head/type and a body of fields; a reply's head has responseCode (0000 done) and responseMessage.
public class ANZ_DC_Packer {
    public static Element createHead(String type) {
        Element head = new Element("head");
        addChild(head, "type", type);
        return head;
    }

    public static String packRequest(String type, String... namesAndValues) {
        Element simulator = new Element("simulator");
        addChild(simulator, createHead(type));
        Element body = addChild(simulator, "body");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            addChild(body, namesAndValues[i], namesAndValues[i + 1]);
        }
        return root2String(simulator, RequestContextUtils.getCharset());
    }

    public static Element parseHead(String response) {
        return string2Root(response).getChild("head");
    }

    public static boolean isSuccess(Element head) {
        return "0000".equals(head.getChildText("responseCode"));
    }

    // The decoded Base64 bankMsg of a done reply; any other reply is a service error with its message.
    public static Element parseBankMsg(String response) {
        Element head = parseHead(response);
        if (!isSuccess(head)) {
            throw EBExceiptionUtil.serviceException(head.getChildText("responseMessage"));
        }
        byte[] bankMsg = Base64.getDecoder().decode(head.getParentElement().getChild("body").getChildText("bankMsg"));
        return string2Root(new String(bankMsg, StandardCharsets.UTF_8));
    }

    // Amt of a camt balance or entry, negative when CdtDbtInd is DBIT.
    public static BigDecimal signedAmount(Element parent, Namespace ns) {
        BigDecimal amount = new BigDecimal(parent.getChildText("Amt", ns));
        return "DBIT".equals(parent.getChildText("CdtDbtInd", ns)) ? amount.negate() : amount;
    }
}
