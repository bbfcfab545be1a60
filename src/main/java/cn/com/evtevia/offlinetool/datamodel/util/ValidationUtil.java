/*
 * Checks user-entered strings for form fields. The String-returning checks give an empty string
 * when the input passes and a Chinese error message otherwise, while validIP and validPort give a
 * boolean. ObjectToBigDecimal turns a BigDecimal or numeric String into a BigDecimal with six
 * decimal places, or null when it cannot. Every pattern is compiled anew on each call, and no
 * state is shared.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Title:输入验证工具类
 * </P>
 * <p>
 * Description: 输入验证工具类
 * </p>
 *
 */
public class ValidationUtil {

    public static String validZipCode(String input) {
        Pattern p = Pattern.compile("^\\d{6}$");
        Matcher m = p.matcher(input);
        if (m.matches()) {
            return "";
        }
        return "请输入正确的邮政编码！";
    }

    public static String validPhone(String input) {
        // Two alternatives are accepted. One is a landline: an optional 0 plus 2–3 digits and an
        // optional hyphen, then 7–8 digits starting with 2–9, then an optional hyphen and a 1–4
        // digit extension, e.g. "010-62345678-12". The other is an 11-digit number starting with
        // 1, optionally preceded by three digits, either in parentheses or with an optional
        // hyphen.
        Pattern p = Pattern.compile("^(0[0-9]{2,3}\\-?)?([2-9][0-9]{6,7})(\\-[0-9]{1,4})?$|^((\\(\\d{3}\\))|(\\d{3}\\-?))?1\\d{10}$");
        Matcher m = p.matcher(input);
        if (m.matches()) {
            return "";
        }
        return "请输入正确的电话号码！";
    }

    public static String validFax(String input) {
        Pattern p = Pattern.compile("^(0[0-9]{2,3}\\-?)?([2-9][0-9]{6,7})(\\-[0-9]{1,4})?$");
        Matcher m = p.matcher(input);
        if (m.matches()) {
            return "";
        }
        return "请输入正确的传真号码！";
    }

    public static String validNumber(String str) {
        try {
            double valueD = Double.parseDouble(str);
            if (valueD < 0) {
                return "请注意不能负值！";
            } else if(valueD>=1E10){
                return "请注意改数值最大值不能超过10000000000";
            }else{
                // index is one past the dot, or 0 when there is no dot. For "12.1234567", index is
                // 3 and the length is 10, so 7 fraction digits exceed 6 and the input is rejected.
                int index = str.indexOf(".") + 1;
                if (index > 0 && (str.length() - index) > 6) {
                    return "请注意有效数字（6位）！";
                }
            }
            return "";
        } catch (NumberFormatException ex) {
            return "请输入正确的数！";
        }
    }

    public static boolean validIP(String ip) {
        Pattern p = Pattern.compile("^((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)$");
        Matcher m = p.matcher(ip);
        return m.matches();
    }

    public static boolean validPort(String port) {
        try {
            // Only parseability as an int is tested, so "-1" or "70000" return true.
            Integer.parseInt(port);
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    public static String validNonEmpty(String input) {
        // Whitespace-only input counts as empty. A null input throws NullPointerException from
        // trim.
        if (input.trim().isEmpty()) {
            return "输入不能为空！";
        }
        return "";
    }
    
    public static BigDecimal ObjectToBigDecimal(Object object){
        BigDecimal bd=null;
        try {
            if(object instanceof BigDecimal){
                bd=(BigDecimal)object;
            }else{
                String str=(String)object;
                // A null object, a non-String object that fails the cast, or an unparsable string
                // all end in the catch and yield null.
                double d= Double.valueOf(str);
                bd= BigDecimal.valueOf(d);
            }
        } catch (Exception e) {
            return null;
        }
        // The value is rounded HALF_UP to six places: "1.2345675" becomes 1.234568.
        return bd.setScale(6,RoundingMode.HALF_UP);
    }
}
