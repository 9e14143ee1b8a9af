package raltavik.a_sql;

/**
 *	Eccezione che viene lanciata dalle classi presenti in raltavik.a_sql
 */
public class ISQLException extends Exception
{
  /**
   *	Costruttore di default, non fa nulla
   */
  public ISQLException()
  {
  }

  /**
   *  Costruttore che verrà utilizzato per lanciare l'eccezione avendo cura
   *  di specificare anche la stringa esplicativa da mostrare a video
   *
   *	@param msg Stringa esplicativa da mostrare a video.
   */
  public ISQLException(String msg)
  {
    // This message is what getMessage() returns; CUtility.CDCArrayList fills it with the message
    // of the exception it wraps.
    super(msg);
  }

}
