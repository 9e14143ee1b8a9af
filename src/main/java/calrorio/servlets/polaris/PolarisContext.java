/*
 * Static helpers shared by the host-application engines. A connection comes from the user's
 * dbConnections when there is a user, and from a new dbConnections otherwise, and every failure is
 * rethrown as a DbException carrying only the message. The session overloads look up the user
 * through Global.getUser first. polarizeDocumentHead writes the global, user and PC info into the
 * head as script, adds the user-specific includes, labels and context-menu handling, and appends
 * the init calls to the body.
 */
package calrorio.servlets.polaris;

import core.Global;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classMetaHtmlObject;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.dbConnections;

import rendaBex.checkUser.classUserManage;
import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import calrorio.database.DbException;
import calrorio.servlets.Logger;
import calrorio.utils.reflect.ClassUtils;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;
import org.apache.ecs.html.Script;

public class PolarisContext {
  public static String decodePassword(ServletContext c, String pass) {
    try {
      // decodificaPwd is reached through ClassUtils.Invoca with the context and the string, and
      // any failure returns the input unchanged.
      Object o = ClassUtils.Invoca(classUserManage.class, "decodificaPwd", new Object[] { c, pass });
      return (String) o;
    } catch (Exception e) {
      return pass;
    }
  }

  public static Connection getWebConnection(baseUser logged_user, ServletContext context, boolean really_try) throws DbException {
    Connection res = null;
    try {
      res = getDbConnections(logged_user, context).getWebConnection();
    } catch (Exception e) {
      // Only the message is kept; the original exception's type and stack trace are not passed on.
      throw new DbException(e.getMessage());
    }
    return res;
  }

  public static Connection getWebConnection(HttpSession session, ServletContext context, boolean really_try) throws DbException {
    return getWebConnection(getUser(session), context, really_try);
  }

  public static baseUser getUser(HttpSession session) {
    return Global.getUser(session);
  }

  public static Connection getDataConnection(baseUser logged_user, ServletContext context) throws DbException {
    Connection res = null;
    try {
      res = getDbConnections(logged_user, context).getDataConnection();
    } catch (Exception e) {
      throw new DbException(e.getMessage());
    }
    return res;
  }

  public static dbConnections getDbConnections(baseUser logged_user, ServletContext context) throws DbException {
    dbConnections res;
    if (logged_user != null) {
      Logger.getLogger().debug("Connessione presa da sessione");
      // A user whose db field is null makes the null check below throw.
      res = logged_user.db;
    } else {
      Logger.getLogger().debug("Connessione presa da pool");
      // Without a user, a new dbConnections is created on every call.
      res = new dbConnections();
    }
    if (res == null) throw new DbException("Connessione non ottenuta da utente o pool.");
    return res;
  }

  public static Connection getDataConnection(HttpSession session, ServletContext context) throws DbException {
    return getDataConnection(getUser(session), context);
  }

  public static void polarizeDocumentHead(Document d, baseGlobal infoGlobali, baseUser logged_user, Class servlet_class,
      ServletContext context, basePC infoPC, ElcoLoggerInterface log, HttpServletRequest request, HttpSession session) {
    Head h = d.getHead();
    Body b = d.getBody();
    StringBuffer tmpHead = new StringBuffer();
    // Converted objects collect in one buffer that is added to the head after the user-only
    // include and labels, so those come first in the head.
    if (infoGlobali != null) {
      tmpHead.append(classJsObject.javaClass2jsClass(infoGlobali));
    }
    if (logged_user != null) {
      tmpHead.append(classJsObject.javaClass2jsClass(logged_user));
      h.addElement(classTabExtFiles.getIncludeString(logged_user, "", servlet_class.getName(), context));
      classJsObject.setNullContextMenuEvent(b, logged_user);
      // A label lookup failure is only logged, and the page is still built.
      try {
        h.addElement(new classJsObject().getArrayLabel(servlet_class.getSimpleName(), logged_user));
      } catch (RaltavikHttpException e) {
        log.error("getArrayLabel - " + e.getLocalizedMessage());
      }
    }
    if (infoPC != null) tmpHead.append(classJsObject.javaClass2jsClass(infoPC));
    h.addElement(tmpHead.toString());
    h.addElement(new classMetaHtmlObject());
    // The three init calls go into the body whichever objects were present.
    Script s = new Script();
    s.addElement("initbaseGlobal();\n");
    s.addElement("initbaseUser();\n");
    s.addElement("initbasePC();\n");
    b.addElement(s);
  }
}
