/*
 * Static helpers over the bc crypto classes: AES, DES and triple-DES in padded CBC mode, RSA key
 * generation, parsing an RSA public key from DER or Base64, PKCS#1 RSA encryption and decryption,
 * and PBKDF2 derivation of a key and IV. The symmetric methods share one pattern: build a padded
 * CBC cipher, initialise it with or without an IV, run all data through, then trim the output to
 * the bytes actually written. The shared random source and certainty serve only generateKeyPair,
 * whose output feeds getPublicKey, privateKey_decrypt and publicKey_encrypt.
 */
package com.fs.util;

import com.fs.math.BigInteger;
import com.fs.math.SecureRandom;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.bc.asn1.ASN1InputStream;
import org.bc.asn1.ASN1Sequence;
import org.bc.asn1.DERBitString;
import org.bc.asn1.DERObject;
import org.bc.asn1.PKCS1Encoding;
import org.bc.asn1.pkcs.RSAPrivateKeyStructure;
import org.bc.asn1.x509.RSAPublicKeyStructure;
import org.bc.crypto.BufferedBlockCipher;
import org.bc.crypto.engines.AESEngine;
import org.bc.crypto.engines.DESEngine;
import org.bc.crypto.engines.DESedeEngine;
import org.bc.crypto.engines.RSAEngine;
import org.bc.crypto.generators.PKCS5S2ParametersGenerator;
import org.bc.crypto.modes.CBCBlockCipher;
import org.bc.crypto.paddings.PaddedBufferedBlockCipher;
import org.bc.crypto.params.KeyParameter;
import org.bc.crypto.params.ParametersWithIV;
import org.bc.crypto.params.RSAKeyParameters;
import org.bc.crypto.params.RSAPrivateCrtKeyParameters;

public class KeyUtils {
	/**
	 * Passed to isProbablePrime for every candidate prime in generateKeyPair.
	 */
	static int certainty = 10;
	/**
	 * One random source shared by all key generations.
	 */
	static SecureRandom sr = new SecureRandom();

	/**
	 * Keeps only the low 8 bits of each char; 'A' (0x41) becomes 0x41, but chars above 0xFF lose
	 * their high byte.
	 */
	private static byte[] _internalPasswordToBytes(char[] password) {
		byte[] bytePassword = new byte[password.length];
		for (int i = 0; i != bytePassword.length; i++) {
			bytePassword[i] = (byte) password[i];
		}
		return bytePassword;
	}

	public static byte[] aes_cbc_decrypt(byte[] key, byte[] data, int flag) {

		// Decryption reuses the five-argument method with no IV and isEncryption false.
		return KeyUtils.aes_cbc_encrypt(key, null, data, flag, false);
	}

	public static byte[] aes_cbc_encrypt(byte[] key, byte[] data, int flag) {
		return KeyUtils.aes_cbc_encrypt(key, null, data, flag, true);

	}

	public static byte[] aes_cbc_encrypt(byte[] key, byte[] iv, byte[] data,
			int flag, boolean isEncryption) {

		CBCBlockCipher cbcBlockCipher = new CBCBlockCipher(new AESEngine());
		// The key's byte length picks the AES variant: 16, 24 or 32 bytes.
		KeyParameter paramAES = new KeyParameter(key, 0, key.length);
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
				cbcBlockCipher);
		if ((iv != null) && (iv.length != 0))
			cipher.init(isEncryption, new ParametersWithIV(paramAES, iv));
		else
			cipher.init(isEncryption, paramAES);
		// getOutputSize is an upper bound; the real length is summed from processBytes and
		// doFinal. Encrypting 20 bytes pads to 32; decrypting removes the padding, so fewer bytes
		// come back than were allotted.
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int out_len = cipher.processBytes(data, 0, data.length, out, 0);
		out_len += cipher.doFinal(out, out_len);
		byte[] result = new byte[out_len];
		System.arraycopy(out, 0, result, 0, out_len);
		return result;
	}

	public static RSAPublicKeyStructure createRSAPublicKey(String pubKey,
			int flag) throws IOException {

		byte[] pubData = Base64Utils.decode(pubKey);
		return KeyUtils.createRSAPublicKey(pubData, flag);
	}

	public static RSAPublicKeyStructure createRSAPublicKey(byte[] pubKey,
			int flag) throws IOException {

		// first extract public key bitstring, as a DER encoded RSAPublicKey
		DERBitString bs = null;

		ByteArrayInputStream bis = new ByteArrayInputStream(pubKey);
		ASN1InputStream dis = new ASN1InputStream(bis);
		// Expects an outer SEQUENCE and keeps the last DERBitString among its direct elements; a
		// non-sequence top level fails the cast.
		ASN1Sequence seq = (ASN1Sequence) dis.readObject();
		Enumeration em = seq.getObjects();
		while (em.hasMoreElements()) {
			DERObject dobj = (DERObject) em.nextElement();
			bs = (dobj instanceof DERBitString) ? (DERBitString) dobj : bs;
		}

		if (bs == null) {
			System.out.println("error format");
			throw new IllegalStateException("error publickey format");
		}
		dis.close();

		// The bit string's contents are themselves a DER RSAPublicKey (modulus and exponent),
		// parsed by a second stream.
		byte[] ber = bs.getBytes();
		bis = new ByteArrayInputStream(ber);
		dis = new ASN1InputStream(bis);
		DERObject publicKey = dis.readObject();

		RSAPublicKeyStructure fmtRpk = RSAPublicKeyStructure
				.getInstance(publicKey);

		dis.close();
		return fmtRpk;

	}

	// 解密
	public static byte[] des_decrypt(byte[] key, byte[] iv, byte[] data,
			int flag) {

		// DES takes an 8-byte key; without an IV the cipher is initialised with the key alone.
		CBCBlockCipher cbcBlockCipher = new CBCBlockCipher(new DESEngine());
		KeyParameter paramDES = new KeyParameter(key, 0, key.length);
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
				cbcBlockCipher);
		if ((iv != null) && (iv.length != 0))
			cipher.init(false, new ParametersWithIV(paramDES, iv)); // false :
																	// decrypt .
																	// true :
																	// encrypt
		else
			cipher.init(false, paramDES);
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int out_len = cipher.processBytes(data, 0, data.length, out, 0);
		out_len += cipher.doFinal(out, out_len);
		byte[] result = new byte[out_len];
		System.arraycopy(out, 0, result, 0, out_len);
		return result;
	}

	public static byte[] des_ede_decrypt(byte[] key, byte[] iv, byte[] data,
			int flag) {

		// DESede takes a 16- or 24-byte key; this is the decrypting twin of des_ede_encrypt.
		CBCBlockCipher cbcBlockCipher = new CBCBlockCipher(new DESedeEngine());
		KeyParameter paramDES = new KeyParameter(key, 0, key.length);
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
				cbcBlockCipher);
		if ((iv != null) && (iv.length != 0))
			cipher.init(false, new ParametersWithIV(paramDES, iv)); // false :
																	// decrypt .
																	// true :
																	// encrypt
		else
			cipher.init(false, paramDES);
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int out_len = cipher.processBytes(data, 0, data.length, out, 0);
		out_len += cipher.doFinal(out, out_len);
		byte[] result = new byte[out_len];
		System.arraycopy(out, 0, result, 0, out_len);
		return result;
	}

	public static byte[] des_ede_encrypt(byte[] key, byte[] iv, byte[] data,
			int flag) {

		// Same steps as des_ede_decrypt with init(true), so output with the same key and IV
		// round-trips through it.
		CBCBlockCipher cbcBlockCipher = new CBCBlockCipher(new DESedeEngine());
		KeyParameter paramDES = new KeyParameter(key, 0, key.length);
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
				cbcBlockCipher);
		if ((iv != null) && (iv.length != 0))
			cipher.init(true, new ParametersWithIV(paramDES, iv)); // false :
																	// decrypt .
																	// true:
																	// encrypt
		else
			cipher.init(true, paramDES);
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int out_len = cipher.processBytes(data, 0, data.length, out, 0);
		out_len += cipher.doFinal(out, out_len);
		byte[] result = new byte[out_len];
		System.arraycopy(out, 0, result, 0, out_len);
		return result;
	}

	public static byte[] des_encrypt(byte[] key, byte[] iv, byte[] data,
			int flag) {

		// Encrypting twin of des_decrypt; output length is rounded up to a multiple of 8 by the
		// padding.
		CBCBlockCipher cbcBlockCipher = new CBCBlockCipher(new DESEngine());
		KeyParameter paramDES = new KeyParameter(key, 0, key.length);
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
				cbcBlockCipher);
		if ((iv != null) && (iv.length != 0))
			cipher.init(true, new ParametersWithIV(paramDES, iv)); // false :
																	// decrypt .
																	// true :
																	// encrypt
		else
			cipher.init(true, paramDES);
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int out_len = cipher.processBytes(data, 0, data.length, out, 0);
		out_len += cipher.doFinal(out, out_len);
		byte[] result = new byte[out_len];
		System.arraycopy(out, 0, result, 0, out_len);
		return result;
	}

	// RSA key pair 生成
	public static RSAPrivateKeyStructure generateKeyPair(int keyStrenth) {
		RSAPrivateKeyStructure pri = null;

		// 512, 1024 and 2048 or more bit keys are supported
		if (keyStrenth != 512 && keyStrenth != 1024 && keyStrenth < 2048) {
			return null;
		}
		int strength = keyStrenth;

		// For 1024, p and q get 512 bits each; for 2049, p gets 1025 and q 1024.
		int pbitlength = (strength + 1) / 2;
		int qbitlength = strength - pbitlength;

		BigInteger pubExp = BigInteger.valueOf(0x11); // fixed public exponent 17
		BigInteger E = pubExp;

		BigInteger p, q, n, d, e1, e2, phi_n, pMinus1, qMinus1;

		for (;;) {
			p = new BigInteger(pbitlength, 1, sr);

			// p mod 17 equal to 1 means 17 divides p - 1, the same case the gcd test rejects, so
			// this cheap test drops those candidates before the costly primality test.
			if (p.mod(E).equals(BigInteger.ONE)) {
				continue;
			}
			if (!p.isProbablePrime(certainty)) {
				continue;
			}
			if (!E.gcd(p.subtract(BigInteger.ONE)).equals(BigInteger.ONE)) {
				continue;
			}

			break;
		}

		// generate a modulus of the required length

		for (;;) {
			// generate q, prime.
			q = new BigInteger(qbitlength, 1, sr);

			if (q.equals(p)) {
				continue;
			}

			if (q.mod(E).equals(BigInteger.ONE)) {
				continue;
			}

			if (!q.isProbablePrime(certainty)) {
				continue;
			}

			if (!E.gcd(q.subtract(BigInteger.ONE)).equals(BigInteger.ONE)) {
				continue;
			}

			// calculate the modulus
			n = p.multiply(q);

			// Two k-bit numbers multiply to 2k - 1 or 2k bits; when short, p becomes the larger of
			// the pair and a new q is drawn.
			if (n.bitLength() != strength) {
				/*
				 * if we get here our primes aren't big enough, make the largest of
				 * the two p and try again
				 */
				p = p.max(q);
				continue;
			}
			break;
		}
		//
		// Swap the two if not in right order
		//

		if (p.compareTo(q) < 0) {
			BigInteger tmp = p;
			p = q;
			q = tmp;
		}

		pMinus1 = p.subtract(BigInteger.ONE);
		qMinus1 = q.subtract(BigInteger.ONE);
		phi_n = pMinus1.multiply(qMinus1);

		//
		// calculate the private exponent
		//
		d = pubExp.modInverse(phi_n);
		// CRT exponents d mod (p-1) and d mod (q-1) let decryption work modulo each prime
		// separately.
		e1 = d.remainder(pMinus1);
		e2 = d.remainder(qMinus1);
		BigInteger coeff = q.modInverse(p); // (inverse of q) mod p
		// Field order matches the PKCS#1 private key: n, e, d, p, q, the two CRT exponents, then
		// the coefficient.
		pri = new RSAPrivateKeyStructure(n, pubExp, d, p, q, e1, e2, coeff);

		return pri;
	}

	public static RSAPublicKeyStructure getPublicKey(RSAPrivateKeyStructure pri) {
		return new RSAPublicKeyStructure(pri.getModulus(),
				pri.getPublicExponent());
	}

	// keyiv 的長度為 key + iv 的 總長度
	public static void pkcs5_PBKDF2_gen_keyiv(char[] password, byte[] saltBValue,
			int iters, byte[] key, byte[] iv) {
		// A null key or one whose length is not a multiple of 8 returns silently, leaving key and
		// iv untouched.
		if ((key == null) || ((key.length % 8) != 0))
			return;

		PKCS5S2ParametersGenerator gen;
		byte[] pwdb = _internalPasswordToBytes(password);
		gen = new PKCS5S2ParametersGenerator();
		gen.init(pwdb, saltBValue, iters);

		// Derives key and IV in one run: a 16-byte key with a 16-byte IV asks for 256 bits, the
		// first 16 bytes going to key and the next 16 to iv.
		KeyParameter kp = (KeyParameter) gen
				.generateDerivedParameters((key.length + (iv == null ? 0 : iv.length)) * 8);

		byte[] keyiv = kp.getKey();

		if (key.length > 0)
			System.arraycopy(keyiv, 0, key, 0, key.length);
		if ((iv != null) && (iv.length > 0))
			System.arraycopy(keyiv, key.length, iv, 0, iv.length);
	}

	public static byte[] privateKey_decrypt(RSAPrivateKeyStructure pri, byte[] src_data,
			int flag) {
		PKCS1Encoding cipher = new PKCS1Encoding(new RSAEngine());

		RSAPrivateCrtKeyParameters priKey = new RSAPrivateCrtKeyParameters(
				pri.getModulus(), pri.getPublicExponent(),
				pri.getPrivateExponent(), pri.getPrime1(), pri.getPrime2(),
				pri.getExponent1(), pri.getExponent2(), pri.getCoefficient());
		// Decrypts one block with the CRT key; src_data must be a single ciphertext of modulus
		// size, and the PKCS#1 padding is stripped.
		cipher.init(false, priKey);
		return cipher.processBlock(src_data, 0, src_data.length);
	}

	public static byte[] publicKey_encrypt(RSAPublicKeyStructure pub,
			byte[] src_data, int flag) {
		PKCS1Encoding cipher = new PKCS1Encoding(new RSAEngine());
		RSAKeyParameters publicKey = new RSAKeyParameters(false,
				pub.getModulus(), pub.getPublicExponent());
		// Encrypts one block with PKCS#1 v1.5 padding; a 1024-bit modulus gives 128 output bytes
		// and allows at most 117 input bytes.
		cipher.init(true, publicKey);
		return cipher.processBlock(src_data, 0, src_data.length);
	}

	public static String publicKey_encrypt2String(RSAPublicKeyStructure pubKey,
			byte[] data, int flag) {

		byte[] resultByte = KeyUtils.publicKey_encrypt(pubKey, data, flag);
		// The same single-block encryption, returned as Base64 text.
		return Base64Utils.encode(resultByte);
	}
}
