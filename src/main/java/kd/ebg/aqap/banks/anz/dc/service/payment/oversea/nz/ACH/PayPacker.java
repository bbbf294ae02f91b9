/*
 * Builds the payment request as an ISO 20022 pain.001.001.03 Document serialized as UTF-8, with
 * one GrpHdr, one PmtInf and one CdtTrfTxInf per payment. The Document is then Base64-encoded into
 * the bankMsg element of a simulator envelope, which also holds a head from createHead and is
 * serialized in the request charset. NZ_CommonPacker writes the header with CtrlSum left empty,
 * and the transaction loop fills it afterwards with the summed amounts, so the header must be
 * packed before the loop. The PmtInf writer can be swapped; the one-argument overload uses
 * NZ_CommonPacker's.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.ACH;

import static kd.ebg.aqap.banks.anz.dc.service.ANZ_DC_Packer.createHead;
import static kd.ebg.egf.common.utils.xml.JDomUtils.addChild;
import static kd.ebg.egf.common.utils.xml.JDomUtils.createRoot;
import static kd.ebg.egf.common.utils.xml.JDomUtils.root2String;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.function.BiFunction;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.Helper;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.NZ_CommonPacker;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.ISOCountryUtils;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.CountryISOCode;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class PayPacker {
    public static EBGLogger logger = EBGLogger.getInstance().getLogger(PayPacker.class);

    public static String packPay(PaymentInfo[] paymentInfos) {
        return packPay(paymentInfos, NZ_CommonPacker::packPayXmlPmtInfo);
    }

    // pmtInfPacker writes the PmtInf: NZ_CommonPacker's, or OverseaPayPacker's for AU and HK.
    public static String packPay(PaymentInfo[] paymentInfos, BiFunction<PaymentInfo[], Element, Element> pmtInfPacker) {
        Element simulator = new Element("simulator");
        Element head = createHead("XML");
        addChild(simulator, head);
        Element body = addChild(simulator, "body");

        // The inner Document is built completely and logged before it is embedded, so the log
        // shows the plain XML rather than the Base64 text.
        String content = packPayXml(paymentInfos, pmtInfPacker);
        logger.info("付款报文：" + content);
        // The inner XML is declared and encoded as UTF-8. The request charset applies only to
        // the outer envelope.
        String bankMsg = Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8));
        addChild(body, "bankMsg", bankMsg);
        return root2String(simulator, RequestContextUtils.getCharset());
    }

    public static String packPayXml(PaymentInfo[] paymentInfos, BiFunction<PaymentInfo[], Element, Element> pmtInfPacker) {
        Element root = createRoot("Document");
        // Each child below gets setNamespace(ns1) on its own. In JDOM a child with no namespace
        // under a default-namespace parent is written with xmlns="", so leaving the call out would
        // move that element out of the pain.001 namespace.
        Namespace ns1 = Namespace.getNamespace("","urn:iso:std:iso:20022:tech:xsd:pain.001.001.03");
        Namespace ns2 = Namespace.getNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance");
        root.setNamespace(ns1);
        root.addNamespaceDeclaration(ns2);
        Element CstmrCdtTrfInitn = addChild(root, "CstmrCdtTrfInitn").setNamespace(ns1);

        // The GrpHdr reference is kept so that CtrlSum can be filled once all amounts are known.
        Element GrpHdr = NZ_CommonPacker.packPayXmlhead(paymentInfos, CstmrCdtTrfInitn, ns1);
        // Every transaction element is appended under this one PmtInf, so the whole batch shares
        // one debtor block taken from the first payment.
        Element PmtInf = pmtInfPacker.apply(paymentInfos, CstmrCdtTrfInitn);

        // Starting at scale 2 keeps two decimals in the total, because BigDecimal.add takes the
        // larger scale. For example, 0.00 + 100.5 + 20 gives 120.50.
        BigDecimal totalAmount = new BigDecimal("0.00");

        Helper helper = new Helper();

        // An empty array never reaches this loop: header packing reads paymentInfos[0] first and
        // fails there.
        for (PaymentInfo info : paymentInfos)
        {
            Element CdtTrfTxInf = addChild(PmtInf, "CdtTrfTxInf").setNamespace(ns1);

            Element PmtId = addChild(CdtTrfTxInf, "PmtId").setNamespace(ns1); //Payment Identification
            addChild(PmtId, "EndToEndId", info.getBankDetailSeqId()).setNamespace(ns1); //End to End ID

            Element Amt = addChild(CdtTrfTxInf, "Amt").setNamespace(ns1);  // Instructed Amount and Currency
            Element InstdAmt = addChild(Amt, "InstdAmt", info.getActualAmount().toString()).setNamespace(ns1);
            totalAmount = totalAmount.add(info.getActualAmount());
            InstdAmt.setAttribute("Ccy", info.getPayCurrency());

            //Charge Bearer
            if (info.getPayerFeeType().equals("01")) {        //我方: DEBT
                addChild(CdtTrfTxInf, "ChrgBr", "DEBT").setNamespace(ns1);
            } else if (info.getPayerFeeType().equals("02")) { //收款方: CRED
                addChild(CdtTrfTxInf, "ChrgBr", "CRED").setNamespace(ns1);
            } else if (info.getPayerFeeType().equals("03")) {//共同承担: SHAR
                addChild(CdtTrfTxInf, "ChrgBr", "SHAR").setNamespace(ns1);
            }

            //收款方银行
            Element CdtrAgt = addChild(CdtTrfTxInf, "CdtrAgt").setNamespace(ns1);
            Element CdtrAgt_FinInstnId = addChild(CdtrAgt, "FinInstnId").setNamespace(ns1);
            // BIC and the local clearing code are each optional, and both are written when both
            // are present; the bank name is written in every case.
            if(!StringUtils.isEmpty(info.getIncomeSwiftCode())){
                addChild(CdtrAgt_FinInstnId, "BIC", info.getIncomeSwiftCode()).setNamespace(ns1);
            }
            if(!StringUtils.isEmpty(info.getIncomeBankLocalClearingCode())){
                Element ClrSysMmbId = addChild(CdtrAgt_FinInstnId, "ClrSysMmbId").setNamespace(ns1);
                addChild(ClrSysMmbId, "MmbId",info.getIncomeBankLocalClearingCode()).setNamespace(ns1);
            }
            addChild(CdtrAgt_FinInstnId, "Nm", info.getIncomeBankName()).setNamespace(ns1);

            Element CdtrAgt_FinInstnId_PstlAdr = addChild(CdtrAgt_FinInstnId, "PstlAdr").setNamespace(ns1);
            // Ctry is appended after addressSplit runs, so it follows the address lines inside
            // PstlAdr.
            helper.addressSplit(CdtrAgt_FinInstnId_PstlAdr, info.getIncomeBankAddress(), ns1);

            //Country of Payment，转换为两位国家代码
            CountryISOCode code = ISOCountryUtils.getInstance().getCountryInfo(info.getIncomeCountry());
            // A country that cannot be matched stops the whole batch, not just this payment.
            if (null == code) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("收款方国家：%1$s格式不对，或未能从国家代码表中匹配。", "PayPacker_5", "ebg-aqap-banks-anz-dc"), info.getIncomeCountry()));
            }
            // One code serves both the creditor agent's address and the creditor's address.
            String ctry = code.geteChart2();

            addChild(CdtrAgt_FinInstnId_PstlAdr, "Ctry", ctry).setNamespace(ns1);

            //收款人
            String name = info.getIncomeAccName();
            Element Cdtr = addChild(CdtTrfTxInf, "Cdtr").setNamespace(ns1);
            addChild(Cdtr, "Nm",
                    helper.formatStringByLength(name, 32)).setNamespace(ns1);

            Element Cdtr_PstlAdr = addChild(Cdtr, "PstlAdr").setNamespace(ns1);
            helper.addressSplit(Cdtr_PstlAdr, info.getIncomeAddress(), ns1);

            //Country of Payment
            addChild(Cdtr_PstlAdr, "Ctry", ctry).setNamespace(ns1);

            //收款人账号
            Element CdtrAcct = addChild(CdtTrfTxInf, "CdtrAcct").setNamespace(ns1);
            Element CdtrAcct_Id = addChild(CdtrAcct, "Id").setNamespace(ns1);
            Element CdtrAcct_Id_Othr = addChild(CdtrAcct_Id, "Othr").setNamespace(ns1);
            addChild(CdtrAcct_Id_Othr, "Id", info.getIncomeAccNo()).setNamespace(ns1);

            // Remittance information
            String exp = info.getExplanation();
            if (!StringUtils.isEmpty(exp)) {
                // A newly created CdtTrfTxInf has no RmtInf yet, so this lookup normally returns
                // null and one is added. Each string from Helper.getStrList(exp, 35) becomes its
                // own Ustrd. An empty explanation adds no RmtInf at all.
                Element RmtInf = JDomUtils.getChildElement(CdtTrfTxInf, "RmtInf");
                if (RmtInf == null) {
                    RmtInf = addChild(CdtTrfTxInf, "RmtInf").setNamespace(ns1); //缺省一个空Element
                }
                List<String> list = Helper.getStrList(exp, 35);
                for (String string : list) {
                    addChild(RmtInf, "Ustrd", string).setNamespace(ns1);
                }
            }
        }

        //回填头部的CtrlSum
        Element CtrlSum = GrpHdr.getChild("CtrlSum",ns1);
        CtrlSum.addContent(totalAmount.toString());

        return root2String(root, "UTF-8");
    }
}
