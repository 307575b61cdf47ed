/*
 * Drives the registration and password-reset screens end to end against the server that
 * AppTestBase starts. A flow opens a screen with Robolectric, fills its fields and taps Next. It
 * then waits for the dialog that the server's answer brings, confirms it, and opens the following
 * screen with the Intent that was started. Assertions read the UI (toasts, dialogs, texts) and
 * also the users the server has stored. A test therefore depends on the server state left by its
 * earlier steps.
 */
package com.evlalor.chaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalor.chaowei.controller.page.ForgetPassMSMCodeActivity;
import com.evlalor.chaowei.controller.page.ForgetPasswordActivity;
import com.evlalor.chaowei.controller.page.InfoSubmissionActivity;
import com.evlalor.chaowei.controller.page.LoginActivity;
import com.evlalor.chaowei.controller.page.MSMCodeActivity;
import com.evlalor.chaowei.controller.page.RegisterActivity;
import com.evlalor.chaowei.controller.page.ResetPassWordActivity;
import com.evlalor.chaowei.controller.page.WebActivity;
import com.evlalor.chaowei.view.DefaultDialog;
import com.evlalor.chaowei.view.DefaultOneButtonDialog;
import com.evlalor.chaowei.view.ErrorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    private static final String PHONE = "13800138000";
    /**
     * OTHER_PHONE is not registered at first, so the reset page refuses it until registerUser adds
     * it.
     */
    private static final String OTHER_PHONE = "13900139000";

    /**
     * setup() creates, starts and resumes the page, so its views are laid out and its listeners
     * are set before any tap.
     */
    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Taps Next and waits for the dialog that the server's answer brings. */
    private static Dialog next(Activity page) {
        // The dialog shown before the tap is remembered, so an older dialog can't end the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_go).performClick();
        // The wait skips the progress dialog shown while the request runs, matching it by class
        // name. It ends only when a newer, non-progress dialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !ShadowDialog.getLatestDialog().getClass().getName().contains("DialogProgress"));
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the dialog and returns the page that it started. */
    private static Intent confirm(Activity page, Dialog dialog, Class<?> expected) {
        dialog.findViewById(R.id.btn_comfirm).performClick();
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started page
        // can be checked only once.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Puts an account with a fixed password straight into the server's user map, skipping the
     * registration screens.
     */
    private static void registerUser(String phone) {
        Map<String, String> user = new HashMap<>();
        user.put("password", "old");
        server.users.put(phone, user);
    }

    @Test
    public void registrationBySmsCodeStoresTheUser() {
        RegisterActivity register = open(RegisterActivity.class, null);
        // Next stays disabled until cb_select is clicked.
        assertFalse(register.findViewById(R.id.btn_go).isEnabled());
        register.findViewById(R.id.cb_select).performClick();
        assertTrue(register.findViewById(R.id.btn_go).isEnabled());
        type(register, R.id.et_phoneNumber, PHONE);
        // The registration flow's answer dialog must be a DefaultDialog; the cast fails the test
        // on any other dialog type.
        Intent toCode = confirm(register, (DefaultDialog) next(register), MSMCodeActivity.class);
        assertEquals(PHONE, toCode.getStringExtra("phoneNumber"));

        MSMCodeActivity code = open(MSMCodeActivity.class, toCode);
        assertEquals(PHONE, ((TextView) code.findViewById(R.id.tv_showNUmber)).getText().toString());
        // server.smsCode returns the code the server issued for this phone, so the check can pass
        // only if the earlier request went through.
        type(code, R.id.et_MSMCode, server.smsCode(PHONE));
        Intent toInfo = confirm(code, (DefaultDialog) next(code), InfoSubmissionActivity.class);
        assertEquals(PHONE, toInfo.getStringExtra("authMobile"));

        InfoSubmissionActivity info = open(InfoSubmissionActivity.class, toInfo);
        type(info, R.id.et_nickname, "小王");
        type(info, R.id.et_user, "王明");
        type(info, R.id.et_passWord, "secret1");
        type(info, R.id.et_password_comfirm, "secret2");
        type(info, R.id.et_msg, "wang@mail.example");
        // The dialog is remembered so the mismatch check can prove that no request dialog opened.
        Dialog shown = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.btn_go).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The same latest dialog means no progress dialog appeared, so the mismatched passwords
        // were refused before any request was sent.
        assertSame(shown, ShadowDialog.getLatestDialog());
        type(info, R.id.et_password_comfirm, "secret1");
        info.findViewById(R.id.btn_go).performClick();
        // The page finishes once the server accepts the registration; the stored fields are then
        // read back from server.users.
        waitFor(info::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> user = server.users.get(PHONE);
        assertEquals("小王", user.get("nickname"));
        assertEquals("王明", user.get("username"));
        assertEquals("secret1", user.get("password"));
        assertEquals("wang@mail.example", user.get("appemail"));
    }

    @Test
    public void passwordResetBySmsCodeStoresTheNewPasswordsMd5() {
        registerUser(PHONE);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        type(forget, R.id.et_phoneNumber, PHONE);
        // The reset flow answers with DefaultOneButtonDialog rather than the DefaultDialog used by
        // registration.
        Intent toCode = confirm(forget, (DefaultOneButtonDialog) next(forget), ForgetPassMSMCodeActivity.class);

        ForgetPassMSMCodeActivity code = open(ForgetPassMSMCodeActivity.class, toCode);
        type(code, R.id.et_MSMCode, server.smsCode(PHONE));
        Intent toReset = confirm(code, (DefaultOneButtonDialog) next(code), ResetPassWordActivity.class);

        ResetPassWordActivity reset = open(ResetPassWordActivity.class, toReset);
        assertEquals(PHONE, ((TextView) reset.findViewById(R.id.tv_showNUmber)).getText().toString());
        // On this page the new password goes into the field with id et_MSMCode.
        type(reset, R.id.et_MSMCode, "newpass");
        reset.findViewById(R.id.btn_go).performClick();
        // MD5 of "newpass"
        waitFor(() -> "e68902d475f36c79d5ef695f80af1b9a".equals(server.users.get(PHONE).get("password")));
        // The server stores a digest rather than the typed text, so the wait above compares
        // against that digest before checking that the page closed and showed its toast.
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginLinksOpenPasswordResetAndRegistration() {
        LoginActivity login = open(LoginActivity.class, null);
        // Each tap's Intent is removed as soon as it is checked, so the second assertion sees only
        // the registration Intent.
        login.findViewById(R.id.tv_forgetpassword).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesEachPage() {
        for (Class<? extends Activity> page : java.util.Arrays.asList(RegisterActivity.class, MSMCodeActivity.class,
                InfoSubmissionActivity.class, ForgetPasswordActivity.class, ForgetPassMSMCodeActivity.class,
                ResetPassWordActivity.class, WebActivity.class)) {
            // One Intent carries both phone extras, so each page gets a value whichever of the two
            // keys it reads.
            Activity shown = open(page, new Intent().putExtra("phoneNumber", PHONE).putExtra("authMobile", PHONE));
            shown.findViewById(R.id.tv_goback).performClick();
            // The page's simple name is the failure message, so a failure names the page that
            // didn't close.
            assertTrue(page.getSimpleName(), shown.isFinishing());
        }
    }

    @Test
    public void badPhoneWrongCodeAndUnregisteredPhoneShowTheErrorDialog() {
        RegisterActivity register = open(RegisterActivity.class, null);
        // A five-digit number draws the ErrorDialog instead of the confirm dialog.
        type(register, R.id.et_phoneNumber, "12345");
        assertTrue(next(register) instanceof ErrorDialog);

        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        type(forget, R.id.et_phoneNumber, OTHER_PHONE);
        assertTrue(next(forget) instanceof ErrorDialog);

        // The same register page is reused; an unregistered, well-formed number now leads on to
        // the code page.
        type(register, R.id.et_phoneNumber, OTHER_PHONE);
        Intent toCode = confirm(register, next(register), MSMCodeActivity.class);
        MSMCodeActivity code = open(MSMCodeActivity.class, toCode);
        type(code, R.id.et_MSMCode, "wrong");
        assertTrue(next(code) instanceof ErrorDialog);

        registerUser(OTHER_PHONE);
        // After registerUser, the same forget page proceeds, which shows that its earlier refusal
        // came from the missing account.
        Intent toResetCode = confirm(forget, next(forget), ForgetPassMSMCodeActivity.class);
        ForgetPassMSMCodeActivity resetCode = open(ForgetPassMSMCodeActivity.class, toResetCode);
        type(resetCode, R.id.et_MSMCode, "wrong");
        assertTrue(next(resetCode) instanceof ErrorDialog);

        // a registration or a new password for a session that the server doesn't know is refused
        assertTrue(next(open(InfoSubmissionActivity.class, new Intent().putExtra("sessionId", "none"))) instanceof ErrorDialog);
        assertTrue(next(open(ResetPassWordActivity.class, new Intent().putExtra("sessionId", "none"))) instanceof ErrorDialog);
    }
}
