package com.drararen.inspection.util;

/**
 * 手机号、密码格式校验
 */
public class CheckNumberUtils {

    /**
     * 大陆手机号：1 开头，第二位 3 到 9，共 11 位数字
     */
    public static boolean phoneNumber(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码：6 到 16 位字母或数字
     */
    public static boolean passwordMethord(String password) {
        return password.matches("[A-Za-z0-9]{6,16}");
    }
}
