package obdaTro.html.generate_html.parsingEngine;

import obdaTro.dati.components.dbSchemaContainer;

/*
 * PARAMETRO NEL FORMATO CHIAVE::VALORE, LA CHIAVE LA USO PER CAPIRE COME UTILIZZARE IL VALORE.
 */
public class parameterAttribute extends valueAttribute
{
	/**
	 * True while the value is "@". Setting any other value clears it, so the base count applies
	 * again.
	 */
	private boolean specialChar=false;
	
	public parameterAttribute()
	{
		super();
		setValore("");
	}

	public parameterAttribute(String valore) 
	{
		super();
		setValore(valore);
	}

	/* (non-Javadoc)
	 * @see obdaTro.html.generate_html.parsingEngine.valueAttribute#setValore(java.lang.String)
	 */
	public void setValore(String valore)
	{
		super.setValore(valore);
		
		/* forzo a parametro unico */
		if (super.getValore().equalsIgnoreCase("@"))
		{
			specialChar = true;
		}
		else
		{
			specialChar = false;
		}
	}
	
	/* (non-Javadoc)
	 * @see obdaTro.html.generate_html.parsingEngine.valueAttribute#getSizeArray()
	 */
	public int getSizeArray() 
	{
		// "@" always counts as exactly one String argument, whatever the base count.
		if (specialChar)
		{
			return 1;
		}
		return super.getSizeArray();
	}

	/**
	 * METODO RESTITUISCE IL VALORE DEL PARAMETRO ( CHIAVE->VALORE ) O NEL CASO @->IL VALORE DEL RIFERIMENTO
	 * @param pos
	 * @param valore_attr
	 * @param schema_dati 
	 * @return
	 */
	public String getValueParameter(int pos,valueAttribute valore_attr,dbSchemaContainer schema_dati)
	{
		String tmp=new String("");
		
		// se si tratta di @ ( caso apposito per lavorare solo con il valore puro passato da un metodo precedente )
		if (!super.getValore(pos).equalsIgnoreCase("@"))
		{
			// Examples: "idx::2" reads entry 2 of valore_attr, or its container field; "nome::abc"
			// gives "abc"; "a::b::c" and "x::" (whose trailing empty part is dropped) do not split
			// in two, so they come back whole.
			String[] vet_rif=super.getValore(pos).split("::");
			
			if (vet_rif.length==2)
			{
				// se primo valore idx->deve interpretare il secondo elemento come indice dell'array a recuperare
				if (vet_rif[0].equalsIgnoreCase("idx"))
				{
					// A non-numeric index throws NumberFormatException out of this method; the try
					// below covers only the schema lookup.
					int idx_parameter=Integer.valueOf(vet_rif[1]);
					if ((valore_attr.isValueContainer(Integer.valueOf(vet_rif[1]))) && (schema_dati!=null))
					{
						try 
						{
							tmp=schema_dati.getFieldIntoContainerValue(valore_attr.getKeyContainer(idx_parameter),valore_attr.getKeyFieldContainer(idx_parameter));
						} 
						catch (Exception e)
						{
							e.printStackTrace();
							tmp=new String("");
						}
						 
					}
					else
					{
						tmp=valore_attr.getValore(idx_parameter);
					}
				}
				else
				{
					tmp=vet_rif[1];
				}
			}
			else
			{
				tmp=super.getValore(pos);
			}
		}
		else
		{
			// "@" returns the whole value of valore_attr and ignores pos.
			tmp=valore_attr.getValore();
		}
		return tmp;
	}
	
	/**
	 * M .TO SOVRACCARICO 
	 * @param pos
	 * @param valore_attr
	 * @return
	 */
	public String getValueParameter(int pos,valueAttribute valore_attr)
	{
		return getValueParameter(pos, valore_attr, null);
	}
}
