/*
 * Checks DataUtil against the JDK's own crypto. A long JSON text is encrypted with the client
 * public key, must span several RSA blocks and must decrypt with Constant's private key back to
 * the same string. The map is joined into a sorted string that drops the null entry, and the
 * signature DataUtil makes over it must pass the JDK's SHA256withRSA verifier with the public key.
 */
package com.ralberel.social.Utils;

import com.ralberel.social.http.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The crypto rules the app and the stand-in server share: block-wise RSA with
 * Base64, and SHA256withRSA over the sorted key=value string.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {

    // Public half of Constant.CLIENT_PRIVATE_KEY (the server holds it).
    private static final String CLIENT_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCEtNwymsig5FQ1ILMKDBD/MEYSMViPrWBba7mb4vyraLgX8TkQz69flyFjNziT78lcSfHsd7tZeiFFIxoL4Z+wN5GLtKyKTVeOStUqnCgsro64SE4seUAqbDB1h6/zoN0Mgb2JfmTMPr4kQXtv8ZxZLrGVOS2k7jmlzPBIz1vyvQIDAQAB";

    @Test
    public void encryptsInBlocksAndDecryptsBackToTheSameText() throws Exception {
        // The name repeats a three-byte-per-character phrase thirty times, so the text is far
        // longer than one RSA block.
        StringBuilder text = new StringBuilder("{\"tel\":\"13800138000\",\"name\":\"");
        for (int i = 0; i < 30; i++) {
            text.append("茫茫人海遇见你");
        }
        String plain = text.append("\"}").toString();

        String cipher = DataUtil.encryptByPublicKey(plain, CLIENT_PUBLIC);

        // 661 UTF-8 bytes: six blocks of at most 117 bytes, each giving 128 bytes of cipher text.
        assertEquals(6 * 128, Base64.getDecoder().decode(cipher).length);
        // Decrypting must give back exactly the original string, so the blocks are rejoined in
        // order and the multibyte characters are not cut apart at block edges.
        assertEquals(plain, DataUtil.decryptByPrivateKey(cipher, Constant.CLIENT_PRIVATE_KEY));
    }

    @Test
    public void signsTheSortedStringWithoutNullValues() throws Exception {
        // A HashMap keeps no order, so the expected string shows that map2unSignStr sorts the keys
        // itself.
        Map<String, Object> map = new HashMap<>();
        map.put("timeStamp", "1700000000000");
        map.put("method", "im_service/sms/sendCode");
        map.put("appType", "Android");
        map.put("nonce", "abc");
        map.put("content", "{\"tel\":\"13800138000\"}");
        // The null sign entry is missing from the expected string, so keys whose value is null are
        // skipped.
        map.put("sign", null);

        String unSignStr = DataUtil.map2unSignStr(map);
        // Keys come out in String order (appType, content, method, nonce, timeStamp), and the JSON
        // in content stays unescaped.
        assertEquals("appType=Android&content={\"tel\":\"13800138000\"}&method=im_service/sms/sendCode"
                + "&nonce=abc&timeStamp=1700000000000", unSignStr);

        String sign = DataUtil.sign(unSignStr, Constant.CLIENT_PRIVATE_KEY);
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(CLIENT_PUBLIC)));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        // The verifier hashes the UTF-8 bytes of the string, so sign must sign those same bytes
        // for the check to pass.
        verifier.update(unSignStr.getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));
    }
}
