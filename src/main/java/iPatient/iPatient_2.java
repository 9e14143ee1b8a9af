package iPatient;

/** Nome del logger della lettura dei dati del paziente remoto (classWk). */
public class iPatient_2 {
}
