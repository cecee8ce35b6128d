/*
 * Builds the request signing string, signs it, and encrypts or decrypts text with RSA keys given
 * as Base64. map2unSignStr produces the string that sign hashes and signs. encryptByPublicKey and
 * decryptByPrivateKey split data with doBlocks into chunks sized by blockSize from the key
 * modulus, because one RSA operation cannot take more than one modulus length.
 */
package com.ralberel.social.Utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * 接口签名与 RSA 加解密（服务器使用同样的规则）。
 * 密钥均为 Base64：私钥 PKCS#8，公钥 X.509。
 */
public class DataUtil {

    /**
     * PKCS#1 v1.5 padding uses 11 bytes of each block, which is why encryptByPublicKey subtracts
     * 11 from the plaintext chunk size.
     */
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    /**
     * 待签名串：去掉值为 null 的项，按 key 排序，拼成 key=value&key=value。
     */
    public static String map2unSignStr(Map<String, Object> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Natural String order is case-sensitive, so uppercase keys sort before lowercase ones.
        // Example: {b=2, a=1, c=null} gives "a=1&b=2". Keys and values are not URL-encoded.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            Object value = map.get(key);
            if (value == null) {
                continue;
            }
            // The separator goes before every kept entry except the first, so a skipped null value
            // never leaves a stray "&".
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(String.valueOf(value));
        }
        return sb.toString();
    }

    /**
     * SHA256withRSA 签名，结果为 Base64。
     */
    public static String sign(String data, String privateKey) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(getPrivateKey(privateKey));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * 公钥分段加密：明文每段最多 (密钥字节数 - 11)，RSA-1024 即 117 字节。
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Example with a 1024-bit key: chunks are 128 - 11 = 117 bytes. So 300 bytes of UTF-8
        // split into 117, 117 and 66 and encrypt to 3 × 128 = 384 bytes.
        byte[] result = doBlocks(cipher, data.getBytes(StandardCharsets.UTF_8), blockSize(key) - 11);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * 私钥分段解密：密文每段为密钥字节数，RSA-1024 即 128 字节。
     */
    public static String decryptByPrivateKey(String data, String privateKey) throws Exception {
        PrivateKey key = getPrivateKey(privateKey);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // The decrypted chunks are joined before UTF-8 decoding, so a multi-byte character split
        // across two blocks still decodes whole.
        byte[] result = doBlocks(cipher, Base64.decode(data, Base64.NO_WRAP), blockSize(key));
        return new String(result, StandardCharsets.UTF_8);
    }

    private static PrivateKey getPrivateKey(String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
    }

    private static int blockSize(Key key) {
        // Key length in bytes, rounded up from the modulus bit length: (1024 + 7) / 8 = 128.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doBlocks(Cipher cipher, byte[] input, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk is a separate doFinal call, which also resets the cipher for the next chunk.
        // An empty input runs no iteration and yields an empty array.
        for (int offset = 0; offset < input.length; offset += blockSize) {
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}
