// Host framework stand-in.
package kd.ebg.egf.common.framework.bank.info;

public class CountryISOCode {
    private final String eChart2;

    public CountryISOCode(String eChart2) { this.eChart2 = eChart2; }
    public String geteChart2() { return eChart2; }
}
