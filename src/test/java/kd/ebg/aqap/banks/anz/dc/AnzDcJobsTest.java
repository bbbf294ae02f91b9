/*
 * Runs the ANZ jobs end to end against a local bank server from BankStandIn, through a HostRunner
 * built from a settings file. startBank starts the server and points the settings at its port with
 * charset GBK. It then submits one AU1 batch, which the query, balance and detail tests read
 * later, so those tests depend on that setup. Several tests change RequestContextUtils.settings
 * directly, and each test builds its payments with payments and sends them through submit.
 */
package kd.ebg.aqap.banks.anz.dc;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.*;
import java.time.*;
import java.util.*;

import kd.ebg.aqap.banks.anz.dc.service.balance.BalanceImpl;
import kd.ebg.aqap.banks.anz.dc.service.detail.DetailImpl;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.PayParser;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.querypay.QueryPayImpl;
import kd.ebg.aqap.business.balance.*;
import kd.ebg.aqap.business.detail.*;
import kd.ebg.aqap.business.payment.atomic.*;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.*;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.junit.*;
import org.junit.function.ThrowingRunnable;

import standin.*;

public class AnzDcJobsTest {
    /**
     * LONG is 73 characters: seven ten-character runs, each ending in é, then ABC. It is long
     * enough to be cut into pieces of 35, 35 and 3, and the é carries non-ASCII text through the
     * exchange.
     */
    private static final String LONG = com.google.common.base.Strings.repeat("012345678é", 7) + "ABC";
    private static Properties settings = new Properties();
    private static HttpServer bank;
    private static HostRunner host;
    // AU1 pays 250.00 and 900.00, over its balance, for the query, balance and detail jobs.
    private static List<PaymentInfo> paid;

    @BeforeClass
    public static void startBank() throws Exception {
        // The example files of the README.
        bank = BankStandIn.start(0, Paths.get("stubs/accounts.txt"));
        settings.load(Files.newBufferedReader(Paths.get("stubs/settings.properties")));
        // The server is started on port 0, so the port it actually got is copied into the settings
        // that the exchange reads.
        settings.setProperty("exchangePort", "" + bank.getAddress().getPort());
        // GBK makes the exchange charset differ from the UTF-8 that bankMsg is decoded with.
        settings.setProperty("charset", "GBK");
        // startHost is an instance method, so a throwaway instance builds the host that submit
        // needs at class setup, and @Before rebuilds it for each test.
        new AnzDcJobsTest().startHost();
        submit(paid = payments("AU1,ACH,250.00", "AU1,ACH,900.00"));
    }

    @Before
    public void startHost() throws Exception {
        host = new HostRunner(settings);
    }

    // Payments of "accNo,use,amount[,receiver country]", with a long receiver name and text.
    private static List<PaymentInfo> payments(String... payments) throws Exception {
        List<String> lines = new ArrayList<>(Collections.singletonList("accNo,useCn,actualAmount,incomeCountry,payCurrency,payerFeeType,incomeAccName,explanation"));
        for (String payment : payments) {
            // A payment without a fourth field gets country NZ. The currency is the account's
            // first two letters plus D, and fee type is 01, so "AU1,ACH,250.00" becomes
            // AU1,ACH,250.00,NZ,AUD,01 followed by LONG twice.
            lines.add(payment + (payment.split(",").length < 4 ? ",NZ," : ",") + payment.substring(0, 2) + "D,01," + LONG + "," + LONG);
        }
        return HostRunner.readPayments(lines);
    }

    // Routes, numbers and submits a batch as the host does; gives back its pain.001.
    private static String submit(List<PaymentInfo> batch) throws Exception {
        // The pretreatment picks the class and the host builds that service, as it does for a real
        // payment.
        IPay pay = host.service(host.service(IPretreatment.class).getPayImplClass(batch.get(0)));
        // nanoTime gives each batch its own id, shared by all its payments, which QueryPayImpl
        // later sends as MsgId.
        String batchSeqId = "B" + System.nanoTime();
        for (PaymentInfo payment : batch) {
            payment.setBankDetailSeqId(new ANZ_DC_BankDetailSeqIdCreator().createSeqID());
            payment.setBankBatchSeqId(batchSeqId);
        }
        // doBiz packs, exchanges and parses in turn, so a packing error throws here before
        // anything is sent.
        pay.doBiz(new BankPayRequest(batch));
        // Packing the same batch again rebuilds the envelope, and its Base64 bankMsg decoded as
        // UTF-8 gives the pain.001 text.
        return new String(Base64.getDecoder().decode(JDomUtils.string2Root(pay.pack(new BankPayRequest(batch))).getChild("body").getChildText("bankMsg")), "UTF-8");
    }

    private static String payTwo(String accNo, String use) throws Exception {
        // 10.50 and 3 add up to 13.50, which the control sum must show with two decimals.
        List<PaymentInfo> batch = payments(accNo + "," + use + ",10.50", accNo + "," + use + ",3");
        String pain001 = submit(batch);
        assertEquals(PaymentState.SUBMITTED, batch.get(1).getPaymentState());
        assertTrue(pain001, pain001.contains("<NbOfTxs>2</NbOfTxs><CtrlSum>13.50</CtrlSum>"));
        assertTrue(pain001.contains(batch.get(0).getBankDetailSeqId()) && pain001.contains(batch.get(1).getBankDetailSeqId()));
        return pain001;
    }

    /**
     * Passes only when the job throws EBServiceException with a message containing the expected
     * text.
     */
    private static void assertServiceError(String expected, ThrowingRunnable job) {
        String message = assertThrows(EBServiceException.class, job).getMessage();
        assertTrue(message, message.contains(expected));
    }

    @Test
    public void registersEveryServiceAndLoginField() {
        AnzMetaDataImpl meta = new AnzMetaDataImpl();
        // Every registered service class must be built by the host as exactly that class.
        assertEquals(16, meta.getBizImplClasses().size());
        meta.getBizImplClasses().forEach(type -> assertSame(type, host.service(type).getClass()));
        assertSame(ANZ_DC_BankDetailSeqIdCreator.class, meta.getDetailSeqIDClasses().get(0));
        assertEquals(5, meta.getBankFrontConfig().size());
    }

    @Test
    public void routesByRegionAndUse() throws Exception {
        IPretreatment pretreatment = host.service(IPretreatment.class);
        assertSame(kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.FPS.PaymentImpl.class, pretreatment.getPayImplClass(payments("HK1,FPS,1").get(0)));
        PaymentInfo nzFps = payments("NZ1,FPS,1").get(0);
        // NZ1's city has no FPS package, so the lookup fails and names both the city and the use.
        assertServiceError("（NZ）不支持付款用途FPS", () -> pretreatment.getPayImplClass(nzFps));
    }

    @Test
    public void createsDistinctPaymentIds() {
        Set<String> ids = new HashSet<>();
        // 1000 UUID ids must not repeat, and each must fit EndToEndId's 35 alphanumeric
        // characters.
        for (int i = 0; i < 1000; i++) {
            assertTrue(ids.add(new ANZ_DC_BankDetailSeqIdCreator().createSeqID()));
        }
        assertTrue(ids.stream().allMatch(id -> id.matches("[A-Za-z0-9]{1,35}")));
    }

    // Also Helper's cutting.
    @Test
    public void paysNz() throws Exception {
        String pain001 = payTwo("NZ1", "RTGS");
        // NZ RTGS sends high priority, service level URGP and local instrument RTGS.
        assertTrue(pain001.contains("<InstrPrty>HIGH</InstrPrty><SvcLvl><Cd>URGP</Cd></SvcLvl><LclInstrm><Prtry>RTGS</Prtry>"));
        assertTrue(pain001.contains("<Nm>" + LONG.substring(0, 32) + "</Nm>"));
        // The 73-character explanation becomes three Ustrd pieces of 35, 35 and the trailing ABC.
        assertTrue(pain001.contains("<Ustrd>" + LONG.substring(0, 35) + "</Ustrd><Ustrd>" + LONG.substring(35, 70) + "</Ustrd><Ustrd>ABC</Ustrd>"));
    }

    @Test
    public void paysHk() throws Exception {
        String pain001 = payTwo("HK1", "FPS");
        // No BIC comes before ClrSysMmbId, because FPS is never given one.
        assertTrue(pain001.contains("<LclInstrm><Prtry>FPS</Prtry>") && pain001.contains("<FinInstnId><ClrSysMmbId><ClrSysId><Cd>HKNCC</Cd>"));
    }

    @Test
    public void paysAu() throws Exception {
        String pain001 = payTwo("AU2", "ACH");
        // AU2's user id is added under Dbtr, and its configured BIC is placed ahead of the AUBSB
        // clearing id.
        assertTrue(pain001.contains("<Id><OrgId><Othr><Id>301501</Id>") && pain001.contains("<BIC>ANZBAU3M</BIC><ClrSysMmbId><ClrSysId><Cd>AUBSB</Cd>"));
    }

    @Test
    public void queriesPaymentStatus() throws Exception {
        // The query class comes from the routed payment class, as the host would use it. The
        // 250.00 payment succeeds and the 900.00 payment is rejected with AM04.
        host.service(host.service(IPretreatment.class).getPayImplClass(paid.get(0))).defaultQueryClass().newInstance().doBiz(new BankPayRequest(paid));
        assertEquals(PaymentState.SUCCESS, paid.get(0).getPaymentState());
        assertEquals(PaymentState.FAIL + " AM04 Insufficient funds", paid.get(1).getPaymentState() + " " + paid.get(1).getBankMsg());

        // This payment was never sent, so the report lacks it. Three hours old, it stays SUBMITTED
        // until the timeout is set to 1, and then it becomes UNKNOWN.
        List<PaymentInfo> unsent = payments("AU2,ACH,1");
        unsent.get(0).setSubmitSuccessTime(LocalDateTime.now().minusHours(3));
        new QueryPayImpl().doBiz(new BankPayRequest(unsent));
        assertEquals(PaymentState.SUBMITTED, unsent.get(0).getPaymentState());
        RequestContextUtils.settings.setProperty("ANZ_DC_PAY_STATE_TIMEOUT", "1");
        new QueryPayImpl().doBiz(new BankPayRequest(unsent));
        assertEquals(PaymentState.UNKNOWN, unsent.get(0).getPaymentState());
    }

    @Test
    public void readsBalance() {
        assertEquals("AU1 AUD 750.00", new BalanceImpl().doBiz(new BankBalanceRequest("AU1")).toString());
    }

    @Test
    public void readsDetail() {
        LocalDate today = LocalDate.now();
        List<DetailInfo> details = new DetailImpl().doBiz(new BankDetailRequest("AU1", today, today));
        assertEquals(1, details.size());
        // The single entry is the accepted 250.00 debit, shown as -250.00 with its EndToEndId as
        // the reference. startsWith leaves the rest of the explanation unchecked.
        assertTrue(details.get(0).toString().startsWith("AU1 " + today + " -250.00 AUD " + paid.get(0).getBankDetailSeqId() + " " + LONG.substring(0, 32)));
    }

    @Test
    public void configFallsBackOnBadSettings() {
        // A batch number that is not numeric falls back to 100.
        RequestContextUtils.settings.setProperty("ANZ_DC_BATCH_NUMBER", "abc");
        assertEquals(100, BankBusinessConfig.getBatchNumber());
        RequestContextUtils.settings.setProperty("ANZ_DC_PAY_STATE_TIMEOUT", "2");
        // With a timeout of 2, 119 minutes is not timed out but 121 minutes is, so the value
        // counts hours.
        assertFalse(BankBusinessConfig.isPayStateTimeout(LocalDateTime.now().minusMinutes(119)));
        assertTrue(BankBusinessConfig.isPayStateTimeout(LocalDateTime.now().minusMinutes(121)));
    }

    @Test
    public void errorsStopWithTheirMessages() throws Exception {
        List<PaymentInfo> nz = payments("NZ1,CBFT,1"), auAch = payments("AU2,ACH,1"), auRtgs = payments("AU2,RTGS,1");
        // NZ1 has no BIC configured, so an NZ CBFT payment fails on its BIC.
        assertServiceError("BIC", () -> submit(nz));
        assertServiceError("Atlantis", () -> submit(payments("NZ1,RTGS,1,Atlantis")));
        // Each removal makes the next check the first one to fail: the user id for AU ACH, then
        // the BIC for AU RTGS, then the company name for NZ.
        RequestContextUtils.settings.remove("ANZ_DC_USER_ID.AU2");
        assertServiceError("用户ID不能为空", () -> submit(auAch));
        RequestContextUtils.settings.remove("ANZ_DC_BICCODE.AU2");
        assertServiceError("BIC", () -> submit(auRtgs));
        RequestContextUtils.settings.remove("ANZ_DC_PAY_COMPANY.NZ1");
        assertServiceError("付款公司名称", () -> submit(nz));

        // A reply with code 9999 fails every payment in the batch and gives each one the response
        // message.
        String reply = "<simulator><head><responseCode>9999</responseCode><responseMessage>Bad</responseMessage></head></simulator>";
        List<PaymentInfo> batch = payments("NZ1,ACH,1", "NZ1,ACH,2");
        PayParser.parsePay(batch, reply);
        assertEquals(PaymentState.FAIL + " Bad", batch.get(1).getPaymentState() + " " + batch.get(1).getBankMsg());
        // An unknown account gets an error reply, which parseBankMsg turns into a service error.
        assertServiceError("Unknown account NO", () -> new BalanceImpl().doBiz(new BankBalanceRequest("NO")));
    }
}
