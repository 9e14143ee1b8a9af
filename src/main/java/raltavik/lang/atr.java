package raltavik.lang;

/**
 La classe atr serve per conversione da String a byte[] e viceversa.
 */
public class atr
{

/**
 <br>
 */
public atr()
{
}//atr()

//-----------------------------------------------------------------------------
/**
 Questo metodo pubblico converte un array di byte in stringa.<br>
 @param b ingresso array di bytes.
 @return String stringa in uscita.
 */
public static String toString(byte[] b)
{
char[] c=new char[b.length];

for(int t=0;t<b.length;t++) c[t]=(char)b[t];

return new String(c);
}//toString()

//-----------------------------------------------------------------------------
/**
 Questo metodo pubblico converte una stringa in un array di byte.<br>
 @param s ingresso stringa.
 @return byte[] array di bytes in uscita.
 */
public static byte[] toByteArray(String s)
{
int len=s.length();
char[] c=new char[len];
byte[] b=new byte[len];

s.getChars(0,len,c,0);
for (int i=0;i<len;i++) b[i]=(byte)c[i];

return b;
}//toByteArray()

}//class atr
