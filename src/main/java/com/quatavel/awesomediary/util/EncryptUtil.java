/*
 * Encrypts text with RSA under a fixed public key. The static initializer decodes the Base64 X.509
 * key once when the class loads, and encryptRSA encrypts the string's bytes with PKCS#1 padding
 * and returns the ciphertext as Base64.
 */
package com.quatavel.awesomediary.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

public class EncryptUtil {

  public static String encryptRSA(String plainText) throws Exception {
    Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
    cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
    // The random PKCS#1 padding makes repeated encryptions of the same text give different output.
    byte[] encrypted = cipher.doFinal(plainText.getBytes());
    return encodeBase64(encrypted);
  }

  private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

  // RSA public key, X.509 encoded, Base64
  private static final String PUBLIC_KEY =
      "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDN07sMVJqTPV1thN/ji0/pPuI8qDSsNJxn8dnVU3YvZ42XIgmcDlbn8qdwW/VVm1+AOMyR4ZI6q87pPcqAOQXVrE4kslnlj5DLCzmIl60I7sC276iUVeFowk6PnhlbyAAwXW2sxwISgtQHY6lbG6dWWEczjdkTvtDzY+g5VRoUxwIDAQAB";

  private static RSAPublicKey rsaPublicKey;

  static {
    try {
      byte[] buffer = decodeBase64(PUBLIC_KEY);
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
    } catch (Exception e) {
      LogUtil.INSTANCE.d("Quatavel", "Encrypt initialize error," + Arrays.toString(e.getStackTrace()));
    }
  }

  private static String encodeBase64(byte[] input) {
    // NO_WRAP keeps the encoded text on one line with no newline characters.
    return android.util.Base64.encodeToString(input, Base64.NO_WRAP);
  }

  private static byte[] decodeBase64(String base64) {
    return Base64.decode(base64, Base64.NO_WRAP);
  }
}
