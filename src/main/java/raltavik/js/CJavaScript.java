/*
 * Builds the source text of two browser-side JavaScript functions as Java strings, for pages to
 * embed in a script block. getFormatDateEx yields formatDateEx, which writes three numbers as
 * giorno/mese/anno with zero padding. getCheckDate yields checkDate, which parses free-form input
 * and calls formatDateEx on the result. Both strings must therefore be emitted into the same page
 * scope.
 */
package raltavik.js;

/**
 La classe CJavaScript definisce alcune funzioni JS usate all'interno del sistema.<br>
*/
public class CJavaScript
{
public static final int MAXNUMDAYS=30;

//-----------------------------------------------------------------------------
/**
 La funzione formatDateEx serve per formattare una data
*/
public static String getFormatDateEx()
{
String strFunc="";

strFunc = strFunc.concat("function formatDateEx(anno, mese, giorno)\n");
strFunc = strFunc.concat("{\n");
strFunc = strFunc.concat("	var strTmp=\"\";\n\n");

// Years below 100 get 2000 added, so 7 becomes 2007; larger values pass through unchanged.
strFunc = strFunc.concat("	if(anno<100) anno=anno+2000;\n");

// Values below 10 get a leading zero, so giorno 5 gives "05/".
strFunc = strFunc.concat("	if(giorno<10)\n");
strFunc = strFunc.concat("	{\n");
strFunc = strFunc.concat("		strTmp=strTmp+\"0\";\n");
strFunc = strFunc.concat("	}\n");
strFunc = strFunc.concat("	strTmp=strTmp+giorno+\"/\";\n");

strFunc = strFunc.concat("	if(mese<10)\n");
strFunc = strFunc.concat("	{\n");
strFunc = strFunc.concat("		strTmp=strTmp+\"0\";\n");
strFunc = strFunc.concat("	}\n");
strFunc = strFunc.concat("	strTmp=strTmp+mese+\"/\"+anno;\n\n");

strFunc = strFunc.concat("	return strTmp;\n");
strFunc = strFunc.concat("}\n");
return strFunc;
}//getFormatDateEx()

//-----------------------------------------------------------------------------
/**
 La funzione checkDate serve per fare il controllo della data immessa
 nel campo di input. La data è accettata solo nel formato dd/mm/yyyy
*/
public static String getCheckDate()
{
String strFunc="";

strFunc = strFunc.concat("function checkDate(valoreData)\n");
strFunc = strFunc.concat("{\n");
strFunc = strFunc.concat("	var T=0;\n");
strFunc = strFunc.concat("	var stato=0;\n");
strFunc = strFunc.concat("	var mioChar=0;\n");
strFunc = strFunc.concat("	var anno=\"\";\n");
strFunc = strFunc.concat("	var mese=\"\";\n");
strFunc = strFunc.concat("	var giorno=\"\";\n");
strFunc = strFunc.concat("	var dataO=new Date();\n");
strFunc = strFunc.concat("	var dataTmp;\n");
// dataRet starts as today's date, which is returned whenever the input does not yield all three
// digit groups.
strFunc = strFunc.concat("	var dataRet=formatDateEx(dataO.getFullYear(), dataO.getMonth()+1, dataO.getDate());\n\n");

strFunc = strFunc.concat("	if(valoreData.length>0)\n");
strFunc = strFunc.concat("	{\n");
strFunc = strFunc.concat("		for(T=0 ; T<valoreData.length ; T++)\n");
strFunc = strFunc.concat("		{\n");
strFunc = strFunc.concat("			mioChar=valoreData.charAt(T);\n");
// State machine: 0 collects digits into giorno until the first non-digit; 1 skips separators until
// a digit starts mese; 2 collects mese; 3 skips to the year; 4 collects anno; 5 ignores the rest.
// For example, "5-3-24" gives giorno "5", mese "3" and anno "24".
strFunc = strFunc.concat("			switch(stato)\n");
strFunc = strFunc.concat("			{\n");
strFunc = strFunc.concat("				case(0):\n");
strFunc = strFunc.concat("				if(mioChar>='0' && mioChar<='9')\n");
strFunc = strFunc.concat("				{\n");
strFunc = strFunc.concat("					giorno=giorno+mioChar;\n");
strFunc = strFunc.concat("				}\n");
strFunc = strFunc.concat("				else\n");
strFunc = strFunc.concat("				{\n");
strFunc = strFunc.concat("					stato=1;\n");
strFunc = strFunc.concat("				}\n");
strFunc = strFunc.concat("				break;\n");
strFunc = strFunc.concat("				case(1):\n");
strFunc = strFunc.concat("				if(mioChar>='0' && mioChar<='9')\n");
strFunc = strFunc.concat("				{\n");
strFunc = strFunc.concat("					mese=mese+mioChar;\n");
strFunc = strFunc.concat("					stato=2;\n");
strFunc = strFunc.concat("				}\n");
strFunc = strFunc.concat("				break;\n");
strFunc = strFunc.concat("				case(2):\n");
strFunc = strFunc.concat("				if(mioChar>='0' && mioChar<='9')\n");
strFunc = strFunc.concat("				{\n");
strFunc = strFunc.concat("					mese=mese+mioChar;\n");
strFunc = strFunc.concat("				}\n");
strFunc = strFunc.concat("				else\n");
strFunc = strFunc.concat("				{\n");
strFunc = strFunc.concat("					stato=3;\n");
strFunc = strFunc.concat("				}\n");
strFunc = strFunc.concat("				break;\n");
strFunc = strFunc.concat("				case(3):\n");
strFunc = strFunc.concat("				if(mioChar>='0' && mioChar<='9')\n");
strFunc = strFunc.concat("				{\n");
strFunc = strFunc.concat("					anno=anno+mioChar;\n");
strFunc = strFunc.concat("					stato=4;\n");
strFunc = strFunc.concat("				}\n");
strFunc = strFunc.concat("				break;\n");
strFunc = strFunc.concat("				case(4):\n");
strFunc = strFunc.concat("				if(mioChar>='0' && mioChar<='9')\n");
strFunc = strFunc.concat("				{\n");
strFunc = strFunc.concat("					anno=anno+mioChar;\n");
strFunc = strFunc.concat("				}\n");
strFunc = strFunc.concat("				else\n");
strFunc = strFunc.concat("				{\n");
strFunc = strFunc.concat("					stato=5;\n");
strFunc = strFunc.concat("				}\n");
strFunc = strFunc.concat("				break;\n");
strFunc = strFunc.concat("				default:\n");
strFunc = strFunc.concat("				break;\n");
strFunc = strFunc.concat("			}//switch(stato)\n");
strFunc = strFunc.concat("		}//for(T=0 ; T<valoreData.lenght ; T++)\n\n");

// All three groups must be non-empty; "12/3" leaves anno empty, so today's date is returned.
strFunc = strFunc.concat("		if(anno.length!=0 && mese.length!=0 && giorno.length!=0)\n");
strFunc = strFunc.concat("		{\n");
// The string anno is coerced to a number for the comparison, so "24" becomes 2024.
strFunc = strFunc.concat("			if(anno<100) anno=eval(parseInt(anno, 10)+2000);\n");
// Years above 9999 are replaced by the current year.
strFunc = strFunc.concat("			if(parseInt(anno)>9999) anno=parseInt(dataO.getFullYear());\n");
// The Date constructor rolls overflowing values forward, so 31/02/2023 becomes 03/03/2023 rather
// than being rejected.
strFunc = strFunc.concat("			dataTmp=new Date(parseInt(anno, 10), parseInt(mese, 10)-1, parseInt(giorno, 10));\n");
strFunc = strFunc.concat("			dataRet=formatDateEx(dataTmp.getFullYear(), dataTmp.getMonth()+1, dataTmp.getDate());\n");
strFunc = strFunc.concat("		}\n");
strFunc = strFunc.concat("	}\n\n");

// An empty input yields an empty string rather than today's date.
strFunc = strFunc.concat("	else\n");
strFunc = strFunc.concat("	{\n");
strFunc = strFunc.concat("		dataRet=\"\";\n");
strFunc = strFunc.concat("	}\n\n");

strFunc = strFunc.concat("	return dataRet;\n");
strFunc = strFunc.concat("}\n");
return strFunc;
}//getCheckDate()

}//class CJavaScript
