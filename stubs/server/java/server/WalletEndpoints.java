// Stands in for the app's backend server, which cannot be had here.
// The wallet area: balance and bills, recharge and the pay request, withdrawal to the bank card, the card,
// the deposit, the truck fee, the promotion module (its QR code and invitation page), points, penalties and
// penalty appeals. Data in WalletData (seed-wallet.json); balances and fee/deposit state on Member.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public final class WalletEndpoints {
    public static final String NO_BILLS = "暂无交易记录";
    public static final String NO_POINTS = "暂无积分记录";
    /** The app matches these two word for word (empty report list; the card screens). */
    public static final String NO_PENALTIES = "暂无记录";
    public static final String NO_CARD = "银行卡不存在";
    public static final String BAD_AMOUNT = "请输入正确的金额";
    public static final String BAD_PAY_TYPE = "请选择支付方式";
    public static final String OVER_BALANCE = "提现金额不能大于余额";
    public static final String NOT_ENOUGH = "余额不足，请选择其他支付方式";
    public static final String CASH_OK = "提现申请已提交";
    public static final String NO_NAME = "请输入姓名";
    public static final String BAD_CARD = "请输入正确的银行卡号";
    public static final String NO_BANK = "请输入所属银行";
    public static final String CARD_BOUND = "绑定成功";
    public static final String CARD_CHANGED = "修改成功";
    public static final String NO_ORDER = "订单不存在";
    public static final String ORDER_PAID = "订单已支付";
    public static final String WRONG_ORDER_TYPE = "订单类型错误";
    public static final String NO_DEPOSIT_NEEDED = "无需缴纳押金";
    public static final String DEPOSIT_PAID = "押金已缴纳";
    public static final String DEPOSIT_OK = "押金缴纳成功";
    public static final String NO_DEPOSIT = "暂无可退押金";
    public static final String REFUNDED = "押金已退回钱包";
    public static final String NOT_TRUCK = "仅货车司机需缴纳车辆年费";
    public static final String NO_FEE = "请选择缴纳类型";
    public static final String FEE_OK = "缴纳成功";
    public static final String NO_MODULE = "请选择推广模块";
    public static final String BOUGHT = "购买成功";
    public static final String NO_PENALTY = "扣罚记录不存在";
    public static final String NOT_APPEALABLE = "该扣罚已申诉或不可申诉";
    public static final String NO_REASON = "请输入申请理由";
    public static final String APPEALED = "申诉已提交";

    private static final SecureRandom RANDOM = new SecureRandom();

    private WalletEndpoints() {
    }

    public static void register(Router router) {
        router.get("token/Wallet/bill", WalletEndpoints::bill);
        router.post("token/Wallet/recharge", WalletEndpoints::recharge);
        router.post("token/order/pay", WalletEndpoints::pay);
        router.post("token/Wallet/cash", WalletEndpoints::cash);
        router.get("token/data/AppBank", WalletEndpoints::bankCard);
        router.post("token/data/addAppBank", WalletEndpoints::addBankCard);
        router.get("Token/Member/deposit_log", WalletEndpoints::depositLog);
        router.post("Token/Member/deposit_config", WalletEndpoints::depositConfig);
        router.post("Token/Member/hand_deposit", WalletEndpoints::handDeposit);
        router.post("Token/Member/refund_deposit", WalletEndpoints::refundDeposit);
        router.get("Token/Member/montly_fee_log", WalletEndpoints::feeLog);
        router.post("Token/Member/montly_fee_config", WalletEndpoints::feeConfig);
        router.post("Token/Member/montly_fee", WalletEndpoints::payFee);
        router.post("token/Sales/sales_config", WalletEndpoints::salesConfig);
        router.post("token/Sales/buy", WalletEndpoints::buyModule);
        router.get("token/Sales/sales_order_log", WalletEndpoints::salesLog);
        router.raw("GET", "token/sales/qrcode", (request, state) -> qrCode(request));
        router.raw("GET", "token/sales/invite", (request, state) -> invitation(request));
        router.get("token/data/integration", WalletEndpoints::points);
        router.post("token/Member/get_punish_list", WalletEndpoints::penalties);
        router.raw("GET", "token/Member/appeal_pic", (request, state) -> appealPicture(request));
    }

    // ---- balance and bills ----

    /** GET token/Wallet/bill?auth=&page=&size= : the member's bills, newest first. */
    static JsonObject bill(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        List<WalletData.Bill> bills = WalletData.get().billsOfMember(m.userid, "");
        if (bills.isEmpty()) {
            return Reply.refuse(NO_BILLS);
        }
        return page(Reply.ok(""), request, bills);
    }

    /** POST token/Wallet/recharge (auth, amount, payType 1 WeChat / 2 Alipay): an order to pay. */
    static JsonObject recharge(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String amount = request.text("amount");
        if (!amount.matches("\\d+(\\.\\d{1,2})?") || WalletData.amount(amount).signum() <= 0) {
            return Reply.refuse(BAD_AMOUNT);
        }
        return payOrder(m, request.text("payType"), "bill", "CZ", WalletData.amount(amount), "钱包充值", "");
    }

    /**
     * POST token/order/pay (auth, orderNo, isType 1 WeChat / 2 Alipay, orderType): what the app hands the
     * payment app. WeChat's parameters go under data, Alipay's order string under sign. Only a payment
     * app's notice would mark the order paid, and none can come here.
     */
    static JsonObject pay(Request request, State state) throws Exception {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        WalletData data = WalletData.get();
        WalletData.PayOrder order = null;
        for (WalletData.PayOrder o : data.payOrders) {
            if (o.userid.equals(m.userid) && o.order_no.equals(request.text("orderNo"))) {
                order = o;
            }
        }
        if (order == null) {
            return Reply.refuse(NO_ORDER);
        }
        if (!"unpaid".equals(order.status)) {
            return Reply.refuse(ORDER_PAID);
        }
        if (!order.orderType.equals(request.text("orderType"))) {
            return Reply.refuse(WRONG_ORDER_TYPE);
        }
        String channel = request.text("isType");
        JsonObject reply = Reply.ok("");
        if (channel.equals("1")) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", data.wechatAppId);
            p.put("partnerid", data.wechatPartnerId);
            p.put("prepayid", "wx" + hex(MessageDigest.getInstance("MD5").digest(
                    (order.order_no + order.created).getBytes(StandardCharsets.UTF_8))));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", hex(random(16)));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("sign", sign(p, data.payKey));
            JsonObject wx = new JsonObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().equals("package")) {
                    wx.addProperty(e.getKey(), e.getValue());
                }
            }
            order.channel = 1;
            order.payRequest = p.get("prepayid");
            return Reply.with(reply, "data", wx);
        }
        if (channel.equals("2")) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", order.order_no);
            biz.addProperty("total_amount", order.amount);
            biz.addProperty("subject", order.subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", data.alipayAppId);
            p.put("biz_content", Response.GSON.toJson(biz));
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            p.put("timestamp", WalletData.now());
            p.put("version", "1.0");
            // Alipay's own app payment signs these pairs with RSA and carries a sign_type pair,
            // while here they are signed the same way as the WeChat branch: an MD5 over the sorted
            // pairs with the pay key appended.
            p.put("sign", sign(p, data.payKey));
            StringBuilder s = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            order.channel = 2;
            order.payRequest = s.toString();
            return Reply.with(reply, "sign", order.payRequest);
        }
        return Reply.refuse(BAD_PAY_TYPE);
    }

    // ---- withdrawal and the bank card ----

    /** POST token/Wallet/cash (auth, amount in whole yuan, bankId): from the balance to the bound card. */
    static JsonObject cash(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String text = request.text("amount");
        if (!text.matches("[1-9]\\d{0,8}")) {
            return Reply.refuse(BAD_AMOUNT);
        }
        WalletData data = WalletData.get();
        WalletData.BankCard card = data.card(m.userid);
        if (card == null || !card.id.equals(request.text("bankId"))) {
            return Reply.refuse(NO_CARD);
        }
        BigDecimal amount = WalletData.amount(text);
        if (amount.compareTo(WalletData.amount(m.balance)) > 0) {
            return Reply.refuse(OVER_BALANCE);
        }
        WalletData.addToBalance(m, amount.negate());
        data.addBill(m, "", "-", amount, "提现", "银行卡",
                "提现到" + card.bank + "(尾号" + card.no.substring(card.no.length() - 4) + ")",
                "1-3个工作日到账", data.orderNo("TX"));
        return Reply.with(Reply.ok(CASH_OK), "money", m.total_balance);
    }

    /** GET token/data/AppBank?auth= : the bound card. */
    static JsonObject bankCard(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        WalletData.BankCard card = WalletData.get().card(m.userid);
        if (card == null) {
            return Reply.refuse(NO_CARD);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", card.id);
        info.addProperty("bank", card.bank);
        info.addProperty("no", card.no);
        return Reply.with(Reply.ok(""), "info", info);
    }

    /** POST token/data/addAppBank (auth, name, no, bank): binds a card, or replaces the bound one. */
    static JsonObject addBankCard(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        String name = request.text("name");
        String no = request.text("no");
        String bank = request.text("bank");
        if (name.isEmpty()) {
            return Reply.refuse(NO_NAME);
        }
        if (!luhn(no)) {
            return Reply.refuse(BAD_CARD);
        }
        if (bank.isEmpty()) {
            return Reply.refuse(NO_BANK);
        }
        WalletData data = WalletData.get();
        WalletData.BankCard card = data.card(m.userid);
        boolean change = card != null;
        if (change) {
            data.cards.remove(card);
        }
        card = new WalletData.BankCard();
        card.userid = m.userid;
        card.id = data.orderNo("YH");
        card.name = name;
        card.no = no;
        card.bank = bank;
        data.cards.add(card);
        return Reply.ok(change ? CARD_CHANGED : CARD_BOUND);
    }

    // ---- the deposit ----

    static JsonObject depositLog(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        return page(Reply.ok(""), request, WalletData.depositsOf(m.userid));
    }

    /** POST Token/Member/deposit_config: the deposit this member pays, under money. */
    static JsonObject depositConfig(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        if (m.is_open_deposit != 1) {
            return Reply.refuse(NO_DEPOSIT_NEEDED);
        }
        return Reply.with(Reply.ok(""), "money", WalletData.get().depositAmount);
    }

    /** POST Token/Member/hand_deposit (auth, payType 1 WeChat / 2 Alipay / 3 balance). */
    static JsonObject handDeposit(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        if (m.is_open_deposit != 1) {
            return Reply.refuse(NO_DEPOSIT_NEEDED);
        }
        if (m.hand_deposit == 1) {
            return Reply.refuse(DEPOSIT_PAID);
        }
        WalletData data = WalletData.get();
        BigDecimal amount = WalletData.amount(data.depositAmount);
        String payType = request.text("payType");
        if (!payType.equals("3")) {
            return payOrder(m, payType, "deposit", "YJ", amount, "接单押金", "");
        }
        if (amount.compareTo(WalletData.amount(m.balance)) > 0) {
            return Reply.refuse(NOT_ENOUGH);
        }
        WalletData.addToBalance(m, amount.negate());
        WalletData.Deposit d = new WalletData.Deposit();
        d.userid = m.userid;
        d.order_no = data.orderNo("YJ");
        d.amount = WalletData.money(amount);
        d.pay_type = "余额支付";
        d.pay_time = WalletData.now();
        data.deposits.add(d);
        data.addBill(m, "", "-", amount, "押金", "余额", "缴纳接单押金", "", d.order_no);
        m.hand_deposit = 1;
        return Reply.ok(DEPOSIT_OK);
    }

    /** POST Token/Member/refund_deposit: the paid deposit goes back to the balance. */
    static JsonObject refundDeposit(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        WalletData data = WalletData.get();
        WalletData.Deposit paid = null;
        for (WalletData.Deposit d : data.deposits) {
            if (d.userid.equals(m.userid) && d.is_refund == 0) {
                paid = d;
            }
        }
        if (m.hand_deposit != 1 || paid == null) {
            return Reply.refuse(NO_DEPOSIT);
        }
        BigDecimal amount = WalletData.amount(paid.amount);
        paid.is_refund = 1;
        paid.refund_time = WalletData.now();
        WalletData.addToBalance(m, amount);
        data.addBill(m, "", "+", amount, "押金退回", "余额", "押金退回钱包", "", paid.order_no);
        m.hand_deposit = 0;
        return Reply.ok(REFUNDED);
    }

    // ---- the truck fee ----

    static JsonObject feeLog(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        return page(Reply.ok(""), request, WalletData.get().purchases(m.userid, "fee"));
    }

    static JsonObject feeConfig(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        if (!"1".equals(m.is_truck)) {
            return Reply.refuse(NOT_TRUCK);
        }
        return page(Reply.ok(""), request, WalletData.get().feeOptions);
    }

    /** POST Token/Member/montly_fee (auth, is_type, payType): extends the fee's validity from its end. */
    static JsonObject payFee(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        if (!"1".equals(m.is_truck)) {
            return Reply.refuse(NOT_TRUCK);
        }
        WalletData data = WalletData.get();
        WalletData.FeeOption option = null;
        for (WalletData.FeeOption o : data.feeOptions) {
            if (String.valueOf(o.is_type).equals(request.text("is_type"))) {
                option = o;
            }
        }
        if (option == null) {
            return Reply.refuse(NO_FEE);
        }
        BigDecimal amount = WalletData.amount(option.money);
        String payType = request.text("payType");
        if (!payType.equals("3")) {
            return payOrder(m, payType, "truckMonthlyfee", "NF", amount, option.title, String.valueOf(option.is_type));
        }
        if (amount.compareTo(WalletData.amount(m.balance)) > 0) {
            return Reply.refuse(NOT_ENOUGH);
        }
        WalletData.addToBalance(m, amount.negate());
        List<WalletData.Purchase> earlier = data.purchases(m.userid, "fee");
        WalletData.Purchase p = purchase(m, "fee", option.title, amount,
                earlier.isEmpty() ? "" : earlier.get(0).end, Calendar.MONTH, option.months, data.orderNo("NF"));
        p.is_type = option.title;
        m.truck_montly_fee_time_status = 1;
        m.truck_montly_fee_time_text = "有效期至" + p.end;
        data.addBill(m, "", "-", amount, "车辆年费", "余额", option.title, p.span(), p.order_no);
        return Reply.ok(FEE_OK);
    }

    // ---- the promotion module ----

    static JsonObject salesConfig(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        return page(Reply.ok(""), request, WalletData.get().salesOptions);
    }

    /** POST token/Sales/buy (auth, payType, orderType): a module runs on from the end of the same one. */
    static JsonObject buyModule(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        WalletData data = WalletData.get();
        WalletData.SalesOption option = null;
        for (WalletData.SalesOption o : data.salesOptions) {
            if (o.order_type.equals(request.text("orderType"))) {
                option = o;
            }
        }
        if (option == null) {
            return Reply.refuse(NO_MODULE);
        }
        BigDecimal amount = WalletData.amount(option.amount);
        String payType = request.text("payType");
        if (!payType.equals("3")) {
            return payOrder(m, payType, "sales", "FX", amount, option.title, option.order_type);
        }
        if (amount.compareTo(WalletData.amount(m.balance)) > 0) {
            return Reply.refuse(NOT_ENOUGH);
        }
        WalletData.addToBalance(m, amount.negate());
        String lastDay = "";
        for (WalletData.Purchase p : data.purchases(m.userid, "sales")) {
            if (p.title.equals(option.title) && p.end.compareTo(lastDay) > 0) {
                lastDay = p.end;
            }
        }
        WalletData.Purchase p = purchase(m, "sales", option.title, amount, lastDay, Calendar.DAY_OF_MONTH,
                option.days, data.orderNo("FX"));
        p.order_type = option.title;
        data.addBill(m, "", "-", amount, "推广模块", "余额", option.title, p.span(), p.order_no);
        return Reply.ok(BOUGHT);
    }

    /**
     * GET token/Sales/sales_order_log : the member's module purchases (rows), each module with its last
     * day (sales_type), and, while a module runs, the member's QR code and what a share shows.
     */
    static JsonObject salesLog(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        List<WalletData.Purchase> bought = WalletData.get().purchases(m.userid, "sales");
        Map<String, String> lastDays = new LinkedHashMap<>();
        for (WalletData.Purchase p : bought) {
            String last = lastDays.get(p.title);
            if (last == null || p.end.compareTo(last) > 0) {
                lastDays.put(p.title, p.end);
            }
        }
        String today = WalletData.format(new java.util.Date(), "yyyy-MM-dd");
        boolean running = false;
        JsonArray types = new JsonArray();
        for (Map.Entry<String, String> e : lastDays.entrySet()) {
            boolean on = e.getValue().compareTo(today) >= 0;
            running |= on;
            JsonObject t = new JsonObject();
            t.addProperty("title", e.getKey());
            t.addProperty("last_time", e.getValue());
            t.addProperty("status_text", on ? "推广中" : "已过期");
            types.add(t);
        }
        JsonObject reply = page(Reply.ok(""), request, bought);
        Reply.with(reply, "sales_type", types);
        String qr = request.baseUrl + "token/sales/qrcode?code=" + m.userid;
        Reply.with(reply, "qrcode_url", running ? qr : "");
        if (running) {
            JsonObject share = new JsonObject();
            share.addProperty("url", invitationUrl(request, m.userid));
            share.addProperty("title", m.realname + "邀请您加入一步同城");
            share.addProperty("desc", "同城配送，注册即可接单");
            share.addProperty("image", qr);
            Reply.with(reply, "share", share);
        }
        return reply;
    }

    /** GET token/sales/qrcode?code= : the QR code (PNG) of the member's invitation, while a module runs. */
    static Response qrCode(Request request) throws Exception {
        String code = promoter(request);
        if (code == null) {
            return Response.error(404, "no such promotion code");
        }
        Map<EncodeHintType, Object> hints = new java.util.EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(invitationUrl(request, code), BarcodeFormat.QR_CODE, 300, 300, hints);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Response.file("image/png", png.toByteArray());
    }

    /** GET token/sales/invite?code= : the page the QR code and the share open. */
    static Response invitation(Request request) {
        String code = promoter(request);
        if (code == null) {
            return Response.error(404, "no such promotion code");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>一步同城</title></head><body>"
                + "<h3>邀请您加入一步同城</h3><p>注册时填写邀请码：" + code + "</p></body></html>";
        return Response.file("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- points, penalties and penalty appeals ----

    static JsonObject points(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        List<WalletData.Points> rows = WalletData.pointsOf(m.userid);
        if (rows.isEmpty()) {
            return Reply.refuse(NO_POINTS);
        }
        return page(Reply.ok(""), request, rows);
    }

    /** POST token/Member/get_punish_list (auth, page, size): the member's penalties with their appeals. */
    static JsonObject penalties(Request request, State state) {
        Member m = state.memberByAuth(request.text("auth"));
        if (m == null) {
            return Reply.sessionEnded();
        }
        List<WalletData.Bill> rows = WalletData.get().billsOfMember(m.userid, "punish");
        if (rows.isEmpty()) {
            return Reply.refuse(NO_PENALTIES);
        }
        return page(Reply.ok(""), request, rows);
    }

    /**
     * A penalty appeal (token/Member/appeal with type 1 and bill_id, as AddReportActivity sends it; the
     * route is OrderIssueEndpoints.appeal, which hands such a request here): auth, bill_id, content, pics
     * with the picN files they name. The penalty then shows the appeal under review.
     */
    static JsonObject appealPenalty(Request request, Member m) {
        WalletData data = WalletData.get();
        WalletData.Bill penalty = data.bill(m.userid, request.text("bill_id"));
        if (penalty == null || !penalty.kind.equals("punish")) {
            return Reply.refuse(NO_PENALTY);
        }
        if (penalty.is_can_appeal != 1) {
            return Reply.refuse(NOT_APPEALABLE);
        }
        String content = request.text("content");
        if (content.isEmpty()) {
            return Reply.refuse(NO_REASON);
        }
        List<String> pics = new ArrayList<>();
        for (String name : request.text("pics").split(",")) {
            Request.Part part = request.file(name.trim());
            if (part != null) {
                data.pictures.add(part);
                pics.add(request.baseUrl + "token/Member/appeal_pic?id=" + (data.pictures.size() - 1));
            }
        }
        penalty.is_appeal = "1";
        penalty.is_appeal_text = "申诉中";
        penalty.is_can_appeal = 0;
        penalty.appeal_time = String.valueOf(System.currentTimeMillis() / 1000);
        penalty.appeal_content = content;
        penalty.appeal_pics = pics;
        return Reply.ok(APPEALED);
    }

    static Response appealPicture(Request request) {
        List<Request.Part> pictures = WalletData.get().pictures;
        String id = request.text("id");
        if (!id.matches("\\d{1,9}") || Integer.parseInt(id) >= pictures.size()) {
            return Response.error(404, "no such picture");
        }
        Request.Part part = pictures.get(Integer.parseInt(id));
        return Response.file(part.contentType == null ? "image/jpeg" : part.contentType, part.bytes);
    }

    // ---- shared steps ----

    /** An unpaid order for WeChat (payType 1) or Alipay (2); its number goes back as orderNo. */
    private static JsonObject payOrder(Member m, String payType, String orderType, String prefix, BigDecimal amount,
                                       String subject, String item) {
        if (!payType.equals("1") && !payType.equals("2")) {
            return Reply.refuse(BAD_PAY_TYPE);
        }
        WalletData data = WalletData.get();
        WalletData.PayOrder o = new WalletData.PayOrder();
        o.userid = m.userid;
        o.order_no = data.orderNo(prefix);
        o.orderType = orderType;
        o.amount = WalletData.money(amount);
        o.subject = subject;
        o.channel = Integer.parseInt(payType);
        o.item = item;
        o.created = System.currentTimeMillis();
        data.payOrders.add(o);
        return Reply.with(Reply.ok(""), "orderNo", o.order_no);
    }

    /** A paid purchase that runs `count` units of `unit` from the day after lastDay (or today). */
    private static WalletData.Purchase purchase(Member m, String kind, String title, BigDecimal amount, String lastDay,
                                                int unit, int count, String orderNo) {
        Calendar start = WalletData.startAfter(lastDay);
        Calendar end = (Calendar) start.clone();
        end.add(unit, count);
        end.add(Calendar.DAY_OF_MONTH, -1);
        WalletData.Purchase p = new WalletData.Purchase();
        p.userid = m.userid;
        p.kind = kind;
        p.title = title;
        p.order_no = orderNo;
        p.amount = WalletData.money(amount);
        p.order_type_text = title;
        p.pay_type = "余额支付";
        p.pay_time = WalletData.now();
        p.start = WalletData.format(start.getTime(), "yyyy-MM-dd");
        p.end = WalletData.format(end.getTime(), "yyyy-MM-dd");
        p.s_e_time = p.span();
        WalletData.get().purchases.add(p);
        return p;
    }

    /** Paging by page (from 1) and size (15 when absent), with total the number of all rows. */
    private static JsonObject page(JsonObject reply, Request request, List<?> all) {
        int size = request.text("size").matches("[1-9]\\d{0,3}") ? Integer.parseInt(request.text("size")) : 15;
        int page = request.text("page").matches("[1-9]\\d{0,5}") ? Integer.parseInt(request.text("page")) : 1;
        int from = Math.min(all.size(), (page - 1) * size);
        JsonArray rows = new JsonArray();
        for (Object row : all.subList(from, Math.min(all.size(), from + size))) {
            JsonObject o = Response.GSON.toJsonTree(row).getAsJsonObject();
            o.remove("userid");
            o.remove("kind");
            o.remove("months");
            o.remove("days");
            o.remove("start");
            o.remove("end");
            rows.add(o);
        }
        Reply.with(reply, "rows", rows);
        return Reply.with(reply, "total", String.valueOf(all.size()));
    }

    /** The code of a QR code or invitation: a member's userid, valid while one of the member's modules runs. */
    private static String promoter(Request request) {
        String code = request.text("code");
        String today = WalletData.format(new java.util.Date(), "yyyy-MM-dd");
        for (WalletData.Purchase p : WalletData.get().purchases(code, "sales")) {
            if (p.end.compareTo(today) >= 0) {
                return code;
            }
        }
        return null;
    }

    private static String invitationUrl(Request request, String code) {
        return request.baseUrl + "token/sales/invite?code=" + code;
    }

    /** Bank card numbers: 16 to 19 digits ending in the Luhn check digit. */
    static boolean luhn(String no) {
        if (!no.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String sign(Map<String, String> params, String key) throws Exception {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        s.append("key=").append(key);
        return hex(MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8)))
                .toUpperCase(Locale.ROOT);
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
