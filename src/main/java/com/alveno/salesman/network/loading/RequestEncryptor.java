/*
 * Turns request text into AES ciphertext carried as Base64, and back again. encrypt and decrypt
 * both go through run, which builds a new Cipher from TRANSFORMATION and KEY's UTF-8 bytes on
 * every call, so no cipher state is shared between calls or threads.
 */
package com.alveno.salesman.network.loading;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request bodies: AES/ECB/PKCS5Padding with the 16-byte KEY, then Base64.DEFAULT, whose
 * line breaks RequestBuilder strips. The server decrypts with the same key.
 */
public class RequestEncryptor {
    public static final String KEY = "SalesmanAesKey16";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String plain) {
        byte[] encrypted = run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static String decrypt(String encoded) {
        // Ciphertext with a wrong length or bad padding makes doFinal throw, and run rethrows that
        // unchecked as IllegalStateException, so callers need no throws clause.
        byte[] plain = run(Cipher.DECRYPT_MODE, Base64.decode(encoded, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
