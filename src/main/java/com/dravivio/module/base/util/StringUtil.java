/*
 * Static string helpers for an Android app: number formatting and parsing, date and elapsed-time
 * text, input validation (some showing a Toast), masking, URL query parsing, Unicode escaping and
 * MD5 hashing. Methods are independent except for a few chains: getDate and getDateTime go through
 * formatDate, integerValueOf relies on longValueOf, autoGenericCode on integerValueOf, urlRequest
 * on truncateUrlPage, and both emoji methods on isEmojiCharacter. The only shared mutable state is
 * the lazily built generator and alphabet of randomString, which is synchronized for it.
 * Validators that start with a TextUtils.isEmpty check return false for null or empty input, while
 * the URL, escaping and masking helpers dereference their argument directly.
 */
package com.dravivio.module.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Patterns for SimpleDateFormat; getDate and getDateTime use the date and date-time ones.
     */
    public final static String DEFAULT_DATE_PATTERN = "yyyy-MM-dd";
    public final static String DEFAULT_DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public final static String DEFAULT_TIME_PATTERN = "HH:mm:ss";
    public final static String EMPTY = "";

    public static String pointAfter(Double d, int p) {
        // new BigDecimal(double) takes the exact binary value of d, so rounding works on that
        // expansion: 2.675 is stored slightly below 2.675 and gives "2.67" at p = 2, while 1.5 at
        // p = 0 gives "2".
        BigDecimal bigDecimal = new BigDecimal(d);
        bigDecimal = bigDecimal.setScale(p, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat per call, in the device's default locale, so no formatter
        // instance is shared between threads.
        DateFormat df = new SimpleDateFormat(pattern);
        return df.format(date);
    }

    public static String getDate() {
        return formatDate(new Date(), DEFAULT_DATE_PATTERN);
    }

    public static String getDateTime() {
        return formatDate(new Date(), DEFAULT_DATETIME_PATTERN);
    }
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }


    public static String replaceUrlWithPlus(String url) {
        url = url == null ? null : url.replaceAll("http://(.)*?/", "").replaceAll("[.:/,%?&=]", "+")
                .replaceAll("[+]+", "+");
        return url;
    }

    /**
     * 验证手机号码
     *
     * @param mobiles
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(String mobiles) {
        // After trimming, the text must be all digits and at least six long, so "12345" fails and
        // " 123456 " passes.
        if(TextUtils.isEmpty(mobiles)) {
            return false;
        }
        mobiles = mobiles.trim();
        if(!TextUtils.isDigitsOnly(mobiles)) {
            return false;
        }
        return mobiles.length() > 5;
    }

    public static boolean checkMobilePhoneWithToast(Context context, String phone) {

        // Checks run in this order and the first failure shows its toast and returns false; the
        // input is not trimmed and five or more digits pass. Toast needs a thread with a Looper,
        // normally the main thread.
        if(TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!TextUtils.isDigitsOnly(phone)) {
            Toast.makeText(context, "请输入有效手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(phone.length() < 5) {
            Toast.makeText(context, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean checkInputNameWithToast(Context context, String name){
        // Order matters: a single digit such as "5" gets the all-digits message, not the length
        // one; any non-digit text of two or more chars passes.
        if(TextUtils.isEmpty(name)){
            Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isDigitsOnly(name)){
            Toast.makeText(context,"姓名不能为纯数字",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(name.length() < 2) {
            Toast.makeText(context, "请输入2字以上的姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean checkPhone(String phone) {
        // Whole-string match: optional '+' and country digits, optional 3–4 digit area code with
        // optional hyphen, then 7–8 digits, so 010-12345678 and 12345678 match but 123456 does
        // not.
        String phoneRegState = "(\\+\\d+)?(\\d{3,4}\\-?)?\\d{7,8}$";
        boolean isMatch = Pattern.matches(phoneRegState, phone);
        return isMatch;
    }

    public static boolean isEmail(String strEmail) {
        // Each side is letters and digits with single '-' or '_' before a letter or digit, written
        // without nested repeats so a long text without '@' fails at once.
        String strPattern = "^[a-zA-Z0-9]*([-_][a-zA-Z0-9]+)*@[-_]?[a-zA-Z0-9]+([-_][a-zA-Z0-9]+)*[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
        // The ending is a dot and 2–3 letters, optionally followed by a dot and two letters, so
        // .com and .com.cn pass while a four-letter ending fails.
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    public static boolean isIDNum(String idNum){
        Pattern patternIdNum15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$"); // 15位身份证数字的正则表达式
        Pattern patternIdNum18 = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[A-Z])$"); // 18位身份证数字的正则表达式
        Matcher matcher15 = patternIdNum15.matcher(idNum);
        Matcher matcher18 = patternIdNum18.matcher(idNum);
        // Passes on either layout: 15 digits with a nonzero first digit and month and day at
        // positions 9–12, or 18 characters with a nonzero year start and a tail of four digits or
        // three digits plus an uppercase letter.
        if(matcher18.matches() || matcher15.matches()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 过滤掉html的如果存在
     *
     * @param str
     */
    public static String replaceAllHtml(String str) {
        if (str == null) {
            return null;
        }
        // <[^>]*>
        String regEx = "<[^>]*>";
        // Removes each span from '<' to the next '>', so "a<b>c</b>" becomes "ac"; a '<' with no
        // closing '>' stays.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // 过滤html标签
        str = m.replaceAll("");
        return str;
    }


    public static boolean isHtml(String html){
        if(TextUtils.isEmpty(html)){
            return false;
        }
        // Only the literal lowercase "<p>" counts; other tags or "<P>" give false.
        return html.contains("<p>");
    }
    public static String numberComplement(int number){
        StringBuffer sb = new StringBuffer();
        // %02d pads to at least two chars: 5 gives "05", 123 stays "123", -5 gives "-5".
        sb.append(String.format("%02d", number));
        return sb.toString();
    }

    /**
     * Synchronized because the first call builds the shared generator and alphabet, and every call
     * draws from that one Random; a length below 1 returns null.
     */
    public final static synchronized String randomString(int length) {
        if (length < 1) {
            return null;
        }
        if (randGen == null) {
            randGen = new Random();
            // Digits appear twice in the 72-char table, so each digit is drawn with probability
            // 2/72 and each letter with 1/72.
            numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz"
                    + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
        }

        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            randBuffer[i] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
        }
        return new String(randBuffer);
    }
    /**
     * Built lazily by randomString and only touched inside it, under the class lock.
     */
    private static Random randGen = null;
    private static char[] numbersAndLetters = null;


    public static String md5(String s) {
        byte[] digests;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Both checked exceptions are rethrown unchecked, so callers need no try block.
            digests = md5.digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(digests.length * 2);
        for (byte b : digests) {
            // Masking with 0xFF turns the signed byte into 0–255, and the leading '0' keeps each
            // byte at two hex digits: 0x0a gives "0a", not "a", so the 16-byte digest always
            // yields 32 lowercase chars.
            int i = (b & 0xFF);
            if (i < 0x10) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }

    public static String timeDescription(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date now = new Date();
            // The text must be in yyyy-MM-dd HH:mm:ss; a parse failure lands in the catch and the
            // original text is returned unchanged.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            // Each count is elapsed milliseconds divided by a fixed unit (a year is 365 days, a
            // month 30), and the first positive count from largest to smallest wins.
            long l = now.getTime() - date.getTime();
            long y = l / (365 * 24 * 60 * 60 * 1000l);
            long mm = l / (30 * 24 * 60 * 60 * 1000l);
            long week = l / (7 * 24 * 60 * 60 * 1000l);
            long d = l / (24 * 60 * 60 * 1000);
            long h = l / (60 * 60 * 1000);
            long m = l / (60 * 1000);
            if (y > 0) {
                return y + "年前";
            }
            if (mm > 0) {
                return mm + "个月前";
            }
            if (week > 0) {
                return week + "周前";
            }
            if (d > 0) {
                // Exactly one whole day, 24 to under 48 hours, reads as yesterday: 36 hours gives
                // "昨天", 50 hours "2天前".
                if(d == 1) {
                    return "昨天";
                }
                return d + "天前";
            }
            if (h > 0)
                return h + "小时前";
            // Anything under two minutes, including future times whose negative difference leaves
            // every count at or below zero, falls through to "1分钟前"; 90 minutes instead gives h =
            // 1, "1小时前".
            if (m > 1) {
                return m + "分钟前";
            }
            return "1分钟前";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static boolean chinaSimple(String s, int minLength, int maxLength) {
        if(TextUtils.isEmpty(s)) {
            return false;
        }
        // Length limits use the untrimmed text, so surrounding spaces count toward maxLength
        // though they are stripped before matching.
        if(minLength < 0) {
            return false;
        }
        if(maxLength < s.length()) {
            return false;
        }
        if(minLength > maxLength) {
            return false;
        }

        String name = s.replaceAll("(^\\s+)|(\\s+$)", "");
        // The bounds go straight into a {min,max} quantifier over U+4E00–U+9FA5, so with 2 and 4
        // only two to four such chars, and nothing else, pass.
        String RegStr = "^[\\u4e00-\\u9fa5]{" + minLength + "," + maxLength + "}$";
        Pattern p = Pattern.compile(RegStr);
        return Pattern.matches(RegStr, name);
    }


    public static boolean nickNameRegExMatches(String nickName, int minLength, int maxLength) {
        if(TextUtils.isEmpty(nickName)) {
            return false;
        }
        // Here the untrimmed length must also reach minLength before any matching.
        if(minLength < 0 || minLength> nickName.length()) {
            return false;
        }
        if(maxLength < nickName.length()) {
            return false;
        }
        if(minLength > maxLength) {
            return false;
        }

        String s = nickName.replaceAll("(^\\s+)|(\\s+$)", "");
        Log.d("StringUtil","strs " +s);
        //汉字[\u4E00-\u9FFF] \uFA70-\uFAD9 日文汉字\uFA0E\uFA0F\uFA11\uFA13\uFA14\uFA1F\uFA21\uFA23\uFA24\uFA27-\uFA29

        String allNickNameRegexStr = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]{" + minLength + "," + maxLength + "}$";
        Log.d("StringUtil","all "+allNickNameRegexStr);
        Boolean tf = false;
        try {
            Pattern p = Pattern.compile(allNickNameRegexStr);
            Matcher m = p.matcher(s);
            tf = m.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("StringUtil","tf "+tf);
        return tf;
    }


    /**
     * 统一接口在接收数据时安全Has处理
     * return true 表示data有数据  false 表示无数据
     */
    public static boolean HasData(String data) {
        // Null, "1", "0" and the text "null" count as no data; everything else, the empty string
        // included, counts as data.
        if (data == null) {
            return false;
        }
        if (data.equals("1")) {
            return false;
        }
        if (data.equals("0")) {
            return false;
        }
        if (data.equals("null")) {
            return false;
        }
        return true;
    }
    /**
     * 防止后台转String接收数据为空
     */
    public static boolean hasDatas(String data) {
        // Null, "", "null", "0" and "[]" count as empty; whitespace or "{}" count as data.
        if (data==null){
            return false;
        }
        if (data.equals("")){
            return false;
        }
        if (data.equals("null")){
            return false;
        }
        if (data.equals("0")){
            return false;
        }
        if (data.equals("[]")){
            return  false;
        }
        return true;
    }

    /**
     * 含有emoji表情的字符串转换为短代码字符串
     *
     * @param data
     */
    public static String converStringWithEmojiToMsg(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String msg = "";
        // codeCount pairs consecutive out-of-range chars such as surrogate halves; codeNum sums
        // each char minus 48, and on the second the sum plus a fixed offset is written as a
        // [e]n[/e] token. Ordinary chars do not reset the counter, and an unpaired final char is
        // dropped.
        int codeCount = 0;
        int codeNum = 0;
        for (int i = 0; i < data.length(); i++) {
            char codePoint = data.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                codeCount++;
                codeNum += (codePoint - 48);
                if (codeCount % 2 == 0) {
                    codeNum += 16419;
                    String emoji = "[e]" + codeNum + "[/e]";
                    msg = msg + emoji;
                    codeCount = 0;
                    codeNum = 0;
                }
            } else {
                msg += Character.toString(codePoint);
            }
        }
        return msg;
    }

    // 不属于普通文本字符范围的字符（如代理对的一半）视为emoji
    private static boolean isEmojiCharacter(char codePoint) {
        // True for any char outside NUL, tab, line feed, carriage return, U+0020–U+D7FF and
        // U+E000–U+FFFD, which covers other control chars, both surrogate halves and
        // U+FFFE/U+FFFF.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }

    /**
     * 过滤掉表情中的文字
     */
    public static String emojiFilter(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        String msg = "";
        int codeCount = 0;
        // Every out-of-range char is skipped and the pair branch only appends an empty string, so
        // the result is the input with those chars removed; an emoji stored as a surrogate pair
        // disappears.
        for (int i = 0; i < data.length(); i++) {
            char codePoint = data.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                codeCount++;
                if (codeCount % 2 == 0) {
                    String blank = "";
                    msg = msg + blank;
                    codeCount = 0;
                }
                continue;
            } else {
                msg += Character.toString(codePoint);
            }
        }
        return msg;
    }

    /**
     * 非纯数字或不小于int最大值（2147483647）的data都返回defaultValue
     *
     * @param data
     */
    public static int integerValueOf(String data, int defaultValue) {
        if (TextUtils.isEmpty(data)) {
            return defaultValue;
        }
        int value = 0;
        // Only plain digits pass, so "-5", "+5" and " 5" all return defaultValue; the strict <
        // below also sends exactly 2147483647 there.
        if (!TextUtils.isEmpty(data) && TextUtils.isDigitsOnly(data)) {
            // More digits than a long holds read as Long.MAX_VALUE, which is out of range below.
            final long longValue = longValueOf(data, Long.MAX_VALUE);
            if (longValue < Integer.MAX_VALUE) {
                value = (int) longValue;
            } else {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
        return value;
    }

    public static long longValueOf(String data, long defaultValue) {
        if (TextUtils.isEmpty(data)) {
            return defaultValue;
        }
        // Only unsigned digit strings are parsed: "123" gives 123, "-1" or "12a" give
        // defaultValue.
        if (!TextUtils.isEmpty(data) && TextUtils.isDigitsOnly(data)) {
            final long longValue;
            try {
                longValue = Long.valueOf(data);
            } catch (NumberFormatException e) {
                return defaultValue; // more digits than a long holds
            }
            return longValue;
        } else {
            return defaultValue;
        }
    }

    /**
     * 非纯数字的data返回defaultValue
     *
     * @param data
     */
    public static double doubleValueOf(String data, double defaultValue) {
        if (TextUtils.isEmpty(data)) {
            return defaultValue;
        }
        if (!TextUtils.isEmpty(data) && TextUtils.isDigitsOnly(data)) {
            // Only digit strings get here, so "1.5" or "-2" return defaultValue; a digit string
            // too long for a long still parses as a double.
            return Double.valueOf(data);
        } else {
            return defaultValue;
        }
    }
    //全角转半角的

    public static String ToDBC(String input) {

        char[] c = input.toCharArray();

        for (int i = 0; i < c.length; i++) {

            // 12288 is the ideographic space U+3000, mapped to an ordinary space.
            if (c[i] == 12288) {

                c[i] = (char) 32;

                continue;

            }

            // Chars 65281–65374 shift down by 65248 onto ASCII 33–126: full-width 'Ａ' (65313)
            // becomes 'A' (65).
            if (c[i] > 65280 && c[i] < 65375)

                c[i] = (char) (c[i] - 65248);

        }
        String returnString = new String(c);
        return returnString;
    }
    /**
     * 手机号码中间四位*
     * @param otp
     * @param start
     * @param end
     */
    public static String getStarString(String otp, int start, int end){
        // Both indices must lie inside the string; out of range or start >= end returns otp
        // unchanged. Chars in [start, end) become '*': "13812345678" with 3 and 7 gives
        // "138****5678". Since end must be below the length, the last char is never masked.
        if (start < otp.length() && start >= 0 && end < otp.length() && end >= 0){
            if (start >= end){
                return otp;
            }
            String star = "";
            for(int i = start;i<end;i++) {
                star += "*";
            }
            otp = otp.substring(0,start)+star+otp.substring(end,otp.length());
        }
        return otp;
    }

    public static String getStarString2(String otp, int front , int end){
        // Keeps front leading and end trailing chars and stars the rest: "13812345678" with 3 and
        // 4 gives "138****5678"; if front + end covers the whole string it comes back as is.
        if (front < otp.length() && front >= 0 && end < otp.length() && end >= 0){
            //若输入错误，横跨前后
            if (front+end >= otp.length()){
                return otp;
            }
            String star = "";
            for(int i = 0;i<otp.length()-front-end;i++) {
                star += "*";
            }
            otp = otp.substring(0,front) + star + otp.substring(otp.length()-end, otp.length());
        }
        return otp;
    }

    /**
     * 自动在数字前补充0，如：1 -> 01, 2 -> 02
     * @param code
     * @param n
     */
    public static String autoGenericCode(String code,int n) {
        // Parsing through integerValueOf with 0 as fallback means "7" with n = 3 gives "007" and a
        // non-digit code gives all zeros.
        return String.format("%0"+ n + "d",integerValueOf(code,0));
    }

    public static String autoGenericCode(String code) {
        return autoGenericCode(code, 2);
    }

    /**
     * 小于10的数前面加0
     */
    public static String addZero(int time) {
        // Only 0–9 get a leading zero; negatives and larger values are plain text, e.g. -3 gives
        // "-3".
        if (time >= 0 && time < 10) {
            return "0"+time;
        }
        else{
            return ""+time;
        }
    }



    /**
     * 取出url中?之前的部分（转为小写）
     * @param url URL串
     * @return url中的请求地址部分，没有参数时返回null
     */
    public static String urlPage(String url) {
        url = url.trim().toLowerCase();
        // split drops trailing empty strings, so a URL ending in a bare '?' yields one element and
        // returns null like one with no '?'; "Index.jsp?id=1" gives "index.jsp".
        String array[] = url.split("[?]");
        if (url.length() > 0) {
            if (array.length > 1) {
                if (array[0] != null) {
                    url = array[0];
                    return url;
                }
            }
        }
        return null;
    }

    /**
     * 解析出url参数中的键值对 如 "index.jsp?Action=del&id=123"，解析出Action:del,id:123存入map中
     * @param URL  url地址
     * @return  url请求参数部分
     */
    public static Map<String, String> getParametersFromUrl(String URL)
    {
        Map<String, String> mapRequest = new ArrayMap<>();

        if(URL != null && !"".equals(URL.trim())) {
            try {

                // The whole URL is decoded before splitting, so an encoded & or = inside a value
                // acts as a separator; if decoding throws the encoding exception the undecoded URL
                // is used.
                URL = URLDecoder.decode(URL, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            int idx = URL.indexOf("?");
            if (idx >= 0) {
                String params = URL.substring(idx+ 1);
                String[] paramsArr = params.split("&");
                for (String param : paramsArr)
                {
                    // Pieces without '=' or with an empty key are skipped, as are empty values;
                    // only the first '=' splits, so "a=b=c" maps a to "b=c", and a later duplicate
                    // key overwrites the earlier one.
                    int tag = param.indexOf("=");
                    if (tag > 0)
                    {
                        String name = param.substring(0, tag);
                        String value;
                        tag++;
                        if (param.length() >= tag) {
                            value = param.substring(tag);
                            if(!TextUtils.isEmpty(value))
                                mapRequest.put(name, value);
                        }
                    }
                }
            }
        }
        return mapRequest;
    }


    /**
     * 去头
     * @param url
     */
    private static String truncateUrlPage(String url) {
        url = url.trim();
        // Returns the text between the first and second '?', or null if none: "a.jsp?x=1" gives
        // "x=1".
        String array[] = url.split("[?]");
        if (url.length() > 1) {
            if (array.length > 1) {
                if (array[1] != null) {
                    url = array[1];
                    return url;
                }
            }
        }
        return null;
    }

    /**
     * 解析出url请求参数的键值对
     * @param strURL  url地址
     * @return  参数map，没有参数时返回null
     */
    public static Map<String, String> urlRequest(String strURL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = truncateUrlPage(strURL);
        if (strUrlParam == null) {
            return null;
        }
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            // Splitting on every '=' keeps only the first two parts: "id=1=2" maps id to "1", a
            // bare "flag" maps to "", "=5" maps the empty key to "5"; later duplicates overwrite.
            String[] arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (!TextUtils.equals(arrSplitEqual[0], "")) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }

        }

        return mapRequest;
    }


    /**
     * 得到的路径名称，如果不成功，那么就得到“”空字符串
     *
     * @param fileUrl
     *            获取的全路径名称
     * @return 文件名称
     */
    public static String getNameFromUrl(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return "";
        }
        // Cutting the query first keeps a '/' inside it from being taken as the separator:
        // "/files/b.png?v=2" gives "b.png", and text without '/' comes back whole.
        int pos = fileUrl.indexOf("?");
        if(pos>=0)
        {
            fileUrl = fileUrl.substring(0,pos);
        }
        pos = fileUrl.lastIndexOf("/");
        return pos == -1?fileUrl:fileUrl.substring(pos+1);
    }



    /**
     * 以四舍五入保留几位小数
     */
    public static String getDecimalPointString(double point, int bits) {
        String strformat = "%." + bits + "f";
        // Locale.CHINESE fixes '.' as the decimal separator whatever the device locale; bits = 2
        // turns 3.14159 into "3.14".
        return String.format(Locale.CHINESE, strformat, point);
    }

    /**
     * 以四舍五入保留两位小数
     */
    public static String getDecimalFormat(double point) {
        // Uses the device's default locale, so the separator may differ from the fixed '.' of
        // getDecimalPointString.
        return String.format("%.2f", point);
    }

    /**
     * 解码Unicode编码的字符串
     * @return 解码后的字符串
     */
    public static String decodeUnicode(String unicode) {

        StringBuffer uni = new StringBuffer();

        for(int index = 0; index > -1;)
        {
            // Input must begin with the two-char backslash-u prefix; each pass reads the chunk
            // from after one prefix to the next as hex, so backslash-u 0041 backslash-u 0042 gives
            // "AB". A non-hex chunk is appended as text, and the loop ends when no further prefix
            // is found and index becomes -1.
            int nextPosiztion = unicode.indexOf("\\u", index + 2);
            String hex = nextPosiztion == -1 ? unicode.substring(index + 2, unicode.length()) : unicode.substring(index + 2, nextPosiztion);
            try {
                uni.append(Character.valueOf((char) Integer.parseInt(hex, 16)).toString());
            }
            catch (NumberFormatException e)
            {
                uni.append(hex);
            }
            index = nextPosiztion;
        }

        return uni.toString();
    }

    /**
     * 把字符串进行Unicode编码
     * @param str
     */
    public static String gbEncoding(String str) {

        char[] chars = str.toCharArray();
        StringBuilder returnStr = new StringBuilder();
        for( int index = 0; index < chars.length; index++) {
            // 转换为unicode
            String unicode = Integer.toHexString(chars[index]);
            // Each char becomes backslash-u plus its code in lowercase hex padded to four digits,
            // so 'A' gives 0041; a char outside the BMP yields two escapes, one per surrogate
            // half.
            while (unicode.length() < 4) {
                unicode = "0"+ unicode;
            }
            returnStr.append("\\u");
            returnStr.append(unicode);
        }
        return returnStr.toString();
    }

    public static boolean isJustCN(String str)
    {
        if(TextUtils.isEmpty(str)) {
            return false;
        }
        String name = str.replace("/(^\\s+)|(\\s+$)/g", "");

        // One or more chars in U+4E00–U+9FFF and nothing else; spaces, digits or Latin letters
        // anywhere make it fail.
        String RegStr = "^[\\u4E00-\\u9FFF]+$";
        Pattern p = Pattern.compile(RegStr);
        Matcher m = p.matcher(name);
        return m.matches();
    }

    /**
     * 星期: 把周几的数字（1为周日）转换为星期的显示文字
     *
     * @param day:周几
     */
    public static String getWeekString(int day) {
        String date = "--";
        // Numbering matches Calendar.DAY_OF_WEEK, 1 Sunday through 7 Saturday; any other value
        // gives "--".
        switch (day) {
            case 1:
                date = "周日";
                break;
            case 2:
                date = "周一";
                break;
            case 3:
                date = "周二";
                break;
            case 4:
                date = "周三";
                break;
            case 5:
                date = "周四";
                break;
            case 6:
                date = "周五";
                break;
            case 7:
                date = "周六";
                break;
        }
        return date;
    }

}
