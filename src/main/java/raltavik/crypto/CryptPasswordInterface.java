package raltavik.crypto;

/**
 Cifratura reversibile delle password; la classe si sceglie col parametro di contesto CryptType.
*/
public interface CryptPasswordInterface
{
	public byte[] crypt(String password) throws RaltavikCryptoException;

	public String deCrypt(byte[] password) throws RaltavikCryptoException;
}
