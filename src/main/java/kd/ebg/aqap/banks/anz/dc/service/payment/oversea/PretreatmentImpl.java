/*
 * Builds a fully qualified class name from this package, the lower-cased bank city configured for
 * the payer account and the payment's use, and loads that class by reflection. HK with FPS
 * resolves to oversea.hk.FPS.PaymentImpl. A new region or use needs only a class in the matching
 * package.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea;

import java.util.Locale;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.anz.dc.BankBusinessConfig;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreatment;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

// Routes a payment to oversea.<region>.<use>.PaymentImpl by its payer account's bank city and its use.
public class PretreatmentImpl implements IPretreatment {
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "PRETREATMENT";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("澳新付款预处理", "PretreatmentImpl_0", "ebg-aqap-banks-anz-dc");
    }

    @Override
    public Class<? extends IPay> getPayImplClass(PaymentInfo paymentInfo) {
        // An empty city, as an unknown one, names no class.
        String city = BankBusinessConfig.getBankCity(paymentInfo.getAccNo());
        // String.valueOf turns a null city into "null". The use is not lower-cased, so it must
        // match the package name's case exactly.
        String className = getClass().getPackage().getName() + "." + String.valueOf(city).toLowerCase(Locale.ROOT) + "." + paymentInfo.getUseCn() + ".PaymentImpl";
        try {
            // asSubclass throws ClassCastException when the class exists but is not an IPay. Only
            // ClassNotFoundException becomes the service error.
            return Class.forName(className).asSubclass(IPay.class);
        } catch (ClassNotFoundException e) {
            // The message shows the city and the use as they were given, such as （NZ）不支持付款用途FPS.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("付款银行国家/地区（%1$s）不支持付款用途%2$s，请检查帐号附加属性。", "PretreatmentImpl_1", "ebg-aqap-banks-anz-dc"), city, paymentInfo.getUseCn()));
        }
    }
}
