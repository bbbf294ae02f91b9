// Host framework stand-in.
package kd.ebg.aqap.common.model;

public enum PaymentState {
    // SUBMITTED: sent, the bank's result pending; UNKNOWN: 交易未确认.
    SUBMITTED, SUCCESS, FAIL, UNKNOWN
}
