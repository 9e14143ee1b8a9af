package raltavik.a_sql;

public class CFieldType 
{
	public static final int TYPE_STRING = 0;
	public static final int TYPE_NUMERIC = 1;
	private String m_strValue = new String("");
	private String m_strFieldName = new String("");
	private int    m_iFieldType = TYPE_STRING;
  
	public CFieldType()
	{
	}
	public String getFieldName(){return m_strFieldName;}
	public String getValue(){return m_strValue;}
	public int getFieldType(){return m_iFieldType;}
	
	
	/**
	 * A null value is ignored. The previous value is always returned, whether it was replaced or
	 * not.
	 */
	public String setValue(String strValue)
	{
		String strOld = m_strValue;
  	
		if(strValue != null)
			m_strValue = strValue;
  	
		return strOld;
	}

	/*****************************************************************************************
	*	public String setFieldName(String strFieldName)
	*
	*	Overview:
	*		Setta il nome del field
	*
	*	Inputs:
	*		String strFieldName  ==  field name
	*   
	*	Outputs:
	*		Ritorna il vecchio field name
	*
	*	Note:
	******************************************************************************************/
	public String setFieldName(String strFieldName)
	{
		String strOld = m_strFieldName;
  	
		// A null name is ignored, and the old name is returned.
		if(strFieldName != null)
			m_strFieldName = strFieldName;
  	
		return strOld;
	}

	/*****************************************************************************************
	*	public int setFieldType(int iFieldType)
	*
	*	Overview:
	*		Setta il tipo del field
	*
	*	Inputs:
	*		int iFieldType == field type
	*   
	*	Outputs:
	*		Ritorna il vecchio field type
	*
	*	Note:
	******************************************************************************************/
	public int setFieldType(int iFieldType)
	{
		int iOld = m_iFieldType;
  	
		// Only TYPE_STRING or TYPE_NUMERIC are accepted. Any other value leaves the type unchanged
		// and still returns the current type.
		if(iFieldType == TYPE_STRING || iFieldType == TYPE_NUMERIC)
			m_iFieldType = iFieldType;

		return iOld;
}

}
