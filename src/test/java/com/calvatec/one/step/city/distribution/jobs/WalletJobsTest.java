/*
 * Robolectric tests that sign in as seeded members, drive the wallet, deposit, fee, promotion,
 * points and penalty screens by clicking their views, and check both what the screens show and
 * what the server-side records hold afterwards. Every test stores a session, launches the program
 * and reaches each screen through `open`, which clicks a view and follows the activity that click
 * starts. The `Member` and `WalletData` objects read through `State` are updated in place as the
 * app's requests are handled, so the tests read a field before an action and compare it after.
 * Toast assertions depend on `tap`, which clears earlier toasts and runs the main looper so only
 * the message from that click is seen.
 */
package com.calvatec.one.step.city.distribution.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.ProgramTest;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.ui.personal.WithdrawOrRechargeStateActivity;
import com.calvatec.one.step.city.distribution.ui.personal.changebankcard.ChangeBankCardActivity;
import com.calvatec.one.step.city.distribution.ui.personal.mywallet.MyWalletActivity;
import com.calvatec.one.step.city.distribution.ui.personal.mywallet.MyWalletDetailsActivity;
import com.calvatec.one.step.city.distribution.ui.personal.recharge.RechargeActivity;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.wxapi.WXPayEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import server.Member;
import server.State;
import server.WalletData;
import server.WalletEndpoints;

import static com.calvatec.one.step.city.distribution.AppDriver.follow;
import static com.calvatec.one.step.city.distribution.AppDriver.started;
import static com.calvatec.one.step.city.distribution.AppDriver.text;
import static com.calvatec.one.step.city.distribution.AppDriver.toast;
import static com.calvatec.one.step.city.distribution.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet, fees and penalties, driven from the program's start (FlashActivity with a stored
 * AUTH opens MainActivity, whose drawer opens each screen) against the server stand-in. The members
 * used are seeded for these jobs in stubs/server/resources/server/seed.json (11101-11104), their wallet
 * data in seed-wallet.json. Rule tests follow the job tests.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends ProgramTest {
    /** Bills, bank card, paid deposit, points, penalties. */
    private static final String ZHOU = "13811111101";
    /**
     * `signIn` stores this session value before launch, so it must belong to the member whose
     * mobile is ZHOU; the tests look that member up by mobile to compare against the screens.
     */
    private static final String ZHOU_AUTH = "e61d384704fe2741eb289ecc3ad5f196";

    /** No bank card, deposit not paid, no points, no penalties. */
    private static final String SUN = "13811111102";
    private static final String SUN_AUTH = "51b909207a07d09beadbf26c24095f50";

    /** Truck driver whose fee has run out, with no promotion module. */
    private static final String MA = "13811111103";
    private static final String MA_AUTH = "f0c74ec876afe761820ea4347fee7f3b";

    /** Balance below the deposit. */
    private static final String HE = "13811111104";
    private static final String HE_AUTH = "710eaebd633a1aa333500312bd27847a";

    // ---- job tests ----

    @Test
    public void walletShowsTheBalanceAndTheBillsAndABillsDetails() {
        // Sign in first: `member` then returns the live server record, whose balances and lists
        // change as later requests are handled.
        Activity main = signIn(ZHOU_AUTH);
        Member zhou = member(ZHOU);
        // The cast checks that `ll_03` opens the wallet; any other screen would fail here with a
        // ClassCastException.
        MyWalletActivity wallet = (MyWalletActivity) open(main, R.id.ll_03);
        // The bills list is newest first, so index 0 must match row 0 of the screen.
        List<WalletData.Bill> bills = WalletData.billsOf(zhou.userid);
        RecyclerView list = wallet.findViewById(R.id.recyclerview);
        TextView total = wallet.findViewById(R.id.tv_money);
        // The first page holds at most 15 rows: 20 seeded bills give 15 rows and 4 give 4. The
        // list and the total arrive as separate answers, so the wait covers both.
        assertTrue(AppDriver.waitUntil(() -> rows(list) == Math.min(15, bills.size())
                && zhou.total_balance.equals(total.getText().toString()), 10000));
        assertEquals(zhou.balance + "(元)", text(wallet, R.id.tv_balance));
        assertEquals(zhou.gift_balance + "(元)", text(wallet, R.id.tv_gift_balance));

        WalletData.Bill newest = bills.get(0);
        List<String> row = AppDriver.visibleTexts(row(list, 0));
        // A row shows the sign symbol joined to the amount, for example "-" and "100.00" read
        // "-100.00".
        assertTrue(row.toString(), row.contains(newest.symbol + newest.amount));
        assertTrue(row.toString(), row.contains(newest.is_type));

        // The click is on the first row's view, which the wait above has made sure is laid out.
        row(list, 0).performClick();
        Activity details = follow(wallet, 10000);
        assertEquals(MyWalletDetailsActivity.class, details.getClass());
        assertEquals(newest.order_no, text(details, R.id.tv_order_no));
        assertEquals(newest.amount + "元", text(details, R.id.tv_amount));
        assertEquals(newest.after_amount, text(details, R.id.tv_after_amount));
        assertEquals(newest.symbolName, text(details, R.id.tv_symbolName));
        // `pay_time` holds seconds since the epoch, multiplied by 1000 for Date's milliseconds and
        // formatted in the JVM's default zone, as the screen formats it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(newest.pay_time) * 1000)),
                text(details, R.id.tv_pay_time));
    }

    @Test
    public void rechargeByWeChatOrAlipayMakesAnOrderThatStaysUnpaid() {
        Activity main = signIn(ZHOU_AUTH);
        Member zhou = member(ZHOU);
        // Kept as a string so the end of the test can show the total did not move.
        String total = zhou.total_balance;
        Activity recharge = open(open(main, R.id.ll_03), R.id.bt_recharge);
        assertEquals(RechargeActivity.class, recharge.getClass());

        // The amount typed is "50"; the server stores it with two decimals, as "50.00".
        type(recharge, R.id.et_money, "50");
        tap(recharge.findViewById(R.id.ll_recharge_wechat));
        // No WeChat app exists under Robolectric, so this toast is the screen's end point; the
        // order below has still been made on the server.
        assertTrue(AppDriver.waitUntil(() -> "没有安装微信,请先安装微信!".equals(toast()), 10000));
        // `payOrdersOf` lists the newest order first, so index 0 is the one this tap made.
        WalletData.PayOrder wechat = WalletData.payOrdersOf(zhou.userid).get(0);
        assertEquals("bill", wechat.orderType);
        assertEquals("50.00", wechat.amount);
        // Channel 1 is the WeChat order and channel 2, below, the Alipay one.
        assertEquals(1, wechat.channel);
        assertEquals("unpaid", wechat.status);

        // Typing replaces the earlier amount; "80.5" must come back as "80.50".
        type(recharge, R.id.et_money, "80.5");
        tap(recharge.findViewById(R.id.ll_recharge_alipay));
        assertTrue(AppDriver.waitUntil(() -> "支付失败".equals(toast()), 10000));
        WalletData.PayOrder alipay = WalletData.payOrdersOf(zhou.userid).get(0);
        assertEquals("80.50", alipay.amount);
        assertEquals(2, alipay.channel);
        // The pay request is URL-encoded: `%22` is a double quote and `%3A` a colon, so this finds
        // `"out_trade_no":"<order_no>"` inside it.
        assertTrue(alipay.payRequest.contains("out_trade_no%22%3A%22" + alipay.order_no));
        assertEquals("unpaid", alipay.status);

        // Neither order was paid, so the total and the missing result screen both show no money
        // moved.
        assertEquals(total, zhou.total_balance);
        assertFalse(started(recharge, WithdrawOrRechargeStateActivity.class));
    }

    @Test
    public void withdrawToTheBoundCardLowersTheBalanceAndAddsABill() {
        Activity main = signIn(ZHOU_AUTH);
        Member zhou = member(ZHOU);
        // BigDecimal keeps the subtraction below exact, with no binary rounding.
        BigDecimal balance = new BigDecimal(zhou.balance);
        WalletData.BankCard card = WalletData.cardOf(zhou.userid);
        Activity withdraw = open(open(main, R.id.ll_03), R.id.bt_withdraw);
        assertEquals("可提现金额:" + zhou.balance + "元", text(withdraw, R.id.tv_most_money));

        type(withdraw, R.id.et_money, "100");
        withdraw.findViewById(R.id.ll_withdraw_unionpay).performClick();
        // The sheet is the dialog holding `bt_submit`; it repeats the bank, the card's last four
        // digits and the typed amount.
        Dialog sheet = waitForDialog(R.id.bt_submit);
        List<String> shown = AppDriver.visibleTexts(sheet.getWindow().getDecorView());
        // `substring(length - 4)` keeps the last four digits, for example "…8903" gives "8903".
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(card.bank,
                card.no.substring(card.no.length() - 4), "100")));
        sheet.findViewById(R.id.bt_submit).performClick();

        // Submitting starts the result screen, which `follow` waits up to 10 s for.
        Activity result = follow(withdraw, 10000);
        assertEquals(WithdrawOrRechargeStateActivity.class, result.getClass());
        assertEquals("提现成功", text(result, R.id.tv_type1));
        assertEquals("￥100（元）", text(result, R.id.tv_money));
        // `setScale(2)` with no rounding mode needs a balance of at most two decimals; "523.40"
        // minus 100 gives "423.40", the form the server stores.
        assertEquals(balance.subtract(new BigDecimal("100")).setScale(2).toPlainString(), zhou.balance);
        // The withdrawal is now the newest bill.
        WalletData.Bill bill = WalletData.billsOf(zhou.userid).get(0);
        assertEquals("提现", bill.is_type);
        assertEquals("100.00", bill.amount);

        // Back home, the wallet shows the new balance and the bill on top.
        Activity wallet = open(open(result, R.id.bt_back), R.id.ll_03);
        RecyclerView list = wallet.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.waitUntil(() -> zhou.total_balance.equals(text(wallet, R.id.tv_money)) && rows(list) > 0, 10000));
        // The "-" symbol joined to "100.00" is the row text a withdrawal gets.
        assertTrue(AppDriver.visibleTexts(row(list, 0)).containsAll(Arrays.asList("-100.00", "提现")));
    }

    @Test
    public void changeTheBoundBankCard() {
        Activity main = signIn(ZHOU_AUTH);
        Member zhou = member(ZHOU);
        WalletData.BankCard old = WalletData.cardOf(zhou.userid);
        // `tv_bank_card` opens the screen for the bound card, which loads it asynchronously, hence
        // the wait below.
        Activity cardScreen = open(open(main, R.id.ll_03), R.id.tv_bank_card);
        assertTrue(AppDriver.waitUntil(() -> old.bank.equals(text(cardScreen, R.id.tv_bank_card_name)), 10000));
        // Only the last four digits of the number are shown.
        assertEquals(old.no.substring(old.no.length() - 4), text(cardScreen, R.id.tv_bank_card_num));

        cardScreen.findViewById(R.id.bt_submit).performClick();
        // This confirmation is a PopupWindow, not a Dialog, so it is taken from the application's
        // shadow rather than through `waitForDialog`.
        PopupWindow confirm = shadowOf(App.getApp()).getLatestPopupWindow();
        assertEquals(old.bank, ((TextView) confirm.getContentView().findViewById(R.id.tv_bank_name)).getText().toString());
        // `tv_sure` in the popup is what opens the change screen.
        confirm.getContentView().findViewById(R.id.tv_sure).performClick();
        Activity change = follow(cardScreen, 10000);
        assertEquals(ChangeBankCardActivity.class, change.getClass());

        type(change, R.id.tv_name, "周晓东");
        type(change, R.id.tv_card_num, "6228480012345678903");
        type(change, R.id.tv_bank, "中国农业银行");
        // `tap` clears earlier toasts, so the toast checked below is the answer to this submit.
        tap(change.findViewById(R.id.bt_submit));
        assertTrue(AppDriver.waitUntil(change::isFinishing, 10000));
        // The toast equals the message constant shared with the endpoint code, so the screen shows
        // the server's message as given.
        assertEquals(WalletEndpoints.CARD_CHANGED, toast());
        // The card record is replaced in place of the old one, so `cardOf` now returns the new
        // number and bank.
        WalletData.BankCard card = WalletData.cardOf(zhou.userid);
        assertEquals("6228480012345678903", card.no);
        assertEquals("中国农业银行", card.bank);
    }

    @Test
    public void payTheDepositFromTheBalanceThenRefundIt() {
        Activity main = signIn(SUN_AUTH);
        Member sun = member(SUN);
        String balance = sun.balance;
        // SUN has not paid the deposit, so the deposit screen's button offers to pay it.
        Activity deposit = open(main, R.id.ll_11);
        assertEquals("缴纳押金", text(deposit, R.id.bt_recharge));
        Activity pay = open(deposit, R.id.bt_recharge);
        // The pay screen shows the deposit amount, 200.00, after the fullwidth currency sign and a
        // space.
        assertTrue(AppDriver.waitUntil(() -> "\uffe5 200.00".equals(text(pay, R.id.et_incomplete_money)), 10000));

        tap(pay.findViewById(R.id.ll_recharge_wechat));
        assertTrue(AppDriver.waitUntil(() -> "没有安装微信,请先安装微信!".equals(toast()), 10000));
        // The failed WeChat attempt still leaves a "deposit" order, yet `hand_deposit` stays 0
        // because it was never paid.
        assertEquals("deposit", WalletData.payOrdersOf(sun.userid).get(0).orderType);
        assertEquals(0, sun.hand_deposit);

        // `bendi_lin` pays from the balance and asks for confirmation first; `confirm` checks its
        // message and presses the positive button.
        pay.findViewById(R.id.bendi_lin).performClick();
        confirm("您确定要使用余额缴纳押金么?");
        Activity result = follow(pay, 10000);
        assertEquals("押金缴纳成功", text(result, R.id.tv_type1));
        assertEquals(1, sun.hand_deposit);
        // Paying takes exactly 200 from the balance, kept at two decimals.
        assertEquals(new BigDecimal(balance).subtract(new BigDecimal("200")).setScale(2).toPlainString(), sun.balance);

        Activity deposits = open(open(result, R.id.bt_back), R.id.ll_11);
        RecyclerView list = deposits.findViewById(R.id.recyclerview);
        // Once the deposit is paid, the same button offers the refund, and the list holds the paid
        // deposit.
        assertTrue(AppDriver.waitUntil(() -> "退回押金".equals(text(deposits, R.id.bt_recharge)) && rows(list) > 0, 10000));
        tap(deposits.findViewById(R.id.bt_recharge));
        confirm("您确定要退回押金么?");
        assertTrue(AppDriver.waitUntil(() -> "缴纳押金".equals(text(deposits, R.id.bt_recharge)), 10000));
        // The refund succeeds only if the server answers with its REFUNDED message, shown as the
        // toast.
        assertEquals(WalletEndpoints.REFUNDED, toast());
        WalletData.Deposit refunded = WalletData.depositsOf(sun.userid).get(0);
        assertEquals(1, refunded.is_refund);
        // The row text is built from the record's `refund_time`, so it is awaited after the list
        // reloads.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(row(list, 0))
                .contains("于" + refunded.refund_time + "退回钱包"), 10000));
        assertEquals(0, sun.hand_deposit);
        // The refund returns the whole 200, so the balance string is back to its starting value.
        assertEquals(balance, sun.balance);
    }

    @Test
    public void payTheTruckAnnualFeeFromTheBalanceAndSeeItsValidity() {
        Activity main = signIn(MA_AUTH);
        Member ma = member(MA);
        String balance = ma.balance;
        Activity fees = open(main, R.id.ll_13);
        // MA's fee has run out, so the validity label reads "已过期" once the screen has loaded.
        assertTrue(AppDriver.waitUntil(() -> "已过期".equals(text(fees, R.id.tititime)), 10000));
        // `tv_money` shows the server's validity text unchanged.
        assertEquals(ma.truck_montly_fee_time_text, text(fees, R.id.tv_money));

        Activity pay = open(fees, R.id.bt_recharge);
        RecyclerView options = pay.findViewById(R.id.recyclerview_nf);
        // The fee screen offers three options; the third, at index 2, is the one that costs 1000,
        // as the balance check below shows.
        assertTrue(AppDriver.waitUntil(() -> rows(options) == 3, 10000));
        // Clicking the row selects that option before paying from the balance.
        row(options, 2).performClick();
        pay.findViewById(R.id.bendi_lin).performClick();
        confirm("您确定要购买年费么?");
        Activity result = follow(pay, 10000);
        assertEquals("成功", text(result, R.id.tv_type1));
        assertEquals("年费", text(result, R.id.tv_money));

        // The last valid day is one year on, less one day: bought on the 10th, it runs through the
        // 9th of the same month next year. The date is counted in the Asia/Shanghai zone, so the
        // JVM's default zone does not change it.
        String lastDay = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusYears(1).minusDays(1).toString();
        // Status 1 is the paid state that goes with the "有效期至" text.
        assertEquals(1, ma.truck_montly_fee_time_status);
        assertEquals("有效期至" + lastDay, ma.truck_montly_fee_time_text);
        // The annual fee takes 1000 from the balance, checked at two decimals.
        assertEquals(new BigDecimal(balance).subtract(new BigDecimal("1000")).setScale(2).toPlainString(), ma.balance);

        Activity feesAgain = open(open(result, R.id.bt_back), R.id.ll_13);
        RecyclerView list = feesAgain.findViewById(R.id.recyclerview);
        // The list and the validity text come from two answers: wait for both.
        assertTrue(AppDriver.waitUntil(() -> "有效期".equals(text(feesAgain, R.id.tititime)) && rows(list) == 2
                && !text(feesAgain, R.id.tv_money).isEmpty(), 10000));
        assertEquals("有效期至" + lastDay, text(feesAgain, R.id.tv_money));
        // The new fee is the first row and shows the 1000.00 paid.
        assertTrue(AppDriver.visibleTexts(row(list, 0)).contains("1000.00"));
    }

    @Test
    public void buyThePromotionModuleThenItsQrCodeShareAndRecords() {
        Activity main = signIn(MA_AUTH);
        Member ma = member(MA);
        // MA has no promotion module yet, so this screen offers to buy one.
        Activity module = open(main, R.id.ll_19);
        Activity pay = open(module, R.id.bt_recharge);
        RecyclerView options = pay.findViewById(R.id.recyclerview);
        // Two options are offered; no row is clicked, and the title match below shows the first
        // option is the one bought.
        assertTrue(AppDriver.waitUntil(() -> rows(options) == 2, 10000));
        // The row's first visible text is taken as the option's title.
        String title = AppDriver.visibleTexts(row(options, 0)).get(0);
        pay.findViewById(R.id.bendi_lin).performClick();
        confirm("您确定要使用余额购买该模块么?");
        Activity result = follow(pay, 10000);
        assertEquals("购买成功", text(result, R.id.tv_type1));
        assertEquals(title, text(result, R.id.tv_money));
        // `purchasesOf` with "sales" lists the module purchases, newest first.
        WalletData.Purchase bought = WalletData.purchasesOf(ma.userid, "sales").get(0);
        assertEquals(title, bought.title);

        Activity moduleAgain = open(open(result, R.id.bt_back), R.id.ll_19);
        RecyclerView records = moduleAgain.findViewById(R.id.recyclerview);
        // After the purchase the header offers to view promotion income instead of the not-opened
        // text, and the records list has the new purchase.
        assertTrue(AppDriver.waitUntil(() -> "查看推广收入".equals(text(moduleAgain, R.id.tv_money)) && rows(records) > 0, 10000));
        assertTrue(AppDriver.visibleTexts(row(records, 0)).containsAll(Arrays.asList(title, bought.s_e_time)));

        // `tt_02` opens a dialog whose QR image is set asynchronously, so the wait below checks
        // for a drawable.
        moduleAgain.findViewById(R.id.tt_02).performClick();
        ImageView qr = waitForDialog(R.id.qr_core).findViewById(R.id.qr_core);
        assertTrue(AppDriver.waitUntil(() -> qr.getDrawable() != null, 10000));
        // The QR dialog is closed before the share dialog opens, so it no longer shows over the
        // screen.
        AppDriver.latestDialog().dismiss();

        moduleAgain.findViewById(R.id.tt_03).performClick();
        // `ll_01` in the share dialog leads to WeChat, so with no WeChat app the test expects the
        // not-installed toast.
        tap(waitForDialog(R.id.ll_01).findViewById(R.id.ll_01));
        assertTrue(AppDriver.waitUntil(() -> "没有安装微信,请先安装微信!".equals(toast()), 5000));

        // The first record opens its purchase details, which must match the stored purchase.
        row(records, 0).performClick();
        Activity details = follow(moduleAgain, 10000);
        assertEquals("购买模块详情", text(details, R.id.tv_title));
        assertEquals(bought.order_no, text(details, R.id.tv_order_no));
        assertEquals(bought.amount + "元", text(details, R.id.tv_amount));
        // `tv_after_cccc` holds the purchase's start and end time on this details screen.
        assertEquals(bought.s_e_time, text(details, R.id.tv_after_cccc));
    }

    @Test
    public void pointsShowTheTotalAndTheHistory() {
        Activity main = signIn(ZHOU_AUTH);
        Member zhou = member(ZHOU);
        // The history is newest first and the list shows all of it; the wait expects as many rows
        // as records.
        List<WalletData.Points> history = WalletData.pointsOf(zhou.userid);
        Activity points = open(main, R.id.ll_04);
        assertEquals(zhou.integration, text(points, R.id.tv_integration));
        RecyclerView list = points.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.waitUntil(() -> rows(list) == history.size(), 10000));
        WalletData.Points newest = history.get(0);
        // A row shows exactly three texts, in the order remark, time and score.
        assertEquals(Arrays.asList(newest.remark, newest.add_time, newest.score), AppDriver.visibleTexts(row(list, 0)));
    }

    @Test
    public void reviewThePenaltiesAndAppealOne() {
        Activity main = signIn(ZHOU_AUTH);
        List<WalletData.Bill> penalties = penalties(member(ZHOU));
        // `get()` throws if the seeded penalties hold none that can be appealed.
        WalletData.Bill penalty = penalties.stream().filter(b -> b.is_can_appeal == 1).findFirst().get();
        // The screen lists penalties in the server's order, so the record's index is also its row
        // position.
        int at = penalties.indexOf(penalty);
        Activity reports = open(main, R.id.ll_report);
        RecyclerView list = reports.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.waitUntil(() -> rows(list) == penalties.size(), 10000));
        assertTrue(AppDriver.visibleTexts(row(list, at)).contains(penalty.symbol + penalty.amount));

        row(list, at).performClick();
        Activity details = follow(reports, 10000);
        assertEquals(penalty.order_no, text(details, R.id.tv_order_no));
        assertEquals(penalty.remark, text(details, R.id.tv_remark));
        // An appealable penalty shows the appeal button area.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_btn_report).getVisibility());
        Activity appeal = open(details, R.id.btn_report);
        type(appeal, R.id.et_content, "餐品出店时已封口，洒漏发生在客户签收之后");
        tap(appeal.findViewById(R.id.bt_sure));
        assertTrue(AppDriver.waitUntil(appeal::isFinishing, 10000));
        // `tap` cleared earlier toasts, so this is the answer to the appeal.
        assertEquals("申诉成功", toast());
        // The same Bill object is updated in place: its status text, its content and its appeal
        // flag, which drops to 0 so it cannot be appealed twice.
        assertEquals("申诉中", penalty.is_appeal_text);
        assertEquals("餐品出店时已封口，洒漏发生在客户签收之后", penalty.appeal_content);
        assertEquals(0, penalty.is_can_appeal);

        // The host hands each result back: the details close and the list reloads.
        shadowOf(details).receiveResult(appeal.getIntent(), shadowOf(appeal).getResultCode(), null);
        assertTrue(details.isFinishing());
        shadowOf(reports).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), null);
        // The row at the same position now shows the appeal under way.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(row(list, at)).contains("申诉中"), 10000));
    }

    // ---- rules, branches and mistakes ----

    @Test
    public void amountMistakesAreCaughtBeforeAnyRequest() {
        Activity main = signIn(ZHOU_AUTH);
        Member zhou = member(ZHOU);
        // Counts are taken before the mistakes, to prove afterwards that none reached the server.
        int orders = WalletData.payOrdersOf(zhou.userid).size();
        int bills = WalletData.billsOf(zhou.userid).size();
        Activity wallet = open(main, R.id.ll_03);

        Activity recharge = open(wallet, R.id.bt_recharge);
        // Empty and zero amounts both count as missing; "1.234" has three decimals and fails the
        // format check.
        String[][] rechargeMistakes = {{"", "请输入金额"}, {"0", "请输入金额"}, {"1.234", "请输入正确的金额格式"}};
        for (String[] mistake : rechargeMistakes) {
            type(recharge, R.id.et_money, mistake[0]);
            tap(recharge.findViewById(R.id.ll_recharge_alipay));
            // The input is the assertion's message, so a failure names the amount that got the
            // wrong toast.
            assertEquals(mistake[0], mistake[1], toast());
        }

        Activity withdraw = open(wallet, R.id.bt_withdraw);
        // The whole-yuan part of the balance plus one, for example "523.40" gives 523 and then
        // "524": a whole number above the balance, so it passes the earlier checks and reaches the
        // balance check.
        String over = String.valueOf(new BigDecimal(zhou.balance).intValue() + 1);
        // "12.5" is refused because withdrawals must be whole yuan; "abc" fails the format check.
        String[][] withdrawMistakes = {{"", "请输入金额"}, {"abc", "请输入正确的金额格式"}, {"12.5", "请输入整数的金额"},
                {over, "提现金额不能大于余额,请重新输入"}};
        for (String[] mistake : withdrawMistakes) {
            type(withdraw, R.id.et_money, mistake[0]);
            tap(withdraw.findViewById(R.id.ll_withdraw_unionpay));
            assertEquals(mistake[0], mistake[1], toast());
        }
        // A short idle lets any request that was sent land before the counts are compared.
        AppDriver.idle(500);
        assertEquals(orders, WalletData.payOrdersOf(zhou.userid).size());
        assertEquals(bills, WalletData.billsOf(zhou.userid).size());
    }

    @Test
    public void withdrawWithoutACardLeadsToBindingOne() {
        Activity main = signIn(SUN_AUTH);
        Member sun = member(SUN);
        // SUN has no card, so withdrawing must first lead to binding one.
        assertEquals(null, WalletData.cardOf(sun.userid));
        Activity withdraw = open(open(main, R.id.ll_03), R.id.bt_withdraw);
        type(withdraw, R.id.et_money, "50");
        withdraw.findViewById(R.id.ll_withdraw_unionpay).performClick();
        // Without a card, choosing the bank-card withdrawal opens the card screen in bind mode.
        Activity bind = follow(withdraw, 10000);
        assertEquals(ChangeBankCardActivity.class, bind.getClass());
        assertEquals("绑定银行卡", text(bind, R.id.tv_title));

        type(bind, R.id.tv_name, "孙丽");
        type(bind, R.id.tv_card_num, "6222024402005123455");
        tap(bind.findViewById(R.id.bt_submit));
        // The first number fails the screen's card-number check; the second one below passes it.
        assertEquals("请输入银行卡号正确的银行卡号", toast());
        type(bind, R.id.tv_card_num, "622588012345678904");
        tap(bind.findViewById(R.id.bt_submit));
        // With a valid number, the bank name is the next required field.
        assertEquals("请输入所属银行", toast());
        type(bind, R.id.tv_bank, "招商银行");
        tap(bind.findViewById(R.id.bt_submit));
        assertTrue(AppDriver.waitUntil(bind::isFinishing, 10000));
        // The bind answer's message is shown and the bind screen finishes.
        assertEquals(WalletEndpoints.CARD_BOUND, toast());
        assertEquals("招商银行", WalletData.cardOf(sun.userid).bank);

        // Back on the withdrawal, the sheet now offers the new card.
        withdraw.findViewById(R.id.ll_withdraw_unionpay).performClick();
        // The typed "50" stays in the withdrawal field, and the card's last four digits come from
        // the number just bound.
        List<String> sheet = AppDriver.visibleTexts(waitForDialog(R.id.bt_submit).getWindow().getDecorView());
        assertTrue(sheet.toString(), sheet.containsAll(Arrays.asList("招商银行", "8904", "50")));
    }

    @Test
    public void payingMoreThanTheBalanceIsRefusedAndClosesThePayScreen() {
        Activity main = signIn(HE_AUTH);
        Member he = member(HE);
        // HE's balance is below the deposit, so paying it from the balance must fail.
        Activity pay = open(open(main, R.id.ll_11), R.id.bt_recharge);
        // `endsWith` skips the currency sign in front of the amount.
        assertTrue(AppDriver.waitUntil(() -> text(pay, R.id.et_incomplete_money).endsWith("200.00"), 10000));
        pay.findViewById(R.id.bendi_lin).performClick();
        confirm("您确定要使用余额缴纳押金么?");
        // A refused payment closes the pay screen rather than leaving it open.
        assertTrue(AppDriver.waitUntil(pay::isFinishing, 10000));
        assertEquals(WalletEndpoints.NOT_ENOUGH, toast());
        assertEquals(0, he.hand_deposit);
        // The balance stays at the seeded 50.00, and no deposit record is made.
        assertEquals("50.00", he.balance);
        assertTrue(WalletData.depositsOf(he.userid).isEmpty());
    }

    @Test
    public void aPaymentAnswerNotFromWeChatIsIgnored() {
        signIn(ZHOU_AUTH);
        // The app's stored money, read before, must be unchanged at the end.
        String money = App.getApp().getMoney();
        PayResp paid = new PayResp();
        // errCode 0 makes the answer report a successful payment.
        paid.errCode = 0;
        Bundle answer = new Bundle();
        paid.toBundle(answer);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = App.getApp().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = answer;
        // `MMessageActV2.send` starts the app's own pay entry screen; under Robolectric the start
        // is only recorded, so the next step takes its intent.
        assertTrue(MMessageActV2.send(App.getApp(), args));
        // This answer comes from the app itself, not from WeChat, and the entry screen must not
        // act on it.
        Intent forged = shadowOf(App.getApp()).getNextStartedActivity();

        // The recorded intent is launched by hand, since Robolectric does not start it.
        Activity result = AppDriver.launch(WXPayEntryActivity.class, forged);
        AppDriver.idle(500);
        assertEquals("支付结果", text(result, R.id.tv_type1));
        // The screen keeps its default title and stays open, and the money is unchanged, so the
        // answer was not acted on.
        assertFalse(result.isFinishing());
        assertEquals(money, App.getApp().getMoney());
    }

    @Test
    public void aDecidedPenaltyShowsItsReviewAndAnAppealNeedsAReason() {
        Activity main = signIn(ZHOU_AUTH);
        List<WalletData.Bill> penalties = penalties(member(ZHOU));
        // The bill whose `is_appeal` is "3" is the one whose details show "申诉驳回"; `get()` throws
        // if the seeded data has none.
        WalletData.Bill rejected = penalties.stream().filter(b -> b.is_appeal.equals("3")).findFirst().get();
        WalletData.Bill open = penalties.stream().filter(b -> b.is_can_appeal == 1).findFirst().get();
        Activity reports = open(main, R.id.ll_report);
        RecyclerView list = reports.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.waitUntil(() -> rows(list) == penalties.size(), 10000));

        row(list, penalties.indexOf(rejected)).performClick();
        Activity decided = follow(reports, 10000);
        // A decided appeal shows the review block, with the reason given and the reviewer's
        // remark.
        assertEquals(View.VISIBLE, decided.findViewById(R.id.ll_report).getVisibility());
        assertEquals("申诉驳回", text(decided, R.id.tv_status));
        assertEquals(rejected.appeal_content, text(decided, R.id.tv_reason));
        assertEquals(rejected.appeal_review_remark, text(decided, R.id.tv_des));
        // The appeal button area is hidden once the appeal has been decided.
        assertEquals(View.GONE, decided.findViewById(R.id.ll_btn_report).getVisibility());

        row(list, penalties.indexOf(open)).performClick();
        Activity appeal = open(follow(reports, 10000), R.id.btn_report);
        // Spaces alone count as no reason.
        type(appeal, R.id.et_content, "  ");
        tap(appeal.findViewById(R.id.bt_sure));
        assertEquals("请输入申请理由", toast());
        assertFalse(appeal.isFinishing());
        // The refused appeal leaves the record still appealable.
        assertEquals(1, open.is_can_appeal);
    }

    @Test
    public void aMemberWithNothingYetSeesTheEmptyStates() {
        Activity main = signIn(SUN_AUTH);
        Activity points = open(main, R.id.ll_04);
        // The points screen shows its empty view in place of the list.
        assertTrue(AppDriver.waitUntil(() -> points.findViewById(R.id.jifen_null).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, points.findViewById(R.id.recyclerview).getVisibility());

        Activity reports = open(main, R.id.ll_report);
        assertTrue(AppDriver.waitUntil(() -> reports.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE, 10000));
        // The empty-state text equals the server's NO_PENALTIES message.
        assertEquals(WalletEndpoints.NO_PENALTIES, text(reports, R.id.tv_tips));

        Activity module = open(main, R.id.ll_19);
        // The condition is never true, so this just waits one second for the module screen to
        // load; nothing visible changes to wait on.
        AppDriver.waitUntil(() -> false, 1000);
        assertEquals("暂未开通推广", text(module, R.id.tv_money));
        tap(module.findViewById(R.id.tt_02));
        // Both the QR and the share buttons are refused with the same toast until the module is
        // bought.
        assertEquals("请先开通推广", toast());
        tap(module.findViewById(R.id.tt_03));
        assertEquals("请先开通推广", toast());
    }

    // ---- helpers ----

    /** The program started with this member's stored AUTH: the main screen it opens. */
    private static Activity signIn(String auth) {
        // The session must be stored before launch, since the first screen reads it to choose
        // where to go.
        AppDriver.storeSession(auth);
        // The first screen moves on to the main screen, which `follow` waits up to 15 s for.
        return AppDriver.follow(AppDriver.launchProgram(), 15000);
    }

    /** Clicks a view of the screen and returns the screen that click opens. */
    private static Activity open(Activity from, int viewId) {
        // The click may start a screen; `follow` returns it.
        from.findViewById(viewId).performClick();
        return follow(from, 10000);
    }

    private static Member member(String mobile) {
        // `State` returns the same live record the endpoints change, not a copy taken now.
        return State.get().memberByMobile(mobile);
    }

    /** The member's penalties as the server holds them, newest first. */
    private static List<WalletData.Bill> penalties(Member m) {
        // Keeps only bills whose kind is "punish", in the server's order, so list positions match
        // the screen's rows.
        List<WalletData.Bill> list = new ArrayList<>();
        for (WalletData.Bill b : WalletData.billsOf(m.userid)) {
            if (b.kind.equals("punish")) {
                list.add(b);
            }
        }
        return list;
    }

    /** Waits for a dialog holding this view (a sheet or confirmation the screen opens). */
    private static Dialog waitForDialog(int viewId) {
        // `latestDialog` may be null before any dialog opens; the view check skips an older dialog
        // still showing.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()
                && AppDriver.latestDialog().findViewById(viewId) != null, 10000));
        return AppDriver.latestDialog();
    }

    /** Presses the positive button of the confirmation now showing, after checking its message. */
    private static void confirm(String message) {
        // `android.R.id.button1` is the positive button's id, so its presence marks an
        // AlertDialog.
        Dialog d = waitForDialog(android.R.id.button1);
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The cast needs the dialog to be the support AlertDialog.
        tap(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Clicks a view, with the toasts shown so far forgotten (ToastUtils reuses one Toast, which shows
     * once), then runs the main looper: ButterKnife's click listeners stay disabled until a runnable
     * posted there has run.
     */
    private static void tap(View v) {
        ShadowToast.reset();
        // Clearing the cached Toast makes ToastUtils create a new one, so the next message is
        // recorded.
        ReflectionHelpers.setStaticField(ToastUtils.class, "singleToast", null);
        v.performClick();
        // Runs what the click posted to the main looper.
        AppDriver.idle(0);
    }

    /** The rows the list holds (its load-more footer aside); none before the screen sets its adapter. */
    private static int rows(RecyclerView list) {
        // The cast expects every list in these screens to use BaseQuickAdapter.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // `getData` counts the data items only, so the load-more footer is left out.
        return adapter == null ? 0 : adapter.getData().size();
    }

    private static View row(RecyclerView list, int position) {
        // `findViewHolderForAdapterPosition` returns null for a row that is not laid out, which
        // fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
