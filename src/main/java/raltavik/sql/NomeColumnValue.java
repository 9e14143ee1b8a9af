package raltavik.sql;

/**
 La classe NomeColumnValue definisce l'oggetto di scambio dati
 nome colonna / valore colonna.<br>
*/
public class NomeColumnValue
{
public String nomeColonna=null;
public String valoreColonna=null;

/**
 Costruttore<br>
*/
public NomeColumnValue(String nomeColonna, String valoreColonna)
{
this.nomeColonna=nomeColonna;
this.valoreColonna=valoreColonna;
}//NomeColumnValue

}//class NomeColumnValue
