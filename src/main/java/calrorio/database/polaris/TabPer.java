/*
 * Collects column values for one row of a personnel table, TAB_PER by default. Each setter passes
 * a column name and a maximum length to setFieldString. TabPer extends OracleTable directly, so
 * unlike Anag it has no override that uppercases values and ignores null.
 */
package calrorio.database.polaris;

import java.sql.Statement;

import calrorio.database.basetables.OracleTable;

/**
 * Tabella per il personale
 */
public class TabPer extends OracleTable
{

  /**
   * costruttore
   * 
   * @param tab
   *          nome della tabella
   * @param stms
   *          statement per le query
   */
  public TabPer( String tab, Statement stms )
  {
    super( tab, stms );
  }

  public TabPer( Statement stms )
  {
    this( "TAB_PER", stms );
  }

  public void setNOME( String value )
  {
    setFieldString( "NOME", value, 50 );
  }

  public void setCOGNOME( String value )
  {
    setFieldString( "COGNOME", value, 50 );
  }

  public void setDESCR( String value )
  {
    setFieldString( "DESCR", value, 60 );
  }

  public void setTIPO( String value )
  {
    setFieldString( "TIPO", value, 1 );
  }

  public void setTIPO_MED( String value )
  {
    setFieldString( "TIPO_MED", value, 1 );
  }

  public void setCOD_DEC( String value )
  {
    setFieldString( "COD_DEC", value, 30 );
  }

  public void setCDC( String value )
  {
    setFieldString( "CDC", value, 50 );
  }

}
