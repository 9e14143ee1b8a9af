/*
 * Saves a submitted form and returns a JavaScript snippet that closes the page or its tab. A
 * managementGenerator, which also initialises logEngine, supplies the connection and site for a
 * separate utilityDati. That utilityDati reads the request, builds the container data and saves it
 * for the KEY_LEGAME page.
 */
package obdaTro.management;

import obdaTro.dati.components.dbSchemaContainer;
import obdaTro.dati.utilityDati;

import lorvavik.raltavik_function.obj.functionObj;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class managementRegisters{
    private functionObj fObj = null;
    private managementGenerator manHtml = null;
    private utilityDati utilDati = null;

    public managementRegisters(ServletContext servletContext, HttpServletRequest hRequest, HttpSession hSession){
        this(new functionObj(servletContext, hRequest, hSession));
    }

    public managementRegisters(ServletContext servletContext, HttpServletRequest hRequest){
      this(servletContext, hRequest, hRequest.getSession(false));
    }

    public managementRegisters(functionObj fObjParameter){
        fObj = fObjParameter;
        manHtml = new managementGenerator(fObj);
        utilDati = new utilityDati(fObj.bUtente, fObj.bPC);
        utilDati.setConnection(manHtml.getConnection());
        utilDati.setSito(manHtml.getSito());
    }

    public String registerPage(){
        String out = new String("");
        String key_legame = fObj.cParam.getParam("KEY_LEGAME");
        // The SITO request parameter replaces the site taken from the generator in the
        // constructor.
        utilDati.setSito(fObj.cParam.getParam("SITO"));
        /**
         * Setto a false la gestione automatica della
         * elaborazione del dato.
         */
        utilDati.setAutoProcessingData(false);
        utilDati.readRequest(fObj.hRequest, key_legame);
        utilDati.createContainerData(key_legame);
        utilDati.saveContainerData(key_legame);

        dbSchemaContainer schemaContainer = utilDati.getSchemaContainer();
        // A non-empty INDICE_TABULAZIONE that parses as an integer after trimming, e.g. " 3 ",
        // yields "parent.remove_tab(3);"; an empty or non-numeric value yields "chiudi();".
        if(!schemaContainer.getFieldIntoContainerValue("REQUEST", "INDICE_TABULAZIONE").equalsIgnoreCase("")){
            try{
                int indice_tabulazione = Integer.parseInt(String.valueOf(utilDati.getSchemaContainer().getFieldIntoContainer("REQUEST", "INDICE_TABULAZIONE").getValue()).trim());
                out = new String("parent.remove_tab("+indice_tabulazione+");");
            }catch(NumberFormatException nfe){
                out = new String("chiudi();");
            }
        }
        else
            out = new String("chiudi();");

        try{
            // A failure while finalizing is logged at SEVERE and does not change the returned
            // script.
            manHtml.finalize();
        }catch(Throwable e){
            Logger.getLogger(managementRegisters.class.getName()).log(Level.SEVERE, null, e);
        }

        return out;
    }
}
