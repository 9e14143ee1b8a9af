package raltavik.sql;

public class CommonConstants
{
	/**
	 Nome del modulo con cui l'applicazione si presenta al database.
	*/
	public static String applicationName = "WEBAPP";
}
