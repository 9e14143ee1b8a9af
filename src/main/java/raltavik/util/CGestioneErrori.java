package raltavik.util;

public class CGestioneErrori
{


	public CGestioneErrori()
	{	
	}



	/*--------------------------------------------------------------------------------------
	    	Funcion statica per ricevere un stackelement e 
    		restituire una String utilizzabile per scrivere nelle tabella di errore
    ---------------------------------------------------------------------------------------*/ 
	public static String GetStackTraceErrorAsString(StackTraceElement[] av_stackTraceElement)
	{
		String vs_StackTraceAsString = null;
		
		try
		{
			//inizializzazione
			vs_StackTraceAsString = "";
			
			//ciclo su tutti gli elementi dello stack
			for (int i = 0; i < av_stackTraceElement.length; i++)
			{
				/*Comprende per ogni elemento dello stack
						- nome file
						- classe
						- stringa
						- nome metodo
						- linea
				*/				
				vs_StackTraceAsString += av_stackTraceElement[i].getFileName() + " - " +
							av_stackTraceElement[i].getClassName() + " - " +
							av_stackTraceElement[i].toString() +  " - " + 
							av_stackTraceElement[i].getMethodName() + " - " + 
							av_stackTraceElement[i].getLineNumber() + " # " ;
			}		
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return vs_StackTraceAsString;
	  }

	
}
