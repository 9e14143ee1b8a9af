/*
 * Read access to one row of data: field values as strings by name, plus its connection, row index,
 * wrapper info and worklist field.
 */
package quariLio;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import java.sql.Connection;

public interface Iview {

    public String getField(String fieldName) throws QuariLioException;

    public baseWrapperInfo getBaseInfo();

    public Connection getDataConnection();

    public int getRowIndex();

    public baseWorklistField getCampoWk();

}
