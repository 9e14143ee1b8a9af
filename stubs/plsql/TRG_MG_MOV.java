// Stand-in for the database trigger on MG_MOV: a movement adds its quantity to the stock of its article in its warehouse
// (MG_GIACENZE) for a load cause (TIP_CAU 'C') and takes it away for an unload one ('S'); the stock row is created if missing.
package plsql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.TriggerAdapter;

public final class TRG_MG_MOV extends TriggerAdapter {

	@Override
	public void fire(Connection c, ResultSet vecchio, ResultSet nuovo) throws SQLException {
		if (vecchio != null)
			giacenza(c, vecchio, true);
		if (nuovo != null)
			giacenza(c, nuovo, false);
	}

	private void giacenza(Connection c, ResultSet mov, boolean storna) throws SQLException {
		BigDecimal qta = mov.getBigDecimal("QTA_MOV");
		Object art = mov.getObject("IDEN_ART"), mag = mov.getObject("IDEN_MAGAZZINO");
		String tip = null;
		try (PreparedStatement ps = c.prepareStatement("SELECT TIP_CAU FROM " + schemaName + ".MG_CAU WHERE IDEN = ?")) {
			ps.setObject(1, mov.getObject("IDEN_CAU"));
			try (ResultSet rs = ps.executeQuery()) {
				tip = rs.next() ? rs.getString(1) : null;
			}
		}
		if (qta == null || art == null || mag == null || !"C".equals(tip) && !"S".equals(tip))
			return;
		if ("S".equals(tip) != storna)
			qta = qta.negate();
		try (PreparedStatement ps = c.prepareStatement("UPDATE " + schemaName + ".MG_GIACENZE SET GIACENZA = NVL(GIACENZA, 0) + ? WHERE IDEN_ART = ? AND IDEN_MAGAZZINO = ?")) {
			ps.setBigDecimal(1, qta);
			ps.setObject(2, art);
			ps.setObject(3, mag);
			if (ps.executeUpdate() > 0)
				return;
		}
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + schemaName + ".MG_GIACENZE (IDEN_ART, IDEN_MAGAZZINO, GIACENZA) VALUES (?, ?, ?)")) {
			ps.setObject(1, art);
			ps.setObject(2, mag);
			ps.setBigDecimal(3, qta);
			ps.executeUpdate();
		}
	}
}
