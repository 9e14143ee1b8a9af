package calrorio.database.polaris;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Stack;

import calrorio.database.DbException;
import calrorio.database.basetables.GenericTable;
import calrorio.database.basetables.OracleTable;

public abstract class Anag_Esami_Parent extends OracleTable
{
  /**
   * Tabella per i campi personalizzati
   */
  protected GenericTable COD_EST_;

  /**
   * Campo chiave per la tabella ANAG,ESAMI etc..
   */
  protected String cod_est_iden_;

  /**
   * costruttore
   * 
   * @param tab
   *          nome della tabella
   * @param stms
   *          statement per le query
   */
  public Anag_Esami_Parent( String tab, Statement stms )
  {
    super( tab, stms );
    COD_EST_ = new GenericTable( "COD_EST_" + getTableName(), stms );
    cod_est_iden_ = getCOD_EST_IdenField();
  }

  /**
   * Method stub per il nome del campo indice della tabella COD_EST_ASSOCIATA ad una
   * ANAG e ad un ESAME
   * 
   * @return IDEN_ANAG,IDEN_ESAMI etc..
   */
  protected abstract String getCOD_EST_IdenField();

  /**
   * Aggiunge una proprietà estesa
   * 
   * @param p
   *          proprietà estesa
   * @param v
   *          valore della proprietà estesa
   */
  public void setCOD_EST_( String p, String v )
  {
    COD_EST_.setFieldString( p, v, 50 );
  }

  /**
   * Aggiorna la tabella COD_EST_ANAG_* con i dati inseriti. Se iden è null non fa
   * nulla
   * 
   * @param iden
   *          chiave di update (IDEN_ANAG=iden) oppure (IDEN_ESAMI=iden)
   * @throws DbException
   *           in caso di errori
   */
  public void updateCOD_EST_( String iden ) throws DbException
  {
    if ( iden == null ) return;
    COD_EST_.setField( getCOD_EST_IdenField(), iden );
    COD_EST_.updateOrInsert( cod_est_iden_ + "='" + iden.replace( "'", "''" ) + "'", null );
  }

  /**
   * Ritorna il riferimento alla tabella delle proprietà estese
   * 
   * @return COD_EST_*
   */
  public GenericTable getCOD_EST_()
  {
    return COD_EST_;
  }

  /**
   * Inserisce un nuovo record in ANAG/ESAMI etc.. e effettua anche un inserimento nella
   * tabella COD_EST_ASSOCIATA ES COD_EST_ANAG con IDEN_ANAG/IDEN_ESAMI etc.. uguale
   * all'inserimento in ANAG/ESAMI etc..
   * 
   * @return Il valore del nuovo campo IDEN di Anag/ESAMI etc.. (ed di conseguanza anche
   *         il valore di IDEN_ANAG di COD_EST_ANAG etc..)
   * @throws DbException
   *           in caso di errori
   */
  @SuppressWarnings("unchecked")
  public String insertAndUpdateCOD_EST_() throws DbException
  {
    Stack<Properties> st = super.insert( new String[]
    { "IDEN" } );
    Properties p = st.pop();
    String iden = p.getProperty( "IDEN" );
    updateCOD_EST_( iden );
    return iden;
  }

  /**
   * Aggiorna i record COD_EST_ANAG etc.. dei record selezionati in ANAG/ESAMI etc.. Se
   * where non ritorna record è inutile l'update della tabella COD_EST_
   * 
   * @param where
   *          parte opzionale WHERE
   * @return una pila contenente i valori del campo IDEN selezionati in Anag/Esami etc..
   *         per la selezione where
   * @throws DbException
   *           in caso di errori
   */
  @SuppressWarnings("unchecked")
  public Stack<String> updateAndUpdateCOD_EST_( String where ) throws DbException
  {
    Stack<Properties> st = update( where, new String[]
    { "IDEN" } );
    Stack<String> idens = new Stack<String>();
    if ( st.isEmpty() )
    {
      try
      {
        ResultSet rs = stm.executeQuery( "select IDEN from " + getTableName() + ( where == null ? "" : " where " + where ) );
        while ( rs.next() )
          idens.push( rs.getString( "IDEN" ) );
        rs.close();
        rs = null;
      }
      catch ( SQLException e )
      {
        throw new DbException( e );
      }
    }
    else
    {
      while ( !st.isEmpty() )
      {
        String iden = st.pop().getProperty( "IDEN" );
        idens.push( iden );
      }
    }
    Stack<String> rets = new Stack<String>();
    while ( !idens.isEmpty() )
    {
      String iden = idens.pop();
      updateCOD_EST_( iden );
      rets.push( iden );
    }
    return rets;
  }

  /**
   * Inserisce o aggiorna in Anag/Esami etc.. e di conseguenza si aggiorna la tabella
   * COD_EST_ASSOCIATA ES COD_EST_ANAG etc..
   * 
   * @param values
   *          parti opzionali WHERE
   * @return una pila contenente i valori del campo IDEN selezionati in Anag/Esami etc..
   *         per la selezione where.
   * @throws DbException
   *           in caso di errori
   */
  @SuppressWarnings("unchecked")
  public Stack<String> updateOrInsertAndUpdateCOD_EST_( String[] values ) throws DbException
  {
    Stack<Properties> st = super.updateOrInsert( values, new String[]
    { "IDEN" } );
    Stack<String> rets = new Stack<String>();
    while ( !st.isEmpty() )
    {
      String iden = st.pop().getProperty( "IDEN" );
      updateCOD_EST_( iden );
      rets.push( iden );
    }
    return rets;
  }

  /**
   * Inserisce o aggiorna in Anag/Esami etc.. e di conseguenza si aggiorna la tabella
   * COD_EST_ASSOCIATA ES COD_EST_ANAG etc..
   * 
   * @param where
   *          parte opzionale WHERE
   * @return una pila contenente i valori del campo IDEN selezionati in Anag/Esami etc..
   *         per la selezione where.
   * @throws DbException
   *           in caso di errori
   */
  @SuppressWarnings("unchecked")
  public Stack<String> updateOrInsertAndUpdateCOD_EST_( String where ) throws DbException
  {
    return updateOrInsertAndUpdateCOD_EST_( new String[]
    { where } );
  }

  /**
   * Setta un campo String
   * 
   * @param c
   *          colona
   * @param s
   *          valore
   * @param length
   *          lunghezza max
   */
  @Override
  public void setFieldString( String c, String s, int length )
  {
    if ( s == null ) return;
    s = s.toUpperCase();
    super.setFieldString( c, s, length );
  }

  /**
   * Method stub per il campo atteso ID_DICOM per ANAG, ESAMI etc..
   * 
   * @return ID_PAZ_DICOM
   */
  protected abstract String getID_DICOM();

  public void setID_DICOM( String value )
  {
    setFieldString( getID_DICOM(), value, 16 );
  }

  /**
   * Setta IDEN
   * 
   * @param value
   */
  public void setIDEN( String value )
  {
    setField( "IDEN", value );
  }
}
