/*
 * Helpers that release CLOB resources and gather non-null CLOBs into lists so they can be released
 * together later. The Oracle CLOB type and the JDBC Clob type each have their own set of methods.
 * Every free call logs and swallows any exception, so one failure does not stop the rest of a list
 * from being released.
 */
package core.database;

import java.sql.Clob;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sql.CLOB;

public class UtilityLobs {

    /**
     * The Oracle variant releases the CLOB's temporary storage with freeTemporary, while the JDBC
     * variant below calls Clob.free; a null argument is ignored by both.
     */
    public static void freeClob(CLOB clob) {
        if (clob != null) {
            try {
                clob.freeTemporary();
            } catch (Exception ex) {
                Logger.getLogger(UtilityLobs.class.getName() + ".freeClob").log(Level.SEVERE, null, ex);
            }
        }

    }

    public static void freeClob(Clob clob) {
        if (clob != null) {
            try {
                clob.free();
            } catch (Exception ex) {
                Logger.getLogger(UtilityLobs.class.getName() + ".freeClob").log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * The list itself must not be null; null elements are skipped inside freeClob.
     */
    public static void freeCLOBArray(ArrayList<CLOB> listaClob) {

        Iterator<CLOB> it = listaClob.iterator();

        while (it.hasNext()) {
            try {
                freeClob(it.next());
            } catch (Exception ex) {
                Logger.getLogger(UtilityLobs.class.getName() + ".freeCLOBArray").log(Level.SEVERE, null, ex);
            }

        }

    }

    public static void freeClobArray(ArrayList<Clob> listaClob) {
        Iterator<Clob> it = listaClob.iterator();
        while (it.hasNext()) {
            try {
                freeClob(it.next());
            } catch (Exception ex) {
                Logger.getLogger(UtilityLobs.class.getName() + ".freeClobArray").log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * A null list or array makes the call a no-op, and null entries are dropped, so the free
     * helpers later see only real CLOBs.
     */
    public static void add2ListCLOB(ArrayList<CLOB> listaClob, CLOB[] clobs) {
        if (listaClob != null && clobs != null) {
            for (CLOB clob : clobs) {
                if (clob != null) {
                    listaClob.add(clob);
                }
            }

        }
    }

    public static void add2ListClob(ArrayList<Clob> listaClob, Clob[] clobs) {
        if (listaClob != null && clobs != null) {
            for (Clob clob : clobs) {
                if (clob != null) {
                    listaClob.add(clob);
                }
            }

        }
    }

}
