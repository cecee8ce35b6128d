// Stand-in for the app's backend server (not part of the app): the RSA rules it shares with the app's DataUtil.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Cipher;

public final class Crypto {
    /** The halves of the stand-in key pairs that the server holds; the app holds the client private and server public ones. */
    public static final String CLIENT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCEtNwymsig5FQ1ILMKDBD/MEYSMViPrWBba7mb4vyraLgX8TkQz69flyFjNziT78lcSfHsd7tZeiFFIxoL4Z+wN5GLtKyKTVeOStUqnCgsro64SE4seUAqbDB1h6/zoN0Mgb2JfmTMPr4kQXtv8ZxZLrGVOS2k7jmlzPBIz1vyvQIDAQAB";
    public static final String SERVER_PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBALcByuTvG6nZ9c1dN8QJykB8tr3xQMpqptClpFMgzDOR2M0FWslsWQYqefD3FbDS3uQJzmtIeNX1hzCr9RedYDoayAzqzbIgDdPsCWZDHsjy7bY+UeGBLpwVOZQaNEQabDOflove3WOgrpQTnBWlELZkITH0/4zXEr0Uv+BngCKfAgMBAAECgYAERrByT6alKLNLoc/5xAN2ekjdgKjzkdu6qFmB777rEuSuoF9nXCFrDsxb9bS2CwIA8LxirrDUHwaSUTz1g6HfROLiy5+99UT7A+9zr6gUIWMrRAEhEX4LHVxgEsrG0+BwIuofVWAWSjDK6ctPAhPclb+6j1RfeqOCmXoemK8OMQJBAMje8rGH9hjil6icTyXifyjhs2aXCA8h79dtIFYyd56Qls9ziUDTGfv1gsD6I16u/0mI4SJwI99VUZrly0F9crMCQQDpO71pjT5d1NBzKPJDDmgU1dlMdpMETv7QVC5cN3g65NxWDlm+WJTTWdEHlwBrkmtiF9+/PCIjtWlOCxuzf5ZlAkEAvvx79KA5NV/8oqw79OFt1gkC8kAXwYua51EytcI2SeVf/s7zaVdOFWpRb/plNtlckSY8KOpGsUoF1Sk4IISOUQJAFgLeUFzVGvPfrE6b9nogln7MICw8mbZ+09ht+6P8g8pfhPubupwPh5a9ZHL6xiwuWDaaliitrCMNyiDAP4N2BQJAe1KrJgIl+B5BJL3i2RMa9IBNbk1PIjhTkPDhDufk2ebweWtYqrtYswgVlYgI29BJfUe2lppl2fCmZKfGTwj6Ug==";

    private Crypto() {
    }

    /** Entries with a value, sorted by key, as key=value joined with &. */
    public static String map2unSignStr(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(map).entrySet()) {
            if (e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** SHA256withRSA over the UTF-8 bytes, Base64. */
    public static String sign(String data, String privateKey) throws GeneralSecurityException {
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(privateKey(privateKey));
        s.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    public static boolean verify(String data, String sign, String publicKey) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(publicKey(publicKey));
            s.update(data.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** RSA/ECB/PKCS1Padding over blocks of at most 117 bytes, the cipher blocks joined, Base64. */
    public static String encryptByPublicKey(String data, String publicKey) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(blocks(Cipher.ENCRYPT_MODE, publicKey(publicKey),
                data.getBytes(StandardCharsets.UTF_8), 117));
    }

    public static String decryptByPrivateKey(String data, String privateKey) throws GeneralSecurityException {
        return new String(blocks(Cipher.DECRYPT_MODE, privateKey(privateKey),
                Base64.getDecoder().decode(data), 128), StandardCharsets.UTF_8);
    }

    private static byte[] blocks(int mode, Key key, byte[] in, int size) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += size) {
            byte[] block = cipher.doFinal(in, i, Math.min(size, in.length - i));
            out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }

    private static PrivateKey privateKey(String base64) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }

    private static PublicKey publicKey(String base64) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }
}
