/*
 * Generates an RSA key pair and applies raw modular exponentiation to text, with every key part
 * passed around as a decimal BigInteger string. encrypt takes the public exponent and modulus, and
 * decrypt takes the private exponent and the same modulus. encrypt URL-encodes the text in GBK,
 * turns those bytes into a decimal number, and exponentiates the UTF-8 bytes of that decimal
 * string. decrypt reverses each step in the opposite order.
 */
package com.ralberel.social.View;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RsaClass {
	
    /**
    *
    * RSA生成密钥对
    * @param keysize 密钥对的长度
    * @return 生成的密钥对的公钥和私钥 分别保存在String[5]中，返回
     * publicKeyExponent,publicKeyModulus,privateKeyExponent,p,q
    */
    public String[] createKey(int keysize){
    	// On NoSuchAlgorithmException the array is returned with all five entries still null.
    	String[] allkey = new String[5];
       try {
          //KeyPairGenerator类用于生成公钥和密钥对，基于RSA算法生成对象
           KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
          //初始化密钥对生成器
           keyPairGen.initialize(keysize);
          //生成一个密钥对，保存在keyPair中
           KeyPair keyPair=keyPairGen.generateKeyPair();
          //得到私钥
           RSAPrivateCrtKey privateKey=(RSAPrivateCrtKey) keyPair.getPrivate();
          //得到公钥
           RSAPublicKey publicKey=(RSAPublicKey) keyPair.getPublic();
          //得到密钥各部分的字符串
           BigInteger b1 = publicKey.getPublicExponent();
           BigInteger b2 = publicKey.getModulus();
           BigInteger b3 = privateKey.getPrivateExponent();
           BigInteger b4 = privateKey.getPrimeP();
           BigInteger b5 = privateKey.getPrimeQ();
           allkey[0] = b1.toString();
           allkey[1] = b2.toString();
           allkey[2] = b3.toString();
           allkey[3] = b4.toString();
           allkey[4] = b5.toString();
       } catch (NoSuchAlgorithmException e) {
          //记录错误日志
           Logger.getLogger(RsaClass.class.getName()).log(Level.SEVERE, null, e);
       }
       return allkey;
   }

    /**
    * RSA公钥加密
    * @param str
    * 加密字符串
    * @param publicKeyExponent,publicKeyModulus
     * 公钥指数和模数，BigInteger的十进制字符串形式
    * @return 密文
    */
   public String encrypt(String str,String publicKeyExponent,String publicKeyModulus) {
     String outStr = new String();
       try {
           byte[] str1 = URLEncoder.encode(str,"GBK").getBytes("GBK");
           // Two encodings are stacked here. The GBK bytes become a signed big-endian number, and
           // the UTF-8 bytes of its decimal digits form the value that is exponentiated; for
           // example the single byte 0x41 gives the digits "65".
           String str2 = new BigInteger(str1).toString();
           BigInteger b1 = new BigInteger(publicKeyExponent);
           BigInteger b2 = new BigInteger(publicKeyModulus);
           byte[] singlePart = str2.getBytes("UTF8");
           // The message number must stay below the modulus for decrypt to recover it, and the
           // input is not split into blocks.
           BigInteger outBytes = new BigInteger(singlePart).modPow(b1, b2);
           outStr = outBytes.toString();
      } catch (UnsupportedEncodingException ex) {
           Logger.getLogger(RsaClass.class.getName()).log(Level.SEVERE, null, ex);
       }
       return outStr;
   }

    /**
    * RSA私钥解密
    *
    * @param str
    * 加密字符串
    * @param privateKeyExponent,privateKeyModulus
     * 私钥指数和模数
    * @return 明文
    */
   public String decrypt(String str, String privateKeyExponent,String privateKeyModulus){
	StringBuffer result = new StringBuffer();
     BigInteger b1 = new BigInteger(privateKeyExponent);
     BigInteger b2 = new BigInteger(privateKeyModulus);
     BigInteger outBytes = new BigInteger(str);
     BigInteger output = outBytes.modPow(b1, b2);
     byte[] a = output.toByteArray();
     // Each byte is cast to char, which restores the ASCII decimal digits that encrypt produced.
     for (int k = 0; k < a.length; k++) {
    	  result.append((char)a[k]);
     }
     String res1 = result.toString();
     
     // Parsing the digit string back into a BigInteger and taking its bytes recovers the GBK bytes
     // of the URL-encoded text.
     byte[] s1 = new BigInteger(res1).toByteArray();
     try {
		return URLDecoder.decode(new String(s1,"GBK"),"GBK");
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
    
     // Reached only when GBK is unsupported.
     return null;
   }
    

}
