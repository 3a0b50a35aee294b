/*
 * Collects static helpers with no shared state. It covers the HS256 token pair that the persenter
 * uses to sign requests and the model uses to read answers, Base64 text for Java-serialized
 * objects, a connectivity check and the navigation bar height.
 */
package com.kx.cjrl.index.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

public class BaseUtils {

    /**
     * Signs json, as the token's payload, with HS256 and the secret's bytes.
     */
    public static String createJWT(String secret, String json) {
        // The payload is set from the JSON text as given, not from a claims map; parseJWT reads it
        // back only with the same secret, encoded as UTF-8 on both sides.
        return Jwts.builder().setPayload(json)
                .signWith(SignatureAlgorithm.HS256, secret.getBytes(StandardCharsets.UTF_8)).compact();
    }

    /**
     * Checks the token's HS256 signature with the secret's bytes and returns its claims; throws
     * when the signature or the token is bad.
     */
    public static Claims parseJWT(String jwt, String secret) {
        // parseClaimsJws accepts only signed tokens, so an unsigned answer throws as well.
        return Jwts.parser().setSigningKey(secret.getBytes(StandardCharsets.UTF_8)).parseClaimsJws(jwt).getBody();
    }

    public static String Serialize(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream's buffer; without it the byte array could miss its
            // tail.
            out.close();
            // NO_WRAP leaves no line breaks in the text.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Null when the object, or anything it holds, is not Serializable; the trace is
            // printed first.
            return null;
        }
    }

    /**
     * Null when the text is no object that Serialize wrote.
     */
    public static Object DeSerialization(String text) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            // Bad Base64, a null text, unknown classes and broken streams all end here without a
            // trace, so callers only see null.
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, read as not connected. The result reports a connection,
        // not whether any server can be reached.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The height of the on-screen navigation bar, 0 without one.
     */
    public static int getNavigationBar(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // Real metrics cover the whole display, while the usable ones leave out system bars such
        // as navigation; 1920 real and 1794 usable give 126. max keeps a negative difference at 0.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
