// Stand-in for the bank-gateway host, its part and no more: loads the plug-in as the host does and runs one job.
// Usage: <settings file> meta | pay <csv> | query <csv> | balance <accNo> | detail <accNo> <from> <to>
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.*;
import java.time.*;
import java.util.*;

import kd.ebg.aqap.banks.anz.dc.AnzMetaDataImpl;
import kd.ebg.aqap.business.AbstractBankImpl;
import kd.ebg.aqap.business.balance.*;
import kd.ebg.aqap.business.detail.*;
import kd.ebg.aqap.business.payment.atomic.*;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.model.*;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class HostRunner {
    private final BankMetaDataCollector meta = new AnzMetaDataImpl();
    private final List<IBankService> services = new ArrayList<>();

    public HostRunner(Properties settings) throws ReflectiveOperationException {
        meta.baseConfigInit();
        meta.metaDataInit();
        RequestContextUtils.settings.clear();
        for (BankLoginConfig field : meta.getBankFrontConfig()) {
            RequestContextUtils.settings.setProperty(field.getKey(), field.getDefaultValue());
        }
        RequestContextUtils.settings.putAll(settings);
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            services.add(type.newInstance());
        }
    }

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        settings.load(Files.newBufferedReader(Paths.get(args[0]), UTF_8));
        HostRunner host = new HostRunner(settings);
        try {
            if (args[1].equals("meta")) {
                System.out.println(host.meta + "\n" + host.meta.getBankFrontConfig() + "\nforeign bank " + host.meta.getPropertyConfig().isForeignBank()
                        + " " + host.meta.getPropertyConfig().getAllPropertyConfigItems() + "\n" + host.meta.getDetailSeqIDClasses() + host.meta.getBatchSeqIDClasses());
                host.services.forEach(s -> System.out.println(s.getClass().getName() + " " + s.getBizCode() + " " + s.getBizDesc()));
            } else if (args[1].equals("balance")) {
                System.out.println(host.<BankBalanceRequest, BalanceInfo>service("BALANCE").doBiz(new BankBalanceRequest(args[2])));
            } else if (args[1].equals("detail")) {
                host.<BankDetailRequest, List<DetailInfo>>service("DETAIL").doBiz(new BankDetailRequest(args[2], LocalDate.parse(args[3]), LocalDate.parse(args[4]))).forEach(System.out::println);
            } else {
                List<PaymentInfo> payments = readPayments(Files.readAllLines(Paths.get(args[2]), UTF_8));
                host.query(args[1].equals("pay") ? host.pay(payments) : payments);
            }
        } catch (EBServiceException e) {
            System.out.println("ERROR " + e.getMessage());
        }
    }

    // Payment entries by their own class (subclasses share a type), the rest by kind.
    public <T> T service(Class<T> kind) {
        for (IBankService service : services) {
            if (service.getClass() == kind || kind.isInterface() && kind.isInstance(service)) {
                return kind.cast(service);
            }
        }
        throw new IllegalArgumentException(kind.getName());
    }

    // A service by its business code.
    @SuppressWarnings("unchecked")
    public <Q, R> AbstractBankImpl<Q, R> service(String bizCode) {
        return (AbstractBankImpl<Q, R>) services.stream().filter(s -> bizCode.equals(s.getBizCode())).findFirst().get();
    }

    // Routes, numbers, batches and submits the payments; gives back the SUBMITTED ones.
    public List<PaymentInfo> pay(List<PaymentInfo> payments) throws ReflectiveOperationException {
        Map<Class<? extends IPay>, List<PaymentInfo>> byService = new LinkedHashMap<>();
        for (PaymentInfo payment : payments) {
            try {
                byService.computeIfAbsent(service(IPretreatment.class).getPayImplClass(payment), type -> new ArrayList<>()).add(payment);
                payment.setBankDetailSeqId(meta.getDetailSeqIDClasses().get(0).newInstance().createSeqID());
            } catch (EBServiceException e) {
                System.out.println(payment.getId() + " ERROR " + e.getMessage());
            }
        }
        List<PaymentInfo> submitted = new ArrayList<>();
        byService.forEach((type, group) -> {
            IPay pay = service(type);
            for (List<PaymentInfo> batch : Lists.partition(group, pay.getBatchSize() > 0 ? pay.getBatchSize() : group.size())) {
                String batchSeqId = "B" + System.nanoTime();
                batch.forEach(payment -> payment.setBankBatchSeqId(batchSeqId));
                try {
                    pay.doBiz(new BankPayRequest(batch));
                } catch (EBServiceException e) {
                    batch.forEach(payment -> payment.setPaymentState(PaymentState.FAIL, e.getMessage()));
                }
                print(batch);
                batch.stream().filter(p -> p.getPaymentState() == PaymentState.SUBMITTED).forEach(p -> {
                    p.setSubmitSuccessTime(LocalDateTime.now());
                    submitted.add(p);
                });
            }
        });
        System.out.println("-- status query");
        return submitted;
    }

    // Queries the payments batch by batch.
    public void query(List<PaymentInfo> payments) throws ReflectiveOperationException {
        Map<String, List<PaymentInfo>> batches = new LinkedHashMap<>();
        payments.forEach(p -> batches.computeIfAbsent(p.getBankBatchSeqId(), id -> new ArrayList<>()).add(p));
        for (List<PaymentInfo> batch : batches.values()) {
            service(service(IPretreatment.class).getPayImplClass(batch.get(0))).defaultQueryClass().newInstance().doBiz(new BankPayRequest(batch));
            print(batch);
        }
    }

    private static void print(List<PaymentInfo> payments) {
        payments.forEach(p -> System.out.println(p.getId() + " " + p.getBankDetailSeqId() + " " + p.getPaymentState() + " " + p.getBankMsg()));
    }

    // A header of PaymentInfo field names; other columns are the payments' extra fields.
    public static List<PaymentInfo> readPayments(List<String> lines) throws ReflectiveOperationException {
        List<PaymentInfo> payments = new ArrayList<>();
        String[] header = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(",", -1);
            PaymentInfo payment = new PaymentInfo();
            for (int i = 0; i < header.length; i++) {
                try {
                    Field field = PaymentInfo.class.getDeclaredField(header[i]);
                    field.setAccessible(true);
                    field.set(payment, cells[i].isEmpty() ? null : field.getType() == BigDecimal.class ? new BigDecimal(cells[i])
                            : field.getType() == LocalDateTime.class ? LocalDateTime.parse(cells[i]) : cells[i]);
                } catch (NoSuchFieldException e) {
                    payment.getSysFields().put(header[i], cells[i]);
                }
            }
            payments.add(payment);
        }
        return payments;
    }
}
