// Stands in for the app's backend server, which cannot be had here.
// The wallet area's data: bills (penalties among them), payment orders, bank cards, deposits, truck fees,
// promotion modules, points and penalty appeals. Loaded once from server/seed-wallet.json; a member's balances and
// fee/deposit state stay on Member (State), so token/member/employee shows them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Field names of the records are the JSON names the app's beans read (MyWalletData, OrderDepositData,
 * OrderAnnualFeeData, MyPointsData, BankData, FeeAdapter, FenxiaoData); userid and the fields marked
 * "server side" are dropped from answers. Endpoints run under StubServer's lock on State; the accessors
 * here lock the same object, so tests may read while the app runs.
 */
public final class WalletData {
    /** The server's clock zone: times are shown as the server writes them. */
    static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    /** One line of a member's bill; a penalty is a bill of kind "punish" with its appeal state. */
    public static final class Bill {
        public String userid = "";
        /** Server side: "punish" for a penalty, "" for any other bill. */
        public String kind = "";
        public String id = "";
        public String order_no = "";
        public String amount = "0.00";
        public String symbol = "-";
        public String symbolName = "";
        public String after_amount = "0.00";
        public String is_type = "";
        public String pay_type = "";
        /** Unix seconds (the seed writes "yyyy-MM-dd HH:mm:ss"). */
        public String pay_time = "";
        public String remark = "";
        public String is_appeal = "0";
        public String is_appeal_text = "";
        public int is_can_appeal;
        public String appeal_time = "";
        public String appeal_content = "";
        public List<String> appeal_pics = new ArrayList<>();
        public String appeal_review_remark = "";
    }

    /** An order to be paid by WeChat (channel 1) or Alipay (2); it stays unpaid here. */
    public static final class PayOrder {
        public String userid = "";
        public String order_no = "";
        /** bill (recharge), deposit, truckMonthlyfee or sales: the orderType token/order/pay names. */
        public String orderType = "";
        public String amount = "0.00";
        public String subject = "";
        public int channel;
        /** The fee row (is_type) or module (order_type) the order buys. */
        public String item = "";
        public String status = "unpaid";
        /** What the pay request handed the app: WeChat's prepay id or Alipay's order string. */
        public String payRequest = "";
        public long created;
    }

    public static final class BankCard {
        public String userid = "";
        public String id = "";
        public String name = "";
        public String no = "";
        public String bank = "";
    }

    public static final class Deposit {
        public String userid = "";
        public String order_no = "";
        public String amount = "0.00";
        public String pay_type = "";
        public String pay_time = "";
        public int is_refund;
        public String refund_time = "";
    }

    /** A truck fee the member may buy (FeeAdapter). */
    public static final class FeeOption {
        public String title = "";
        public String money = "0.00";
        public int is_type;
        /** Server side: months of validity bought. */
        public int months;
    }

    /** A promotion module the member may buy (FenxiaoData). */
    public static final class SalesOption {
        public String title = "";
        public String amount = "0.00";
        public String order_type = "";
        /** Server side: days the module runs. */
        public int days;
    }

    /** A paid truck fee or promotion module (OrderAnnualFeeData). */
    public static final class Purchase {
        public String userid = "";
        /** Server side: "fee" or "sales". */
        public String kind = "";
        public String title = "";
        public String order_no = "";
        public String amount = "0.00";
        public String is_type = "";
        public String order_type = "";
        public String order_type_text = "";
        public String pay_type = "";
        public String pay_time = "";
        public String s_e_time = "";
        /** Server side: the day the purchase starts and the last day it runs. */
        public String start = "";
        public String end = "";

        String span() {
            return start + " 至 " + end;
        }
    }

    public static final class Points {
        public String userid = "";
        public String score = "";
        public String remark = "";
        public String add_time = "";
    }

    private static WalletData instance;

    final String depositAmount;
    final String wechatAppId;
    final String wechatPartnerId;
    final String alipayAppId;
    final String payKey;
    final List<Bill> bills = new ArrayList<>();
    final List<PayOrder> payOrders = new ArrayList<>();
    final List<BankCard> cards = new ArrayList<>();
    final List<Deposit> deposits = new ArrayList<>();
    final List<FeeOption> feeOptions = new ArrayList<>();
    final List<SalesOption> salesOptions = new ArrayList<>();
    final List<Purchase> purchases = new ArrayList<>();
    final List<Points> points = new ArrayList<>();
    /** Uploaded appeal pictures, served back at token/Member/appeal_pic?id=index. */
    final List<Request.Part> pictures = new ArrayList<>();
    private int sequence;

    private WalletData(JsonObject seed) {
        JsonObject settings = seed.getAsJsonObject("settings");
        depositAmount = settings.get("deposit_amount").getAsString();
        wechatAppId = settings.get("wechat_app_id").getAsString();
        wechatPartnerId = settings.get("wechat_partner_id").getAsString();
        alipayAppId = settings.get("alipay_app_id").getAsString();
        payKey = settings.get("pay_key").getAsString();
        for (Bill b : read(seed, "bills", Bill.class)) {
            b.pay_time = seconds(b.pay_time);
            if (!b.appeal_time.isEmpty()) {
                b.appeal_time = seconds(b.appeal_time);
            }
            bills.add(b);
        }
        cards.addAll(read(seed, "bank_cards", BankCard.class));
        deposits.addAll(read(seed, "deposits", Deposit.class));
        feeOptions.addAll(read(seed, "fee_options", FeeOption.class));
        salesOptions.addAll(read(seed, "sales_options", SalesOption.class));
        for (Purchase p : read(seed, "purchases", Purchase.class)) {
            p.s_e_time = p.span();
            purchases.add(p);
        }
        points.addAll(read(seed, "points", Points.class));
    }

    static synchronized WalletData get() {
        if (instance == null) {
            instance = new WalletData(State.seed("seed-wallet.json"));
        }
        return instance;
    }

    private static <T> List<T> read(JsonObject seed, String name, Class<T> type) {
        List<T> list = new ArrayList<>();
        JsonElement e = seed.get(name);
        if (e != null) {
            for (JsonElement item : (JsonArray) e) {
                list.add(Response.GSON.fromJson(item, type));
            }
        }
        return list;
    }

    // ---- what the server holds, for tests (each a copy of the member's records, newest first) ----

    public static List<Bill> billsOf(String userid) {
        synchronized (State.get()) {
            return get().billsOfMember(userid, "");
        }
    }

    public static List<PayOrder> payOrdersOf(String userid) {
        synchronized (State.get()) {
            List<PayOrder> list = new ArrayList<>();
            for (PayOrder o : get().payOrders) {
                if (o.userid.equals(userid)) {
                    list.add(0, o);
                }
            }
            return list;
        }
    }

    public static BankCard cardOf(String userid) {
        synchronized (State.get()) {
            return get().card(userid);
        }
    }

    public static List<Deposit> depositsOf(String userid) {
        synchronized (State.get()) {
            List<Deposit> list = new ArrayList<>();
            for (Deposit d : get().deposits) {
                if (d.userid.equals(userid)) {
                    list.add(0, d);
                }
            }
            return list;
        }
    }

    public static List<Purchase> purchasesOf(String userid, String kind) {
        synchronized (State.get()) {
            return get().purchases(userid, kind);
        }
    }

    public static List<Points> pointsOf(String userid) {
        synchronized (State.get()) {
            List<Points> list = new ArrayList<>();
            for (Points p : get().points) {
                if (p.userid.equals(userid)) {
                    list.add(0, p);
                }
            }
            return list;
        }
    }

    // ---- used by the endpoints (called under the server's lock) ----

    /** The member's bills of this kind ("" for all), newest first. */
    List<Bill> billsOfMember(String userid, String kind) {
        List<Bill> list = new ArrayList<>();
        for (Bill b : bills) {
            if (b.userid.equals(userid) && (kind.isEmpty() || b.kind.equals(kind))) {
                list.add(0, b);
            }
        }
        return list;
    }

    BankCard card(String userid) {
        for (BankCard c : cards) {
            if (c.userid.equals(userid)) {
                return c;
            }
        }
        return null;
    }

    List<Purchase> purchases(String userid, String kind) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : purchases) {
            if (p.userid.equals(userid) && p.kind.equals(kind)) {
                list.add(0, p);
            }
        }
        return list;
    }

    Bill bill(String userid, String id) {
        for (Bill b : bills) {
            if (b.userid.equals(userid) && b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** A new order number: prefix, the server's time to the second, and a running number. */
    String orderNo(String prefix) {
        sequence++;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
        f.setTimeZone(ZONE);
        return prefix + f.format(new Date()) + String.format(Locale.ROOT, "%04d", sequence);
    }

    /** Adds a bill for a change of the member's balance that has already been made. */
    Bill addBill(Member m, String kind, String symbol, BigDecimal amount, String isType, String payType,
                 String symbolName, String remark, String orderNo) {
        Bill b = new Bill();
        b.userid = m.userid;
        b.kind = kind;
        b.id = String.valueOf(bills.size() + 1 + 9000);
        b.order_no = orderNo;
        b.amount = money(amount);
        b.symbol = symbol;
        b.symbolName = symbolName;
        b.after_amount = m.total_balance;
        b.is_type = isType;
        b.pay_type = payType;
        b.pay_time = String.valueOf(System.currentTimeMillis() / 1000);
        b.remark = remark;
        bills.add(b);
        return b;
    }

    // ---- money and time ----

    static BigDecimal amount(String text) {
        return new BigDecimal(text.isEmpty() ? "0" : text).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Changes the member's cash balance by delta and keeps total_balance = balance + gift_balance. */
    static void addToBalance(Member m, BigDecimal delta) {
        BigDecimal balance = amount(m.balance).add(delta);
        m.balance = money(balance);
        m.total_balance = money(balance.add(amount(m.gift_balance)));
    }

    static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    static String format(Date date, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(ZONE);
        return f.format(date);
    }

    static Date parse(String text, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(ZONE);
        try {
            return f.parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in seed-wallet.json: " + text, e);
        }
    }

    /** The day after the given "yyyy-MM-dd" day, or today when it is empty or already past. */
    static Calendar startAfter(String lastDay) {
        Calendar today = Calendar.getInstance(ZONE, Locale.ROOT);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (lastDay.isEmpty()) {
            return today;
        }
        Calendar next = Calendar.getInstance(ZONE, Locale.ROOT);
        next.setTime(parse(lastDay, "yyyy-MM-dd"));
        next.add(Calendar.DAY_OF_MONTH, 1);
        return next.after(today) ? next : today;
    }

    private static String seconds(String time) {
        return String.valueOf(parse(time, "yyyy-MM-dd HH:mm:ss").getTime() / 1000);
    }
}
