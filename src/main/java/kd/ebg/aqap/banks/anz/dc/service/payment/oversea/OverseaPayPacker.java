/*
 * Builds the AU and HK pain.001 by running the NZ ACH packer and editing each PmtInf that
 * NZ_CommonPacker builds, with the region's clearing code (AUBSB or HKNCC) captured in a callback.
 * The edits add a local instrument for FPS, NPP and BPAY and a debtor user id for AU ACH. They
 * also add a debtor-agent BIC from the account config where NZ wrote none, and they replace the
 * clearing system id. The first payment's account and use are taken for the whole batch.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea;

import static kd.ebg.egf.common.utils.xml.JDomUtils.addChild;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.anz.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.ACH.PayPacker;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.NZ_CommonPacker;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;
import org.jdom2.Namespace;

// XML 付款 for AU and HK: NZ's PmtInf with the region's rules.
public class OverseaPayPacker {
    public static String packPay(PaymentInfo[] paymentInfos, String clearingCode) {
        // The lambda captures clearingCode, so the NZ packer's two-argument callback carries the
        // region.
        return PayPacker.packPay(paymentInfos, (infos, CstmrCdtTrfInitn) -> packPayXmlPmtInfo(infos, CstmrCdtTrfInitn, clearingCode));
    }

    public static Element packPayXmlPmtInfo(PaymentInfo[] paymentInfos, Element CstmrCdtTrfInitn, String clearingCode) {
        // An empty array throws ArrayIndexOutOfBoundsException here, before any XML is built.
        String accNo = paymentInfos[0].getAccNo();
        String use = paymentInfos[0].getUseCn();
        Element PmtInf = NZ_CommonPacker.packPayXmlPmtInfo(paymentInfos, CstmrCdtTrfInitn);
        // Each new element is given this namespace explicitly, because a JDOM element does not
        // take its parent's namespace.
        Namespace ns1 = PmtInf.getNamespace();

        // NZ writes the RTGS one.
        if ("FPS".equals(use) || "NPP".equals(use) || "BPAY".equals(use)) {
            // The Prtry code is the use itself: FPS gives <LclInstrm><Prtry>FPS</Prtry>.
            Element LclInstrm = addChild(PmtInf.getChild("PmtTpInf", ns1), "LclInstrm").setNamespace(ns1);
            addChild(LclInstrm, "Prtry", use).setNamespace(ns1);
        }

        // Only AU ACH carries a debtor user id. HK passes HKNCC, and the other AU uses skip this
        // block.
        if ("AUBSB".equals(clearingCode) && "ACH".equals(use)) {
            String userId = BankBusinessConfig.getUserId(accNo);
            if (StringUtils.isEmpty(userId)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("用户ID不能为空，澳洲地区ACH付款请在银企云WEB端帐号管理-附加属性中维护。", "OverseaPayPacker_0", "ebg-aqap-banks-anz-dc"));
            }
            // Dbtr gains Id/OrgId/Othr/Id holding the user id, after whatever NZ already wrote
            // there.
            Element OrgId = addChild(addChild(PmtInf.getChild("Dbtr", ns1), "Id").setNamespace(ns1), "OrgId").setNamespace(ns1);
            addChild(addChild(OrgId, "Othr").setNamespace(ns1), "Id", userId).setNamespace(ns1);
        }

        // NZ writes the BIC for ACH and CBFT only.
        Element FinInstnId = PmtInf.getChild("DbtrAgt", ns1).getChild("FinInstnId", ns1);
        // FPS never gets a BIC. Any other use gets one from the account config when NZ left none,
        // and an empty config value stops the whole batch.
        if (!"FPS".equals(use) && FinInstnId.getChild("BIC", ns1) == null) {
            String bic = BankBusinessConfig.getBicCode(accNo);
            if (StringUtils.isEmpty(bic)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("付款银行的BIC swift code不能为空，请在银企云WEB端帐号管理-附加属性中维护。", "OverseaPayPacker_1", "ebg-aqap-banks-anz-dc"));
            }
            // Index 0 puts BIC ahead of ClrSysMmbId, as in <BIC>ANZBAU3M</BIC><ClrSysMmbId>.
            FinInstnId.addContent(0, new Element("BIC", ns1).setText(bic));
        }

        // The region's clearing system, for every use, in place of NZ's.
        Element ClrSysMmbId = FinInstnId.getChild("ClrSysMmbId", ns1);
        // NZ's ClrSysId is removed first and the new one is inserted at index 0. This replaces it
        // instead of doubling it and keeps it ahead of the other children.
        ClrSysMmbId.removeChild("ClrSysId", ns1);
        Element ClrSysId = new Element("ClrSysId", ns1);
        addChild(ClrSysId, "Cd", clearingCode).setNamespace(ns1);
        ClrSysMmbId.addContent(0, ClrSysId);
        return PmtInf;
    }
}
