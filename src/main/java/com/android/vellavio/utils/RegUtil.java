package com.android.vellavio.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegUtil {
    /**
     * 判断电话是否有效
     */
    public static boolean cellphoneValidate(String cellphone){
        boolean result = false;
        // Accepts 11 digits starting 1 then 3, 4, 5, 7 or 8, with one optional leading 0.
        // "013912345678" also matches.
        String regex = "^(?:0?1)[34578]\\d{9}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher;
        matcher = pattern.matcher(cellphone);
        result = matcher.matches();

        return result;
    }

    /**
     * @param password 密码
     * @return result  true false 返回值
     */
    public static boolean passwordValidate(String password) {
        boolean result = false;
        // 6 to 20 ASCII letters or digits, not all digits and not all letters. "abc123" passes,
        // "123456" and "abcdef" fail.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher ;
        matcher = pattern.matcher(password);
        result = matcher.matches();
        return result;
    }
    

    /**
     * 验证 email 是否有效
     * @param email 邮箱
     * @return result true false 返回值
     */
    public static boolean emailValidate(String email){
        boolean result = false;
        String regex = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher ;
        matcher = pattern.matcher(email);
        result = matcher.matches();

        return result;

    }

    /**
     * 验证 营业执照是否有效
     * @param busnessLicense 营业执照
     * @return result true false 返回值
     */
    public static boolean busnessLicenseValidate(String busnessLicense){
        boolean result = false;

        // Only length 15 to 18 and ASCII letters or digits are checked.
        String regExp = "^[0-9a-zA-Z]{15,18}$";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(busnessLicense);
        result = matcher.matches();
        return result;

    }
    /**
     * 验证联系人是否有效 不超过15个字
     * @param shopConnect  联系人
     * @return result true false 返回值
     */
    public static boolean shopConnectValidate(String shopConnect){

        // Lengths here and below count UTF-16 chars after trim(). A null argument throws
        // NullPointerException.
        return (shopConnect.trim().length() > 0 && shopConnect.trim().length() <=15);

    }

    /**
     * 验证详细地址是否有效 5-120个字
     * @param detail_address  详细地址
     * @return result true false 返回值
     */
    public static boolean addressDetailValidate(String detail_address){

        return (detail_address.trim().length() >= 5  && detail_address.trim().length() <=120);


    }

    /**
     * 验证企业简称 4-26字符
     */
    public static boolean abbreviationValidate(String abbreviation){

        return (abbreviation.trim().length() >= 4 && abbreviation.trim().length() <= 26);

    }
    /**
     * 验证字符串长度是否在 start 与 end 之间
     * @param str 字符串
     * @return result true false 返回值
     */
    public static boolean Validate(String str,int start, int end){

        return (str.trim().length() >= start  && str.trim().length() <= end);

    }
    /**
     * 验证字符串长度是否不超过 end
     * @param str 字符串
     * @return result true false 返回值
     */
    public static boolean Validate(String str,int end){

        return str.trim().length() <= end;

    }

    /**
     * 验证数值是否在 start 与 end 之间
     * @param i 数值
     * @return result true false 返回值
     */
    public static boolean Validate(Integer i,int end,int start){

        return (i >= start) && (i <= end) ;

    }




    /**
     * 验证 验证码是否有效
     * @param authCode 验证码
     * @return result true false 返回值
     */
    public static boolean authCodeValidate(String authCode){
        boolean result = true;


        return  result;

    }

    public static boolean companyIDValidate(String companyID){
        boolean result = false;


        return result;

    }

    public static boolean inviteCodeValidate(String inviteCode){
        boolean result = true;

        return result;

    }
}
