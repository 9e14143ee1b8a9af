/*
 * A worklist column that counts the patient's other exams with DELETED = 'N' and shows an info
 * icon when there are any. processData(Iview) stores the count in precedenti, and processColumn
 * reads it. The two must therefore be called in that order for each row.
 */
package wkProcessClassColumn;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** Colonna info storico: numero degli altri esami del paziente, icona se ve ne sono. */
public class classProcessHistoryInfoColumn implements IprocessDataTable
{
	private int precedenti = 0;

	@Override
	public String processData(Iview iview) {
		// The count is reset first so a failed query never shows the previous row's number.
		precedenti = 0;
		PreparedStatement ps = null;
		try {
			ps = iview.getDataConnection().prepareStatement(
					"select count(*) from ESAMI where IDEN_ANAG = ? and IDEN <> ? and DELETED = 'N'");
			ps.setString(1, iview.getField("IDEN_ANAG"));
			ps.setString(2, iview.getField("IDEN"));
			ResultSet rs = ps.executeQuery();
			if (rs.next()) precedenti = rs.getInt(1);
			rs.close();
		} catch (Exception e) {
			// Any failure counts as zero: the cell stays blank and the column gets no title or
			// click handler.
			precedenti = 0;
		} finally {
			try { if (ps != null) ps.close(); } catch (Exception e) { }
		}
		return processData(String.valueOf(precedenti));
	}

	@Override
	public String processData(String valore) {
		// The count arrives as text. For example, "3" gives the icon with alt "3", and "0" gives a
		// non-breaking space.
		return "0".equals(valore) ? "&nbsp;" : "<img src=\"imagexPix/worklist/info.gif\" alt=\"" + valore + "\"/>";
	}

	@Override
	public classColDataTable processColumn(classColDataTable col) {
		// The title and the onclick handler are added only when the last processData found at
		// least one other exam.
		if (precedenti > 0) {
			col.addAttribute("title", "Altri esami del paziente: " + precedenti);
			col.addAttribute("onclick", "apriChiudiInfoReferto();");
		}
		return col;
	}
}
