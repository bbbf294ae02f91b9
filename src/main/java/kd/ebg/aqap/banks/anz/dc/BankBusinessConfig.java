/*
 * Declares the bank-specific settings as static property items and offers static accessors that
 * read their current values. Items built with isAccNo(true) are looked up per account through
 * getCurrentValueWithObjectID, while the batch size and payment-state timeout are read as single
 * values and parsed with fallbacks. getAllPropertyConfigItems exposes the framework's generic
 * additional items together with these bank items so they can be shown and edited.
 * isPayStateTimeout builds on getPayStateTimeout to decide whether a submitted payment has waited
 * too long for a bank response.
 */
package kd.ebg.aqap.banks.anz.dc;

import com.google.common.collect.Lists;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankBusinessConfig extends BankPropertyConfig {
    /**
     * Set per account, so getBicCode must be given the paying account number. The description text
     * expects an 8- or 11-character code.
     */
    public static final PropertyConfigItem ANZ_DC_BICCODE = PropertyConfigItem.
            builder().
            key("ANZ_DC_BICCODE").
            mlName(new MultiLangEnumBridge("SWIFT CODE", "BankBusinessConfig_0", "ebg-aqap-banks-anz-dc")).
            mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("SWIFT Code（银行国际代码）：跨境支付/境内外币业务使用，通常由8或11位数字和字母组成。", "BankBusinessConfig_18", "ebg-aqap-banks-anz-dc"),
                    new MultiLangEnumBridge("此配置使用接口有：ACH、BPAY、CBFT、NPP、RTGS接口。", "BankBusinessConfig_19", "ebg-aqap-banks-anz-dc")
            )).
            isAccNo(true).
            build();

    /**
     * Per-account value, read through getBankCity.
     */
    public static final PropertyConfigItem ANZ_DC_BANKCITY = PropertyConfigItem.
            builder().
            key("ANZ_DC_BANKCITY").
            mlName(new MultiLangEnumBridge("付款银行国家/地区（英文）", "BankBusinessConfig_1", "ebg-aqap-banks-anz-dc")).
            mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("付款银行国家/地区（英文）", "BankBusinessConfig_1", "ebg-aqap-banks-anz-dc")
            )).
            isAccNo(true).
            build();
    public static final PropertyConfigItem ANZ_DC_PAY_COMPANY = PropertyConfigItem.
            builder().
            key("ANZ_DC_PAY_COMPANY").
            mlName(new MultiLangEnumBridge("付款公司名称（英文）", "BankBusinessConfig_2", "ebg-aqap-banks-anz-dc")).
            mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("付款公司名称（英文）", "BankBusinessConfig_2", "ebg-aqap-banks-anz-dc")
            )).
            isAccNo(true).
            build();

    public static final PropertyConfigItem ANZ_DC_PAY_COMPANY_STREET = PropertyConfigItem.
            builder().
            key("ANZ_DC_PAY_COMPANY_STREET").
            mlName(new MultiLangEnumBridge("付款公司街道名称（英文）", "BankBusinessConfig_3", "ebg-aqap-banks-anz-dc")).
            mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("付款公司街道名称（英文）", "BankBusinessConfig_3", "ebg-aqap-banks-anz-dc")
            )).
            isAccNo(true).
            build();

    /**
     * Per-account value; the description ties it to one region's ACH payments.
     */
    public static final PropertyConfigItem ANZ_DC_USER_ID = PropertyConfigItem.
            builder().
            key("ANZ_DC_USER_ID").
            mlName(new MultiLangEnumBridge("用户ID", "BankBusinessConfig_4", "ebg-aqap-banks-anz-dc")).
            mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("用户ID（澳洲地区ACH付款使用）", "BankBusinessConfig_5", "ebg-aqap-banks-anz-dc")
            )).
            isAccNo(true).
            build();

    /**
     * Integer item with a minimum of 1 and a default of "100"; the same 100 is the fallback in
     * getBatchNumber, so a missing or bad value and the default give the same batch size.
     */
    public static final PropertyConfigItem ANZ_DC_BATCH_NUMBER = PropertyConfigItem.builder().key("ANZ_DC_BATCH_NUMBER").
            mlName(new MultiLangEnumBridge("付款文件包含的付款笔数上限。", "BankBusinessConfig_6", "ebg-aqap-banks-anz-dc")).
            mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("付款文件中可包含的付款笔数上限。", "BankBusinessConfig_13", "ebg-aqap-banks-anz-dc"),
                    new MultiLangEnumBridge("配置该参数后，银企云将按照配置值设置批次大小。", "BankBusinessConfig_14", "ebg-aqap-banks-anz-dc"),
                    new MultiLangEnumBridge("不设置则默认100", "BankBusinessConfig_15", "ebg-aqap-banks-anz-dc")
            )).
            set2Integer().
            set2MinValueNum(1).
            defaultValues(Lists.newArrayList("100")).
            build();

    /**
     * Integer item with a minimum of 0 and a default of "0"; 0 turns the timeout check off in
     * isPayStateTimeout.
     */
    public static final PropertyConfigItem ANZ_DC_PAY_STATE_TIMEOUT = PropertyConfigItem.builder().key("ANZ_DC_PAY_STATE_TIMEOUT").
            mlName(new MultiLangEnumBridge("付款状态超时时间。", "BankBusinessConfig_10", "ebg-aqap-banks-anz-dc")).
            mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("付款提交超过配置的时间未得到银行响应，将付款状态置为交易未确认。", "BankBusinessConfig_16", "ebg-aqap-banks-anz-dc"),
                    new MultiLangEnumBridge("配置大于0的数字，单位：小时。不设置则不修改交易状态。", "BankBusinessConfig_17", "ebg-aqap-banks-anz-dc")
            )).
            set2Integer().
            set2MinValueNum(0).
            defaultValues(Lists.newArrayList("0")).
            build();

    /**
     * Returns 100 when the value is null, empty or not an integer, and otherwise the parsed number
     * as is. For example "abc" gives 100 and "50" gives 50.
     */
    public static int getBatchNumber() {
        String config = ANZ_DC_BATCH_NUMBER.getCurrentValue();
        if (null != config && config.length() > 0) {
            try {
                return Integer.parseInt(config);
            } catch (NumberFormatException e) {
                return 100;
            }
        }
        return 100;
    }

    /**
     * Only a positive integer is taken; null, empty, non-numeric, zero and negative values all
     * leave the result at 0. For example "-2" gives 0 and "5" gives 5.
     */
    public static int getPayStateTimeout() {
        String config = ANZ_DC_PAY_STATE_TIMEOUT.getCurrentValue();
        int timeout = 0;
        if (null != config && config.length() > 0) {
            try {
                if (Integer.parseInt(config) > 0) {
                    timeout = Integer.parseInt(config);
                }
            } catch (NumberFormatException e) {
            }
        }
        return timeout;
    }

    /**
     * The per-account getters below pass the account number as the object ID, so each account can
     * hold its own value.
     */
    public static String getUserId(String accNo){
        return ANZ_DC_USER_ID.getCurrentValueWithObjectID(accNo);
    }

    public static String getPayCompany(String accNo) {
        return ANZ_DC_PAY_COMPANY.getCurrentValueWithObjectID(accNo);
    }

    public static String getPayCompanyStreet(String accNo){
        return ANZ_DC_PAY_COMPANY_STREET.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Returns true once the configured number of hours has fully passed since the submission time.
     * With a timeout of 2 and a submission at 10:00, the result is false until the current time is
     * after 12:00.
     */
    public static boolean isPayStateTimeout(LocalDateTime submitSuccessTime) {
        int payStateTimeout = getPayStateTimeout();
        // Returning early here means submitSuccessTime is only dereferenced when a timeout is
        // configured.
        if (payStateTimeout <= 0) {
            return false;
        }
        // Hours are converted to seconds before being added (2 hours gives 7200 seconds), and the
        // result is compared with the current local time.
        LocalDateTime time = submitSuccessTime.plus(payStateTimeout * 60 * 60, ChronoUnit.SECONDS);
        return time.isBefore(LocalDateTime.now());
    }

    public static String getBicCode(String accNo){
        return ANZ_DC_BICCODE.getCurrentValueWithObjectID(accNo);
    }

    public static String getBankCity(String accNo){
        return ANZ_DC_BANKCITY.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Marks this bank as foreign for the framework.
     */
    @Override
    public boolean isForeignBank() {
        return true;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // The generic items are fetched with only the third flag set, and the bank items are
        // appended after them. The returned list must be modifiable because addAll is called on
        // it.
        List<PropertyConfigItem> configItemList = getBankAddtionalPropertyConfigItems(false, false, true, false);
        configItemList.addAll(
                Lists.newArrayList(
                        ANZ_DC_BICCODE,
                        ANZ_DC_BANKCITY,
                        ANZ_DC_PAY_COMPANY,
                        ANZ_DC_PAY_COMPANY_STREET,
                        ANZ_DC_USER_ID,
                        ANZ_DC_BATCH_NUMBER,
                        ANZ_DC_PAY_STATE_TIMEOUT
                )
        );
        return configItemList;
    }
}
