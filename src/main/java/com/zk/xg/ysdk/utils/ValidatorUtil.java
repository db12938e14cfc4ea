/*
 * Static checks for account names, passwords, phone numbers, emails, SMS codes and ID card
 * numbers, plus phone masking. validatUserNameType runs the name checks in a fixed order and
 * returns the code of the first one that passes. The other methods answer yes or no from the shape
 * of the string alone.
 */
package com.zk.xg.ysdk.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorUtil {

    /**
     * Return codes of validatUserNameType. INVALID_NAME means that no check matched.
     */
    public static final int PHONE_NUMBER = 1;
    public static final int EMAIL = 2;
    public static final int CUSTOM_NAME = 3;
    public static final int ONE_CLICK = 4;
    public static final int INVALID_NAME = -1;

    private static final Pattern phoneNumPattern =
            Pattern.compile("^((13[0-9])|(15[^4, 0-9])|(18[0,5-9]))[0-9]{8}$");

    private static final String emailRegex =
            "^([-_\\.]?[a-zA-Z0-9]++)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[a-z]{2,4})$";
    private static final Pattern emailPattern = Pattern.compile(emailRegex);

    /**
     * 自定义账号。
     * 自定义账号：6~12位，必须包含数字和字母，且必须以字母开头
     */
    private static final String regexCustomName = "^(?!\\d+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";
    /**
     * The lookaheads reject strings that are all digits or all letters, so a name needs both. The
     * leading letter is checked separately in validateCustomUserName.
     */
    private static final Pattern customPattern = Pattern.compile(regexCustomName);

    /**
     * @param userName
     * @return return userName type
     * -1: invalid username
     * 1:  phone number
     * 2:  email
     * 3:  custom name
     * 4:  one click name
     */
    public static int validatUserNameType(final String userName) {
        // Order matters, since the first check that passes decides the type. userName must be
        // non-null, because validateOneClickName calls length on it. For '1234567890', the phone
        // check fails on length and the custom check fails on the leading digit, which gives
        // ONE_CLICK.
        int userNameType;

        if (validatePhoneNum(userName)) {
            userNameType = PHONE_NUMBER;
        } else if (validateEmail(userName)) {
            userNameType = EMAIL;
        } else if (validateCustomUserName(userName)) {
            userNameType = CUSTOM_NAME;
        } else if (validateOneClickName(userName)) {
            userNameType = ONE_CLICK;
        } else {
            userNameType = INVALID_NAME;
        }
        return userNameType;
    }

    public static boolean validateOneClickName(String userName) {
        boolean isOneClickName = false;
        // Needs exactly 10 characters that Long.parseLong accepts. A parse failure is logged and
        // returns false.
        if (userName.length() == 10) {
            try {
                Long.parseLong(userName);
                isOneClickName = true;

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("validateOneClickName: "+ userName + ", is not a valid one_click_user name");
            }
        }
        return isOneClickName;
    }

    /**
     * 验证账号长度为6~32位，字符只包含数字和字母
     *
     * @param userName
     * @return
     */
    public static boolean validateUserName(final String userName) {
        String regexUserName = "[0-9a-zA-Z]{6,32}";
        // Matches the whole string against 6 to 32 ASCII letters or digits. A null userName throws
        // NullPointerException.
        return userName.matches(regexUserName);
    }

    /**
     * @param password
     * @return
     * @function 验证password是否合法
     */
    public static boolean validatePassword(final String password) {
        return password != null && password.length() >= 6;
    }

    /**
     * @param email
     * @return true means email is valid.
     */
    public static boolean validateEmail(final String email) {
        boolean result = false;

        // A quick check for an '@' comes before the full pattern. A null email returns false
        // without logging.
        if ((email != null) && email.matches(".*@.*")) {
            Matcher m = emailPattern.matcher(email);
            result = m.matches();

            LogUtil.d("validateEmail: " + email + ", is " + result);
        }
        return result;
    }

    /**
     * @param phoneNum
     * @return true means phoneNum is valid.
     */
    public static boolean validatePhoneNum(final String phoneNum) {
        boolean result = false;

        if (phoneNum == null || phoneNum.length() != 11) {
            return result;
        }
        try {
            // Non-digit characters make valueOf or parseLong throw, which is caught and gives
            // false. '12345678901' passes, while '22345678901' fails on its first digit.
            int begin = Integer.valueOf(phoneNum.substring(0, 1));
            LogUtil.d("begin: " + begin);
            if (begin != 1) {
                return result;
            }
            Long.parseLong(phoneNum);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("validatePhoneNum: " + phoneNum + ", is not number");
        }

        return result;
    }

    /**
     * @param customName
     * @return
     */
    public static boolean validateCustomUserName(final String customName) {
        boolean result = false;

        if (customName == null) {
            return false;
        }
        int length = customName.length();

        // The length and first-letter checks run before the pattern, so 'abc123' passes while
        // '1abc23' and 'abcdef' fail.
        if (length < 6 || length > 12) {
            return false;
        }
        String charBegin = "[a-zA-Z]";

        if (!Pattern.matches(charBegin, customName.substring(0, 1))) {
            return false;
        }
        Matcher m = customPattern.matcher(customName);
        result = m.matches();

        return result;
    }

    public static boolean isNotContainSpace(String text) {
        // An empty string returns false, because the pattern needs at least one non-whitespace
        // character.
        return Pattern.compile("^[^\\s]+$").matcher(text).matches();
    }

    public static boolean validateSMSCode(final String smsCode) {
        boolean result = false;
        if (smsCode != null && !smsCode.isEmpty() && !smsCode.trim().isEmpty()) {
            // Requires exactly six ASCII digits. Null, empty or blank input returns false.
            String onlyNum = "^([0-9]{6})$";
            Pattern pattern = Pattern.compile(onlyNum);
            Matcher matcher = pattern.matcher(smsCode);
            result = matcher.matches();
        }
        return result;
    }

    public static String ellipsesTel(String tel) {
        String masked = "";
        if (!TextUtils.isEmpty(tel)) {
            // Keeps the first three and the last four characters with four stars between them, so
            // '12345678901' becomes '123****8901'. Seven or fewer characters, null or empty input
            // give an empty string.
            if (tel.length() > 7) {
                masked = tel.substring(0, 3) + "****"
                        + tel.substring(tel.length() - 4, tel.length());
            }
        }
        return masked;
    }

    //仅支持18位 及15位身份证验证
    public static boolean isIDCard(String idCard) {

        // Accepts 15 digits, or 17 digits followed by a digit or an uppercase X. Only the shape is
        // checked.
        String regex = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
        return Pattern.matches(regex, idCard);
    }
}
