package raltavik.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 AES con chiave fissa dell'applicazione; il cifrato e' in Base64, quindi testo ASCII che resta
 uguale nel passaggio byte/caratteri di WEB.WEBPASSWORD e, essendo deterministico, si confronta in SQL.
*/
public class CCryptPasswordAES implements CryptPasswordInterface
{
	private static final byte[] CHIAVE = {(byte)0xa6, 0x68, 0x08, (byte)0xd0, (byte)0xff, (byte)0x92, 0x16, (byte)0xd1,
		0x06, (byte)0xec, 0x35, 0x37, (byte)0x96, 0x19, 0x33, 0x71};

	public byte[] crypt(String password) throws RaltavikCryptoException
	{
		try {
			byte[] cifrato = cipher(Cipher.ENCRYPT_MODE).doFinal(password.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encode(cifrato);
		} catch (Exception e) {
			throw new RaltavikCryptoException(e);
		}
	}

	public String deCrypt(byte[] password) throws RaltavikCryptoException
	{
		try {
			byte[] cifrato = Base64.getDecoder().decode(new String(password, StandardCharsets.ISO_8859_1).trim());
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(cifrato), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RaltavikCryptoException(e);
		}
	}

	private static Cipher cipher(int modo) throws Exception
	{
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(modo, new SecretKeySpec(CHIAVE, "AES"));
		return c;
	}
}
