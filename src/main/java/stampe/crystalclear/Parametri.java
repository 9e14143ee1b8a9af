package stampe.crystalclear;

public class Parametri {

	/** Nome del parametro di contesto con la cartella dei report. */
	public static final String param_stampeReportFolder = "STAMPE_REPORT_FOLDER";
}
