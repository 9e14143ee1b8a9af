package raltavik.lang;

/**
 La classe strFunctions definisce metodi specifici per stringhe.<br>
*/
public final class strFunctions
{

//-----------------------------------------------------------------------------
/**
 Questo metodo pubblico racchiude la stringa in apici, raddoppiando gli apici interni.<br>
 @param str ingresso stringa.
 @return str stringa convertita.
*/
public static String putStringUpd(String str)
{
String stringConvert=null, stringAreplace="'", stringReady="''";

if(str==null)
{
stringConvert=stringReady;
return stringConvert;
}

if(str.trim().equalsIgnoreCase(""))
{
stringConvert=stringAreplace+str+stringAreplace;
}
else
{
stringConvert=str.replaceAll(stringAreplace, stringReady);
stringConvert=stringAreplace+stringConvert+stringAreplace;
}

return stringConvert;
}//putStringUpd()

}//class strFunctions
