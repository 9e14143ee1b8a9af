package calrorio.database.polaris;

import java.sql.Connection;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.database.basetables.TableGetterAndSetter;

/**
 * Questa classe permette di estrarre le informazioni dalla tabella CONFIGURA_MODULI.
 */
public class ConfiguraModuli extends TableGetterAndSetter
{
  private String modulename;

  /**
   * Costruttore privato
   * 
   * @param conn
   */
  private ConfiguraModuli( Connection conn )
  {
    super( conn );
  }

  /**
   * Imposta la connessione e il nome del modulo
   * 
   * @param conn
   * @param nomeModulo
   */
  public ConfiguraModuli( Connection conn, String nomeModulo )
  {
    this( conn );
    setNomeModulo( nomeModulo );
  }

  /**
   * Imposta la connessione il nome del modulo e lo schema per la tabella
   * 
   * @param conn
   * @param nomeModulo
   * @param schema
   */
  public ConfiguraModuli( Connection conn, String nomeModulo, String schema )
  {
    this( conn, nomeModulo );
    setSchemaName( schema );
  }

  /**
   * Imposta il nome del modulo
   * 
   * @param nomeModulo
   */
  public void setNomeModulo( String nomeModulo )
  {
    this.modulename = nomeModulo;
  }

  /**
   * Ritorna il valore relativo alla variabile nel modulo indicato, se nomeModulo è
   * vuoto usa il nome del modulo impostato
   * 
   * @param nomeModulo
   * @param variabile
   * @return il valore
   * @throws DbException
   */
  public String getValore( String nomeModulo, String variabile ) throws DbException
  {

    String oldNomeModulo = modulename;
    if ( !DbUtils.isVuoto( nomeModulo ) )
    {
      modulename = nomeModulo;
    }
    if ( DbUtils.isVuoto( modulename ) ) throw new DbException( "getValore - nome del modulo non impostato" );
    try
    {
      return getValue( variabile );
    }
    finally
    {
      modulename = oldNomeModulo;
    }
  }

  /**
   * Ritorna il valore relativo alla variabile nel nome del modulo impostato Ottimo per
   * ampliare o modificare
   * 
   * @param variable
   * @return il valore
   * @throws DbException
   */
  public String getValore( String variable ) throws DbException
  {
    if ( !DbUtils.isVuoto( this.modulename ) ) return getValore( this.modulename, variable );
    throw new DbException( "Nome del modulo non specificato" );
  }

  /**
   * Inserisce o Aggiorna una variabile con un'associato valore, utilizza per il modulo
   * il nome corrente
   * 
   * @param name
   * @param value
   * @throws DbException
   */
  public void setValore( String name, String value ) throws DbException
  {
    setValore( null, name, value );
  }

  /**
   * Inserisce o aggiorna il valore per il modulo Se nomeModulo è vuoto prende il nome af
   * default
   * 
   * @param nomeModulo
   *          nome del modulo, opzionale
   * @param nomeVariabile
   *          nome della variabile
   * @param valore
   *          valore
   * @throws DbException
   *           in caso di errore
   */
  public void setValore( String nomeModulo, String nomeVariabile, String valore ) throws DbException
  {
    String oldModulo = modulename;
    if ( !DbUtils.isVuoto( nomeModulo ) )
    {
      modulename = nomeModulo;
    }
    if ( DbUtils.isVuoto( modulename ) ) throw new DbException( "setValore - nome del modulo non impostato" );
    try
    {
      setValue( nomeVariabile, valore );
    }
    finally
    {
      modulename = oldModulo;
    }
  }

  /*
   * (non-Javadoc)
   * @see calrorio.database.basetables.TableGetterAndSetter#setTableName()
   */
  protected String setTableName()
  {

    return "CONFIGURA_MODULI";
  }

  /*
   * (non-Javadoc)
   * @see calrorio.database.basetables.TableGetterAndSetter#setOutputField()
   */
  protected String setOutputField()
  {

    return "VALORE";
  }

  /*
   * (non-Javadoc)
   * @see calrorio.database.basetables.TableGetterAndSetter#setAddedWhereCondition()
   */
  protected String setAddedWhereCondition()
  {

    return "MODULO='" + ( modulename == null ? null : modulename.replace( "'", "''" ) ) + "'";
  }

  /*
   * (non-Javadoc)
   * @see calrorio.database.basetables.TableGetterAndSetter#setLabelField()
   */
  protected String setLabelField()
  {
    return "VARIABILE";
  }

}
