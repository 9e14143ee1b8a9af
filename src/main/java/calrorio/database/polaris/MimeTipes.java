package calrorio.database.polaris;

import java.sql.Connection;

import calrorio.database.DbException;
import calrorio.database.basetables.TableGetterAndSetter;

/**
 * Questa classe imposta la tabella MIME_TYPES, va molto bene per le estensioni con
 * associato il relativo mim type
 */
public class MimeTipes extends TableGetterAndSetter
{

  /**
   * Costruttore
   * 
   * @param conn
   */
  public MimeTipes( Connection conn )
  {
    super( conn );
  }

  /*
   * (non-Javadoc)
   * @see calrorio.database.basetables.TableGetterAndSetter#setAddedWhereCondition()
   */
  protected String setAddedWhereCondition()
  {
    return null;
  }

  /*
   * (non-Javadoc)
   * @see calrorio.database.basetables.TableGetterAndSetter#setLabelField()
   */
  protected String setLabelField()
  {
    return "ESTENSIONE";
  }

  /*
   * (non-Javadoc)
   * @see calrorio.database.basetables.TableGetterAndSetter#setOutputField()
   */
  protected String setOutputField()
  {
    return "MIME_TYPE";
  }

  /*
   * (non-Javadoc)
   * @see calrorio.database.basetables.TableGetterAndSetter#setTableName()
   */
  protected String setTableName()
  {
    return "MIME_TYPES";
  }

  /**
   * Ritorna il mime type in base all'estensione del file
   * 
   * @param ese
   *          egtentione
   * @return il mim type
   * @throws DbException
   *           In caso di errori con la query
   */
  public String getMimeType( String ese ) throws DbException
  {
    return getValue( ese );
  }
}
