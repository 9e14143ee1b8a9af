/*
 * Offers the same entry points as managementGenerator, but pages are built by a
 * generateHtmlSynthesis, which also receives the utilityDati. The base constructor calls
 * getGenerateHtml after setting fObj and utilDati, so both are ready here, and log records go
 * under this class's logger name.
 */
package obdaTro.management;

import obdaTro.html.generate_html.generateHtmlSynthesis;

import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class managementSynthesis extends managementGenerator{
    /**
     * Builds the functionObj here and joins the same base constructor that the base four-argument
     * form reaches.
     */
    public managementSynthesis(ServletContext servletContext, HttpServletRequest hRequest, HttpSession hSession, HttpServletResponse hResponse){
        super(new functionObj(servletContext, hRequest, hSession), hResponse );
    }

    public managementSynthesis(ServletContext servletContext, HttpServletRequest hRequest, HttpSession hSession){
        super(servletContext, hRequest, hSession);
    }

    public managementSynthesis(ServletContext servletContext, HttpServletRequest hRequest, HttpServletResponse hResponse){
        super(servletContext, hRequest, hResponse);
    }

    public managementSynthesis(ServletContext servletContext, HttpServletRequest hRequest){
        super(servletContext, hRequest);
    }

    public managementSynthesis(functionObj fObjParameter){
        super(fObjParameter);
    }

    public managementSynthesis(functionObj fObjParameter, HttpServletResponse hResponse){
        super(fObjParameter, hResponse);
    }

    @Override
    protected generateHtmlSynthesis getGenerateHtml(){
        return new generateHtmlSynthesis(fObj, utilDati);
    }
}
