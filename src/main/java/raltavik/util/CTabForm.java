/*
 * Renders, as HTML text, the forms configured in the database for one object name.
 * raltavik.a_sql.CTabForm first loads the form rows. Then, for each form, it loads that form's
 * inputs by the form's tf_iden, and every input becomes a hidden field. Forms are concatenated,
 * each wrapped in newlines. Any failure is rethrown as SqlQueryException.
 */
package raltavik.util;

import raltavik.a_sql.CTabFormData;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.SqlQueryException;

import rendaBex.classStringUtil;

import java.util.ArrayList;

public class CTabForm{
    private String nome_oggetto = null;
    private baseUser logged_user=null;

    public CTabForm(){
    }

    public CTabForm(baseUser logged_user, String nome_oggetto){
        this.nome_oggetto = nome_oggetto;
        this.logged_user=logged_user;
    }

    /**
     * Returns "" when no form rows exist for the object. Example: two configured forms, one with
     * inputs a=1 and b=2, give "\n<form…a,b…>\n\n<form…>\n".
     */
    public String get() throws SqlQueryException{
        String output="";
        raltavik.a_sql.CTabForm appForm=null;
        ArrayList dati = null;
        ArrayList dati_input = null;
        classInputHtmlObject input_form=null;
        classFormHtmlObject iForm=null;
        CTabFormData appTabFormData=null;
        CTabFormData appInput=null;

        try
        {
            //carico i dati relativi al form
        	appForm=new raltavik.a_sql.CTabForm(this.logged_user.db.getWebConnection());
            // loadDataForm must run before getDataForm, and loadDataInput before getDataInput. The
            // getters return what the last load read.
            appForm.loadDataForm(this.nome_oggetto);

            dati = appForm.getDataForm();

            //costruisco l'oggetto form con gli input
            if(dati!=null && dati.size()>0)
            {
                for(int i = 0; i < dati.size(); i++)
                {
                    appTabFormData=(CTabFormData)dati.get(i);
                    //form
                    iForm = new classFormHtmlObject(classStringUtil.checkNull(appTabFormData.nome_form),classStringUtil.checkNull(appTabFormData.action), classStringUtil.checkNull(appTabFormData.method),classStringUtil.checkNull(appTabFormData.target));

                    //input
                    appForm.loadDataInput(this.nome_oggetto, appTabFormData.tf_iden);
                    dati_input = appForm.getDataInput();

                    if(dati_input!=null && dati_input.size()>0)
                    {
                        for(int j=0;j<dati_input.size();j++)
                        {
                            appInput=(CTabFormData)dati_input.get(j);
                            // Every configured input is emitted as type "hidden", whatever its
                            // stored data.
                            input_form=new classInputHtmlObject("hidden",classStringUtil.checkNull(appInput.nome_input),classStringUtil.checkNull(appInput.valore));
                            iForm.appendSome(input_form);
                        }
                    }
                    output+="\n"+iForm.toString()+"\n";
                }
            }
        }
        catch(Exception e)
        {
        	 e.printStackTrace();
             throw new SqlQueryException("raltavik.util.CTabForm.get():"+ e.getMessage());
        }
        return output;
    }
}
