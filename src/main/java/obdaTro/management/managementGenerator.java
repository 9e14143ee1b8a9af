/*
 * Builds the HTML for a page, or for one of its tabs, by driving a generateHtml that owns the
 * database connection and site. A utilityDati loads or reads the page data and hands its schema,
 * state and version to that generator. Every constructor ends in the functionObj one, which also
 * points logEngine at the generator's connection and names the logger after the runtime class.
 * Subclasses swap the generator by overriding getGenerateHtml, and generatePage finalizes it after
 * producing the output.
 */
package obdaTro.management;

import obdaTro.dati.icomponents.idbConnection;
import obdaTro.dati.utilityDati;
import obdaTro.html.generate_html.generateHtml;
import obdaTro.log.logEngine;

import lorvavik.raltavik_function.obj.functionObj;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class managementGenerator implements idbConnection{
    protected functionObj fObj = null;
    protected generateHtml genHtml = null;
    protected utilityDati utilDati = null;

    public managementGenerator(ServletContext servletContext, HttpServletRequest hRequest, HttpSession hSession, HttpServletResponse hResponse){
      this(new functionObj(servletContext, hRequest, hSession), hResponse);
    }

    public managementGenerator(ServletContext servletContext, HttpServletRequest hRequest, HttpSession hSession){
      this(servletContext, hRequest, hSession, null);
    }

    public managementGenerator(ServletContext servletContext, HttpServletRequest hRequest, HttpServletResponse hResponse){
      // getSession(false) creates no session, so the session passed on may be null.
      this(servletContext, hRequest, hRequest.getSession(false), hResponse);
    }

    public managementGenerator(ServletContext servletContext, HttpServletRequest hRequest){
      this(servletContext, hRequest, hRequest.getSession(false), null);
    }

    public managementGenerator(functionObj fObjParameter){
      this(fObjParameter, null);
    }

    public managementGenerator(functionObj fObjParameter, HttpServletResponse hResponse){
        super();
        fObj = fObjParameter;
        // fObj and utilDati are set before getGenerateHtml runs, because an override may pass both
        // to the generator it builds.
        utilDati = new utilityDati(fObj.bUtente, fObj.bPC);
        genHtml = this.getGenerateHtml();
        genHtml.setHTTPResponse(hResponse);
        // utilDati reuses the generator's connection and site rather than opening its own.
        utilDati.setConnection(genHtml.getConnection());
        utilDati.setSito(genHtml.getSito());

        /**
         * Inizializzo l'oggetto per la gestione del log
         */
        logEngine.init_connection(genHtml.getConnection());
        // The handler was created just above from the generator's connection, so this call
        // attaches it; getClass() gives each subclass its own logger name.
        logEngine.init_logger(this.getClass().getName());
        logEngine.set_informazioni_utente(fObj.bUtente.login);
    }

    @Override
    public void finalize() throws Throwable {
        genHtml.finalize();
        utilDati = null;
    }

    protected generateHtml getGenerateHtml(){
        return new generateHtml(fObj);
    }

    @Override
    public void setConnection(Connection connection_param){
      genHtml.setConnection(connection_param);
    }

    @Override
    public Connection getConnection(){
      return genHtml.getConnection();
    }

    @Override
    public boolean isEmptyConnection(){
      return genHtml.isEmptyConnection();
    }

    /**
     * Takes all four arguments from the request parameters; key_gruppo must not be null, since the
     * four-argument method compares it directly.
     */
    public String generatePage(){
        return this.generatePage(fObj.cParam.getParam("KEY_LEGAME"), fObj.cParam.getParam("KEY_GRUPPO"), fObj.cParam.getParam("FILTRO"), fObj.cParam.getParam("SITO"));
    }

    public String generatePage(String key_legame){
        return this.generatePage(key_legame, "", "", "");
    }

    public String generatePage(String key_legame, String key_gruppo){
        return this.generatePage(key_legame, key_gruppo, "", "");
    }

    public String generatePage(String key_legame, String key_gruppo, String filtro){
        return this.generatePage(key_legame, key_gruppo, filtro, "");
    }

    /**
     * Chooses by argument. With no group and a page key it builds the full page, and with neither
     * it returns an error text. With a group it builds that group's tab from the submitted request
     * data and the filter, and ignores the page key and site.
     */
    public String generatePage(String key_legame, String key_gruppo, String filtro, String sitoParam){
        String out = new String("");

        if(key_gruppo.equalsIgnoreCase("")){
          if(!key_legame.equalsIgnoreCase(""))
          {
              logEngine.set_informazioni_sito(sitoParam);
              logEngine.set_informazioni_pagina(key_legame);

              // utilDati takes the site back from the generator instead of sitoParam, so both work
              // with the value the generator keeps.
              genHtml.setSito(sitoParam);
              utilDati.setSito(genHtml.getSito());
              utilDati.setRequest(fObj.hRequest);

              // Loads the page data first, because the version, schema and state read next come
              // from it; the version also enters the log context.
              utilDati.loadContainerData(key_legame);
              logEngine.set_informazioni_versione(utilDati.getVersione());
              genHtml.setDatiSchema(utilDati.getSchemaContainer());
              genHtml.setSatoPagina(utilDati.getStato());
              genHtml.setVersione(utilDati.getVersione());
              genHtml.createHtml(key_legame);
              out = genHtml.getPageOutput();
          }
          else
            out = "Errore interno: parametro KEY_LEGAME non definito o non valido!";
        }
        else{
            utilDati.readRequest(fObj.hRequest, key_gruppo);
            genHtml.setDatiSchema(utilDati.getSchemaContainer());
            genHtml.setVersione(utilDati.getVersione());
            genHtml.createHtmlTab(key_gruppo, filtro);
            out = genHtml.getPageOutput();
        }

        // The generator is finalized after every call, and a failure here is printed without
        // changing the returned output.
        try{
            genHtml.finalize();
        }
        catch (Throwable e){
            e.printStackTrace();
        }

        return out;
    }

    public String getSito(){
        if(genHtml != null)
            return genHtml.getSito();
        else
            return "";
    }
}
