/*
 * Captures one row of data into a table of field name to string value, taken either from the
 * current row of a ResultSet (one classRsUtil call per column) or from one map of a list (one
 * classMapUtil call per entry). Each constructor calls init first, which records the connection
 * and row index and fills the table, and only then stores the worklist field and, where given, the
 * base info. getField then answers from that table and throws QuariLioException for any name that
 * was not captured.
 */
package quariLio;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.RaltavikUtilException;
import rendaBex.classMapUtil;
import rendaBex.classRsUtil;

import lanleVan.logToOutputConsole;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe che permette di ottenere i dati di una riga
 * provenienti da un ResultSet o da una lista di mappe,
 * come stringhe indicizzate per nome del campo.
 */
public class classViewWorklist implements Iview {

    /**
     * Filled once by init; keys are column names or map keys, so a repeated name keeps only the
     * last value stored under it.
     */
    private Hashtable listaCampi = null;
    private Connection myConnection = null;
    private baseWrapperInfo myBaseInfo = null;
    /**
     * Stays -1 when getRow throws; otherwise it holds the value getRow returns (1-based, 0 with no
     * current row) or the list index as passed.
     */
    private int indiceRiga = -1;
    private baseWorklistField campoWk = null;

    /**
     *
     * @param rs
     * @param dataConnection
     * @param inputCampoWk
     */
    public classViewWorklist(ResultSet rs, Connection dataConnection, baseWorklistField inputCampoWk) throws QuariLioException {
        // The table has to exist before init runs, because init writes into it.
        listaCampi = new Hashtable();
        try {
            this.init(rs, dataConnection);
            this.setCampoWk(inputCampoWk);
        } catch (QuariLioException gwe) {
            throw gwe;
        }
    }

    /**
     *
     * @param listaValori
     * @param riga
     * @param dataConnection
     * @param inputCampoWk
     */
    public classViewWorklist(List<Map<String, Object>> listaValori, int riga, Connection dataConnection, baseWorklistField inputCampoWk) throws QuariLioException {
        listaCampi = new Hashtable();
        try {
            this.init(listaValori, riga, dataConnection);
            this.setCampoWk(inputCampoWk);
        } catch (QuariLioException gwe) {
            throw gwe;
        } catch (RaltavikUtilException ex) {
            Logger.getLogger(classViewWorklist.class.getName()).log(Level.SEVERE, null, ex);
            throw new QuariLioException(ex);
        }
    }

    /**
     *
     * @param rs
     * @param dataConnection
     * @param inputBaseInfo
     * @param inputCampoWk
     */
    public classViewWorklist(ResultSet rs, Connection dataConnection, baseWrapperInfo inputBaseInfo, baseWorklistField inputCampoWk) throws QuariLioException {
        listaCampi = new Hashtable();
        try {
            this.init(rs, dataConnection);
            this.setBaseInfo(inputBaseInfo);
            this.setCampoWk(inputCampoWk);
        } catch (QuariLioException gwe) {
            throw gwe;
        }
    }

    /**
     *
     * @param listaValori
     * @param riga
     * @param dataConnection
     * @param inputBaseInfo
     * @param inputCampoWk
     */
    public classViewWorklist(List<Map<String, Object>> listaValori, int riga, Connection dataConnection, baseWrapperInfo inputBaseInfo, baseWorklistField inputCampoWk) throws QuariLioException {
        listaCampi = new Hashtable();
        try {
            this.init(listaValori, riga, dataConnection);
            this.setBaseInfo(inputBaseInfo);
            this.setCampoWk(inputCampoWk);
        } catch (QuariLioException gwe) {
            throw gwe;
        } catch (RaltavikUtilException ex) {
            Logger.getLogger(classViewWorklist.class.getName()).log(Level.SEVERE, null, ex);
            throw new QuariLioException(ex);
        }
    }

    /**
     *
     * @param inputBaseInfo
     */
    public void setBaseInfo(baseWrapperInfo inputBaseInfo) {
        this.myBaseInfo = inputBaseInfo;
    }

    @Override
    public baseWrapperInfo getBaseInfo() {
        return myBaseInfo;
    }

    public void setCampoWk(baseWorklistField inputCampoWk) {
        this.campoWk = inputCampoWk;
    }

    @Override
    public baseWorklistField getCampoWk() {
        return this.campoWk;
    }

    /**
     *
     * @param rs
     * @param dataConnection
     */
    private void init(ResultSet rs, Connection dataConnection) throws QuariLioException {
        classRsUtil rsUtil = new classRsUtil();
        Object myObj = null;
        String myStrSql = "";
        int myIntSql = 0;
        try {
            this.myConnection = dataConnection;
            try {
                // Some cursor types cannot report a row number; any exception falls back to -1
                // instead of stopping the load.
                indiceRiga = rs.getRow();
            } catch (Exception ex1) {
                indiceRiga = -1;
            }

            classRsUtil myRsUtil = new classRsUtil();
            ResultSetMetaData rsMetaData = rs.getMetaData();
            int colSum = rsMetaData.getColumnCount();

            // JDBC column indexes start at 1, hence i + 1; every column is read from the current
            // row, so rs must already be positioned on a row.
            for (int i = 0; i < colSum; i++) {
                String myRefField = rsMetaData.getColumnName(i + 1);

                listaCampi.put(myRefField, myRsUtil.returnStringFromRs(rs, myRefField));

            }
        } catch (SQLException ex) {
            // Both failure kinds are wrapped, so callers only ever see QuariLioException.
            throw new QuariLioException(ex);
        } catch (RaltavikUtilException ex) {
            throw new QuariLioException(ex);
        }

    }

    /**
     *
     * @param listaValori
     * @param riga
     * @param dataConnection
     */
    private void init(List<Map<String, Object>> listaValori, int riga, Connection dataConnection) throws QuariLioException, RaltavikUtilException {
        classMapUtil mapUtil = new classMapUtil();

        String myStrSql = "";
        int myIntSql = 0;
        // An out-of-range riga makes List.get throw IndexOutOfBoundsException, which is not
        // wrapped.
        Map<String, Object> mapRiga = listaValori.get(riga);

        this.myConnection = dataConnection;
        // The index is stored as given, so the first list row gives 0, while the first ResultSet
        // row gives 1.
        indiceRiga = riga;


        int colSum = mapRiga.keySet().size();

        // Entry order does not matter, because every result is stored under its own key.
        for (Map.Entry<String, Object> item : mapRiga.entrySet()) {
            String myRefField = item.getKey();
            String result = mapUtil.returnStringFromMap(item);
            listaCampi.put(myRefField, result);
        }
    }

    /**
     *
     * @return
     * @param nomeCampo
     */
    public String getField(String nomeCampo) throws QuariLioException {
        String myStrCampo = "";
        // A missing name is an error and never an empty result; for example, getField("X") with no
        // X field throws "No X in the view".
        if (listaCampi.containsKey(nomeCampo) == false) {
            throw new QuariLioException("No " + nomeCampo + " in the view");
        } else {
            try {
                // A failing toString is logged, and the "Conversion Error: {name}" text is thrown,
                // never returned as a value.
                myStrCampo = listaCampi.get(nomeCampo).toString();
            } catch (Exception ex) {
                myStrCampo = "Conversion Error: {" + nomeCampo + "}";

                String myMsg = "Error \n" + myStrCampo;
                logToOutputConsole.writeLogToSystemOutput(this, myMsg);
                throw new QuariLioException(myStrCampo);
            }
        }
        return myStrCampo;
    }

    /**
     *
     * @return
     */
    public Connection getDataConnection() {
        return this.myConnection;
    }

    /**
     *
     * @return
     */
    public Hashtable getHashtable() {
        // Returns the internal table itself, so changes made by the caller show up in later
        // getField calls.
        return listaCampi;
    }

    /**
     * 
     * @return
     */
    @Override
    public int getRowIndex() {
        // -1 means the ResultSet could not report its row.
        return indiceRiga;
    }
}
