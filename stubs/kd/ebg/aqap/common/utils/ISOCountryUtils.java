// Host framework stand-in: countries by ISO alpha-2 or alpha-3 code or English or Chinese name, from Locale.
package kd.ebg.aqap.common.utils;

import java.util.Locale;

import kd.ebg.egf.common.framework.bank.info.CountryISOCode;

public class ISOCountryUtils {
    public static ISOCountryUtils getInstance() { return new ISOCountryUtils(); }

    public CountryISOCode getCountryInfo(String country) {
        for (String code : Locale.getISOCountries()) {
            Locale locale = new Locale("", code);
            for (String name : new String[]{code, locale.getISO3Country(), locale.getDisplayCountry(Locale.ENGLISH), locale.getDisplayCountry(Locale.CHINESE)}) {
                if (name.equalsIgnoreCase(country)) {
                    return new CountryISOCode(code);
                }
            }
        }
        return null;
    }
}
