package rendaBex;

public class structErroreControllo {
	
	//bolError = booleano assume true se si verificato un errore
	//strJsMsgErr = javascript messaggio di errore
	public boolean bolError = false;
	public String strDescrErrore = "";
	public String strJsMsgErr = "";
	//--------------------------------------------------
	public structErroreControllo() {
		super();
	}
	public structErroreControllo(boolean errore, String msgjs) {
		this();
		this.bolError = errore;
		this.strJsMsgErr = msgjs;
	}
	public structErroreControllo(boolean errore, String msgjs, String descrErrore) {
		this();
		this.bolError = errore;
		this.strJsMsgErr = msgjs;
		this.strDescrErrore = descrErrore;
	}  
	//----------------------------------------------------
} //FINE classe []
