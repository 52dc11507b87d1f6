/*
 * Wraps a native crypto library and adds Java-side RSA key generation, certificate time conversion
 * and a token handshake. Load must succeed before any native method is used, and the static fLoad
 * flag makes that happen once per process. MakeCSR and generateTwcaKeyPair both build RSA CRT keys
 * with the platform KeyPairGenerator: the first hands every component to native MakePKCS10, while
 * the second serializes them into colon-joined Base64 strings kept in instance fields. verifyToken
 * is static: it decrypts a 24-byte hex token with Triple DES, rejects trade codes already seen
 * today, and answers with an encrypted incremented code.
 */
package com.welnotix.crypto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class twcalib 
{
	public static boolean fLoad = false;
	private HashMap p7VerifyInfo;
	/**
	 * Read only by Load, so changing it through setLibName has effect only before the first
	 * successful Load in the process.
	 */
	private String libName = "twcajniV10100U20150115";
	/**
	 * Separates Base64 segments in the key strings built by makePublicKey and makePrivateKey.
	 */
	private String delimeter = ":";
	/**
	 * Empty until generateTwcaKeyPair succeeds; it holds "modulus:exponent" in Base64.
	 */
	private String twcaPublicKey = ""; 
	/**
	 * Empty until generateTwcaKeyPair succeeds; it holds eight Base64 RSA CRT components joined by
	 * the delimiter.
	 */
	private String twcaPrivateKey = ""; 
	
	/**
	 * SystemTimeZone	
	 */
	public final int TWCASystemTimeZone = 99;
	/**
	 * Error codes are returned in place of the native result, so callers can tell Java-side
	 * failures apart by these values.
	 */
	public int TWCA_ERROR_GENKEY = 0x8001;
	public int TWCA_ERROR_CREATECSR = 0x8002;
	public int TWCA_ERROR_NOASSETSFILE = 0x9001;
	public int TWCA_ERROR_OTHER = 0x9002;
	public int TWCA_ERROR_WRITEFILE = 0x9003;
	public int TWCA_ERROR_LOADJNI = 0x9004;
	
	/**
	 * Returns 0 on success or when the library is already loaded, and TWCA_ERROR_LOADJNI if
	 * loading throws. The flag is set only after a successful load, so a failed call can be
	 * retried.
	 */
	public int Load(Context _c)
	{
		int ret = 0;
        if (!fLoad)
        {
        	try
        	{
        		System.loadLibrary(libName);
        	}
        	catch (UnsatisfiedLinkError e)
        	{
        		Log.d("CertLib", "load Exception,"+ e.getMessage());
        		return TWCA_ERROR_LOADJNI;
        	}
        	catch (Exception e)
        	{
        		Log.d("CertLib", "load Exception,"+ e.getMessage());
        		return TWCA_ERROR_LOADJNI;
        	}	         
            
            fLoad = true;
        }
        
        return ret;
	}
////////////// JNI START function /////////////////
	
	///////////////////////////////////////////////////
	//初始化md5物件，亦可透過String呼叫
	public byte[] md5(String b){
		// Converts with the platform default charset, so the same text can hash differently on
		// devices with different defaults.
		return md5(b.getBytes());
	}
	
	
	public native byte[] md5(byte[] b);
	
	public native byte[] sha1(byte[] b);
	
	public native byte[] sha2(byte[] b, int type);
	
	//初始化Signature物件,亦可透過String呼叫
	public int PKCS1Sign(String b){
		return PKCS1Sign(b.getBytes());
	}
	
	public native int PKCS1Sign(byte[] b);
		
		
	///////////////////////////////////////////////////

	/**
	 * JAVA 產生金鑰對交給JNI作P10 cert pack動作
	 */
	public int MakeCSR(int keysize, String C, String CN)
	{
		// Keys are regenerated until the modulus has exactly keysize bits, at most ten tries. For
		// example, a 2048 request that yields a 2047-bit modulus is discarded. Generation failure
		// returns TWCA_ERROR_GENKEY; any exception from the native packing call returns
		// TWCA_ERROR_CREATECSR.
		int ret;
		RSAPrivateCrtKey mPri = null;
		try 
		{	
			boolean retFlag = false;
			KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
			keyGen.initialize(keysize);
			for (int i = 0; i < 10; i++)  
			{
				KeyPair myKey = keyGen.generateKeyPair();
				mPri = (RSAPrivateCrtKey)myKey.getPrivate();
				RSAPublicKey mPub = (RSAPublicKey)myKey.getPublic();
				if (mPub.getModulus().bitLength() == keysize)
				{
					retFlag = true;
					break;
				}			
			}
			
			if (!retFlag)	
				throw new Exception("Genkey retrys more than ten times"); 
		}
		catch (Exception e)
		{
			Log.d("CertLib", "MakeCSR Exception,"+ e.getMessage());
			return TWCA_ERROR_GENKEY;
		}
			
		try
		{
			// toByteArray gives big-endian two's-complement bytes, so a value whose top bit is set
			// gets a leading zero byte. A 2048-bit modulus therefore arrives as 257 bytes.
			ret = MakePKCS10(	mPri.getModulus().toByteArray(),
								mPri.getPublicExponent().toByteArray(),
								mPri.getPrivateExponent().toByteArray(),
								mPri.getPrimeP().toByteArray(),
								mPri.getPrimeQ().toByteArray(),
								mPri.getPrimeExponentP().toByteArray(),
								mPri.getPrimeExponentQ().toByteArray(),
								mPri.getCrtCoefficient().toByteArray(),
								keysize, C, CN);		
		}
		catch (Exception e)
		{			
			Log.d("CertLib", "MakeCSR Exception,"+ e.getMessage());
			ret = TWCA_ERROR_CREATECSR;							
		}

		return ret;
		
	}
	
	private native int MakePKCS10(	byte[] mn, byte[] me, byte[] md,
									byte[] mp, byte[] mq, byte[] mdp, 
									byte[] mdq, byte[] miq, int kk,
									String C, String E );

	public native int MakeCSRc(int keysize, String C, String CN);

	private native void setDeviceKey(String _dKey);
	
	///JNI Function ////
	public native int LoadRSAKey(String filepath, String fileAward); 
	
	public native int ResetKey();
	
	public native String getKeySet();
	
	public native  int generateSessionKey(String _skey);
	
	public native int importSessionKey( String _ikey, String _skey );
	
	public native String getSessionKey(); 
	
	public native int sessionEncrypt( byte[] _ein );
	
	public native String getSessionEncryptData();
	
	public native int sessionDecrypt( String _din );
	
	public native byte[] getSessionDecryptData();
	
	/** 透過modulus和exponent方式驗證簽章資料*/
	public native int PKCS1Verify( byte[] _vin, String _modulus, String _exponent ); 
	 
	public native int PKCS7Sign( byte[] _sin, int _ssag );
	
	/**投入PIN尚未Sign前元素*/
	public native int authentication(String pin);
	
	/**old pin code, new pin code, confirm new pin code*/
	public native int ChangePIN(String _oldpin, String _newpin, String _confirmpin);
	
	public native int ImportCert(String certpath,String awardpath,String pwd,int format);
	
// getter/setter 
	
	public native int ParseX509Cert(String certPath);
	 
	public native String getCert();
	
	public native String getIssuer();
	
	public native String getSN();
	
	public native String getHexSN();
	
	public native String getVersion();
	
	public native String getSubject();
	
	public native String getCN();
	
	public native String getNotbefore();
	
	public native String getNotafter();
	
	public native String getCSR();

	public native String getSignature();
	
	public native int getHashType();
	
	public native String getP7Signature();
	
////////////// JNI end function /////////////////
	
	public String getLibName() {
		return libName;
	}

	public void setLibName(String libName) {
		this.libName = libName;
	}
	
	/** 執行產生Key值，會產生公私鑰*/
	public int generateTwcaKeyPair(int keysize)
	{
		// Returns 0 on success. Both key strings use mode 1, and an empty result from either
		// builder counts as failure. A failure at the private key step leaves twcaPublicKey
		// already overwritten with the new public key.
		int ret = 0 ;
		
		try { 
			KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
			keyGen.initialize(keysize);
			KeyPair myKey = keyGen.generateKeyPair();
			RSAPublicKey mPub = (RSAPublicKey)myKey.getPublic();
			RSAPrivateCrtKey mPri = (RSAPrivateCrtKey)myKey.getPrivate();
			
			twcaPublicKey = makePublicKey(mPub,1);
			if("".equals(twcaPublicKey))
			{
				Log.d("CertLib", "makePublicKey Fail");	
				return TWCA_ERROR_GENKEY;
			}

			twcaPrivateKey = makePrivateKey(mPri,1);
			if("".equals(twcaPrivateKey))
			{
				Log.d("CertLib", "makePrivateKey Fail");	
				return TWCA_ERROR_GENKEY;			
			}
			
		} catch (Exception e) {
			Log.e("CertLib", "generateTwcaKeyPair Exception", e);
			ret = TWCA_ERROR_GENKEY;
		}
		
		
		return ret;
	}
	
	/**設定公私鑰Public Key字串,subjectPublicKeyInfo=0,模公數=1*/
	private String makePublicKey(RSAPublicKey mPub, int mode) throws UnsupportedEncodingException
	{
		// Mode 0 gives the Base64 X.509 encoding. Any other mode gives
		// "Base64(modulus):Base64(exponent)", and it returns "" if either part comes out empty.
		String pb = "";
		
		if(mode==0)//SubjectPublicKeyInfo
		{
			// Base64.DEFAULT wraps lines and ends with a newline; trim removes only the outer
			// whitespace, so inner line breaks stay in long encodings.
			pb = (new String(Base64.encode(mPub.getEncoded(),Base64.DEFAULT),"UTF-8")).trim();
	
		}
		else //模公數
		{
			byte[] kbN = mPub.getModulus().toByteArray();
			byte[] kbD = mPub.getPublicExponent().toByteArray();
	
			pb = (new String(Base64.encode(kbN, Base64.DEFAULT),"UTF-8")).trim();
			
			if(pb!=null && !"".equals(pb))
			{
				pb = pb + delimeter;
				
				String md = (new String(Base64.encode(kbD, Base64.DEFAULT),"UTF-8")).trim();
				
				if(md!=null && !"".equals(md)) //不塞不正常字串
				{ 
					pb = pb + md;
				}
				else
				{
					pb = "";
				}
			}
			else
			{
				pb = "";
			}
		}

		return pb;
	}
	
	/**設定公私鑰Private Key字串,subjectPublicKeyInfo=0,模公數=1*/
	private String makePrivateKey(RSAPrivateCrtKey mPri, int mode) throws UnsupportedEncodingException
	{
		// In mode 1 the segments are joined in the order n, e, d, p, q, dP, dQ, qInv. Segments
		// here are not trimmed, so the line breaks Base64.DEFAULT adds stay in the string. Any
		// empty segment turns the whole result into "".
		String pv = "";
		
		if(mode==0)//私鑰字串
		{
			pv = (new String(Base64.encode(mPri.getEncoded(), Base64.DEFAULT),"UTF-8")).trim();
	
		}
		else//模公數
		{
			byte[] kbN = mPri.getModulus().toByteArray();
			byte[] kbE = mPri.getPublicExponent().toByteArray();
			byte[] kbD = mPri.getPrivateExponent().toByteArray();
			byte[] kbP = mPri.getPrimeP().toByteArray();
			byte[] kbQ = mPri.getPrimeQ().toByteArray();
			byte[] kbDp = mPri.getPrimeExponentP().toByteArray();
			byte[] kbDq = mPri.getPrimeExponentQ().toByteArray();
			byte[] kbQp = mPri.getCrtCoefficient().toByteArray();

			
			pv = (new String(Base64.encode(kbN,Base64.DEFAULT),"UTF-8"));
			if(pv!=null && !"".equals(pv))
			{
				pv = pv + delimeter;
   
				String md = new String(Base64.encode(kbE,Base64.DEFAULT),"UTF-8");
				if(md!=null && !"".equals(md))
				{
					pv = pv + md;  
					
					md = new String(Base64.encode(kbD,Base64.DEFAULT),"UTF-8");
					if(md!=null && !"".equals(md))
					{
						pv = pv + delimeter + md ; 
						
						md = new String(Base64.encode(kbP,Base64.DEFAULT),"UTF-8");
						
						if(md!=null && !"".equals(md)) //不塞不正常字串
						{
							pv = pv + delimeter + md;
							
							md = new String(Base64.encode(kbQ,Base64.DEFAULT),"UTF-8");
							if(md!=null && !"".equals(md))
							{ 		
								pv = pv + delimeter + md;
								
								md = new String(Base64.encode(kbDp,Base64.DEFAULT),"UTF-8");
								if(md!=null && !"".equals(md))
								{
									pv = pv + delimeter + md;
									
	
									md = new String(Base64.encode(kbDq,Base64.DEFAULT),"UTF-8");
									if(md!=null && !"".equals(md)) 
									{ 		
										pv = pv + delimeter + md;
										
										md = new String(Base64.encode(kbQp,Base64.DEFAULT),"UTF-8");
										if(md!=null && !"".equals(md)) //不塞不正常字串
										{
											pv = pv + delimeter + md;
										}
										else
										{
											pv = "";
										}
									}
									else
									{
										pv = "";
									}
								}
								else
								{
									pv = "";
								}
							}
							else
							{
								pv = "";
							}
						}
						else
						{
							pv = "";
						}
					}
					else
					{
						pv = "";
					}
				}
				else
				{
					pv = "";
				}
			}
			else
			{
				pv = "";
			}
			
		}

		return pv;
	}


	public String getTwcaPublicKey() {
		return twcaPublicKey;
	}

	public String getTwcaPrivateKey() {
		return twcaPrivateKey;
	}
	/**99:裝置預設時區，其餘為GMT時差(-24~24)*/
	public String getNotbeforeLocalTime(int timezone)
	{
		// Relies on the native getter returning yyyyMMddHHmmss in GMT; any other form fails to
		// parse and gives "".
		return formateTimeToTimeZone(getNotbefore(),timezone);
	}
	
	/**99:裝置預設時區，其餘為GMT時差(-24~24)*/
	public String getNotafterLocalTime(int timezone)
	{
		return formateTimeToTimeZone(getNotafter(),timezone);
	}
	
	@SuppressLint("SimpleDateFormat")
	private String formateTimeToTimeZone(String dateTimeUTC, int timeZone)
	{
		// Returns "" on any failure, including a zone outside -24..24 other than 99, so callers
		// cannot tell a bad zone from a bad input time.
		String localTime = "";
		
		try 
		{
			if( Math.abs(timeZone)>24 && timeZone!=99 )	    		
				throw new Exception("Time Zone out of bounds");
			
			//1.轉換當初UTC時間格式
			SimpleDateFormat oFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// The source string is read as GMT. For example, an input ending in hour 00 comes out
			// as hour 08 for timeZone 8.
			oFormat.setTimeZone(TimeZone.getTimeZone("GMT")); //GMT+0首選
			Date oDate = oFormat.parse(dateTimeUTC);
			
			//2.依據使用者時區組值	   
			SimpleDateFormat lFormat = new SimpleDateFormat("yyyyMMddHHmmss");    		
    		
    		// 99 matches TWCASystemTimeZone and selects the device zone. Other values build IDs
    		// such as "GMT+8" or "GMT-5"; the negative branch adds no sign because the number
    		// already carries one.
    		if(timeZone==99)
    		{
    			lFormat.setTimeZone(TimeZone.getDefault());
    		}
    		else if(timeZone>=0)
    		{
        		String timeZoneStr = "GMT+"+timeZone;
        		lFormat.setTimeZone(TimeZone.getTimeZone(timeZoneStr));
    		}
    		else 
    		{
    			String timeZoneStr = "GMT"+timeZone;
        		lFormat.setTimeZone(TimeZone.getTimeZone(timeZoneStr));
    		}	
    		
    		//參數解讀原生時間，處理時區    		
    		localTime = lFormat.format(oDate);
		}
		catch( Exception exp )
		{

			Log.e("CertLib", "getLocalTime Exception", exp);
		}

		return localTime;
	}
	
	//功能:驗證Token
	//參數:16進制字串，長度必須為48(原始24bytes)
	//回傳值:返回token字串
	private static boolean verified = false;
	
	/**
	 * When set to true, verifyToken returns "" at once without checking anything.
	 */
	public static void setVerified(boolean verified) {
		twcalib.verified = verified;
	}

	public static boolean isVerified() {
		return verified;
	}

	/**
	 * Holds the outcome of the last verifyToken call: "" on success or skip, 1501 for a blank
	 * token, 1502 for a wrong length, 1503 for a tail mismatch, 1504 for a repeated trade code,
	 * and 1505 for any other failure.
	 */
	public static String verifyTokenCode;
	public static String verifyToken(String Token)
	{
		// Reset before each attempt so the catch block can tell whether a specific code was
		// already set.
		verifyTokenCode = "";
		if(isVerified())
		{
			return "";
		}
		try{
			if(null == Token || "".equals(Token.trim()))
			{
				verifyTokenCode = "1501";
				throw new Exception("授權失敗，未提供驗證資訊");
			}
			
			// A 48-character hex string gives 24 bytes. Bytes 0–15 are Triple DES ciphertext and
			// bytes 16–23 are a plain tail that also seeds the key.
			byte[] tokenByte= hexString2Bytes(Token);
			if( tokenByte.length != 24 ) //無效的驗證資訊
			{
				verifyTokenCode = "1502";
				throw new Exception("授權失敗，驗證資訊格式不符");
			}
			else //有效的驗證資訊
			{
				byte[] data= new byte[16];
				byte[] tailByte= new byte[8];
				System.arraycopy(tokenByte, 0, data, 0, 16);
				System.arraycopy(tokenByte, 16, tailByte, 0, 8);
				String tail = new String(tailByte);
				
				// The tail repeated three times gives 24 bytes when each of its characters encodes
				// to one byte.
				byte[] key = genM2Key((tail+tail+tail).getBytes());
				 
				byte[] resultBytes = DecryptTripleDES(key, data);
						
				String verifyCode = new String(resultBytes);

				// The decrypted 16 bytes must end with the same 8-character tail; the first 8
				// characters are the trade code.
				if(verifyCode.substring(8,16).equals(tail)) //驗證成功
				{
					String tradecode = verifyCode.substring(0,8);
					
					Date atday = new Date();
					// getDate is the day of the month, so history is cleared whenever that number
					// differs from the stored day.
					if( today.getDate() != atday.getDate() )
					{
						tradeHistory.clear();
						today = atday;
					}
					
					if( tradeHistory.contains(tradecode))
					{
						verifyTokenCode = "1504";
						throw new Exception("授權失敗，交易碼錯誤");
					}else{
						tradeHistory.add(tradecode);
						// Increments and zero-pads to 8 digits. For example, "00000042" gives 42,
						// then 43, then "43" with six leading zeros, which is "00000043". A
						// non-numeric code throws and is reported as 1505.
						String nextcode = String.valueOf(Integer.parseInt(tradecode)+1);
						int count = 8-nextcode.length();
						for(int i =1 ; i<=count ; i++)
						{
							nextcode = "0"+nextcode;
						}
						byte[] encryptTxt = nextcode.concat(tail).getBytes();
								
						// The 16-byte plaintext is two DES blocks, which NoPadding requires. The
						// response is ciphertext plus the original tail bytes, hex-encoded to 48
						// characters.
						byte[] finalResult = finalTripleDES(key, encryptTxt);
						
						byte[] dataan= new byte[24];
						
						System.arraycopy(finalResult, 0, dataan, 0, 16);
						System.arraycopy(tailByte, 0, dataan, 16, 8);
						
						Token = bytes2HexString(dataan);	
					}
				}
				else //驗證失敗
				{
					verifyTokenCode = "1503";
					throw new Exception("授權失敗，代碼錯誤");
				}

			}
		}
		catch (Exception e) 
		{
			if("".equals(verifyTokenCode))
			{
				verifyTokenCode = "1505";
			}
			// Rethrows the original exception unchanged, even a checked one, without a throws
			// clause on verifyToken.
			throw sneakyThrow(e);
		}
		
		return Token;
	}
	
	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased at runtime, so any Throwable passes through; the
		// RuntimeException return type only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
	
	private static native byte[] genM2Key(byte[] data);
	
	public static void resetHistory()
	{
		// Also cleared automatically by verifyToken when the day of the month changes.
		tradeHistory.clear();
	}
	
	/**
	 * Shared by all callers in the process; it holds accepted trade codes so the same code is
	 * refused a second time on the same day.
	 */
	private static List tradeHistory = new ArrayList();
	
	private static Date today = new Date();
	
	public static byte[] DecryptTripleDES(byte[] key, byte[] data) 
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// CBC with NoPadding, so the data length must be a multiple of 8 or doFinal throws
		// IllegalBlockSizeException.
		SecretKeySpec myKey = new SecretKeySpec(key, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding"); // NoPadding

		// A new zero-filled IV each call means the same key and data always give the same output.
		byte[] iv = new byte[8];
		IvParameterSpec ivspec = new IvParameterSpec(iv);

		cipher.init(Cipher.DECRYPT_MODE, myKey, ivspec);
		// decrypt the text
		byte[] plainTextBytes = cipher.doFinal(data);

		return plainTextBytes;
	}
	
	/**
	 * The encrypting twin of DecryptTripleDES, with the same mode and IV, so its output decrypts
	 * there with the same key.
	 */
	public static byte[] finalTripleDES(byte[] key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException,
				NoSuchAlgorithmException, BadPaddingException,
				IllegalBlockSizeException, NoSuchPaddingException {
		
		SecretKeySpec myKey = new SecretKeySpec(key, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");

		byte[] iv = new byte[8];
		IvParameterSpec ivspec = new IvParameterSpec(iv);
		cipher.init(Cipher.ENCRYPT_MODE, myKey, ivspec);
		
		byte[] encryptedText = cipher.doFinal(data);			
		return encryptedText;
	}
	
	
    public static String bytes2HexString(byte[] b)
    {
        // Returns null for null or empty input. Otherwise it gives two uppercase digits per byte;
        // for example, bytes 0x0F and 0xA0 give "0FA0".
        String ret = null;
        ret = null;
        if(b == null)
            return ret;
        int i = b.length;
        if(i > 0)
        {
            StringBuilder sb = new StringBuilder();
            for(int j = 0; j < i; j++)
            {
                String s = Integer.toHexString(b[j] & 255);
                if(s.length() == 1)
                    sb.append((new StringBuilder("0")).append(s).toString());
                else
                    sb.append(s);
            }
            ret = sb.toString();
            ret = ret.toUpperCase();
        }
        return ret;
    }
    
    public static byte[] hexString2Bytes(String hexStr)
    {
        byte arrByte[] = (byte[])null;
        if(hexStr != null)
        {
            // Odd lengths drop the last character, so "ABC" gives one byte, 0xAB. Fewer than two
            // characters gives null.
            int i = hexStr.length();
            i /= 2;
            if(i > 0)
            {
                arrByte = new byte[i];
                for(int j = 0; j < i; j++)
                {
                    String s = hexStr.substring(j * 2, j * 2 + 2);
                    // Preset to zero because a non-hex pair is swallowed below; "0G" therefore
                    // becomes byte 0 without any error.
                    arrByte[j] = 0;
                    try
                    {
                        arrByte[j] = (byte)Integer.parseInt(s, 16);
                    }
                    catch(NumberFormatException _ex) { }
                }

            }
        }
        return arrByte;
    }

	
}
