// Host framework stand-in.
package kd.ebg.aqap.business.payment.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentUtil {
    // A payment with a booking time is a booked one.
    public static void setBookPayFlag(PaymentInfo[] paymentInfos) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            paymentInfo.setBookPay(paymentInfo.getBookingTime() != null);
        }
    }
}
