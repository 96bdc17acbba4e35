/*
 * Static helpers for an ad SDK: decrypting hex-encoded config strings through BlockCipher,
 * encoding strings with a private 64-symbol alphabet, hashing to lowercase hex, gzip compression,
 * reflective class and method lookup, and Android checks for network state, installed packages and
 * platform level. Most helpers catch their failures and return null, empty or false instead of
 * throwing, while checkSid throws on purpose and gzipCompress rethrows IOException unchecked
 * through sneakyThrow. Browser package names come from ConfigReader with a built-in fallback list,
 * and releaseActivityViews walks an Activity's content tree recursively through releaseView to
 * drop listeners, adapters and children.
 */
package com.duapps.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

public final class CommonUtils {

    /**
     * Encoder for whole 3-byte groups over a private 64-entry alphabet instead of the standard
     * one; it emits no '=' padding, so callers must pad input themselves.
     */
    private static class Base64 {
        private static final byte[] base64Alphabet = new byte[]{'0', 'K', 'a', 'j', 'D', '7', 'A', 'Z', 'c', 'F', '2', 'Q', 'n',
                'P', 'r', '5', 'f', 'w', 'i', 'H', 'R', 'N', 'y', 'g', 'm', 'u', 'p', 'U', 'T', 'I', 'X',
                'x', '6', '9', 'B', 'W', 'b', '-', 'h', 'M', 'C', 'G', 'J', 'o', '_', 'V', '8', 'E', 's', 'k',
                'z', '1', 'Y', 'd', 'v', 'L', '3', '4', 'l', 'e', 't', 'q', 'S', 'O'};

        /**
         * Base64编码（自定义字母表），输入长度须为3的倍数
         */
        public static String encode(byte[] data) {
            // Four symbols per three input bytes, e.g. 6 bytes give 8 symbols; the length must be
            // a multiple of 3, which base64Encode guarantees by appending '$' before calling.
            byte[] bytes = new byte[data.length / 3 * 4];

            for (int i = 0, index = 0; i < data.length; i += 3, index += 4) {
                // Each 24-bit group splits into four 6-bit indexes; the masks stop negative bytes
                // from sign-extending. Example: bytes 0x4D 0x61 0x6E give indexes 19, 22, 5 and
                // 46.
                bytes[index] = base64Alphabet[(data[i] & 0xfc) >> 2];
                bytes[index + 1] = base64Alphabet[((data[i] & 0x3) << 4) + ((data[i + 1] & 0xf0) >> 4)];
                bytes[index + 2] = base64Alphabet[((data[i + 1] & 0xf) << 2) + ((data[i + 2] & 0xc0) >> 6)];
                bytes[index + 3] = base64Alphabet[(data[i + 2] & 0x3f)];
            }

            // Every alphabet entry is an ASCII byte, so the default charset maps each byte to one
            // character.
            return new String(bytes);

        }
    }

    /**
     * 解密线上配置
     */
    public static String decryptOnlineConfig(String src) throws UnsupportedEncodingException {
        // Delegates with a fixed key string and seed string; postback config below uses a
        // different pair with the same algorithm.
        return decryptWithKey(src, "onlineSt", "stOnline");
    }

    /**
     * 解密回传配置
     */
    public static String decryptPostbackConfig(String src) throws UnsupportedEncodingException {
        return decryptWithKey(src, "mobulaRD", "postback");
    }

    /**
     * 解码Base64配置
     */
    public static String decodeConfig(String src) throws UnsupportedEncodingException {
        // Uses the standard Android Base64 alphabet, not the private one in the nested encoder,
        // and reads the result as UTF-8.
        return new String(android.util.Base64.decode(src, android.util.Base64.DEFAULT), "UTF-8");
    }

    /**
     * 解密算法
     */
    private static String decryptWithKey(String src, String key, String seedKey) throws UnsupportedEncodingException {
        // Null or empty input returns "" before any hex parsing.
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        // 源串是16进制字符，转为byte[]
        byte[] decodeData = new byte[src.length() / 2];
        // Two hex characters per byte; an odd length drops the last character, so "0aF" yields the
        // single byte 0x0A, and a non-hex pair throws NumberFormatException.
        for (int i = 0; i < decodeData.length; i++) {
            int index = i * 2;
            int value = Integer.parseInt(src.substring(index, index + 2), 16);
            // The cast keeps the low 8 bits, so "ff" parses to 255 and is stored as -1.
            decodeData[i] = (byte) value;
        }
        // The seed string is turned into a numeric seed by BlockCipher starting at offset 0, while
        // the key string is passed to decrypt as raw UTF-8 bytes.
        long seed = BlockCipher.seedFromBytes(seedKey.getBytes("UTF-8"), 0);
        byte[] resultData = BlockCipher.decrypt(decodeData, key.getBytes("UTF-8"), seed);
        // Decoded with the default charset; trim removes leading and trailing characters at or
        // below U+0020, which includes NUL bytes.
        return new String(resultData).trim();
    }

    /**
     * True only when Class.forName can load the named AdMob class, so the answer depends on what
     * is on the runtime classpath.
     */
    public static boolean isAdmobNativeAvailable() {
        return isClassAvailable("com.google.android.gms.ads.formats.NativeContentAd");
    }

    public static boolean isFacebookNativeAvailable() {
        return isClassAvailable("com.facebook.ads.NativeAd");
    }


    /**
     * Empty or null names short-circuit to false without attempting a load.
     */
    private static boolean isClassAvailable(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        return loadClass(className) != null;
    }


    private static Class<?> loadClass(String className) {
        Class<?> clazz = null;
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Class.forName also initializes the class; any Throwable, including linkage errors,
            // is printed and turned into null.
            clazz = Class.forName(className);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return clazz;
    }


    public static String sha1(String value) {
        // Hashes the platform default charset encoding, unlike md5 which uses UTF-8, so non-ASCII
        // input can hash differently between the two.
        byte[] bytes = value.getBytes();
        String ret = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(bytes);
            byte[] digester = md.digest();
            for (int i = 0; i < digester.length; i++) {
                // Masking with 0xFF turns negative bytes into 0..255; single-digit values get a
                // leading zero, giving a 40-character lowercase result.
                String hexStr = Integer.toHexString(digester[i] & 0xFF);
                if (hexStr.length() == 1)
                    ret += "0";
                ret += hexStr;
            }
            return ret;
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when SHA-1 is unavailable, so the caller sees null rather than md5's empty
        // string.
        return null;
    }

    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes("UTF-8"));
            byte[] digester = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digester.length; i++) {
                // Same two-digit lowercase hex padding as sha1, producing 32 characters; both
                // failure paths fall through to "".
                if (Integer.toHexString(0xFF & digester[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & digester[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & digester[i]));
                }
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        return "";

    }

    public static int dipToPx(Context c, float dp) {
        final float scale = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * scale + 0.5f);
    }

    // 调用反射调用
    public static Object invokeMethod(Object invoker, Method method, Object[] params) {

        Object result;
        try {
            // Any Exception, including one thrown inside the target method, yields null, which
            // callers cannot tell apart from a method that returned null.
            result = method.invoke(invoker, params);
        } catch (Exception e) {
            result = null;
        }

        return result;

    }

    // 获取android id
    public static String getAndroidId(Context context) {
        // Starts empty so a thrown exception returns "" rather than null;
        // Settings.Secure.getString can still return null itself.
        String andoirdId = "";
        try {
            andoirdId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.error("HttpParamsHelper", "Failed to get the getAndroidId info.", e);
        }
        return andoirdId;

    }

    /**
     * 以自定义字母表编码，长度不足3的倍数时以$补齐
     */
    public static String base64Encode(String src) {

        // Null or empty input returns "" without touching the encoder.
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        byte[] origin = src.getBytes();
        StringBuilder sb = new StringBuilder(src);

        // Padding is counted on bytes, not characters: 4 bytes gives remainder 1, the loop appends
        // '$' twice to reach 6 bytes, encoded as 8 symbols; remainder 2 appends one '$', remainder
        // 0 none.
        int cha = origin.length % 3;
        while (cha > 0 && cha < 3) {
            sb.append("$");
            cha++;
        }

        // Each '$' adds one byte, so the padded byte length is a multiple of 3 as encode requires.
        return Base64.encode(sb.toString().getBytes());

    }

    public static String getStackTraceString(Throwable tr) {
        StackTraceElement[] elements = tr.getStackTrace();
        StringBuilder buf = new StringBuilder("");
        // log message
        buf.append(tr.getMessage()).append('\n');
        // log stack trace
        for (StackTraceElement element : elements) {
            // Each frame writes its toString line, then the class name and line number joined with
            // no separator, such as "com.x.Foo42".
            buf.append(element.toString()).append('\n').append(element.getClassName()).append(element.getLineNumber()).append('\n');
        }

        return buf.toString();
    }

    public static byte[] gzipCompress(String data) {
        // Null or empty input returns a zero-length array, not an empty gzip stream with header
        // and trailer.
        if (data == null || data.length() == 0) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            gzip.write(data.getBytes("UTF-8"));
            // Closing finishes the stream and writes the gzip trailer; reading baos before this
            // would return truncated data.
            gzip.close();
            return baos.toByteArray();
        } catch (IOException e) {
            // Rethrows the checked IOException unchanged without declaring it; the throw keyword
            // only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    /**
     * Lowercase hex, two characters per byte: {0x0A, (byte) 0xFF} becomes "0aff"; a null array
     * throws.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        String hv;
        for (int i = 0; i < bytes.length; i++) {
            hv = Integer.toHexString(bytes[i] & 0xFF);
            if (hv.length() == 1) {
                result.append('0');
            }
            result.append(hv);
        }
        return result.toString();
    }

    public static Method getMethodSafely(Class<?> clz, String name, Class<?>[] args) {
        Method mtd = null;

        try {
            // getMethod finds only public methods, inherited ones included; a missing method
            // yields null, while a SecurityException still propagates.
            mtd = clz.getMethod(name, args);
        } catch (NoSuchMethodException ignored) {
        }

        return mtd;
    }

    public static Method getMethodByClassName(String clz, String name, Class<?>[] args) {
        Method method = null;
        try {
            // An unknown class name yields null; a found class is initialized by forName before
            // the method lookup.
            Class<?> clazz = Class.forName(clz);
            method = getMethodSafely(clazz, name, args);
        } catch (ClassNotFoundException e) {
        }
        return method;
    }

    public static List<String> getBrowserPackages(Context context) {
        List<String> packages = new ArrayList<String>();

        String browserPackagesJson = ConfigReader.getBrowserPackagesJson(context);

        // The configured list wins only when it is valid JSON with at least one entry; a blank
        // string, malformed JSON or an empty array all fall back to the fixed list.
        boolean fetchSuccess = false;
        if (!TextUtils.isEmpty(browserPackagesJson)) {
            try {
                JSONArray jsonArray = new JSONArray(browserPackagesJson);
                if (jsonArray.length() > 0) {
                    fetchSuccess = true;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String pkg = jsonArray.optString(i);
                        packages.add(pkg);
                    }
                }
            } catch (JSONException e) {
                // JSONArray parsing throws before any element is added, so the list is still empty
                // when the fallback fills it.
                fetchSuccess = false;
            }
        }


        if (!fetchSuccess) {
            // Fallback of 17 fixed browser package names, used in this order.
            packages.add("com.UCMobile");
            packages.add("com.UCMobile.intl");
            packages.add("com.uc.browser.en");
            packages.add("com.android.chrome");
            packages.add("com.opera.browser");
            packages.add("com.opera.mini.native");
            packages.add("com.baidu.browser.inter");
            packages.add("com.baidu.browser.inter.mini");
            packages.add("org.mozilla.firefox");
            packages.add("org.mozilla.firefox_beta");
            packages.add("cn.mozilla.firefox");
            packages.add("com.tencent.mtt.intl");
            packages.add("com.tencent.mtt");
            packages.add("com.qihoo.browser");
            packages.add("com.ksmobile.cb");
            packages.add("sogou.mobile.explorer");
            packages.add("mobi.mgeek.TunnyBrowser");
        }

        return packages;
    }

    /**
     * 检查sid是否有效
     */
    public static void checkSid(int sid) {
        // Zero and negative ids throw IllegalArgumentException; any positive id passes silently.
        if (sid <= 0) {
            throw new IllegalArgumentException("your sid(" + sid + ") is invalid, Please check it ");
        }
    }

    /**
     * 释放Activity中的布局
     */
    public static void releaseActivityViews(Activity activity) {
        // A null Activity is ignored, and any Throwable during release is swallowed so cleanup
        // cannot crash the caller.
        if (activity == null) {
            return;
        }
        try {
            releaseView(activity.findViewById(android.R.id.content));
            View root = activity.getWindow().getDecorView();
            // The decor background is cleared only below API 16, using the older
            // setBackgroundDrawable call.
            if (root != null && Build.VERSION.SDK_INT < 16) {
                root.setBackgroundDrawable(null);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 启动一个应用
     */
    public static void launchApp(Context context, String pkgName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
            // A null intent means the package is missing or has no launcher activity, and nothing
            // is started.
            if (intent != null) {
                // NEW_TASK lets a non-Activity context start the activity; failures such as a
                // missing activity are swallowed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 提交SharePreferences数据
     */
    public static void applyEditor(SharedPreferences.Editor editor) {
        // apply exists only from API 9, so API 8 and below use the synchronous commit; newer
        // levels write to disk asynchronously.
        if (android.os.Build.VERSION.SDK_INT <= 8) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Activity释放view
     */
    private static void releaseView(View view) {
        if (view == null) {
            return;
        }
        try {
            //使用反射将父类引用清除
            Field _mParentField = View.class.getDeclaredField("mParent");
            _mParentField.setAccessible(true);
            _mParentField.set(view, null);
        } catch (SecurityException e) {
            // swallow the exception
        } catch (IllegalArgumentException e) {
            // swallow the exception
        } catch (IllegalAccessException e) {
            // swallow the exception
        } catch (NoSuchFieldException e) {
            // swallow the exception
        } catch (NullPointerException e) {
            // swallow the exception
        }

        try {

            // 隐藏view
            view.setVisibility(View.GONE);
            //释放view的缓存
            view.destroyDrawingCache();
            if (view.getBackground() != null) {
                view.setBackgroundDrawable(null);
            }
            // 清除view上的动画
            view.setAnimation(null);
            view.setOnFocusChangeListener(null);
            view.setOnKeyListener(null);
            view.setOnLongClickListener(null);
            view.setOnTouchListener(null);
            // AdapterView rejects setOnClickListener with an exception, so it is skipped for that
            // type.
            if (!(view instanceof AdapterView))
                view.setOnClickListener(null);
            if (view instanceof AdapterView) {
                AdapterView<?> adapter = ((AdapterView<?>) view);
                adapter.setAdapter(null);

                // 清除view上的动画
                adapter.setAnimation(null);
                adapter.setOnItemClickListener(null);
                adapter.setOnItemSelectedListener(null);
                adapter.setOnItemLongClickListener(null);
                // Returns early because AdapterView does not support removeAllViews, so its
                // children are neither recursed into nor removed.
                return;
            }

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                View child = null;
                // Children are released recursively before removeAllViews, since after removal
                // getChildAt would no longer return them; the count is read once up front.
                for (int i = 0; i < childCount; ++i) {
                    child = viewGroup.getChildAt(i);
                    if (child != null) {
                        releaseView(child);
                    }
                }
                //将子view全部移除
                viewGroup.removeAllViews();
            }

        } catch (Exception ignore) {
            // swallow the exception
        }
    }

    /**
     * webView加载url时，添加空的X-Requested-With请求头
     */
    public static void loadUrlWithHeader(WebView webView, String url) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("X-Requested-With", "");
        webView.loadUrl(url, params);
    }

    /**
     * 关闭IO流
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // A null argument throws NullPointerException; only IOException is swallowed.
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    // 是否 >= HONEYCOMB 3.0+api-level 11
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // SDK配置中禁用网络
        if (!ConfigReader.isNetworkEnabled(context)) {
            return false;
        }
        // 没有网络权限
        if (!PermissionUtils.hasNetworkPermissions(context)) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available; no active network gives false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * 检查应用是否安装
     */
    public synchronized static boolean isPackageInstalled(Context cxt, String packageName) {
        // Synchronized on the CommonUtils class, so concurrent checks run one at a time; any
        // exception, including an unknown package, returns false.
        PackageManager pm = cxt.getPackageManager();
        boolean retval = false;
        try {
            pm.getPackageInfo(packageName, 0);
            retval = true;
        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * 是否Oreo版API
     */
    public static boolean isOreoTargetSdk(Context context){
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) {
            return false;
        }
        // Requires both the running device and the app's targetSdkVersion to be Oreo or higher;
        // either one below gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                applicationInfo.targetSdkVersion >= Build.VERSION_CODES.O) {
            return true;
        }
        return false;
    }


    /**
     * 判断广告的id跟广告url里面是否匹配
     */
    public static boolean matchesUriId(String url, String id) {
        // An empty id matches any url; an empty url with a non-empty id never matches.
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String tempId = null;
        try {
            Uri uri = Uri.parse(url);
            tempId = uri.getQueryParameter("id");
        } catch (Exception e) {
        }
        return TextUtils.equals(tempId, id);
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast checks nothing at runtime and the original checked
        // exception is thrown as-is.
        throw (T) thrown;
    }
}
