/*
 * Drives each start and account job end to end through the real activities under Robolectric, then
 * checks both the screen and the server's records in State and AccountData. The first tests follow
 * the happy paths; the later ones cover refusals and field checks. Helpers at the end wrap the
 * recurring steps: opening login, accepting the agreement page once its delayed button unlocks,
 * feeding an image through the picker, waiting up to 10 s on a condition, and clicking only after
 * the looper has run. Tests that alter server data restore it in finally blocks.
 */
package com.calvatec.one.step.city.distribution.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.ProgramTest;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.dialog.CompanySheet;
import com.calvatec.one.step.city.distribution.dialog.ProtocolDialog;
import com.calvatec.one.step.city.distribution.dialog.SkillSheet;
import com.calvatec.one.step.city.distribution.ui.flash.FlashActivity;
import com.calvatec.one.step.city.distribution.ui.login.firstlogin.FirstLoginActivity;
import com.calvatec.one.step.city.distribution.ui.login.forgetpassword.ForgetPasswordActivity;
import com.calvatec.one.step.city.distribution.ui.login.login.LoginActivity;
import com.calvatec.one.step.city.distribution.ui.login.protocol.ProtocolAcitivty;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.ui.orderguide.OrderGuideActivity;
import com.calvatec.one.step.city.distribution.ui.personal.changepassword.ChangePasswordActivity;
import com.calvatec.one.step.city.distribution.ui.personal.personaldata.PersonalDataActivity;
import com.calvatec.one.step.city.distribution.ui.protocol.ProtocolActivity;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.USharedPreferences;
import com.calvatec.one.step.city.distribution.widget.FirstLoginPopupWindow;
import com.calvatec.one.step.city.distribution.widget.RegisterRemindPopuwindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lwkandroid.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import server.AccountData;
import server.AccountEndpoints;
import server.Member;
import server.State;

import static com.calvatec.one.step.city.distribution.AppDriver.follow;
import static com.calvatec.one.step.city.distribution.AppDriver.latestPopup;
import static com.calvatec.one.step.city.distribution.AppDriver.text;
import static com.calvatec.one.step.city.distribution.AppDriver.toast;
import static com.calvatec.one.step.city.distribution.AppDriver.type;
import static com.calvatec.one.step.city.distribution.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and account, each job driven from the program's start through its real screens
 * against the server stand-in, then the rules and error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ProgramTest {

    @Test
    public void consentLinksOpenTheTextsDisagreeOnceAsksAgainAndAgreeingIsRemembered() {
        AppDriver.freshProcess();
        // Grants every start permission up front, so no permission request comes between agreeing
        // and the move to login.
        grantStartPermissions();
        FlashActivity flash = AppDriver.launchProgram();
        AppDriver.idle(1000);
        Dialog consent = AppDriver.latestDialog();
        // The explanation text carries clickable spans over the two document titles; tapLink fires
        // them directly.
        TextView explain = consent.findViewById(R.id.protocol_explain);

        // Each link must start ProtocolActivity with a "url" extra that points at the matching
        // page.
        tapLink(explain, "《一步同城用户协议》");
        Intent agreement = shadowOf(flash).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("url").endsWith("/rules.html"));
        tapLink(explain, "《一步同城隐私政策》");
        Intent privacy = shadowOf(flash).getNextStartedActivity();
        assertTrue(privacy.getStringExtra("url").endsWith("/userPrivacyPolicy.html"));
        // Launches the page from the intent the link produced, to check its WebView actually loads
        // that same URL.
        ProtocolActivity page = AppDriver.launch(ProtocolActivity.class, privacy);
        assertEquals(privacy.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.protocol_wb)).getLastLoadedUrl());

        // Disagreeing once asks again, with the last-chance buttons (disagreeing there ends the process).
        click(consent, R.id.protocol_disagree);
        // After the disagree tap the latest dialog is the second, last-chance one, and the first
        // must already be closed.
        Dialog second = AppDriver.latestDialog();
        assertFalse(consent.isShowing());
        assertTrue(second.isShowing());
        assertEquals("仍不同意", ((TextView) second.findViewById(R.id.protocol_disagree)).getText().toString());
        click(second, R.id.protocol_agree);
        // Agreeing stores "1" under "agree"; a later start reads this to skip the dialog.
        assertEquals("1", USharedPreferences.getInstance(App.getApp()).getString("agree"));
        // 3500 ms covers the splash delay before FlashActivity moves on, so follow then finds the
        // login start.
        AppDriver.idle(3500);
        assertEquals(LoginActivity.class, follow(flash, 5000).getClass());

        // The next start remembers the agreement: no dialog, straight on to login.
        AppDriver.freshProcess();
        // Counts the dialogs already shown, so that only dialogs from the second launch are
        // checked for a ProtocolDialog.
        int shown = ShadowDialog.getShownDialogs().size();
        FlashActivity again = AppDriver.launchProgram();
        AppDriver.idle(3500);
        for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertFalse(d instanceof ProtocolDialog);
        }
        assertEquals(LoginActivity.class, follow(again, 5000).getClass());
    }

    @Test
    public void passwordLoginWithTheAgreementOpensTheGuideOnAFirstLoginWithOneRole() {
        LoginActivity login = openLogin();
        type(login, R.id.et_tel, "13811110002");
        type(login, R.id.et_password, "truck0002");
        click(login, R.id.bt_login);   // not yet agreed: the agreement opens instead
        // Returning from the agreement page ticks the login checkbox, which the next line checks
        // before logging in.
        agreeInProtocolPage(login);
        assertTrue(((CheckBox) login.findViewById(R.id.checkBox)).isChecked());

        click(login, R.id.bt_login);
        Activity guide = follow(login, 10000);
        assertEquals(OrderGuideActivity.class, guide.getClass());
        Member truck = State.get().memberByMobile("13811110002");
        // The AUTH saved on the device must be the session the server holds for this truck member.
        assertEquals(truck.auth, SPUtils.getSharedStringData(login, "AUTH"));
        assertEquals(2, guide.getIntent().getStringArrayListExtra("pic_url").size()); // the truck guide
    }

    @Test
    public void smsCodeLoginWithTheCodeTheServerSentAndTheButtonWaitingItsSeconds() {
        LoginActivity login = openLogin();
        // Switches the form to code login; from here on et_password takes the SMS code, as the
        // later typing shows.
        click(login, R.id.tv_other_login);
        type(login, R.id.et_tel, AppDriver.RIDER);
        TextView codeButton = login.findViewById(R.id.tv_code);
        click(codeButton);
        // The button counts down from State's smsResendSeconds. With N seconds, the first text is
        // "(N) 秒后可重新发送", and the button refuses taps while it counts.
        assertTrue(waitFor(() -> codeButton.getText().toString().equals("(" + State.get().smsResendSeconds + ") 秒后可重新发送")));
        assertFalse(codeButton.isClickable());
        // Idling for the whole countdown must restore the resend text and make the button
        // clickable again.
        AppDriver.idle(State.get().smsResendSeconds * 1000L);
        assertEquals("重新获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        // The code is typed into the password field, which code login reuses.
        type(login, R.id.et_password, State.get().lastCode(AppDriver.RIDER, "login"));
        // Ticking the box opens the agreement page, and agreeInProtocolPage must run before the
        // login tap.
        click(login, R.id.checkBox);
        agreeInProtocolPage(login);
        click(login, R.id.bt_login);
        assertEquals(MainActivity.class, follow(login, 10000).getClass());
        assertNull(State.get().lastCode(AppDriver.RIDER, "login")); // the code is used up
        assertEquals(AppDriver.RIDER_AUTH, SPUtils.getSharedStringData(login, "AUTH"));
    }

    @Test
    public void registerWithTheSmsCodeCreatesTheMember() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        FirstLoginActivity register = (FirstLoginActivity) follow(login, 5000);
        String mobile = "13900000005";
        type(register, R.id.et_tel, mobile);
        click(register, R.id.tv_code1);
        // The code request is asynchronous, so the test waits until the server has recorded a
        // register code for this mobile.
        assertTrue(waitFor(() -> State.get().lastCode(mobile, "register") != null));
        type(register, R.id.et_code, State.get().lastCode(mobile, "register"));
        type(register, R.id.et_password, "newrider5");
        click(register, R.id.bt_sure);

        // The register screen finishes itself on success and shows the server's REGISTERED message
        // as a toast.
        assertTrue(waitFor(register::isFinishing));
        assertEquals(AccountEndpoints.REGISTERED, toast());
        Member member = State.get().memberByMobile(mobile);
        assertEquals("newrider5", member.password);
        assertEquals("", member.is_audit); // not yet applied as a rider
    }

    @Test
    public void anUnregisteredMemberCompletesThePersonalDataInThreeStepsAndAwaitsAudit() throws Exception {
        // refusedLogin leaves the login screen under its popup; the NOT_APPLIED text is the
        // refusal for someone who never applied.
        LoginActivity login = refusedLogin("13811110006", "user0006");
        assertEquals(AccountEndpoints.NOT_APPLIED, popupText(R.id.tv_content));
        // The popup's button leads to step 1 of the personal data screens, passing the mobile
        // along.
        click(latestPopup().getContentView().findViewById(R.id.tv_btn));

        // Step 1: identity and the half-length photo.
        Activity first = follow(login, 5000);
        assertEquals("13811110006", first.getIntent().getStringExtra("mobile"));
        type(first, R.id.et_true_name, "林晓");
        type(first, R.id.et_id_card_num, "44010619900101123X");
        type(first, R.id.et_emergency_contact, "林国栋");
        type(first, R.id.et_emergency_contact_phone, "13700000006");
        click(first, R.id.img_head);
        click(AppDriver.latestDialog(), R.id.action_sheet_album);
        // pickImage answers the album request with a generated JPEG, as if the gallery returned
        // it.
        pickImage(first, picture("head6.jpg"));
        click(first, R.id.bt_next);

        // Step 2: region, role, company and skills, bio and the licence photo.
        Activity mid = follow(first, 5000);
        // A one-element array lets the lambda hand the region dialog out to the code after the
        // wait.
        Dialog[] regions = new Dialog[1];
        // Regions are read from the server asynchronously. The picker is reopened until its wheel
        // has more than one entry (getMaxValue() > 0), and each empty picker is dismissed first.
        assertTrue(waitFor(() -> {
            click(mid, R.id.tv_address);
            regions[0] = AppDriver.latestDialog();
            if (find(regions[0].getWindow().getDecorView(), NumberPicker.class).getMaxValue() > 0) {
                return true;
            }
            regions[0].dismiss();
            return false;
        }));
        // Confirms the wheel's default choice, which the next line expects to be the first
        // province and city.
        click(withText(regions[0].getWindow().getDecorView(), "确定"));
        assertEquals("广东省广州市", text(mid, R.id.tv_address));
        click(mid, R.id.tv_role);
        // Picks the life-services role; the company and skill lists below belong to that role.
        click(AppDriver.latestDialog(), R.id.is_life);
        click(mid, R.id.tv_company);
        // CompanySheet opens only after the server's company list has arrived, hence the wait
        // before its rows are read.
        assertTrue(waitFor(() -> AppDriver.latestDialog() instanceof CompanySheet));
        // rows lays the list out if it has not been laid out yet, so the first row exists and can
        // be tapped.
        click(rows(AppDriver.latestDialog()).getChildAt(0).findViewById(R.id.tv_title));
        assertEquals("广州洁家家政服务有限公司", text(mid, R.id.tv_company));
        click(mid, R.id.tv_skill);
        assertTrue(waitFor(() -> AppDriver.latestDialog() instanceof SkillSheet));
        Dialog skills = AppDriver.latestDialog();
        // Ticking the first skill and confirming must fill the field with that skill's three-part
        // name.
        click(rows(skills).getChildAt(0).findViewById(R.id.ckSkill));
        click(skills, R.id.btnConfirm);
        assertEquals("家庭保洁/日常保洁/开荒保洁", text(mid, R.id.tv_skill));
        type(mid, R.id.et_bio, "五年家政保洁经验");
        click(mid, R.id.img_license);
        click(AppDriver.latestDialog(), R.id.action_sheet_album);
        pickImage(mid, picture("license6.jpg"));
        click(mid, R.id.bt_next);

        // Step 3: both sides of the ID card, the agreement, the upload.
        Activity second = follow(mid, 5000);
        click(second, R.id.ll_img1);
        click(AppDriver.latestDialog(), R.id.action_sheet_album);
        pickImage(second, picture("idfront6.jpg"));
        click(second, R.id.ll_img2);
        click(AppDriver.latestDialog(), R.id.action_sheet_album);
        pickImage(second, picture("idback6.jpg"));
        click(second, R.id.checkBox);
        click(second, R.id.bt_submit);
        // The upload is asynchronous; success is a popup whose content equals
        // AccountEndpoints.APPLIED.
        assertTrue(waitFor(() -> latestPopup() != null && latestPopup().isShowing()
                && AccountEndpoints.APPLIED.equals(popupText(R.id.tv_content))));
        click(latestPopup().getContentView().findViewById(R.id.tv_know));
        assertEquals(LoginActivity.class, follow(second, 5000).getClass());

        Member member = State.get().memberByMobile("13811110006");
        assertEquals("1", member.is_audit);
        assertEquals("1", member.is_life);
        assertEquals("林晓", member.realname);
        // The stored application keeps the chosen region, company and skill ids as the server
        // received them.
        JsonObject application = AccountData.get().application(member.userid);
        assertEquals("广东省/广州市", application.get("city").getAsString());
        assertEquals("31", application.get("facilitator_id").getAsString());
        assertEquals("301,3011,3012", application.get("facilitator_type").getAsString());
        assertEquals("44010619900101123X", application.get("id_card_no").getAsString());
        // Each photo field names a stored upload, and each upload must hold bytes, so all four
        // images really went up.
        for (String photo : new String[]{"head_img", "license", "id_card_1", "id_card_2"}) {
            assertTrue(photo, AccountData.get().file(application.get(photo).getAsString()).bytes.length > 0);
        }
    }

    @Test
    public void resetForgottenPasswordThenOnlyTheNewOneLogsIn() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_forgetpassword);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) follow(login, 5000);
        String mobile = "13811110007";
        type(forget, R.id.et_tel, mobile);
        click(forget, R.id.tv_code1);
        assertTrue(waitFor(() -> State.get().lastCode(mobile, "forget") != null));
        type(forget, R.id.et_code, State.get().lastCode(mobile, "forget"));
        type(forget, R.id.et_password, "renewed07");
        type(forget, R.id.et_confirm_password, "renewed07");
        click(forget, R.id.bt_sure);
        assertTrue(waitFor(forget::isFinishing));
        // The reset is checked on the server first; the login attempts below then check it from
        // the screen.
        assertEquals("renewed07", State.get().memberByMobile(mobile).password);

        type(login, R.id.et_tel, mobile);
        // The password the member had before the reset must now be refused.
        type(login, R.id.et_password, "forget0007");
        click(login, R.id.checkBox);
        agreeInProtocolPage(login);
        click(login, R.id.bt_login);
        assertPopup(AccountEndpoints.WRONG_PASSWORD);

        type(login, R.id.et_password, "renewed07");
        click(login, R.id.bt_login);
        // With the new password this member's first login opens the guide.
        assertEquals(OrderGuideActivity.class, follow(login, 10000).getClass()); // first login, one role
    }

    @Test
    public void changePasswordFromTheProfile() {
        // CHANGER_AUTH must be a session the server holds, or startSignedIn ends on login instead
        // of the main screen.
        Activity main = startSignedIn(CHANGER_AUTH);
        click(main, R.id.img_index_head);
        Activity profile = follow(main, 5000);
        click(profile, R.id.ll_change_password);
        ChangePasswordActivity change = (ChangePasswordActivity) follow(profile, 5000);
        type(change, R.id.et_oldpassword, "change0008");
        type(change, R.id.et_newpassword, "changed08");
        type(change, R.id.et_confirmpassword, "changed08");
        click(change, R.id.bt_sure);

        assertTrue(waitFor(() -> AccountEndpoints.PASSWORD_CHANGED.equals(toast())));
        // On success the screen clears the old password field.
        assertEquals("", ((TextView) change.findViewById(R.id.et_oldpassword)).getText().toString());
        assertEquals("changed08", State.get().memberByMobile("13811110008").password);
    }

    @Test
    public void editTheProfileSwitchesAndReadTheLevelRules() throws Exception {
        Activity main = startSignedIn(LIFE_AUTH);
        click(main, R.id.img_index_head);
        PersonalDataActivity profile = (PersonalDataActivity) follow(main, 5000);
        Member member = State.get().memberByMobile("13811110009");

        click(profile, R.id.ll_bio);
        // The bio editor is a dialog; setting its text directly stands in for typing.
        Dialog bio = AppDriver.latestDialog();
        ((TextView) bio.findViewById(R.id.edtText)).setText("擅长家电清洗与收纳");
        click(bio, R.id.btnSubmit);
        assertTrue(waitFor(() -> "擅长家电清洗与收纳".equals(text(profile, R.id.tv_bio))));
        assertEquals("擅长家电清洗与收纳", member.description);

        click(profile, R.id.ll_age);
        Dialog ages = AppDriver.latestDialog();
        // The age wheel is taken to start at 18, so index 35 - 18 = 17 selects 35, as the next
        // assertion confirms.
        find(ages.getWindow().getDecorView(), NumberPicker.class).setValue(35 - 18);
        click(ages, R.id.tv_finish);
        assertTrue(waitFor(() -> "35".equals(text(profile, R.id.tv_age))));
        assertEquals("35", member.age);

        click(profile, R.id.ll_sex);
        // Picks the first entry of the sex chooser, which the next line expects to be "男".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(waitFor(() -> "男".equals(text(profile, R.id.tv_sex))));
        assertEquals("男", member.sex);

        // Each switch is sent to the server at once; the waits end when the member record shows
        // status 2 and auto agree 1.
        click(profile, R.id.status_2);
        assertTrue(waitFor(() -> member.life_status == 2));
        click(profile, R.id.turn_1);
        assertTrue(waitFor(() -> member.is_auto_agree_exchang == 1));

        // The speak switch is kept on the device rather than on the server: in App and in shared
        // preferences under "Speak".
        click(profile, R.id.bt_speak);
        assertTrue(((Switch) profile.findViewById(R.id.bt_speak)).isChecked());
        assertTrue(App.getApp().isOpenSpeak());
        assertTrue(SPUtils.getSharedBooleanData(profile, "Speak"));

        click(profile, R.id.ll_head);
        click(AppDriver.latestDialog(), R.id.action_sheet_album);
        pickImage(profile, picture("avatar9.jpg"));
        // The avatar upload replaces head_img with a path containing "uploads/file".
        assertTrue(waitFor(() -> member.head_img.contains("uploads/file")));

        click(profile, R.id.img_rank_details);
        Activity rules = follow(profile, 5000);
        WebView page = rules.findViewById(R.id.rank_webview);
        // The level rules page loads HTML through loadDataWithBaseURL, so the test waits for that
        // call and checks its data.
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("等级说明"));
    }

    @Test
    public void logOutFromTheDrawerOpensLoginWithoutTheStoredAuth() {
        Activity main = AppDriver.startSignedIn();
        click(main, R.id.tv_exit_login);
        assertEquals(LoginActivity.class, follow(main, 5000).getClass());
        // Logging out must finish the main screen as well as open login and clear the stored AUTH.
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.getSharedStringData(main, "AUTH"));
    }

    @Test
    public void operationGuideFromTheDrawerPagesThroughToTheMainScreen() {
        Activity main = AppDriver.startSignedIn();
        // This drawer entry opens an AlertDialog listing the guides; the first item is the
        // delivery operation guide.
        click(main, R.id.ll_18);
        assertTrue(waitFor(() -> AppDriver.latestDialog() instanceof android.support.v7.app.AlertDialog
                && AppDriver.latestDialog().isShowing()));
        ListView titles = ((android.support.v7.app.AlertDialog) AppDriver.latestDialog()).getListView();
        assertEquals("同城送操作指引", titles.getAdapter().getItem(0));
        // performItemClick with position 0 chooses that guide as a tap on the first row would.
        titles.performItemClick(null, 0, 0);

        OrderGuideActivity guide = (OrderGuideActivity) follow(main, 5000);
        ViewPager pages = guide.findViewById(R.id.gideviewpager);
        // The guide has three pages. The skip control shows on the first page, and the finish
        // control on the last (index 2).
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tiaoguo).getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.wancheng).getVisibility());
        click(guide, R.id.wancheng);
        assertEquals(MainActivity.class, follow(guide, 5000).getClass());
        // Finishing the guide sets "firstLogin" to false in the "config" preferences, so it does
        // not open again by itself.
        assertFalse(guide.getSharedPreferences("config", 0).getBoolean("firstLogin", true));
    }

    @Test
    public void newerVersionOffersTheUpdateDownloadsItFromTheServerAndHandsItToTheInstaller() throws Exception {
        // Storage permission is granted first, so accepting the offer starts the download instead
        // of asking for permission.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = openLogin();
        android.support.v7.app.AlertDialog offer = updateDialog();
        assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility()); // "以后再说"
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));

        // Drains every started activity and keeps the last ACTION_VIEW one, which is the installer
        // hand-off.
        Intent[] install = new Intent[1];
        assertTrue(waitFor(() -> {
            Intent i;
            while ((i = shadowOf(login).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    install[0] = i;
                }
            }
            return install[0] != null;
        }));
        // The hand-off must be an APK view through the app's FileProvider authority, not a raw
        // file URI.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.calvatec.one.step.city.distribution.fileprovider", install[0].getData().getAuthority());
        // Opens the downloaded file as a zip and reads assets/release.txt, proving the whole
        // release arrived and is the latest.
        File apk = new File(login.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            String release = new String(readAll(zip.getInputStream(zip.getEntry("assets/release.txt"))), "UTF-8");
            assertTrue(release.startsWith("version=" + State.get().release("android").latest));
        }
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void loginRefusalsShowTheServersMessageAndOnlyAnApprovedRiderGetsIn() {
        // Starts with only a mobile typed, to check that the login tap is refused locally before
        // anything is sent.
        LoginActivity login = openLogin();
        type(login, R.id.et_tel, "13811110003");
        click(login, R.id.bt_login);
        assertEquals("请输入密码", toast()); // nothing is sent without a password
        type(login, R.id.et_password, "review0003");
        // The box is not ticked yet, so this tap opens the agreement page instead of logging in.
        click(login, R.id.bt_login);
        agreeInProtocolPage(login);
        click(login, R.id.bt_login);
        // The server's message for a pending application comes back in a RegisterRemindPopuwindow.
        assertPopup(AccountEndpoints.UNDER_REVIEW);
        type(login, R.id.et_tel, "13811110004");
        type(login, R.id.et_password, "refused0004");
        click(login, R.id.bt_login);
        // A refused application comes back in FirstLoginPopupWindow instead, with its own title,
        // and no AUTH is stored.
        assertTrue(waitFor(() -> latestPopup() instanceof FirstLoginPopupWindow && latestPopup().isShowing()));
        assertEquals("审核不通过", popupText(R.id.tv_title));
        assertEquals("", SPUtils.getSharedStringData(login, "AUTH"));
        // A tap outside the popup leaves it open; only its button goes on.
        latestPopup().getContentView().getRootView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -10, -10, 0));
        // The touch at (-10, -10) falls outside the popup, and the popup must still be showing
        // afterwards.
        assertTrue(latestPopup().isShowing());
        // The next refusal shows its own title, not the first one's.
        latestPopup().dismiss();
        // The same login screen is reused; typing over the fields replaces what was entered
        // before.
        type(login, R.id.et_tel, "13811110005");
        type(login, R.id.et_password, "partial0005");
        click(login, R.id.bt_login);
        assertTrue(waitFor(() -> latestPopup() instanceof FirstLoginPopupWindow && latestPopup().isShowing()
                && "注册未完成".equals(popupText(R.id.tv_title))));

        // Several roles: straight to the main screen, no guide.
        click(latestPopup().getContentView().findViewById(R.id.tv_btn));
        follow(login, 5000); // the personal data screen the popup leads to
        // follow returned the personal data screen, but the test goes on with the login activity
        // object it still holds.
        type(login, R.id.et_tel, AppDriver.RIDER);
        type(login, R.id.et_password, AppDriver.RIDER_PASSWORD);
        click(login, R.id.bt_login);
        // The approved rider holds several roles, so login goes straight to MainActivity without
        // the guide.
        assertEquals(MainActivity.class, follow(login, 10000).getClass());
    }

    @Test
    public void smsCodeMistakes() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_other_login);
        TextView codeButton = login.findViewById(R.id.tv_code);
        // An unknown mobile gets the server's UNKNOWN_MOBILE toast, and the code button keeps its
        // first text and stays clickable.
        type(login, R.id.et_tel, "13899999999");
        click(codeButton);
        assertTrue(waitFor(() -> AccountEndpoints.UNKNOWN_MOBILE.equals(toast())));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        type(login, R.id.et_tel, AppDriver.RIDER);
        click(codeButton);
        assertTrue(waitFor(() -> codeButton.getText().toString().endsWith("秒后可重新发送")));
        String sent = State.get().lastCode(AppDriver.RIDER, "login");
        // Picks a code sure to differ from the one sent: "111111" if the server sent "000000",
        // otherwise "000000".
        type(login, R.id.et_password, sent.equals("000000") ? "111111" : "000000");
        click(login, R.id.bt_login);
        // Without the ticked box the login tap only shows the agreement toast; nothing is sent.
        assertEquals("请阅读并同意服务人员协议", toast());
        click(login, R.id.checkBox);
        agreeInProtocolPage(login);
        click(login, R.id.bt_login);
        assertPopup(AccountEndpoints.WRONG_CODE);
        assertEquals(sent, State.get().lastCode(AppDriver.RIDER, "login")); // a wrong code uses nothing up
    }

    @Test
    public void registrationAndResetMistakesChangeNothing() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        FirstLoginActivity register = (FirstLoginActivity) follow(login, 5000);
        type(register, R.id.et_tel, AppDriver.RIDER);
        click(register, R.id.tv_code1);
        // Asking a register code for a mobile already in use is refused by the server with
        // MOBILE_TAKEN.
        assertTrue(waitFor(() -> AccountEndpoints.MOBILE_TAKEN.equals(toast())));
        String mobile = "13900000015";
        type(register, R.id.et_tel, mobile);
        type(register, R.id.et_code, "123456");
        // "short" has five characters and is rejected on the screen before any request is made.
        type(register, R.id.et_password, "short");
        click(register, R.id.bt_sure);
        assertEquals("密码必须大于六位数", toast());
        type(register, R.id.et_password, "longenough");
        click(register, R.id.bt_sure);
        // A code the server never sent is refused, so the screen stays open and no member exists
        // for this mobile.
        assertTrue(waitFor(() -> AccountEndpoints.WRONG_CODE.equals(toast())));
        assertFalse(register.isFinishing());
        assertNull(State.get().memberByMobile(mobile));

        click(login, R.id.tv_forgetpassword);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) follow(login, 5000);
        type(forget, R.id.et_tel, AppDriver.RIDER);
        type(forget, R.id.et_password, "another1");
        type(forget, R.id.et_confirm_password, "another2");
        type(forget, R.id.et_code, "123456");
        click(forget, R.id.bt_sure);
        // Mismatched passwords are caught on the screen before the wrong code reaches the server.
        assertEquals("密码不一致", toast());
        type(forget, R.id.et_confirm_password, "another1");
        click(forget, R.id.bt_sure);
        assertTrue(waitFor(() -> AccountEndpoints.WRONG_CODE.equals(toast())));
        // After both refusals the rider's password on the server is still the seeded one.
        assertEquals(AppDriver.RIDER_PASSWORD, State.get().memberByMobile(AppDriver.RIDER).password);
    }

    @Test
    public void profileAndPasswordMistakesChangeNothing() {
        Activity main = AppDriver.startSignedIn();
        click(main, R.id.img_index_head);
        Activity profile = follow(main, 5000);
        Member rider = State.get().memberByMobile(AppDriver.RIDER);
        String bioBefore = rider.description;
        click(profile, R.id.ll_bio);
        Dialog bio = AppDriver.latestDialog();
        ((TextView) bio.findViewById(R.id.edtText)).setText("   ");
        click(bio, R.id.btnSubmit);
        assertEquals("内容不能为空", toast());
        assertTrue(bio.isShowing());
        assertEquals(bioBefore, rider.description);

        click(profile, R.id.ll_change_password);
        Activity change = follow(profile, 5000);
        type(change, R.id.et_oldpassword, "not-my-password");
        type(change, R.id.et_newpassword, "whatever9");
        type(change, R.id.et_confirmpassword, "whatever8");
        click(change, R.id.bt_sure);
        // The mismatch check comes before the server call; the old password is only checked by the
        // server.
        assertEquals("新密码与确认密码不一致", toast());
        type(change, R.id.et_confirmpassword, "whatever9");
        click(change, R.id.bt_sure);
        // The server refuses the wrong old password, and the screen keeps what was typed so it can
        // be corrected.
        assertTrue(waitFor(() -> AccountEndpoints.WRONG_OLD_PASSWORD.equals(toast())));
        assertEquals("not-my-password", text(change, R.id.et_oldpassword)); // kept for correcting
        assertEquals(AppDriver.RIDER_PASSWORD, rider.password);
    }

    @Test
    public void loggingOutWhileOnlineNeedsAPositionToGoOfflineFirst() {
        Activity main = startSignedIn(ONLINE_AUTH);
        // ONLINE_AUTH signs in a member the server already shows as online.
        assertEquals("上线中", text(main, R.id.tv_word_or_noword));
        click(main, R.id.tv_exit_login); // no position fix yet: cannot go offline, so no logout
        // Without a position fix the app cannot report going offline, so it shows the GPS toast
        // and keeps the session.
        assertEquals("定位失败，请打开GPS，提高定位！", toast());
        assertFalse(main.isFinishing());
        assertEquals(ONLINE_AUTH, SPUtils.getSharedStringData(main, "AUTH"));

        // Setting both coordinates on App gives the position fix that going offline needs.
        App.getApp().setLatitude(30.6258);
        App.getApp().setLongitude(104.0668);
        click(main, R.id.tv_exit_login); // with a fix: offline on the server first, then the login screen
        assertEquals(LoginActivity.class, follow(main, 5000).getClass());
        // The server must have marked the member offline before login opens.
        assertEquals("0", State.get().memberByAuth(ONLINE_AUTH).is_work);
        assertEquals("", SPUtils.getSharedStringData(main, "AUTH"));
    }

    @Test
    public void personalDataStepsCheckTheirFieldsAndOfferTheListsOfTheChosenRole() throws Exception {
        LoginActivity login = refusedLogin("13811110005", "partial0005");
        assertEquals("注册未完成", popupText(R.id.tv_title));
        click(latestPopup().getContentView().findViewById(R.id.tv_btn));

        // Step 1 checks its fields in order; a promote code is looked up before moving on.
        Activity first = follow(login, 5000);
        // With every field empty the first check to fail is the real name, so fields are checked
        // in order.
        click(first, R.id.bt_next);
        assertEquals("请输入真实姓名", toast());
        type(first, R.id.et_true_name, "钱多");
        // "12345" is too short to be an ID number and must fail the ID check.
        type(first, R.id.et_id_card_num, "12345");
        click(first, R.id.bt_next);
        assertEquals("请输入正确的身份证号码", toast());
        type(first, R.id.et_id_card_num, "110101199003070012");
        type(first, R.id.et_emergency_contact, "钱少");
        type(first, R.id.et_emergency_contact_phone, "13700000005");
        click(first, R.id.bt_next);
        assertEquals("请上传半身免冠照", toast());
        click(first, R.id.img_head);
        click(AppDriver.latestDialog(), R.id.action_sheet_album);
        pickImage(first, picture("head5.jpg"));
        // With a promote code filled in, the next tap first shows an alert naming the promoter;
        // its positive button goes on.
        type(first, R.id.et_promote_code, "YB10001");
        click(first, R.id.bt_next);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        android.app.AlertDialog promoter = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(promoter).getMessage().toString().startsWith("推广人：王建国（138****0001）"));
        click(promoter.getButton(DialogInterface.BUTTON_POSITIVE));

        // Step 2: a courier chooses an express company, then one of its offices.
        Activity mid = follow(first, 5000);
        // chooseRegion waits for the region list and confirms the default region.
        chooseRegion(mid);
        click(mid, R.id.tv_role);
        // The courier role shows the express fields and hides the company field.
        click(AppDriver.latestDialog(), R.id.is_courier);
        assertEquals(View.VISIBLE, mid.findViewById(R.id.ly_express).getVisibility());
        assertEquals(View.GONE, mid.findViewById(R.id.ly_company).getVisibility());
        type(mid, R.id.et_bio, "熟悉快递派送");
        // With no licence photo, the next tap stops at the photo check.
        click(mid, R.id.bt_next);
        assertEquals("请选择执照照片", toast());

        click(mid, R.id.tv_ex_company);
        Dialog companies = AppDriver.latestDialog();
        NumberPicker wheel = find(companies.getWindow().getDecorView(), NumberPicker.class);
        // The express company wheel opens on this company by default.
        assertEquals("韵达快递", wheel.getDisplayedValues()[wheel.getValue()]);
        click(withText(companies.getWindow().getDecorView(), "确定"));
        click(mid, R.id.tv_ex_dot);
        // The chosen company has no offices, so asking for offices only gets a toast.
        assertTrue(waitFor(() -> "该公司暂无可选择网点".equals(toast())));
        click(mid, R.id.tv_ex_company);
        companies = AppDriver.latestDialog();
        // Index 0 is a company that does have offices on the server.
        find(companies.getWindow().getDecorView(), NumberPicker.class).setValue(0);
        click(withText(companies.getWindow().getDecorView(), "确定"));
        assertEquals("顺丰速运", text(mid, R.id.tv_ex_company));
        // Keeps the current dialog, so the wait can tell the newly opened office picker from the
        // company picker.
        Dialog before = AppDriver.latestDialog();
        click(mid, R.id.tv_ex_dot); // the office picker follows the server's answer
        assertTrue(waitFor(() -> AppDriver.latestDialog() != before && AppDriver.latestDialog().isShowing()
                && find(AppDriver.latestDialog().getWindow().getDecorView(), NumberPicker.class) != null));
        Dialog offices = AppDriver.latestDialog();
        NumberPicker officeWheel = find(offices.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("番禺市桥网点", officeWheel.getDisplayedValues()[officeWheel.getValue()]);
        click(withText(offices.getWindow().getDecorView(), "确定"));
        assertEquals("番禺市桥网点", text(mid, R.id.tv_ex_dot));
        // Another company drops the office of the first: next asks for an office again.
        click(mid, R.id.img_license);
        click(AppDriver.latestDialog(), R.id.action_sheet_album);
        pickImage(mid, picture("license5.jpg"));
        click(mid, R.id.tv_ex_company);
        companies = AppDriver.latestDialog();
        wheel = find(companies.getWindow().getDecorView(), NumberPicker.class);
        // Choosing another company, the last one on the wheel, must clear the office already
        // chosen.
        wheel.setValue(wheel.getMaxValue());
        click(withText(companies.getWindow().getDecorView(), "确定"));
        assertEquals("", text(mid, R.id.tv_ex_dot));
        click(mid, R.id.bt_next);
        assertEquals("请选择网点", toast());

        // A truck driver gets the truck fields and the server's truck types instead.
        click(mid, R.id.tv_role);
        // Switching to the truck role shows the truck fields and hides the express ones.
        click(AppDriver.latestDialog(), R.id.is_truck);
        assertEquals(View.VISIBLE, mid.findViewById(R.id.my_told_truck).getVisibility());
        assertEquals(View.GONE, mid.findViewById(R.id.ly_express).getVisibility());
        click(mid, R.id.truck_type);
        String[] types = find(AppDriver.latestDialog().getWindow().getDecorView(), NumberPicker.class).getDisplayedValues();
        // The truck type wheel lists exactly the server's truck types.
        assertEquals(AccountData.get().truckTypes().size(), types.length);
        assertEquals("4.2米厢式货车", types[1]);
        // is_audit is still "0", so none of these steps submitted anything.
        assertEquals("0", State.get().memberByMobile("13811110005").is_audit); // nothing submitted
    }

    @Test
    public void aTruckTypePickerWithNothingLoadedChoosesNothing() throws Exception {
        // The seed is a private field of AccountData, reached by reflection so the test can empty
        // its truck types.
        JsonObject seed = ReflectionHelpers.getField(AccountData.get(), "seed");
        // Keeps the removed list, so the finally block can put it back for later tests.
        JsonElement types = seed.remove("truck_types");
        seed.add("truck_types", new JsonArray()); // the server has no truck type to offer
        try {
            LoginActivity login = refusedLogin("13811110005", "partial0005");
            click(latestPopup().getContentView().findViewById(R.id.tv_btn));
            Activity first = follow(login, 5000);
            type(first, R.id.et_true_name, "钱多");
            type(first, R.id.et_id_card_num, "110101199003070012");
            type(first, R.id.et_emergency_contact, "钱少");
            type(first, R.id.et_emergency_contact_phone, "13700000005");
            click(first, R.id.img_head);
            click(AppDriver.latestDialog(), R.id.action_sheet_album);
            pickImage(first, picture("head5.jpg"));
            click(first, R.id.bt_next);
            Activity mid = follow(first, 5000);
            chooseRegion(mid);
            click(mid, R.id.tv_role);
            click(AppDriver.latestDialog(), R.id.is_truck);
            assertEquals(View.VISIBLE, mid.findViewById(R.id.my_told_truck).getVisibility());
            click(mid, R.id.truck_type);
            // Confirming a picker with no entries must leave the truck type field empty.
            click(withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
            assertEquals("", text(mid, R.id.truck_type));
        } finally {
            seed.add("truck_types", types);
        }
    }

    @Test
    public void aForcedUpdateCannotBeDeclined() {
        State.Release release = State.get().release("android");
        String minimum = release.min_supported;
        // Raising min_supported to the latest version makes the installed version unsupported, so
        // the update is forced.
        release.min_supported = release.latest; // the server stops supporting older versions
        try {
            shadowOf(App.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            openLogin();
            android.support.v7.app.AlertDialog offer = updateDialog();
            // A forced offer hides the "later" button and cannot be cancelled.
            assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            assertFalse(shadowOf(offer).isCancelable());
        } finally {
            release.min_supported = minimum;
        }
    }

    // ---------------------------------------------------------------- helpers

    static final String CHANGER_AUTH = "b8d2f1e3c4a5b6079889706b5c4d3e2f";
    /**
     * LIFE_AUTH signs in the profile edit test and ONLINE_AUTH the online logout test. Each must
     * match a session the server holds.
     */
    static final String LIFE_AUTH = "c9e3a2f4d5b6c7180990817c6d5e4f30";
    static final String ONLINE_AUTH = "d0f4b3a5e6c7d8291a0192e3f4a5b6c7";

    /** The program started with a stored AUTH the server accepts: the main screen. */
    static Activity startSignedIn(String auth) {
        // Stores the given auth before launch; 15000 ms covers the splash plus the server's check
        // of that auth.
        AppDriver.storeSession(auth);
        return follow(AppDriver.launchProgram(), 15000);
    }

    /** The login screen as the program opens it: no stored AUTH, the agreement already accepted. */
    static LoginActivity openLogin() {
        // Storing null starts without a session, so the splash goes to login instead of the main
        // screen.
        AppDriver.storeSession(null);
        FlashActivity flash = AppDriver.launchProgram();
        // 3500 ms covers the splash delay, as in the consent test.
        AppDriver.idle(3500);
        return (LoginActivity) follow(flash, 5000);
    }

    /** A login the server refuses for an unfinished application: the login screen under its popup. */
    static LoginActivity refusedLogin(String mobile, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.et_tel, mobile);
        type(login, R.id.et_password, password);
        // Ticking the box opens the agreement page; the login only goes through after
        // agreeInProtocolPage.
        click(login, R.id.checkBox);
        agreeInProtocolPage(login);
        click(login, R.id.bt_login);
        // Only FirstLoginPopupWindow counts here. A RegisterRemindPopuwindow refusal, such as a
        // pending review, would make this wait fail.
        assertTrue(waitFor(() -> latestPopup() instanceof FirstLoginPopupWindow && latestPopup().isShowing()));
        return login;
    }

    /** The region picker of the personal data's step 2, confirmed as it opens once the regions are read. */
    static void chooseRegion(Activity mid) {
        // Reopens the picker until its wheel has entries, dismissing it while the regions are
        // still unread, then confirms the default.
        assertTrue(waitFor(() -> {
            click(mid, R.id.tv_address);
            Dialog regions = AppDriver.latestDialog();
            boolean loaded = find(regions.getWindow().getDecorView(), NumberPicker.class).getMaxValue() > 0;
            if (loaded) {
                click(withText(regions.getWindow().getDecorView(), "确定"));
            } else {
                regions.dismiss();
            }
            return loaded;
        }));
    }

    /** Ticks the agreement box: the agreement page opens, its timed button is waited out and pressed. */
    static void agreeInProtocolPage(LoginActivity login) {
        // The page is started for a result, so its answer must later be handed back to the login
        // screen.
        ShadowActivity.IntentForResult request = nextForResult(login);
        assertEquals(ProtocolAcitivty.class.getName(), request.intent.getComponent().getClassName());
        ProtocolAcitivty page = AppDriver.launch(ProtocolAcitivty.class, request.intent);
        View agree = page.findViewById(R.id.bt_agree);
        // Waits until the button box is visible, then checks the delay: after 1 s the button is
        // still locked, after a further 9.5 s it can be tapped.
        assertTrue(waitFor(() -> page.findViewById(R.id.bt_box).getVisibility() == View.VISIBLE));
        AppDriver.idle(1000);
        assertFalse(agree.isClickable());
        AppDriver.idle(9500);
        assertTrue(agree.isClickable());
        click(agree);
        // Delivers the page's result to the login screen as onActivityResult, which ticks the
        // checkbox there.
        shadowOf(login).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    static ShadowActivity.IntentForResult nextForResult(Activity from) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // The array lets the lambda store the start it finds; the wait ends at the first
        // start-for-result.
        assertTrue(waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null));
        shadowOf(from).getNextStartedActivity(); // the same start, taken off the plain list too
        return next[0];
    }

    /** Picks a picture through the image picker: the host's gallery hands back this file. */
    static void pickImage(Activity host, File picture) {
        ShadowActivity.IntentForResult request = nextForResult(host);
        // Builds the picker activity from the host's request; on setup it asks the gallery for an
        // image.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // Answers the gallery request with the file's URI, as the gallery would.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Forwards the picker's own result to the host, completing the chain host, picker,
        // gallery.
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static File picture(String name) throws Exception {
        // Writes a 64 by 48 RGB JPEG to the cache directory; one pixel is set so the image is not
        // uniform.
        File file = new File(App.getApp().getCacheDir(), name);
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xFF3366);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    static void tapLink(TextView text, String phrase) {
        Spanned spanned = (Spanned) text.getText();
        // Finds the spans lying over the phrase and fires the first one; if none covers it,
        // spans[0] throws.
        int at = spanned.toString().indexOf(phrase);
        ClickableSpan[] spans = spanned.getSpans(at, at + phrase.length(), ClickableSpan.class);
        spans[0].onClick(text);
    }

    static void grantStartPermissions() {
        Application app = App.getApp();
        // Grants all nine permissions the start asks for, so FlashActivity makes no request.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.BLUETOOTH,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The update offer UpdateManager shows once the version check has answered. */
    static android.support.v7.app.AlertDialog updateDialog() {
        // The offer appears only after the version check answers, so the test waits for a showing
        // AlertDialog and checks its title.
        assertTrue(waitFor(() -> AppDriver.latestDialog() instanceof android.support.v7.app.AlertDialog
                && AppDriver.latestDialog().isShowing()));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) AppDriver.latestDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads 4096-byte chunks until read returns -1 at end of stream; the stream is left open.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The first view of this type in a view tree. */
    static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first, the root before its children, and returns null when no view
        // matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A dialog's list, laid out when the dialog has not been yet. */
    static RecyclerView rows(Dialog dialog) {
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // A dialog that has not been laid out has no row views yet; measuring and laying out at
        // 480 by 800 creates them.
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        return list;
    }

    static void assertPopup(String message) {
        // Waits for the remind popup to show this exact message, then closes it with its button.
        assertTrue(waitFor(() -> latestPopup() instanceof RegisterRemindPopuwindow && latestPopup().isShowing()
                && message.equals(popupText(R.id.tv_content))));
        click(latestPopup().getContentView().findViewById(R.id.tv_know));
    }

    static String popupText(int id) {
        return ((TextView) latestPopup().getContentView().findViewById(id)).getText().toString();
    }

    static boolean waitFor(BooleanSupplier condition) {
        // Every wait in the class shares a 10000 ms limit and returns false when it runs out; the
        // callers assert on that result.
        return AppDriver.waitUntil(condition, 10000);
    }

    /** A tap; the looper runs first, as a person's taps are frames apart (ButterKnife drops taps within one). */
    static void click(View v) {
        AppDriver.idle(0);
        v.performClick();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(Dialog d, int id) {
        click(d.findViewById(id));
    }
}
