/*
 * Checks the validation, hashing and answer-handling helpers the account screens depend on as
 * input and output tables, under Robolectric so toasts can be read.
 */
package com.evroro.kc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evroro.kc.bean.Result;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.IdcardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** The rules the account jobs rest on: password, pay password and phone checks, ID numbers, hashing, answers. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Passwords take 6 to 20 ASCII letters or digits; spaces, underscores and Chinese characters
     * fail, and null returns false instead of throwing.
     */
    @Test
    public void passwordIsSixToTwentyLettersOrDigitsAndPayPasswordSixDigits() {
        accepts(CommonUtil::isPwdValidate, "abc123", "abcdef", "12345678901234567890");
        rejects(CommonUtil::isPwdValidate, "abc12", "123456789012345678901", "abc 123", "abc_123", "密码abc123", null);
        // Pay passwords are exactly six digits, and a leading zero counts.
        accepts(CommonUtil::isPayPwdValidate, "012345");
        rejects(CommonUtil::isPayPwdValidate, "12345", "1234567", "12345a", null);
    }

    @Test
    public void phoneIsElevenDigitsStartingWithThirteenToNineteen() {
        // Eleven digits starting with 1 and a second digit of 3 to 9; a second digit of 2, a
        // leading 2, a country prefix or a wrong length fails.
        accepts(CommonUtil::isChinaPhoneLegal, "13900000000", "19912345678");
        rejects(CommonUtil::isChinaPhoneLegal, "1390000000", "139000000001", "12900000000", "23900000000", "+8613900000", null);
    }

    @Test
    public void idNumberNeedsProvinceRealBirthDateAndCheckDigit() {
        // Both cases of the check letter and the 15-digit form pass; 29 February 2000 passes as a
        // leap day.
        accepts(IdcardUtils::validateCard, "11010519491231002X", "11010519491231002x", "440304200002290030", "110105491231002");
        // wrong check digit, 30 February, 29 February 1999, born 2030, province 99, 15 digits with 30 February, 16 digits
        rejects(IdcardUtils::validateCard, "110105194912310021", "110105194902300020", "440304199902290030",
                "330102203001010011", "990105194912310023", "110105490230002", "1101051949123100", null);
    }

    @Test
    public void md5UpperCaseIsTheUtf8DigestInUpperHex() {
        assertEquals("E99A18C428CB38D5F260853678922E03", CommonUtil.md5UpperCase("abc123"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", CommonUtil.md5UpperCase(""));
        // A non-ASCII input pins the text encoding used before hashing.
        assertEquals("D18902DD4CC8DF459A9E769DC749888D", CommonUtil.md5UpperCase("密码123"));
    }

    @Test
    public void handleResultRunsOneBranchAndToastsTheServersMessageOnFailure() {
        List<String> ran = new ArrayList<>();
        // returnValue 1 runs the success branch; 0 and any other value, such as 99, run the
        // failure one.
        answer(1, "").handleResult(() -> ran.add("ok"), () -> ran.add("fail"));
        answer(0, "手机号或密码错误").handleResult(() -> ran.add("ok"), () -> ran.add("fail"));
        answer(99, "请先绑定银行卡").handleResult(() -> ran.add("ok"), () -> ran.add("fail"));
        assertEquals(Arrays.asList("ok", "fail", "fail"), ran);

        // The one-argument form toasts errMsg only on failure and then runs nothing.
        answer(1, "").handleResult(() -> ran.add("ok1"));
        assertNull(ShadowToast.getTextOfLatestToast());
        answer(0, "验证码错误").handleResult(() -> ran.add("ok2"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("ok", "fail", "fail", "ok1"), ran);
    }

    private static void accepts(Predicate<String> rule, String... values) {
        for (String value : values) {
            // The value is the assertion message, so a failure names the input that broke the
            // rule.
            assertTrue(value, rule.test(value));
        }
    }

    private static void rejects(Predicate<String> rule, String... values) {
        for (String value : values) {
            assertFalse(value, rule.test(value));
        }
    }

    /**
     * Builds an answer as the server sends it, with just returnValue and errMsg set.
     */
    private static Result<Object> answer(int returnValue, String errMsg) {
        Result<Object> result = new Result<>();
        result.setReturnValue(returnValue);
        result.setErrMsg(errMsg);
        return result;
    }
}
