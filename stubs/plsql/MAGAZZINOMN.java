// Stand-in for the database package MAGAZZINOMN (nuclear medicine warehouse), with the procedure the warehouse screens call.
package plsql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class MAGAZZINOMN {

	// SP_INS_MAT_NON_RADIO_BIDONE(p_iden_bidone, p_iden_mov, p_iden_per): the movement's non-radioactive material goes in the bin
	public static void SP_INS_MAT_NON_RADIO_BIDONE(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("INSERT INTO MG_MN_BIDONE_MAT (IDEN_BIDONE, IDEN_MOV, IDEN_PER) VALUES (?, ?, ?)")) {
			ps.setString(1, c.str(1));
			ps.setObject(2, c.lng(2));
			ps.setObject(3, c.lng(3));
			ps.executeUpdate();
		}
	}
}
