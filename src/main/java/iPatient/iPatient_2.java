package iPatient;

/** Lettura dei dati del paziente remoto (iPatient.xml, getDatiPaziente): il nome della classe identifica il logger. */
public class iPatient_2 {

	public iPatient_2() { }
}
