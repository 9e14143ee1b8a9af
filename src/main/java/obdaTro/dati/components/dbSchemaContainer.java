package obdaTro.dati.components;

import java.util.Hashtable;

/**
 * Named dbContainer instances, one per reference name.
 */
public class dbSchemaContainer{
	private Hashtable<String, dbContainer> schema=null;
	public dbSchemaContainer(){
		schema = new Hashtable<String, dbContainer>();
	}
	
	public void init(){
		schema.clear();
	}
	
	public void addContainer(String nomecontainer,dbContainer container){
		schema.put(nomecontainer, container);
	}
	
	public dbContainer getContainer(String nomecontainer){
		return schema.get(nomecontainer);
	}
	
	public void removeContainer(String nomecontainer){
		this.schema.remove(nomecontainer);
	}
	
	public boolean isEmptyContainer(String nomecontainer){
		// The container must already exist; it is empty when it holds no fields.
		return this.getContainer(nomecontainer).getHashData().size()<=0;
	}
	
	/**
	 * Aggiunge il campo CAMPO ALLA HASHTABLE DI reference.
	 * 
	 * @param 
	 * <li>reference:<br/> Riferimento istanza container
	 * <li>campo:<br/>     Rappresenta la KEY di "contenitore_dati"
 	 * <li>valore:<br/>	   Valore del campo KEY
	 */
	public void addFieldIntoContainer(String reference,String campo,String valore){
		// Creates the container on first use, so fields can be added without a prior addContainer.
		if(schema.get(reference)==null){
			schema.put(reference, new dbContainer());
		}
		schema.get(reference).addField(campo, valore);
	}
	
	/**
	 * Restituisce il valore del campo CAMPO appartenente all'istanza di container REFERENCE
	 * 
	 * @return	Come valore di ritorno riferimento istanza container
	 * <li>stringa vuota, se il campo NON esiste.
	 * <li>dbFIELD.VALUE
	 */
	public String getFieldIntoContainerValue(String reference,String campo){
		// The container must exist; a missing field yields "" because getField returns an empty
		// dbField for unknown names.
		return schema.get(reference).getField(campo)!=null?schema.get(reference).getField(campo).getValue():"";
	}
	
	/**
	 * Restituisce un dbFIELD CAMPO appartenente all'istanza di container REFERENCE
	 * 
	 * @return	Come valore di ritorno riferimento istanza container
	 * <li>dbField
	 */
	public dbField getFieldIntoContainer(String reference,String campo){
		return schema.get(reference).getField(campo);
	}
	
	/**
	 * Rimuove un campo (chiave) dal contenitore CONTAINER_REFERENCE.
	 * @param container_reference
	 * @param nomecampo
	 */
	public void removeFieldIntoContainer(String container_reference,String nomecampo){
		// The container must already exist.
		schema.get(container_reference).removeField(nomecampo);
	}
	
}
