/*
 * Collects column values for one row of the ANAG table, or of another table named in the
 * constructor, before the parent class writes them. Most setters pass a column name and a maximum
 * length to setFieldString. The parent overrides setFieldString to uppercase the value and to
 * ignore null. The municipality setters query table comuni through the shared Statement stm, and
 * one matching row can fill several related columns at once. ID_PAZ_DICOM can be taken from an
 * Oracle sequence. hasObligatoryFields checks the four required columns. Rows are inserted through
 * the parent's insertAndUpdateCOD_EST_, which also writes extended properties keyed by IDEN_ANAG.
 */
package calrorio.database.polaris;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.utils.DateUtils;

/**
 * Oggetto per la tabella anag. Permette di settare e aggiornare con dei controlli di
 * integrità e di consistenza sui dati.
 */
public class Anag extends Anag_Esami_Parent
{

  /**
   * Costruttore utilizza il nome della tabella di default ANAG
   * 
   * @param stms
   *          statement per le query
   */
  public Anag( Statement stms )
  {
    // Uses the table name ANAG. The parent constructor also creates the extended-property table,
    // named COD_EST_ followed by the table name.
    this( "ANAG", stms );
  }

  protected String getID_DICOM()
  {
    // This column name is used by setID_DICOM in the parent, with a 16-character limit. It also
    // forms the sequence name SEQ_ID_PAZ_DICOM used by setID_PAZ_DICOM.
    return "ID_PAZ_DICOM";
  }

  /**
   * Costruttore
   * 
   * @param tab
   *          nome della tabella
   * @param stms
   *          statemnt per le query
   */
  public Anag( String tab, Statement stms )
  {
    super( tab, stms );
    // Preloads STATO with the literal text "null" through setField. Only a later non-null setSTATO
    // replaces it, because the parent skips null values.
    setField( "STATO", "null" );
  }

  /**
   * Controlla che siano presenti i campi di default di ANAG
   * 
   * @return true se ok
   */
  public boolean hasObligatoryFields()
  {
    String s1, s2, s3, s4;
    s1 = getPropertyPreApici( "COGN" );
    s2 = getPropertyPreApici( "NOME" );
    s3 = getPropertyPreApici( "DATA" );
    s4 = getPropertyPreApici( "SESSO" );

    // All four values must be non-empty, and DATA must be at least eight characters long, so a
    // DATA of six characters fails. The short-circuit || means s3.length() runs only after
    // isVuoto(s3) has returned false.
    if ( DbUtils.isVuoto( s1 ) || DbUtils.isVuoto( s2 ) || DbUtils.isVuoto( s3 ) || DbUtils.isVuoto( s4 )
        || s3.length() < 8 )
    {
      return false;
    }
    return true;
  }

  public void setCOGN( String cogn )
  {
    setFieldString( "COGN", cogn, 50 );
  }

  public void setNOME( String nome )
  {
    setFieldString( "NOME", nome, 50 );
  }

  public void setSESSO( String s )
  {
    // Keeps only the first character, so "female" becomes "f", which the parent later uppercases
    // to "F".
    if ( s != null && s.length() > 0 )
    {
      s = s.substring( 0, 1 );
    }
    // Null, an empty string or any other letter, such as "X", falls back to "M". equalsIgnoreCase
    // returns false for null, so null needs no separate check here.
    if ( !"M".equalsIgnoreCase( s ) && !"F".equalsIgnoreCase( s ) )
    {
      setFieldString( "SESSO", "M", 1 );
    }
    else
    {
      setFieldString( "SESSO", s, 1 );
    }
  }

  public void setDATA( String data )
  {
    setFieldString( "DATA", data, 8 );
  }

  public void setDATA( Date data )
  {
    // Converts the date through DateUtils and then the String overload, so the 8-character limit
    // and uppercasing still apply. setDATA_MORTE and setDATA_SCAD_TESSERA work the same way.
    setDATA( DateUtils.getDateYYYYMMDD( data ) );
  }

  public void setINDIR( String indir )
  {
    setFieldString( "INDIR", indir, 40 );
  }

  /**
   * Setta il comune di nascita, seleziona prima il codice a partire dal comune
   * 
   * @param csc
   *          comune di nascita
   * @param s
   *          colonna di comuni su cui cercare
   * @throws DbException
   */
  public void setCOM_NASC( String csc, String s ) throws DbException
  {
    // A null name leaves COM_NASC untouched and runs no query.
    if ( csc != null )
    {
      try
      {
        // The column name s is placed into the query unchanged. Single quotes in the value are
        // doubled, so L'AQUILA becomes 'L''AQUILA'. SQL errors are rethrown as DbException.
        ResultSet rs = stm.executeQuery( "select XXX_CCOM from comuni where " + s + "='"
            + csc.replaceAll( "'", "''" ) + "'" );
        // Only the first matching row is used. With no match, COM_NASC keeps its previous value.
        if ( rs.next() )
        {
          setCOM_NASC_noquery( rs.getString( "XXX_CCOM" ) );
        }
        rs.close();
        rs = null;
      }
      catch ( SQLException ex )
      {
        throw new DbException( ex );
      }
    }
  }

  public void setCOM_NASC( String csc ) throws DbException
  {
    // Because the search is on XXX_CCOM itself, the code is stored only if it exists in comuni.
    setCOM_NASC( csc, "XXX_CCOM" );
  }

  /**
   * Setta il comune di nascita senza la selezione, deve essere settato il codice
   * 
   * @param csc
   */
  public void setCOM_NASC_noquery( String csc )
  {
    // Stores the code directly with a 6-character limit and no lookup in comuni.
    setFieldString( "COM_NASC", csc, 6 );
  }

  /**
   * Setta il comune di residenza senza query, deve essere settato il codice del comune
   * 
   * @param csc
   */
  public void setCOM_RES_noquery( String csc )
  {
    setFieldString( "COM_RES", csc, 6 );
  }

  /**
   * Setta il comune di residenza, seleziona il codice e setta anche prov, etc...
   * 
   * @param csc
   * @param s
   *          colonna di comuni su cui cercare
   * @throws DbException
   */
  public void setCOM_RES( String csc, String s ) throws DbException
  {
    if ( csc != null )
    {
      try
      {
        // One row supplies five columns: COM_RES, PROV, CAP, CUSL and CREG. A null column in that
        // row is skipped by the parent's null guard, so the older value remains.
        ResultSet rs = stm.executeQuery( "select XXX_CCOM,COD_PRO,CAP,XXX_CUSL,"
            + "XXX_CRGN from comuni where " + s + "='" + csc.replaceAll( "'", "''" ) + "'" );
        if ( rs.next() )
        {
          setCOM_RES_noquery( rs.getString( "XXX_CCOM" ) );
          setPROV_noquery( rs.getString( "COD_PRO" ) );
          setCAP_noquery( rs.getString( "CAP" ) );
          setCUSL_noquery( rs.getString( "XXX_CUSL" ) );
          setCREG_noquery( rs.getString( "XXX_CRGN" ) );
        }
        rs.close();
        rs = null;
      }
      catch ( SQLException ex )
      {
        throw new DbException( ex );
      }
    }
  }

  public void setCOM_RES( String csc ) throws DbException
  {
    setCOM_RES( csc, "XXX_CCOM" );
  }

  public void setPROV_noquery( String prov )
  {
    setFieldString( "PROV", prov, 2 );
  }

  public void setCAP_noquery( String cap )
  {
    setFieldString( "CAP", cap, 5 );
  }

  public void setTEL( String tel )
  {
    setFieldString( "TEL", tel, 30 );
  }

  public void setIDEN_PRF( String ste )
  {
    setField( "IDEN_PRF", ste );
  }

  public void setTESSERA_SANITARIA( String tes )
  {
    setFieldString( "TESSERA_SANITARIA", tes, 16 );
  }

  public void setNOTE( String nte )
  {
    setFieldString( "NOTE", nte, 1000 );
  }

  public void setCOD_FISC( String cof )
  {
    setFieldString( "COD_FISC", cof, 16 );
  }

  public void setCUSL_noquery( String usl )
  {
    setFieldString( "CUSL", usl, 3 );
  }

  public void setCREG_noquery( String creg )
  {
    setFieldString( "CREG", creg, 3 );
  }

  public void setCOD_MED( String cmed )
  {
    setFieldString( "COD_MED", cmed, 30 );
  }

  public void setDATA_NULLA( String dtnl )
  {
    setFieldString( "DATA_NULLA", dtnl, 1 );
  }

  public void setSTATO_CARTELLA( String scar )
  {
    setFieldString( "STATO_CARTELLA", scar, 20 );
  }

  public void setDATA_MORTE( String dtmort )
  {
    setFieldString( "DATA_MORTE", dtmort, 8 );
  }

  public void setDATA_MORTE( Date dtmort )
  {
    setDATA_MORTE( DateUtils.getDateYYYYMMDD( dtmort ) );
  }

  public void setSTATO( String stat )
  {
    setFieldString( "STATO", stat, 5 );
  }

  public void setDOM_CAP_noquery( String domcap )
  {
    setFieldString( "DOM_CAP", domcap, 5 );
  }

  public void setDOM_PROV_noquery( String domprov )
  {
    setFieldString( "DOM_PROV", domprov, 2 );
  }

  public void setDOM_INDIR( String domind )
  {
    setFieldString( "DOM_INDIR", domind, 40 );
  }

  /**
   * Setta il comune di domicilio, seleziona il codice e setta anche prov e cap
   * 
   * @param dcom
   * @param s
   *          colonna di comuni su cui cercare
   * @throws DbException
   */

  public void setDOM_COMUNE( String dcom, String s ) throws DbException
  {
    if ( dcom != null )
    {
      try
      {
        // Follows the same pattern as setCOM_RES but fills only DOM_COMUNE, DOM_PROV and DOM_CAP.
        ResultSet rs = stm.executeQuery( "select XXX_CCOM,COD_PRO,CAP from comuni where " + s + "='"
            + dcom.replaceAll( "'", "''" ) + "'" );
        if ( rs.next() )
        {
          setDOM_COMUNE_noquery( rs.getString( "XXX_CCOM" ) );
          setDOM_PROV_noquery( rs.getString( "COD_PRO" ) );
          setDOM_CAP_noquery( rs.getString( "CAP" ) );
        }
        rs.close();
        rs = null;
      }
      catch ( SQLException ex )
      {
        throw new DbException( ex );
      }
    }
  }

  public void setDOM_COMUNE( String dcom ) throws DbException
  {
    setDOM_COMUNE( dcom, "XXX_CCOM" );
  }

  public void setDOM_COMUNE_noquery( String s )
  {
    setFieldString( "DOM_COMUNE", s, 6 );
  }

  public void setDOM_PRESSO( String dompr )
  {
    setFieldString( "DOM_PRESSO", dompr, 50 );
  }

  public void setCODICE_VIA( String codvia )
  {
    setFieldString( "CODICE_VIA", codvia, 10 );
  }

  public void setNUM_CIVICO( String numciv )
  {
    setFieldString( "NUM_CIVICO", numciv, 10 );
  }

  public void setID_PAZ_DICOM( String value )
  {
    // non fa nulla se è null
    try
    {
      // With autoIncrement false no query runs, so a null value simply leaves the column unset.
      setID_PAZ_DICOM( value, false );
    }
    catch ( DbException e )
    {

    }
  }

  public void setID_PAZ_DICOM( String value, boolean autoIncrement ) throws DbException
  {
    // A supplied value always wins. The sequence is used only when the value is null and
    // autoIncrement is true.
    if ( value != null )
    {
      setID_DICOM( value );
    }
    else if ( autoIncrement )
    {
      try
      {
        // Reads the next value of the Oracle sequence SEQ_ID_PAZ_DICOM from dual. Each call uses
        // up a number, even if the row is never saved.
        ResultSet rs = stm.executeQuery( "select SEQ_" + getID_DICOM() + ".nextval from dual" );
        if ( rs.next() )
        {
          setID_DICOM( rs.getString( 1 ) );
        }
        rs.close();
        rs = null;
      }
      catch ( SQLException e )
      {
        throw new DbException( e );
      }
    }
  }

  public void setEMAIL( String s )
  {
    setFieldString( "EMAIL", s, 50 );
  }

  public void setIDEN_MED_BASE( String idmed )
  {
    setField( "IDEN_MED_BASE", idmed );
  }

  public void setFLAG_CONSENSO( String fc )
  {
    setFieldSN( "FLAG_CONSENSO", fc );
  }

  public void setREGIONE_TESSERA( String reg )
  {
    setFieldString( "REGIONE_TESSERA", reg, 3 );
  }

  public void setCELL( String cell )
  {
    setFieldString( "CELL", cell, 30 );
  }

  public void setDELETED( String del )
  {
    setFieldSN( "DELETED", del );
  }

  public void setREADONLY( String ro )
  {
    setFieldSN( "READONLY", ro );
  }

  public void setDATA_INS( Date s )
  {
    setFieldDatetime( "DATA_INS", s );
  }

  public void setDATA_MOD( String s )
  {
    setField( "DATA_MOD", s );
  }

  public void setIDEN_NAZIONE( String s )
  {
    setField( "IDEN_NAZIONE", s );
  }

  public void setDATA_SCAD_TESSERA( String s )
  {
    setFieldString( "DATA_SCAD_TESSERA", s, 8 );
  }

  public void setDATA_SCAD_TESSERA( Date s )
  {
    setDATA_SCAD_TESSERA( DateUtils.getDateYYYYMMDD( s ) );
  }

  public void setIDEN_BENEFICIARIO( String s )
  {
    setField( "IDEN_BENEFICIARIO", s );
  }

  public void setCOD_NAZIONE( String s )
  {
    setFieldString( "COD_NAZIONE", s, 2 );
  }

  public void setID_CARD_UTE( String s )
  {
    setFieldString( "ID_CARD_UTE", s, 30 );
  }

  public void setID_STRU_EMANANTE( String s )
  {
    setFieldString( "ID_STRU_EMANANTE", s, 30 );
  }

  public void setDOM_TEL( String dt )
  {
    setFieldString( "DOM_TEL", dt, 30 );
  }

  public void setID_CARD( String id )
  {
    setFieldString( "ID_CARD", id, 30 );
  }

  public void setNUMERO_GIORNALIERO( String s )
  {
    setField( "NUMERO_GIORNALIERO", s );
  }

  public void setDOM_CIVICO( String s )
  {
    setFieldString( "DOM_CIVICO", s, 10 );
  }

  public void setPESO( String s )
  {
    setField( "PESO", s );
  }

  public void setALTEZZA( String s )
  {
    setField( "ALTEZZA", s );
  }

  public void setUTE_CANC( String s )
  {
    setField( "UTE_CANC", s );
  }

  public void setANAMNESI( String s )
  {
    setFieldString( "ANAMNESI", s, 2000 );
  }

  public void setUTE_INS( String s )
  {
    setField( "UTE_INS", s );
  }

  public void setUTE_MOD( String s )
  {
    setField( "UTE_MOD", s );
  }

  public void setCERTIFICATO( String s )
  {
    setFieldString( "CERTIFICATO", s, 2 );
  }

  @Override
  protected String getCOD_EST_IdenField()
  {
    // Names the key column of COD_EST_ANAG that updateCOD_EST_ uses. The parent constructor calls
    // this method before Anag's own initialisation, so it must return a constant and use no
    // instance state.
    return "IDEN_ANAG";
  }



}
