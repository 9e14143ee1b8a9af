package raltavik.a_sql;

public class CGroupData {

    public int m_iIDEN = -1;
    public String m_strDESCR = new String("");
    public String m_strCOD_DEC = new String("");
    public String m_strCOD_OPE = new String("");
    public String m_strPERMISSIONI_TABELLE = new String("");

    public CGroupData() {
        // COSTRUTTORE VUOTO CHIAMATO PER IMPOSTARE I DEFAULT
    }
}
